/*
 * Decides greater-or-equal for the same operand pairings as the strict comparisons: each overload
 * returns the logical negation of TIRBDLT.lessThan called with the same two arguments in the same
 * order. The class holds no state and does no conversion of its own, so parsing, null handling and
 * double formatting all happen inside TIRBDLT. Changing how an overload treats its operands
 * therefore means changing TIRBDLT. Any false that lessThan returns, whatever its cause, becomes
 * true here.
 */
package com.ca.gen.abrt.functions;

import java.math.BigDecimal;

public final class TIRBDGTE {

    /**
     * For equal operands such as 5 and 5, the result is true whenever lessThan returns false for
     * them.
     */
    public static final boolean greaterThanEquals(BigDecimal operand1, BigDecimal operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    /**
     * The double is passed as it is; any conversion is left to the matching lessThan overload.
     */
    public static final boolean greaterThanEquals(BigDecimal operand1, double operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(BigDecimal operand1, int operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(BigDecimal operand1, short operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    /**
     * A String operand is handed over unparsed, so parsing it and handling a failed parse both
     * belong to lessThan.
     */
    public static final boolean greaterThanEquals(BigDecimal operand1, String operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(double operand1, BigDecimal operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    /**
     * Primitive pairs also keep their types and select the lessThan overload with the same
     * parameter list.
     */
    public static final boolean greaterThanEquals(double operand1, double operand2) {
	    return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(double operand1, int operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(double operand1, short operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(double operand1, String operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(int operand1, BigDecimal operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(int operand1, double operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(int operand1, int operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(int operand1, short operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    /**
     * Argument order is kept, so operand1 stays on the left of the less-than test; swapping the
     * two would compute a different relation.
     */
    public static final boolean greaterThanEquals(int operand1, String operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(short operand1, BigDecimal operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(short operand1, double operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(short operand1, int operand2) {
    		return !TIRBDLT.lessThan(operand1, operand2);    		
		}
	
    public static final boolean greaterThanEquals(short operand1, short operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(short operand1, String operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(String operand1, BigDecimal operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(String operand1, double operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(String operand1, int operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    public static final boolean greaterThanEquals(String operand1, short operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}
	
    /**
     * Two null strings are forwarded as well, and the result is simply the inverse of whatever
     * lessThan returns for that pair.
     */
    public static final boolean greaterThanEquals(String operand1, String operand2) {
		return !TIRBDLT.lessThan(operand1, operand2);    		
	}	
}
