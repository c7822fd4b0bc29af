package com.ca.gen.csu.resource;

import com.ca.gen.csu.trace.DefaultFileTraceWriter;
import com.ca.gen.csu.trace.DefaultSystemTraceWriter;
import com.ca.gen.csu.trace.Trace;

import java.util.Calendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/****************************************************************************************************
     * This class contains a set of rule resources (equivalent to Java Resource Bundle).
     * It is similar to java.util.ResourceBundle, but will add additional trace levels.
     ****************************************************************************************************/
public final class DataBundle {

    private ResourceBundle listBundle   = null;
    private ResourceBundle propertyBundle = null;
    private String propertyFileName    = null;
    private java.util.Calendar cacheTimeout = null;

    /****************************************************************************************************
     * This method serves as the constructor for this class. It loads the list bundle and the property  *
     * file, including its trace and cache timeout settings.                                             *
     ****************************************************************************************************/
    public DataBundle( String listBundleName, String propertyFileName ) {
		// If the list bundle is missing, listBundle stays null and lookups use only the property
		// bundle.
		if ( listBundleName != null ) {
			try {
				this.listBundle = ResourceBundle.getBundle( listBundleName );
			} catch( MissingResourceException e ) {
				if ( Trace.isTracing( Trace.MASK_CSU )) {
					Trace.record( Trace.MASK_CSU, "DataBundle::DataBundle", "Caught MissingResourceException " +
															"attempting to load listBundle for class: \"" + listBundleName +
															"\" exception: \"" + e.getMessage() + "\"" );
				}
			}
		}

		// With no property file name there is no property bundle and no cache timeout, so nothing
		// is ever reloaded.
		if ( propertyFileName != null ) {
	        this.propertyFileName = propertyFileName;
		    loadPropertyBundle();
		}
    }

