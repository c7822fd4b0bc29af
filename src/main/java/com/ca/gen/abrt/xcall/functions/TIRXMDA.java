package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateType;

public final class 	TIRXMDA {

	/**
	 * <p>(Internal) Gets a date from a data map.
	 * If the date does not exist, the default may be
	 * returned if the passed boolean is true.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData the <code>GlobData</code> class is passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defDateAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param useDefault a <code>boolean</code> indicating whether a default date is returned if the date does not exist.
	 * @throws XCallException if an exception occurs during this operation
	 * @return the date in the data map or the default date if the date is not found and the usage is "use default".
	 */
	public static final int
	TIRXMGDA(
			Object 					callingComp,
			IRuntimePStepContext 	rtc,
			GlobData 				globalData, 
			int						mapId,
			int   					defDateAttrId,
			int 					cnd1,
			int 					cnd2,
			int 					cnd3,
			boolean 				useDefault
			)
				throws XCallException
	{
		int retVal = 0;
		// Declared outside the try so the catch can show the value that failed to convert. It
		// stays null when the map or item lookup itself failed, and then no message is set.
		Type data = null;

		try 
		{
			TIRXUTL.resetGlobDataError(globalData);
			DataMap map = DataMapHelper.findDataMap(mapId);
			// The default instance is the value used when the item is absent and useDefault is
			// true.
			data = DataMapHelper.findExistingOrDefaultDataMapItem(map, 
						defDateAttrId, 
						cnd1,
						cnd2,
						cnd3,
						GenDateType.getDefaultInstance(),
						useDefault).getData();
			// A conversion failure here happens after data is assigned, so the error message can
			// include the stored value.
			retVal = data.getGenDateTypeData();
		}
		catch (XCallException xcexec) 
		{
			globalData.getErrorData().setFunctionName("TIRXMGDA");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			// Unlike the put functions, the message is built from the type and stored value rather
			// than taken from the exception.
			try {
				if (data != null) {
					String sData = data.getGenStringTypeData(Integer.MAX_VALUE, false);
					// At most the first 49 characters of the value are kept. For example, a
					// 60-character value is cut to 49 and a 10-character value is kept whole.
					String sError = "type:date, value:" + sData.substring(0, Math.min(49, sData.length()));
					globalData.getErrorData().setErrorMessage(sError);
				}
			} catch (XCallException xexcEx) 
			{
				// the error message is left unset
			}
			// The original exception is rethrown even when building the message failed.
			throw xcexec;
		}
        return retVal;
	}

	/**
	 * <p>(Internal) Add or updates a date in a data map.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData the <code>GlobData</code> class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defDateAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param dateVal a <code>int</code> The date to set into the data map.
	 * @throws ABException if an exception occurs during this operation
	 */
	public static final void
	TIRXMPDA(
			Object 					callingComp,
			IRuntimePStepContext 	rtc,
			GlobData 				globalData, 
			int						mapId,
			int   					defDateAttrId,
			int 					cnd1,
			int 					cnd2,
			int 					cnd3,
			int 					dateVal
			)
				throws ABException
	{
		try 
		{
			TIRXUTL.resetGlobDataError(globalData);
			
			DataMap map = DataMapHelper.findDataMap(mapId);
			// Errors from the lookup or the add are reported with the exception's own message.
			DataMapHelper.addDataMapItem(map, defDateAttrId, cnd1, cnd2, cnd3, GenDateType.getInstance(dateVal));
		}
		catch (XCallException xcexec)
		{
			globalData.getErrorData().setFunctionName("TIRXMPDA");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}
	}
}
