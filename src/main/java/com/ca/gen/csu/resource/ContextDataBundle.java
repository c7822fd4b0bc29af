/*
 * Wraps a JNDI Context so that values can be read by key as Strings, and sets up the global Trace
 * state while it is being built. The constructor picks the context to search and then reads
 * CMIDEBUG through getString. That value either switches tracing on or off, picks a trace writer,
 * or sets a numeric mask. Every later getString call searches the same chosen context.
 */
package com.ca.gen.csu.resource;

import com.ca.gen.csu.trace.DefaultFileTraceWriter;
import com.ca.gen.csu.trace.DefaultSystemTraceWriter;
import com.ca.gen.csu.trace.Trace;

import javax.naming.Context;

/****************************************************************************************************
     * This class contains a set of rule resources (equivalent to Java Resource Bundle).
     * It is basically a wrapper around a JNDI Context that returns String values.
     ****************************************************************************************************/
public final class ContextDataBundle {

  private Context localContext;

  /****************************************************************************************************
   * Uses the "java:comp/env" context of the given context, or the given context itself if that is     *
   * not found, and applies the CMIDEBUG trace setting found there.                                    *
   ****************************************************************************************************/
  public ContextDataBundle( Context context ) {
    String origin = "ContextDataBundle.Constructor";
    try {
      localContext = (Context) context.lookup( "java:comp" );
      localContext = (Context) localContext.lookup( "env" );
    } catch ( Exception e ) {
    localContext = context;
      Trace.record( 0, origin, "Cannot find local context because: \"" + e + "\"" );
    }
    try {
      // getString returns null when the key is missing, so the equalsIgnoreCase call on the next
      // line then throws a NullPointerException. The outer catch handles it as "no valid
      // CMIDEBUG".
      String debugString = getString("CMIDEBUG");
      if ( debugString.equalsIgnoreCase("ON") ) {
        	Trace.setMask( Trace.MASK_ALL );
        	if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        	  Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = ON in local context: \"" + localContext + "\"" );
				}
      } else if ( debugString.equalsIgnoreCase("ON SYSTEM") ) {
	      // "ON SYSTEM" must be tested before the startsWith("ON") branch below, or it would be
	      // taken as a trace file named "SYSTEM".
	      Trace.initialize( Trace.MASK_ALL, new DefaultSystemTraceWriter() );
	      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
	        Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = ON SYSTEM in local context: \"" + localContext + "\"" );
	      }
      } else if ( debugString.toUpperCase().startsWith("ON") ) {
	      // The file name is cut from the value as given, so its case is kept. For example, "on
	      // logs/Trace.txt" gives the file "logs/Trace.txt".
	      Trace.initialize( Trace.MASK_ALL, new DefaultFileTraceWriter( debugString.substring( "ON".length() ).trim()));
				if ( Trace.isTracing( Trace.MASK_CSU ) ) {
					Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = " + debugString + " in local context " +
					"\"" + localContext + "\"" );
				}
      } else if ( debugString.equalsIgnoreCase("OFF") ) {
				if ( Trace.isTracing( Trace.MASK_CSU ) ) {
					Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = OFF in local context: \"" + localContext + "\"" );
				}
				// The OFF message is recorded before the mask is cleared, so it still appears if
				// tracing was on.
				Trace.setMask( Trace.MASK_NONE );
      } else {
	      try {
					// Integer.decode accepts decimal, hex with 0x or #, and octal with a leading
					// 0. For example, "0x10" sets mask 16.
					Integer debugInteger = Integer.decode(debugString);
					if ( Trace.isTracing( Trace.MASK_CSU ) ) {
					  Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = \"" + debugString
									+ "\" in local context (about to setMask)." );
					}
					Trace.setMask( debugInteger.intValue() );
					if ( Trace.isTracing( Trace.MASK_CSU ) ) {
					  Trace.record( Trace.MASK_CSU, origin, "found CMIDEBUG = \"" + debugString
									+ "\" in local context (setMask)." );
					}
				} catch ( NumberFormatException e ) {
					Trace.record( 0, origin, "found an invalid CMIDEBUG = \"" + debugString
							+ "\" in local context." );
				}
      }
    } catch ( Exception e ) {
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.record( Trace.MASK_CSU, origin, "Did not find a valid CMIDEBUG in local context: \"" + localContext + "\"" );
      }
    }
  }

  /****************************************************************************************************
   * Returns the String bound to the key in the local context, or null if there is none.              *
   ****************************************************************************************************/
  public String getString( String key ) {

    String value = null;
    try {
      // Lookup failures of any kind, including a null context, are swallowed and leave value null.
      Object object = localContext.lookup(key);
      // Objects bound under the key that are not Strings are also reported as null.
      if ( object instanceof String ) {
        value = (String) object;
      }
    } catch ( Exception e ) {
    }
    if ( value != null ) {
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.record( Trace.MASK_CSU, "ContextDataBundle.getString", "Found a match for key: \"" + key + "\" = \"" + value + "\"" );
      }
    }
    return value;
  }
}
