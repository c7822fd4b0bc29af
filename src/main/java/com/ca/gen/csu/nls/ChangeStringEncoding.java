package com.ca.gen.csu.nls;

import java.io.UnsupportedEncodingException;

/****************************************************************************************************
     * This function reinterprets the ISO-8859-1 bytes of a string in the target encoding (or the
     * platform default encoding if none is given).
     ****************************************************************************************************/
public class ChangeStringEncoding {

  public static String convert( String s, String targetEncoding ) throws UnsupportedEncodingException {
    // Encoding as ISO-8859-1 gives back one byte per character below 256, and those bytes are then
    // decoded in the target encoding. An empty target means file.encoding. A null string or target
    // throws NullPointerException.
    return new String( s.getBytes( "ISO-8859-1"), ( targetEncoding.length() < 1 ) ? System.getProperty( "file.encoding" ) : targetEncoding );
  }

}
