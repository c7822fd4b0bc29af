/*
 * Servlet filter that, for HTTP requests whose Accept-Encoding header contains gzip, sets
 * Content-Encoding to gzip, runs the chain against a CompressionResponseWrapper and then finishes
 * that wrapper; other requests pass through unchanged.
 */
package com.ca.gen.smrt.filters.compression;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CompressionFilter implements Filter {
  
  public void init(FilterConfig filterConfig) throws ServletException {
  }
  
  public void doFilter(ServletRequest request, ServletResponse response,
                       FilterChain chain) throws IOException, ServletException {
    
    ServletRequest requestWrapper = null;
    
    if(request instanceof HttpServletRequest) {
    	// ok, try to do compression.
      HttpServletRequest req = (HttpServletRequest)request;
      HttpServletResponse resp = (HttpServletResponse)response;
      
      String ae = req.getHeader("Accept-Encoding");
      
      // Substring match, so "deflate, gzip" gives index 9 and is accepted; a missing header is
      // null and falls through.
      if(ae != null && ae.indexOf("gzip") > -1) {
      		// Set before the chain runs, so it is in place before downstream output can commit the
      		// response.
      		resp.setHeader("Content-Encoding", "gzip");
      	CompressionResponseWrapper wrappedResponse =
          new CompressionResponseWrapper(resp);
      	
      	// chain with the wrapped version
        if(requestWrapper == null) chain.doFilter(req, wrappedResponse);
        else	chain.doFilter(requestWrapper, wrappedResponse);
        
        // Runs after the chain returns; the return then skips the plain chain call below.
        wrappedResponse.finish();
        // Don't do anything with this finishing servlet context.
        return;

      }
    }
    
    if(requestWrapper == null) chain.doFilter(request, response);
    else	chain.doFilter(requestWrapper, response);
  }
  
  public void destroy() {

  }
}
