package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class TIRSSEL {

	// constant values for field set types
	public static final char SET_VISIBLE       = '1';
	public static final char SET_INVISIBLE     = '2';
	public static final char SET_CLICKED       = '3';
	public static final char SET_UNCLICKED     = '4';
	public static final char SET_HIGHLIGHTED   = '5';
	public static final char SET_UNHIGHLIGHTED = '6';
	public static final char SET_TOP           = '7';
	
	public static final char TIRSSEL(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			char inCurrentSelectValue,
			char inSetSelectValueTo
			) {
		char retCharValue = inCurrentSelectValue;
		globaldata.getErrorData().setFunctionName("TIRSSEL");
		switch(inSetSelectValueTo)
		{
			case SET_VISIBLE:
				if(inCurrentSelectValue == TIRGSEL.VALUE_INVISIBLE)
						retCharValue = TIRGSEL.VALUE_NOT_SET;
				break;
			case SET_INVISIBLE:
				retCharValue = TIRGSEL.VALUE_INVISIBLE;
				break;
			case SET_CLICKED:
				switch(inCurrentSelectValue)
				{
					case TIRGSEL.VALUE_NOT_SET:
					case TIRGSEL.VALUE_TOP:
					case TIRGSEL.VALUE_HIGHLIGHTED_TOP:
					case TIRGSEL.VALUE_ADDED:
						retCharValue = TIRGSEL.VALUE_CLICKED;
						break;
					case TIRGSEL.VALUE_HIGHLIGHTED:
						retCharValue = TIRGSEL.VALUE_CLICKED_HIGHLIGHTED;
						break;
					default :
						//If any other value is passed in, then just return the value,
						//because there no transition handled.
						break;
				}
				break;
			case SET_UNCLICKED:
				switch(inCurrentSelectValue)
				{
					case TIRGSEL.VALUE_CLICKED:
						retCharValue = TIRGSEL.VALUE_NOT_SET;
						break;
					case TIRGSEL.VALUE_CLICKED_HIGHLIGHTED:
						retCharValue = TIRGSEL.VALUE_HIGHLIGHTED;
						break;
					default :
						//If any other value is passed in, then just return the value,
						//because there no transition handled.
						break;
				}
				break;
			case SET_HIGHLIGHTED:
				switch(inCurrentSelectValue)
				{
					case TIRGSEL.VALUE_NOT_SET:
					case TIRGSEL.VALUE_ADDED:
						retCharValue = TIRGSEL.VALUE_HIGHLIGHTED;
						break;
					case TIRGSEL.VALUE_CLICKED:
						retCharValue = TIRGSEL.VALUE_CLICKED_HIGHLIGHTED;
						break;
					case TIRGSEL.VALUE_TOP:
						retCharValue = TIRGSEL.VALUE_HIGHLIGHTED_TOP;
						break;
					default :
						//If any other value is passed in, then just return the value,
						//because there no transition handled.
						break;
				}
				break;
			case SET_UNHIGHLIGHTED:
				switch(inCurrentSelectValue)
				{
					case TIRGSEL.VALUE_HIGHLIGHTED:
						retCharValue = TIRGSEL.VALUE_NOT_SET;
						break;
					case TIRGSEL.VALUE_CLICKED_HIGHLIGHTED:
						retCharValue = TIRGSEL.VALUE_CLICKED;
						break;
					case TIRGSEL.VALUE_HIGHLIGHTED_TOP:
						retCharValue = TIRGSEL.VALUE_TOP;
						break;
					default :
						//If any other value is passed in, then just return the value,
						//because there no transition handled.
						break;
				}
				break;
			case SET_TOP:
				switch(inCurrentSelectValue)
				{
					case TIRGSEL.VALUE_NOT_SET:
					case TIRGSEL.VALUE_CLICKED_HIGHLIGHTED:
					case TIRGSEL.VALUE_CLICKED:
					case TIRGSEL.VALUE_TOP:
					case TIRGSEL.VALUE_ADDED:
						retCharValue = TIRGSEL.VALUE_TOP;
						break;
					case TIRGSEL.VALUE_HIGHLIGHTED:
						retCharValue = TIRGSEL.VALUE_HIGHLIGHTED_TOP;
						break;
					default :
						//If any other value is passed in, then just return the value,
						//because there no transition handled.
						break;
				}
				break;
			default:
				break;
		}
		return retCharValue;
	}
}
