package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;

import java.sql.Time;

/**
 * Class TIRVW2T provides a BUILTIN function to convert
 * a TIR defined value (HHMMSS) into a DBMS TIME,
 * the inverse of TIRT2VW.
 */
public final class TIRVW2T
{
    /**
     * @param tirVarNamePara    the name used to look up the DBMS null time
     * @param attrValue         the time as HHMMSS; 0 gives the DBMS null time
     */
    public static final Time TIRVW2T(GlobData globData, String tirVarNamePara, int attrValue)
    {
        int hhmmss = attrValue;

        if (hhmmss == 0)
        {
            // use the DBMS null time
            hhmmss = globData.getDBMSData().getDBMSManager().getNullTime(tirVarNamePara);
        }

        return Time.valueOf(String.format("%02d:%02d:%02d", hhmmss / 10000, (hhmmss / 100) % 100, hhmmss % 100));
    }
}
