/*
 * Decompresses a gzip request body by reading through a GZIPInputStream over the servlet input
 * stream.
 */
package com.ca.gen.smrt.filters.compression;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletInputStream;

public class GZIPServletInputStream extends ServletInputStream {
  
  private GZIPInputStream internalInputStream;
  
  GZIPServletInputStream(ServletInputStream servletInputStream)
    throws IOException {
    
    // GZIPInputStream reads the gzip header here, so a body that is not gzip fails with an
    // IOException at construction.
    this.internalInputStream = new GZIPInputStream(servletInputStream);
    
  }
  
  public InputStream getInternalInputStream() {
    return internalInputStream;
  }
  
  /*
    * (non-Javadoc)
    * @see java.io.InputStream#read()
    */
  public int read() throws IOException {
    
    return internalInputStream.read();
    
  }
}
