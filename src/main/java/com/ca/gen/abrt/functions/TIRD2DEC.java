package com.ca.gen.abrt.functions;

/**
 * This is the function associated with the TIRD2DEC flavor of the TIRD2 function.
 * This function will round a double to a specified number of decimal places.
 * 
 */

public final class TIRD2DEC {
	public static final int ROUND_NONE = 0;
	public static final int ROUND_NORMAL = 1;

	/**
	 * Exact powers 10^0 through 10^18, indexed by scale.
	 */
	private final static double[] powerOfTen = { 1.0d, 10.0d, 100.0d, 1000.0d,
			10000.0d, 100000.0d, 1000000.0d, 10000000.0d, 100000000.0d,
			1000000000.0d, 10000000000.0d, 100000000000.0d, 1000000000000.0d,
			10000000000000.0d, 100000000000000.0d, 1000000000000000.0d,
			10000000000000000.0d, 100000000000000000.0d, 1000000000000000000.0d };

	public static final double TIRD2DEC( // NO_UCD
			double srcVal, // NO_UCD
			int rightScale, // NO_UCD
			int rndType) { // NO_UCD
		double multFactor = 0.0d;

		if (rightScale >= 0 && rightScale < 19) {
			multFactor = powerOfTen[rightScale];
		} else {
			// A scale outside 0..18 falls back to Math.pow; a negative scale rounds to tens,
			// hundreds and so on.
			multFactor = Math.pow(10.0d, rightScale);
		}

		boolean negFlag = false;
		// The sign is removed so floor works on the magnitude, making rounding and truncation
		// symmetric about zero. The sign is restored before returning.
		if (srcVal < 0) {
			srcVal = 0.0d - srcVal;
			negFlag = true;
		}

		double asciiRnd = 0.0d;
		if (rndType == ROUND_NORMAL) {
			asciiRnd = 0.5d;
		} else {
			// values less than 10 million have more precision on
			// the right side of the decimal position than you give them credit
			// for. Calculate an offset that will compensate for the binary to
			// decimal
			// conversion inaccuracies
			if (srcVal < 10000000.0d) {
				if (srcVal < 1000.0d) {
					if (srcVal < 10.0d) {
						if (srcVal < 1.0d) {
							// The offset is half a unit in a low-order place that moves up with
							// the magnitude. At 1e14 and above it reaches 0.5.
							asciiRnd = 0.5d / 1000000000000000.0d;
						}
						// Less than 10 but not less than 1.
						else {
							asciiRnd = 0.5d / 100000000000000.0d;
						}
					}
					// Less than 1000 but not less than 10.
					else {
						if (srcVal < 100.0d) {
							asciiRnd = 0.5d / 10000000000000.0d;
						}
						// Less than 1000 but not less than 100.
						else {
							asciiRnd = 0.5d / 1000000000000.0d;
						}
					}
				}
				// Not less than 1000
				else {
					if (srcVal < 100000.0d) {
						if (srcVal < 10000.0d) {
							asciiRnd = 0.5d / 100000000000.0d;
						}
						// Less than 100000 but not less than 10000.
						else {
							asciiRnd = 0.5d / 10000000000.0d;
						}
					}
					// Less than 10 million but not less than 100 thousand.
					else {
						if (srcVal < 1000000.0d) {
							asciiRnd = 0.5d / 1000000000.0d;
						}
						// Less than 10 million but not less than 1 million.
						else {
							asciiRnd = 0.5d / 100000000.0d;
						}
					}
				}
			}
			// Not less than 10 million. Values larger than this should have greater accuracy
			// on the right side than the number of decimal places represented. Produce an offset
			// that will shift the value to the middle of the range that yields the given number
			// on the left.
			else
			{
				if (srcVal < 100000000000.0d) {
					if (srcVal < 1000000000.0d) {
						// Less than 100 million but not less than 10 million.
						if (srcVal < 100000000.0d) {
							asciiRnd = 0.5d / 10000000.0d;
						}
						// Less than 1 billion but not less than 100 million.
						else {
							asciiRnd = 0.5d / 1000000.0d;
						}
					}
					// Less than 100 billion but not less than 1 billion.
					else {
						if (srcVal < 10000000000.0d) {
							asciiRnd = 0.5d / 100000.0d;
						}
						// Less than 100 billion but not less than 10 billion.
						else {
							asciiRnd = 0.5d / 10000.0d;
						}
					}
				}
				// Not less than 100 billion
				else {
					if (srcVal < 10000000000000.0d) {
						if (srcVal < 1000000000000.0d) {
							asciiRnd = 0.5d / 1000.0d;
						}
						// Less than 10 trillion but not less than 1 trillion.
						else {
							asciiRnd = 0.5d / 100.0d;
						}
					}
					// Not less than 10 trillion.
					else {
						if (srcVal < 100000000000000.0d) {
							asciiRnd = 0.5d / 10.0d;
						}
						// Not less than 100 trillion.
						else {
							asciiRnd = 0.5d;
						}
					}
				}
			}
		}

		double rp = 0.0d;
		if (rndType == ROUND_NORMAL) {
			// Normal rounding adds 0.5 after scaling, so floor gives half up: 2.345 at scale 2
			// becomes 234.5 + 0.5, which floors to 235, giving 2.35, subject to binary
			// representation.
			rp = (srcVal * multFactor) + asciiRnd;
			rp = Math.floor(rp) / multFactor;
		} else {
			// Truncation adds the small offset before scaling. Example: 0.29 is stored just below
			// 0.29, and 0.29 * 100 floors to 28; adding 5e-16 first makes it floor to 29.
			rp = srcVal + asciiRnd;
			rp = Math.floor(rp * multFactor) / multFactor;
		}

		if (negFlag == true) {
			rp = -rp;
		}

		return rp;
	}

	public static final double TIRD2DC1( // NO_UCD
			double srcVal, // NO_UCD
			int rightScale, // NO_UCD
			int rndType, // NO_UCD
			int leftScale) { // NO_UCD
		double tval = 0;

		// Fewer than 15 left digits, or no decimal places, go straight to rounding.
		if (leftScale < 15
				|| rightScale == 0) {
			return TIRD2DEC(srcVal, rightScale, rndType);
		}

		int maxdigs = (leftScale - rightScale);
		// Equal left and right scales return the value unchanged.
		if (maxdigs == 0){
			return srcVal;
		}

		// values with more integer digits than a double can hold exactly are returned unchanged
		if (maxdigs > 14) {
			tval = powerOfTen[14];
		} else {
			tval = powerOfTen[maxdigs - 1];
		}

		// Example: left 17, right 2 gives maxdigs 15, so tval is 1e14, and 2e14 is returned as is.
		if (srcVal >= tval || srcVal <= 0 - tval) {
			return srcVal;
		}

		return TIRD2DEC(srcVal, rightScale, rndType);
	}
}
