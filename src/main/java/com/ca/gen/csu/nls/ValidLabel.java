package com.ca.gen.csu.nls;

/****************************************************************************************************
     * This function takes a label (NON NATIONAL LANGUAGE SUPPORT) and replaces the various characters
     * to  come up with a valid label. It will put a Q in place of any leading digit or underscore.
     ****************************************************************************************************/
public class ValidLabel {
  
    public static String getValidLabel( String label )  {
        String newLabel;
		if ( label.length() > 0 ) {
			// Save this label into a new label.
			newLabel = label.replace( '-', '_' ).replace( ' ', '_' );

			// If the first character does NOT start with a alphabetic value, then replace it and
			// with a Q.
			char c = newLabel.charAt( 0 );
			if (( c == '_' ) || Character.isDigit( c )) {
				newLabel = "Q" + newLabel.substring( 1 );
			}
		} else {
		  // label was an empty string, just return it
		  newLabel = label;
		}
		return ( newLabel );
	}


    public static String getValidHtmlLabel( String label )  {
        String newLabel = label;
		for( int i = 0; ( i < newLabel.length() ); i++ ) {
		    char c = newLabel.charAt( i );
			switch( c ) {
			    case ' ':
				case '-':
				    newLabel = newLabel.substring( 0, i ) + "_" + newLabel.substring( i+1 );
					break;
			}
		}

		if ( newLabel.length() > 0 ) {
			// If the first character does NOT start with a alphabetic value, then replace it and
			// with a Q.
			char c = newLabel.charAt( 0 );
			if ( c == '_' || Character.isDigit( c )) {
				newLabel = "Q" + newLabel.substring( 1 );
			}
		}
		return ( newLabel );
	}
}
