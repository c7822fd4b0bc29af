/*
 * Request wrapper that hands out the body either as a GZIPServletInputStream over the wrapped
 * request's input stream or as a BufferedReader built on such a stream with the request's
 * character encoding. theStream records whichever accessor ran first, so repeat calls to that
 * accessor return the same object while a call to the other throws IllegalStateException.
 */
package com.ca.gen.smrt.filters.compression;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class CompressionRequestWrapper extends HttpServletRequestWrapper {
  
  private GZIPServletInputStream zipInputStream = null;
  private BufferedReader reader = null;
  // Holds info on whether this is started.
  private Object theStream = null;
  
  CompressionRequestWrapper(HttpServletRequest request) {
    super(request);
  }
  
  /*
   * (non-Javadoc)
   * @see javax.servlet.ServletRequestWrapper#getInputStream()
   */
  public ServletInputStream getInputStream() throws IOException {
    
    // After getReader, theStream is the reader, so this throws even though zipInputStream was also
    // set there.
    if(theStream !=null && theStream != zipInputStream) {
      throw new IllegalStateException();
    }
    if(zipInputStream == null) {
      zipInputStream =
        new GZIPServletInputStream(getRequest().getInputStream());
      theStream = zipInputStream;
    }
    return zipInputStream;
    
  }
  
  /*
   * (non-Javadoc)
   * @see javax.servlet.ServletRequestWrapper#getReader()
   */
  public BufferedReader getReader() throws IOException {
    if(theStream != null && theStream != reader) {
      throw new IllegalStateException();
    }
    
    if(reader == null) {
      zipInputStream =
        new GZIPServletInputStream(getRequest().getInputStream());
      
      InputStreamReader ir =
        new InputStreamReader(
          zipInputStream,
          getRequest().getCharacterEncoding());
      
      reader = new BufferedReader(ir);
      
      theStream = reader;
    }
    
    return reader;
  }
}
