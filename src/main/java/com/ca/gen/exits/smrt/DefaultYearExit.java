package com.ca.gen.exits.smrt;

public class DefaultYearExit {
	/**
	 * Determines what the default century should be for dates specified
	 * in a two digit year format.
	 *
	 * @param year The year number, either 2-digit year, or 4-digit year.
	 * @param referenceYear The reference year used for century information.
	 */
    public static int getDefaultYear(final int year, final int referenceYear)
	{
		// Default handling passes through for 4 digit years, and for 2 digit years adds reference century.
		if (year/100 > 0) {
			return year;
		} else {
			return (referenceYear / 100) * 100 + year;
		}
	}
}
