/*
 * ServletOutputStream that sends every single-byte write into a GZIPOutputStream layered over the
 * response's own output stream; close finishes the gzip data once, without closing the response
 * stream.
 */
package com.ca.gen.smrt.filters.compression;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class GZIPServletOutputStream extends ServletOutputStream {
  
  private GZIPOutputStream internalOutputStream;
  
  private boolean opened = false;

  GZIPServletOutputStream(HttpServletResponse response) throws IOException {
    
    opened = true;
    internalOutputStream = new GZIPOutputStream(response.getOutputStream());
    
  }
  
  public OutputStream getInternalOutputStream() {
    return internalOutputStream;
  }
  
  /*
     * (non-Javadoc)
     * @see java.io.FilterOutputStream#close()
     */
  public void close() throws IOException {
    
    // opened is set true by the constructor and cleared here, so a second close does nothing
    // instead of calling finish again.
    if(opened) {  // Need to make sure that we only finish once
      internalOutputStream.finish();
      opened = false;
    }
    
  }
  
  /*
     * (non-Javadoc)
     * @see java.io.OutputStream#write(int)
     */
  public void write(int b) throws IOException {
    
    internalOutputStream.write(b);
    
  }
}
