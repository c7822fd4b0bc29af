package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;

import java.sql.Time;
import java.util.Calendar;

/**
 * Class TIRT2VW provides a BUILTIN function to convert
 * a DBMS TIME into a TIR defined value (HHMMSS)
 */
public final class TIRT2VW
{
    /**
     * @param tirVarNamePara    the name used to look up the DBMS null time
     */
    public static final int TIRT2VW(GlobData globData, String tirVarNamePara, Time dbmsValue)
    {
        if (dbmsValue == null)
        {
            return 0;
        }

        Calendar calendar = calendarThreadLocal.get();
        calendar.setTime(dbmsValue);
		int defaultValue = calendar.get(Calendar.HOUR_OF_DAY)*10000 + calendar.get(Calendar.MINUTE)*100 + calendar.get(Calendar.SECOND);
		
		//if the value equals the DBMS null time for the TIR varname, return 0;
		if (globData.getDBMSData().getDBMSManager().getNullTime(tirVarNamePara) == defaultValue)
			return 0;

		return defaultValue;
    }

	private static final ThreadLocal<Calendar> calendarThreadLocal = new ThreadLocal<Calendar>()
	{
		@Override
		protected Calendar initialValue()
		{
			return Calendar.getInstance();
		}
	};
}
