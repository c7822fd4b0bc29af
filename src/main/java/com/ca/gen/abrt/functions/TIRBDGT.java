/*
 * Decides whether a first numeric operand is strictly greater than a second, for every pairing of
 * BigDecimal, double, int, short and numeric String, returning true only when
 * CompareExit.compareTo gives a positive result. Pairings that involve a BigDecimal or a String
 * convert both sides to BigDecimal first. Pairings of two primitives go straight to CompareExit's
 * primitive overloads. Doubles reach BigDecimal through one shared static DecimalFormat, which
 * every caller locks before formatting. Text that BigDecimal cannot parse makes the method return
 * false instead of throwing.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.exits.common.CompareExit;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TIRBDGT {
	
	/**
	 * Shared by every double conversion in the class; DecimalFormat is not thread-safe, so each
	 * format call on it sits inside synchronized (doubleFormatter).
	 */
	private static DecimalFormat doubleFormatter;
	static{
		// symbols needed to override default Locale
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// Forcing '.' keeps the output parseable by new BigDecimal(String) whatever the default
		// locale is; a locale using ',' would otherwise format 2.5 as "2,5", which BigDecimal
		// rejects.
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');		
		// The pattern gives at least one integer digit, one to nineteen fraction digits and no
		// exponent, so 3 formats as "3.0", 0.1 as "0.1" rather than its full binary expansion, and
		// 1e20 as "100000000000000000000.0"; any further fraction digits are rounded away.
		doubleFormatter = new DecimalFormat("##################0.0##################", dfs);	
	}
    /**
     * Both operands go to CompareExit unchanged, so how a null operand ranks is decided there.
     */
    public static final boolean greaterThan(BigDecimal operand1, BigDecimal operand2) {
    	return (CompareExit.compareTo(operand1, operand2) > 0);
	}
	
    /**
     * Going through the formatter rather than new BigDecimal(double) compares against the decimal
     * text of operand2, so 0.1 becomes exactly 0.1.
     */
    public static final boolean greaterThan(BigDecimal operand1, double operand2) {
    	try {
    		BigDecimal bigDecimalOperand2 = null;
			synchronized (doubleFormatter) {
				bigDecimalOperand2 = new BigDecimal(doubleFormatter.format(operand2));
			}
	        return (CompareExit.compareTo(operand1, bigDecimalOperand2) > 0);    		
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * Integer.toString output is always a plain decimal literal; for example, -42 becomes
     * BigDecimal -42.
     */
    public static final boolean greaterThan(BigDecimal operand1, int operand2) {
	    try {
			BigDecimal bigDecimalOperand2 = new BigDecimal(Integer.toString(operand2));
	        return (CompareExit.compareTo(operand1, bigDecimalOperand2) > 0);    		
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(BigDecimal operand1, short operand2) {
	    try {
			BigDecimal bigDecimalOperand2 = new BigDecimal(Short.toString(operand2));
	        return (CompareExit.compareTo(operand1, bigDecimalOperand2) > 0);    		
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * A null string is passed on as a null BigDecimal, and non-null text is parsed, so "12.50"
     * compares as 12.50 while "abc" yields false.
     */
    public static final boolean greaterThan(BigDecimal operand1, String operand2) {
    	if (operand2 == null) return (CompareExit.compareTo(operand1, null) > 0);
		try {
	        return (CompareExit.compareTo(operand1, new BigDecimal(operand2)) > 0);    		
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * Mirrors the BigDecimal-double overload, applying the formatter conversion to the first
     * operand instead.
     */
    public static final boolean greaterThan(double operand1, BigDecimal operand2) {
    	try {
    		BigDecimal bigDecimalOperand1 = null;
			synchronized (doubleFormatter) { 
				bigDecimalOperand1 = new BigDecimal(doubleFormatter.format(operand1));
			}
	        return (CompareExit.compareTo(bigDecimalOperand1, operand2) > 0);    		
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * Primitive pairs skip BigDecimal conversion and rely on CompareExit's primitive overloads.
     */
    public static final boolean greaterThan(double operand1, double operand2) {
	    return (CompareExit.compareTo(operand1, operand2) > 0);    
	}
	
    public static final boolean greaterThan(double operand1, int operand2) {
    		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(double operand1, short operand2) {
    		return (CompareExit.compareTo(operand1, operand2) > 0);    		
		}
	
    /**
     * The formatted operand1 is built inside the lock, and the lock is held until the comparison
     * returns.
     */
    public static final boolean greaterThan(double operand1, String operand2) {
    	if (operand2 == null) {
				synchronized (doubleFormatter) {
					// The cast selects CompareExit's BigDecimal overload for the null second
					// operand.
					return (CompareExit.compareTo(new BigDecimal(doubleFormatter.format(operand1)), (BigDecimal) null) > 0);   
				}
		}
		try {
			synchronized (doubleFormatter) {
				return (CompareExit.compareTo(new BigDecimal(doubleFormatter.format(operand1)), new BigDecimal(operand2)) > 0);   				
			}
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(int operand1, BigDecimal operand2) {
    	try {
    		BigDecimal bigDecimalOperand1 = new BigDecimal(Integer.toString(operand1));
			return (CompareExit.compareTo(bigDecimalOperand1, operand2) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(int operand1, double operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(int operand1, int operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(int operand1, short operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    /**
     * operand1 is turned into its decimal text before parsing, for example 7 becomes "7", so only
     * operand2 can make a parse fail.
     */
    public static final boolean greaterThan(int operand1, String operand2) {
    	if (operand2 == null) return (CompareExit.compareTo(new BigDecimal((new Integer(operand1)).toString()), (BigDecimal) null) > 0);   
		try {
			return (CompareExit.compareTo(new BigDecimal((new Integer(operand1)).toString()), new BigDecimal(operand2)) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(short operand1, BigDecimal operand2) {
    	try {
    		BigDecimal bigDecimalOperand1 = new BigDecimal(Short.toString(operand1));
			return (CompareExit.compareTo(bigDecimalOperand1, operand2) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(short operand1, double operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(short operand1, int operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(short operand1, short operand2) {
		return (CompareExit.compareTo(operand1, operand2) > 0);    		
	}
	
    public static final boolean greaterThan(short operand1, String operand2) {
    	if (operand2 == null) return (CompareExit.compareTo(new BigDecimal((new Short(operand1)).toString()), (BigDecimal) null) > 0);   
		try {
			return (CompareExit.compareTo(new BigDecimal((new Short(operand1)).toString()), new BigDecimal(operand2)) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * A null operand1 is forwarded as a null BigDecimal; otherwise a parse failure, such as on
     * "1,000", returns false.
     */
    public static final boolean greaterThan(String operand1,BigDecimal operand2) {
    	if (operand1 == null)	return (CompareExit.compareTo((BigDecimal) null, operand2) > 0);   
		try {
	        return (CompareExit.compareTo(new BigDecimal(operand1), operand2) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}

    /**
     * The lock is taken in the null branch as well, because operand2 still has to be formatted
     * there.
     */
    public static final boolean greaterThan(String operand1, double operand2) {
		if (operand1 == null) { 	
			synchronized (doubleFormatter) {  
				return (CompareExit.compareTo((BigDecimal)null, new BigDecimal(doubleFormatter.format(operand2))) > 0);
			}
		}
		try {
			synchronized (doubleFormatter) {
		        return (CompareExit.compareTo(new BigDecimal(operand1), new BigDecimal(doubleFormatter.format(operand2))) > 0);   				
			}
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(String operand1, int operand2) {
		if (operand1 == null)	return (CompareExit.compareTo((BigDecimal)null, new BigDecimal((new Integer(operand2)).toString())) > 0);
		try {
	        return (CompareExit.compareTo(new BigDecimal(operand1), new BigDecimal((new Integer(operand2)).toString())) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    public static final boolean greaterThan(String operand1, short operand2) {
		if (operand1 == null)return (CompareExit.compareTo((BigDecimal) null, new BigDecimal((new Short(operand2)).toString())) > 0);
		try {
	        return (CompareExit.compareTo(new BigDecimal(operand1), new BigDecimal((new Short(operand2)).toString())) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}
	
    /**
     * The null checks sit inside the try, so a failed parse of whichever side is non-null, as in
     * ("x", null), also returns false.
     */
    public static final boolean greaterThan(String operand1, String operand2) {
		try {
			if ((operand1 == null) && (operand2 == null)) return (CompareExit.compareTo((BigDecimal) null, (BigDecimal) null) > 0);   
			if (operand1 == null ) return (CompareExit.compareTo((BigDecimal) null, new BigDecimal(operand2)) > 0);   
			if (operand2 == null) return (CompareExit.compareTo(new BigDecimal(operand1), (BigDecimal) null) > 0);   
			else return (CompareExit.compareTo(new BigDecimal(operand1), new BigDecimal(operand2)) > 0);   
		} catch(NumberFormatException e) {
		    return false;   			
		}
	}	
}
