/*
 * Wraps an HTTP response so servlet output goes through a GZIPServletOutputStream; either the
 * stream or a writer over it may be taken, never both, and finish must be called after the servlet
 * writes so buffered text is flushed and the compressed stream closed.
 */
package com.ca.gen.smrt.filters.compression;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class CompressionResponseWrapper extends HttpServletResponseWrapper {
  
  private GZIPServletOutputStream zipOutputStream = null;
  private PrintWriter writer = null;
  // Holds info on whether this is started.
  private Object theStream = null;
  
  /**
   * Package-private, so only classes in this package can create the wrapper.
   */
  CompressionResponseWrapper(HttpServletResponse response) {
    super(response);
  }
  
  // Ignores setting of Content Length by the servlet.
  public void setContentLength(int len) {}
  
  /**
   * The writer is flushed first so its buffered characters reach the compressed stream before that
   * stream is closed.
   */
  public void finish() throws IOException {
    if(writer != null) {
      writer.flush();
    }
    if(zipOutputStream != null) {
      zipOutputStream.close();
    }
  }
  
  /*
   * (non-Javadoc)
   * @see javax.servlet.ServletResponse#getOutputStream()
   */
  public ServletOutputStream getOutputStream() throws IOException {
    // Once a writer has been handed out, theStream holds it, so asking for the stream throws
    // instead of mixing byte and character output.
    if(theStream != null && theStream != zipOutputStream) {
      throw new IllegalStateException();
    }
    
    if(zipOutputStream == null) {
      zipOutputStream =
        new GZIPServletOutputStream((HttpServletResponse)getResponse());
      theStream = zipOutputStream;
    }
    return zipOutputStream;
  }
  
  /*
   * (non-Javadoc)
   * @see javax.servlet.ServletResponse#getWriter()
   */
  public PrintWriter getWriter() throws IOException {
    if(theStream != null && theStream != writer) {
      throw new IllegalStateException();
    }
    
    if(writer == null) {
      // The writer creates the compressed stream too, so finish can close it through
      // zipOutputStream.
      zipOutputStream =
        new GZIPServletOutputStream(
          (HttpServletResponse)getResponse());
      
      // The writer encodes with the response character encoding.
      OutputStreamWriter ow =
        new OutputStreamWriter(zipOutputStream, getResponse().getCharacterEncoding());
        
      writer = new PrintWriter(ow);
      theStream = writer;
    }
    
    return writer;
  }
}
