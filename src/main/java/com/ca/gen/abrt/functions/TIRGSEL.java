/*
 * Tests a one-character selection state against a one-character check code and reports whether the
 * state meets that check. Each check is a positive or negated membership test over the VALUE_
 * constants, and unrecognised check codes fall through to false.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class TIRGSEL {

	// constant values for field check types
	public static final char CHECK_VISIBLE = '1';
	public static final char CHECK_INVISIBLE = '2';
	public static final char CHECK_CLICKED = '3';
	public static final char CHECK_UNCLICKED = '4';
	public static final char CHECK_HIGHLIGHTED = '5';
	public static final char CHECK_UNHIGHLIGHTED = '6';
	public static final char CHECK_TOP = '7';

	// constant values for field current values
	public static final char VALUE_NOT_SET = ' ';
	public static final char VALUE_INVISIBLE = 'H';
	public static final char VALUE_CLICKED = '-';
	public static final char VALUE_HIGHLIGHTED = '*';
	public static final char VALUE_TOP = '<';
	public static final char VALUE_CLICKED_HIGHLIGHTED = '+';
	public static final char VALUE_HIGHLIGHTED_TOP = '>';
	public static final char VALUE_ADDED = 'A';

	/**
	 * Records the function name first, then switches on the check code. A match returns true at
	 * once, and every break path ends in false. For example, state '+' with check '5' returns
	 * true, while state ' ' with check '3' returns false.
	 */
	public static final boolean TIRGSEL(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			char inCurrentSelectValue,
			char inSelectValueCheck
			) {
		globaldata.getErrorData().setFunctionName("TIRGSEL");
		switch (inSelectValueCheck)
		{
			case CHECK_VISIBLE:
				// Any state other than 'H', including VALUE_NOT_SET, counts as visible.
				if(inCurrentSelectValue != VALUE_INVISIBLE )
						return true;
				break;
			case CHECK_INVISIBLE:
				if(inCurrentSelectValue == VALUE_INVISIBLE )
						return true;
				break;
			case CHECK_CLICKED:
				if(inCurrentSelectValue == VALUE_CLICKED ||
						inCurrentSelectValue == VALUE_CLICKED_HIGHLIGHTED)
						return true;
				break;
			case CHECK_UNCLICKED:
				if(inCurrentSelectValue != VALUE_CLICKED &&
						inCurrentSelectValue != VALUE_CLICKED_HIGHLIGHTED)
						return true;
				break;
			// VALUE_ADDED counts as highlighted, so CHECK_UNHIGHLIGHTED has to exclude it as well.
			case CHECK_HIGHLIGHTED:
				if(inCurrentSelectValue == VALUE_HIGHLIGHTED ||
						inCurrentSelectValue == VALUE_CLICKED_HIGHLIGHTED ||
						inCurrentSelectValue == VALUE_HIGHLIGHTED_TOP ||
						inCurrentSelectValue == VALUE_ADDED)
						return true;
				break;
			case CHECK_UNHIGHLIGHTED:
				if(inCurrentSelectValue != VALUE_HIGHLIGHTED &&
						inCurrentSelectValue != VALUE_CLICKED_HIGHLIGHTED &&
						inCurrentSelectValue != VALUE_HIGHLIGHTED_TOP &&
						inCurrentSelectValue != VALUE_ADDED )
						return true;
				break;
			case CHECK_TOP:
				if(inCurrentSelectValue == VALUE_TOP ||
						inCurrentSelectValue == VALUE_HIGHLIGHTED_TOP)
						return true;
				break;
			// Unknown check codes, such as '0', give false whatever the state.
			default:
				break;
		}
		return false;
	}
}
