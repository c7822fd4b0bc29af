package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public final class TIRS2VW {

	private static SimpleDateFormat timestampFormatter = null;
	public static final String TIRS2VW(GlobData globaldata,String dbmsname,Timestamp inTimeStamp)
	{
		String retStr = null;

		if (inTimeStamp == null)
			retStr = "00000000000000000000";
		else {

			// Get timestamp fraction (.dddddd uses same number of d's for any timestamp length)
			String fracStr = Integer.toString(inTimeStamp.getNanos());

			// Make sure string includes leading zeros
			while (fracStr.length() < 9)
				fracStr = "0" + fracStr;

			// Trim off some fraction
			fracStr = fracStr.substring(0, 6);

			// Format actual time
			if (timestampFormatter == null)
				timestampFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

			// But first, synchronize access to that object
			synchronized (timestampFormatter) {

				retStr = timestampFormatter.format(inTimeStamp) + fracStr;
			}
			
			if(retStr.equals(globaldata.getDBMSData().getDBMSManager().getNullTimestamp(dbmsname))) {
				retStr = "00000000000000000000";
			}
		}
		return retStr;
	}
}
