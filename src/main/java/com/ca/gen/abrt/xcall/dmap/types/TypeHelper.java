/*
 * Supplies default values for blob and fixed-length string attributes, and checks whether a number
 * fits in a given count of decimal digits. Each check compares the value's magnitude against the
 * largest number with that many digits. Digit counts that none of the switch cases handle return
 * true without any check.
 */
package com.ca.gen.abrt.xcall.dmap.types;

import com.ca.gen.vwrt.types.BlobAttr;
import com.ca.gen.vwrt.types.FixedStringAttr;

public final class TypeHelper {

	/**
	 * Hands back whatever BlobAttr reports as its default value.
	 */
	public final static byte[] getEmptyByteArray() {
		return BlobAttr.getDefaultValue();
	}
	public final static String getSpaces(int length) {
		return FixedStringAttr.getDefaultValue(length);
	}

	/**
	 * Bounds are symmetric, so the sign takes no digit. For example, n=100 with digits=2 fails
	 * because 100 > 99, while n=-99 passes. A digit count of 0, a negative count, or a count above
	 * 4 falls to the default case and returns true.
	 */
	public static final boolean validateDigitsShort(short n, int digits) {
		switch (digits) {
			case 1:
				if (n > 9 || n < -9) {
					return false;
				}
				break;
			case 2:
				if (n > 99 || n < -99) {
					return false;
				}
				break;
			case 3:
				if (n > 999 || n < -999) {
					return false;
				}
				break;
			case 4:
				if (n > 9999 || n < -9999) {
					return false;
				}
				break;
			default:
		}
		return true;
	}

	/**
	 * This follows the same rule as the short version, but for up to 9 digits. A digit count of
	 * 10, for example, returns true for any n.
	 */
	public static final boolean validateDigitsLong(long n, int digits) {
		switch (digits) {
			case 1:
				if (n > 9 || n < -9) {
					return false;
				}
				break;
			case 2:
				if (n > 99 || n < -99) {
					return false;
				}
				break;
			case 3:
				if (n > 999 || n < -999) {
					return false;
				}
				break;
			case 4:
				if (n > 9999 || n < -9999) {
					return false;
				}
				break;
			case 5:
				if (n > 99999 || n < -99999) {
					return false;
				}
				break;
			case 6:
				if (n > 999999 || n < -999999) {
					return false;
				}
				break;
			case 7:
				if (n > 9999999 || n < -9999999) {
					return false;
				}
				break;
			case 8:
				if (n > 99999999 || n < -99999999) {
					return false;
				}
				break;
			case 9:
				if (n > 999999999 || n < -999999999) {
					return false;
				}
				break;
			default:
		}
		return true;
	}

	/**
	 * Entry i holds 10 to the power i, for i from 0 to 15. The validator below subtracts 1 from an
	 * entry to get the largest value with i digits.
	 */
	private static final double[] poweroftendouble = new double[] {
		1.,
		10.,
		100.,
		1000.,
		10000.,
		100000.,
		1000000.,
		10000000.,
		100000000.,
		1000000000.,
		10000000000.,
		100000000000.,
		1000000000000.,
		10000000000000.,
		100000000000000.,
		1000000000000000.
	};

	public static final boolean validateDigitsDouble(final double number, int digits, int decimals) {

		// Only the integer part is checked, so the decimal places are first taken out of the digit
		// budget.
		digits = digits - decimals;

		// The absolute value is floored to drop the fraction. For example, -123.45 with digits=5
		// and decimals=2 becomes temp=123 against 999 and passes. With digits=4, the limit becomes
		// 99 and it fails.
		double temp = Math.floor(Math.abs(number));

		switch (digits) {
			case 1:
				if (temp > (poweroftendouble[1] - 1)) {
					return false;
				}
				break;
			case 2:
				if (temp > (poweroftendouble[2] - 1)) {
					return false;
				}
				break;
			case 3:
				if (temp > (poweroftendouble[3] - 1)) {
					return false;
				}
				break;
			case 4:
				if (temp > (poweroftendouble[4] - 1)) {
					return false;
				}
				break;
			case 5:
				if (temp > (poweroftendouble[5] - 1)) {
					return false;
				}
				break;
			case 6:
				if (temp > (poweroftendouble[6] - 1)) {
					return false;
				}
				break;
			case 7:
				if (temp > (poweroftendouble[7] - 1)) {
					return false;
				}
				break;
			case 8:
				if (temp > (poweroftendouble[8] - 1)) {
					return false;
				}
				break;
			case 9:
				if (temp > (poweroftendouble[9] - 1)) {
					return false;
				}
				break;
			case 10:
				if (temp > (poweroftendouble[10] - 1)) {
					return false;
				}
				break;
			case 11:
				if (temp > (poweroftendouble[11] - 1)) {
					return false;
				}
				break;
			case 12:
				if (temp > (poweroftendouble[12] - 1)) {
					return false;
				}
				break;
			case 13:
				if (temp > (poweroftendouble[13] - 1)) {
					return false;
				}
				break;
			case 14:
				if (temp > (poweroftendouble[14] - 1)) {
					return false;
				}
				break;
			case 15:
				if (temp > (poweroftendouble[15] - 1)) {
					return false;
				}
				break;
			case 16:
				if (temp > 1E16) {
					return false;
				}
				break;
			case 17:
				if (temp > 1E17) {
					return false;
				}
				break;
			case 18:
				if (temp > 1E18) {
					return false;
				}
				break;
		}
		return true;
	}
}