    private void loadPropertyBundle() {
		try {
			this.propertyBundle = ResourceBundle.getBundle( this.propertyFileName );
			if ( Trace.isTracing( Trace.MASK_CSU )) {
				Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "reloaded property file: \"" +
                              propertyFileName + "\"" );
			}

			try {
				// Values are trimmed, so "ON " with a trailing space still matches "ON".
				String debugString = propertyBundle.getString("CMIDEBUG").trim();
				if ( debugString.equalsIgnoreCase("ON") ) {
					Trace.setMask( Trace.MASK_ALL );
					if ( Trace.isTracing( Trace.MASK_CSU )) {
					    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CMIDEBUG = ON in property file: \"" +
									  propertyFileName + "\"" );
					}
				} else if ( debugString.equalsIgnoreCase("ON SYSTEM") ) {
					// "ON SYSTEM" must be checked before the startsWith("ON") branch.
					Trace.initialize( Trace.MASK_ALL, new DefaultSystemTraceWriter() );
					if ( Trace.isTracing( Trace.MASK_CSU )) {
					    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CMIDEBUG = ON SYSTEM in property file: \"" +
									  propertyFileName + "\"" );
					}
				} else if ( debugString.toUpperCase().startsWith("ON") ) {
					Trace.initialize( Trace.MASK_ALL, new DefaultFileTraceWriter( debugString.substring( "ON".length() ).trim()));
					if ( Trace.isTracing( Trace.MASK_CSU ) ) {
						Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CMIDEBUG = " + debugString + " in property file: " +
									  "\"" + propertyFileName + "\"" );
					}
				} else if ( debugString.equalsIgnoreCase("OFF") ) {
					if ( Trace.isTracing( Trace.MASK_CSU )) {
						Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CMIDEBUG = OFF in property file: \"" +
                                      propertyFileName + "\"" );
					}
					// The mask is cleared after the record so the OFF message is still traced.
					Trace.setMask( Trace.MASK_NONE );
				} else {
			            try {
							// Integer.decode also accepts hex and octal masks.
							Trace.setMask( Integer.decode(debugString).intValue() );
							if ( Trace.isTracing( Trace.MASK_CSU )) {
							    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CMIDEBUG = \"" + debugString
											    + "\" in property file: \"" +  propertyFileName + "\"" );
							}
						} catch ( NumberFormatException e ) {
							if ( Trace.isTracing( Trace.MASK_CSU )) {
							    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found an invalid CMIDEBUG = \""
											  + debugString + "\" in property file: \"" +  propertyFileName + "\"" );
							}
						}
				}
			} catch ( MissingResourceException e ) {
				if ( Trace.isTracing( Trace.MASK_CSU )) {
				    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "Did not find a valid CMIDEBUG in property file: \"" +
									propertyFileName + "\"" );
				}
			}

			try {
				String timeoutString = propertyBundle.getString("CACHETIMEOUT").trim();
				if ( timeoutString.equalsIgnoreCase("NEVER") ) {
					if ( Trace.isTracing( Trace.MASK_CSU )) {
					    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found CACHETIMEOUT = NEVER" );
					}
					cacheTimeout = null;
				} else {
			            try {
							// The timeout is in milliseconds from the moment of loading. For
							// example, "60000" makes the first getString after one minute reload
							// the file. A negative value is already expired, so every getString
							// reloads.
							Integer timeout = new Integer(timeoutString);
							if ( Trace.isTracing( Trace.MASK_CSU )) {
                                Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "setting CACHETIMEOUT to " +
                                              timeoutString + " MILLISECONDs" );
							}
							cacheTimeout = java.util.Calendar.getInstance();
							cacheTimeout.add( java.util.Calendar.MILLISECOND,timeout.intValue() );
						} catch ( NumberFormatException e ) {
							if ( Trace.isTracing( Trace.MASK_CSU )) {
							    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "found an invalid CACHETIMEOUT value (" +
                                              timeoutString + "), assuming NEVER" );
							}
							cacheTimeout = null;
						}
				}
			} catch ( MissingResourceException e ) {
					if ( Trace.isTracing( Trace.MASK_CSU )) {
					    Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "No CACHETIMEOUT value found, assuming NEVER" );
					}
					cacheTimeout = null;
			}

		} catch( MissingResourceException e ) {
			if ( Trace.isTracing( Trace.MASK_CSU )) {
				Trace.record( Trace.MASK_CSU, "DataBundle::loadPropertyBundle", "Caught MissingResourceException " +
                          "attempting to load propertyBundle for file: \"" + this.propertyFileName +
                          "\" exception: \"" + e.getMessage() + "\"" );
			}
        }
    }

    /**
     * Get the value corresponding to the specified <code>key</code>.
     * @param key key to lookup.
     * @return the value, or null if no value corresponds to <code>key</code>.
     */
    public String getString( String key ) {

	String value = null;

	// Expiry is only checked lazily, on lookup. Both fields are cleared before reloading. If the
	// reload fails, propertyBundle stays null and cacheTimeout stays null, so no further reloads
	// are tried and lookups fall back to the list bundle.
	if ( this.cacheTimeout != null && this.propertyBundle != null && this.propertyFileName != null ) {
		if ( this.cacheTimeout.before( java.util.Calendar.getInstance() ) ) {
			cacheTimeout = null;
			propertyBundle = null;
			// Without clearing, getBundle would return its cached copy and the file would not be
			// reread. This clears all cached bundles of the caller's loader, but the listBundle
			// object held here is kept.
			ResourceBundle.clearCache();
			loadPropertyBundle();
		}
	}

	// The property file takes precedence over the list bundle.
	if ( this.propertyBundle != null ) {
		try {
	    		value = this.propertyBundle.getString( key );
		} catch ( MissingResourceException e ) {
			// Ignore and continue
		}
	}

	if ( value == null && this.listBundle != null ) {
		try {
    			value = this.listBundle.getString( key );
		} catch ( MissingResourceException e ) {
			// Ignore and continue
		}
	}

	if ( value != null ) {
		// Values for keys ending in "_password" or "Password" are never traced.
		if ( ( key == null || !key.endsWith("_password") ) && ( key == null || !key.endsWith("Password") ) ) {
            if ( Trace.isTracing( Trace.MASK_CSU )) {
            	Trace.record( Trace.MASK_CSU, "DataBundle::getString", "Found a match for key: \"" + key + "\" data: \"" + value + "\"" );
            }
		}
	}

	return ( value );
    }

    /**
     * Get the value corresponding to the specified <code>key</code>, 
     * replacing a * for any additional subheadings.  
     * @param key key to lookup.
     * @return the value, or null if no value corresponds to <code>key</code>.
     */
    public String getStringWildcard( String key ) {

	String value = getString( key );
	String requestedKey = key;

	if ( value == null ) {
	  // Each pass drops one character before the '*'. Key "abc" tries "abc", then "abc*", "ab*",
	  // "a*" and "*". Stopping at length 1 keeps substring from going negative.
	  key += '*';
	  while ( key != null && key.length() > 0 ) {
	    value = getString( key );
		if ( value != null || key.length() == 1 ) {
		  break;
		}

		key = key.substring( 0, key.length()-2 ) + '*';
      }
	}

	if ( value != null ) {
		if ( ( requestedKey == null || !requestedKey.endsWith("_password") ) && ( requestedKey == null || !requestedKey.endsWith("Password") ) ) {
            if ( Trace.isTracing( Trace.MASK_CSU )) {
            	// This traces the last key tried, while the password check uses the requested key.
            	Trace.record( Trace.MASK_CSU, "DataBundle::getStringWildcard", "Found a match for key: \"" + key + "\" data: \"" + value + "\"" );
            }
		}
	}

	return ( value );
    }

    /**
     * Get the formatted value corresponding to the specified <code>key</code>.
     * @param key key to lookup.
     * @param args List of string objects for dynamic formatting.
     * @return the formatted value, or "null" if no value corresponds to <code>key</code>.
     */

    public String getStringFormat( String key, String[] args ) {

    	try {

            // A missing key reaches formatString as null and comes back as the four-character
            // string "null", not as null.
            return ( formatString( getString(key), args) );

    	} catch ( MissingResourceException e ) {
    		return ( null );
    	}

    }

    /**
     * Get the formatted value corresponding to the specified <code>key</code>, 
     * replacing a * for any additional subheadings.  
     * @param key key to lookup.
     * @param args List of string objects for dynamic formatting.
     * @return the formatted value, or "null" if no value corresponds to <code>key</code>.
     */

    public String getStringWildcardFormat( String key, String[] args ) {

    	try {

            return ( formatString(getStringWildcard(key), args) );

    	} catch ( MissingResourceException e ) {
    		return ( null );
    	}

    }

	/****************************************************************************************************
	 * This method replaces a %1%2%3%4 etc with the corresponding replacement text.                      *
	 ****************************************************************************************************/
	private String formatString( String massageString, String[] replaceString ) {
		// The string "null" is what callers get when there is no value for the key.
		String rc = "null";
		if ( massageString != null ) {
			StringBuffer output = new StringBuffer( massageString );

			// Perform the list massaging
			int position = 0;
			// With null or empty args the text is returned unchanged.
			if ( replaceString != null && replaceString.length > 0 ) {
				// Stopping one short of the end keeps charAt(position+1) in range.
				while ( position < output.length()-1 ) {
					if ( output.charAt( position ) == '%' && Character.isDigit( output.charAt( position+1 ))) {
						int replace = Character.digit( output.charAt( position+1 ), 10 );
						// Only single digits %1 to %9 are replaced. %0, numbers beyond args.length
						// and null entries stay as written. For example, "a %1 %2" with ["x"]
						// gives "a x %2".
						if ( replace > 0 && replace <= replaceString.length && replaceString[ replace-1 ] != null ) {
							output.replace( position, position+2, replaceString[ replace-1 ] );
							// This skips past the inserted text so it is not scanned for
							// placeholders. The -1 balances the increment below. An empty
							// replacement moves position back one, so the next character is still
							// checked.
							position += replaceString[ replace-1 ].length() - 1;
						}
					}
					position++;
				}
			}
			rc = output.toString();
		}
		return( rc );
	} // end formatString

}
