/*
 * Raises a base to a power for every pairing of BigDecimal, double, int, short and String
 * operands, always answering with a BigDecimal. Every overload converts its operands and forwards
 * to one of two workers. When the exponent is an int or short, the base becomes a BigDecimal and
 * is multiplied exactly. Any other exponent becomes a double and goes through Math.pow. A null
 * operand counts as zero, and unparseable text returns the shared zero constant. The workers share
 * one static formatter, and callers reach it only inside a lock on it.
 */
package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TIRBDEXP {
	
	/**
	 * Shared by all threads, so each use takes a lock on it, because DecimalFormat is not
	 * thread-safe.
	 */
	private static DecimalFormat doubleFormatter;
	static{
		// symbols needed to override default Locale
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');		
		// The pattern writes at least one integer digit and one to nineteen fraction digits, with
		// no grouping and no exponent, so the text always parses back with new BigDecimal(String).
		doubleFormatter = new DecimalFormat("##################0.0##################", dfs);	
	}

	/**
	 * Scale 18, returned for failed parsing and for the cases below that have no defined result.
	 */
	private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0.000000000000000000");


   	public static final BigDecimal exp(BigDecimal operand1, BigDecimal operand2) {
		if (operand1 == null) operand1 = BIGDECIMAL_ZERO;
		if (operand2 == null) operand2 = BIGDECIMAL_ZERO;
		
		double x1 = operand1.doubleValue();
		double x2 = operand2.doubleValue();
		return exp(x1, x2);
	}
	
   	public static final BigDecimal exp(BigDecimal operand1, double operand2) {
   		if (operand1 == null) operand1 = BIGDECIMAL_ZERO;
   		double x = operand1.doubleValue();
		return exp(x, operand2);
	}
	
   	public static final BigDecimal exp(BigDecimal operand1, int operand2) {
		// A null base returns zero here even for exponent 0, while the other null paths turn the
		// base into zero and still compute.
		if (operand1 == null) return BIGDECIMAL_ZERO;

		try {
		    BigDecimal result = new BigDecimal("1.0");
		    // Multiplies exactly, so the cost grows with the exponent's size. Exponent 0 skips the
		    // loop and yields 1, including for base 0.
		    for(int i=0;i<Math.abs(operand2);i++)
			result = result.multiply(operand1);
		    // A zero base with a negative exponent would make the division below throw, so zero is
		    // returned instead.
		    if (operand2 < 0 && result.signum() == 0) return BIGDECIMAL_ZERO;
		    // Negative exponents take the reciprocal of the positive power: base 2, exponent -3
		    // gives 1/8 = 0.1250000000000000000.
		    if (operand2 < 0) return BigDecimal.ONE.divide(result, 19, BigDecimal.ROUND_HALF_UP);
		    return result.setScale(
		    	19, BigDecimal.ROUND_HALF_UP);

		}
	
		catch (NumberFormatException nfe) {
		    return BIGDECIMAL_ZERO;
		}
	}
		
   	public static final BigDecimal exp(BigDecimal operand1, short operand2) {
   		return exp(operand1, (int) operand2);
	}
	
   	public static final BigDecimal exp(BigDecimal operand1, String operand2) {
   		if (operand1 == null) operand1 = BIGDECIMAL_ZERO; 
   		if (operand2 == null) operand2 = "0.0";
   		try {
   			double x1 = operand1.doubleValue();
   			double x2 = new Double(operand2).doubleValue();
			return exp(x1, x2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
   		}
	}
	
   	public static final BigDecimal exp(double operand1, BigDecimal operand2) {
		if (operand2 == null) operand2 = BIGDECIMAL_ZERO;
   		double x = operand2.doubleValue();
		return exp(operand1, x);
	}
	
   	public static final BigDecimal exp(double operand1, double operand2) {
   		try {
   			double result = Math.pow(operand1, operand2);
   			BigDecimal bd = null;
			synchronized (doubleFormatter) {
				// NaN and infinite results format as symbols that BigDecimal rejects, so they end
				// in the NumberFormatException catch and return zero.
				bd = new BigDecimal(doubleFormatter.format(result));				
			}
			// The formatter already cut the text to at most nineteen fraction digits, so this step
			// mostly pads to a fixed scale of 19.
			return bd.setScale(19, BigDecimal.ROUND_HALF_UP);
   		} catch(NumberFormatException e) {
   			return BIGDECIMAL_ZERO;
   		}
   	}
	
   	public static final BigDecimal exp(double operand1, int operand2) {
   		try {
   			BigDecimal x1 = null;
   			synchronized (doubleFormatter) {
  				// Going through the formatter turns a double such as 0.1 into the decimal 0.1, not
  				// its binary expansion, before the exact integer power.
  				x1 = new BigDecimal(doubleFormatter.format(operand1));
   			}
			return exp(x1, operand2);
   		} catch(NumberFormatException e) {
   			return BIGDECIMAL_ZERO;
   		}   		
	}
	
   	public static final BigDecimal exp(double operand1, short operand2) {
   		try {
   			BigDecimal x1 = null;
   			synchronized (doubleFormatter) {
  				x1 = new BigDecimal(doubleFormatter.format(operand1));
   			}
			return exp(x1, (int) operand2);
   		} catch(NumberFormatException e) {
   			return BIGDECIMAL_ZERO;
   		} 		
	}
	
   	public static final BigDecimal exp(double operand1, String operand2) {
   		if (operand2 == null) operand2 = "0.0";
   		try {
  			double x2 = new Double(operand2).doubleValue();
			return exp(operand1, x2);
  		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
  		}
	}
	
   	public static final BigDecimal exp(int operand1, BigDecimal operand2) {
		if (operand2 == null) operand2 = BIGDECIMAL_ZERO;
   		double x2 = operand2.doubleValue();
		return exp((double) operand1, x2);
	}
	
   	public static final BigDecimal exp(int operand1, double operand2) {
		return exp((double) operand1, operand2);
	}
	
   	public static final BigDecimal exp(int operand1, int operand2) {
   		try {
   			// Integer text converts to BigDecimal exactly, so int and short bases lose nothing
   			// before the exact multiply.
   			BigDecimal x1 = new BigDecimal(Integer.toString(operand1));
			return exp(x1, operand2);
		} catch(NumberFormatException nfe) {
		    return BIGDECIMAL_ZERO;
		}   		
   	}
		
   	public static final BigDecimal exp(int operand1, short operand2) {
		try {
			BigDecimal x1 = new BigDecimal(Integer.toString(operand1));
			return exp(x1, (int) operand2);
		} catch(NumberFormatException nfe) {
		    return BIGDECIMAL_ZERO;
		}			
	}
	
   	public static final BigDecimal exp(int operand1, String operand2) {
		if (operand2 == null) operand2 = "0.0";
   		try {
  			double x2 = new Double(operand2).doubleValue();
			return exp(operand1, x2);
  		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
  		}
	}
	
   	public static final BigDecimal exp(short operand1, BigDecimal operand2) {
		if (operand2 == null) operand2 = BIGDECIMAL_ZERO;
   		double x2 = operand2.doubleValue();
		return exp((double) operand1, x2);
	}
	
   	public static final BigDecimal exp(short operand1, double operand2) {
		return exp((double) operand1, operand2);
	}
	
   	public static final BigDecimal exp(short operand1, int operand2) {
   		try {
   			BigDecimal x1 = new BigDecimal(Short.toString(operand1));
			return exp(x1, operand2);
		} catch(NumberFormatException nfe) {
		    return BIGDECIMAL_ZERO;
		}   		
   	}
		
   	public static final BigDecimal exp(short operand1, short operand2) {
		try {
			BigDecimal x1 = new BigDecimal(Short.toString(operand1));
			return exp(x1, (int) operand2);
		} catch(NumberFormatException nfe) {
		    return BIGDECIMAL_ZERO;
		}			
	}
	
   	public static final BigDecimal exp(short operand1, String operand2) {
		if (operand2 == null) operand2 = "0.0";
   		try {
  			double x2 = new Double(operand2).doubleValue();
			return exp(operand1, x2);
  		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
  		}
	}
	
   	public static final BigDecimal exp(String operand1, BigDecimal operand2) {
   		if (operand1 == null) operand1 = "0.0";
   		if (operand2 == null) operand2 = BIGDECIMAL_ZERO;
   		try {
   			// The double-exponent paths parse text with Double, so forms like "1e3" or "NaN" are
   			// accepted. The int-exponent paths below parse with BigDecimal, which rejects "NaN".
   			double x1 = new Double(operand1).doubleValue();
   			double x2 = operand2.doubleValue();
			return exp(x1, x2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
   		}
	}
	
   	public static final BigDecimal exp(String operand1, double operand2) {
   		if (operand1 == null) operand1 = "0.0"; 
   		try {
   			double x1 = new Double(operand1).doubleValue();
			return exp(x1, operand2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
   		}
	}
	
   	public static final BigDecimal exp(String operand1, int operand2) {
   		if (operand1 == null) operand1 = "0.0"; 	
   		try {
   			// Text that BigDecimal cannot parse throws NumberFormatException and yields zero
   			// rather than an error.
   			BigDecimal x1 = new BigDecimal(operand1);
			return exp(x1, operand2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
   		}
	}
	
   	public static final BigDecimal exp(String operand1, short operand2) {
   		if (operand1 == null) operand1 = "0.0"; 	
   		try {
   			BigDecimal x1 = new BigDecimal(operand1);
			return exp(x1, (int) operand2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
   		}
	}
	
   	public static final BigDecimal exp(String operand1, String operand2) {
   		if (operand1 == null) operand1 = "0.0"; 		
		if (operand2 == null) operand2 = "0.0";   			
   		try {
   			double x1 = new Double(operand1).doubleValue();
			double x2 = new Double(operand2).doubleValue();
			// Both strings go through the Math.pow worker even when they hold whole numbers, so
			// "2" and "3" give 8.0000000000000000000 through rounding, not the exact multiply.
			return exp(x1, x2);
   		} catch(NumberFormatException e) {
		    return BIGDECIMAL_ZERO;   			
		}
	}
}
