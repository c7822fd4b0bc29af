package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericLongType;

/**
 * Gets or sets a long numeric item in a data map. The value is carried as a Java int.
 */
public final class 	TIRXMNL {

	/**
	 * <p>(Internal) Gets a long value from a data map.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData The GlobData class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defLvarAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param maxDigits a <code>int</code> indicating the maximum digits of the long value retrieved
	 * @param useDefault a <code>boolean</code> indicating whether a default value is returned if a value is not found.
	 * @throws XCallException if an exception occurs during this operation
	 * @return the long value retrieved or the default long value returned if the attribute is
	 * not found and the usage is "use default".
	 */
	public static final int 
			TIRXMGNL(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData, 
					int						mapId,
					int   					defLvarAttrId,
					int 					cnd1,
					int 					cnd2,
					int 					cnd3,					
					int 					maxDigits,
					boolean 				useDefault
					)
						throws XCallException {

	    // Failures are always rethrown, so the initial 0 is never returned for a failed lookup.
	    int retVal = 0;
	    Type data = null;

		try {
			TIRXUTL.resetGlobDataError(globalData);
			DataMap map = DataMapHelper.findDataMap(mapId);
            // The default long is used when the item is absent and useDefault is true.
            data = DataMapHelper.findExistingOrDefaultDataMapItem(map,
                        defLvarAttrId,
                        cnd1,
                        cnd2,
                        cnd3,
                        GenNumericLongType.getDefaultInstance(),
                        useDefault).getData();
            // maxDigits is passed to the conversion. A failure there leaves data set, so its value
            // can appear in the message.
            retVal = data.getGenNumericLongTypeData(maxDigits);
		}
		catch (XCallException xcexec) {
			globalData.getErrorData().setFunctionName("TIRXMGNL");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			// The message gives the type, maxDigits and the value, instead of the exception text.
			// If the lookup failed, data is null and no message is set.
			try {
				if ( data != null) {
					String sData = data.getGenStringTypeData(Integer.MAX_VALUE, false);
					// The value is cut to its first 49 characters. For example, a 55-character
					// value keeps 49.
					String sError = "type:long, maximum digits:" + maxDigits +
					", value:" + sData.substring(0, Math.min(49, sData.length()));
					globalData.getErrorData().setErrorMessage(sError);
				}
			} catch (XCallException xexcEx) {
				// the error message is left unset
			}
			throw xcexec;
		}
        return retVal;
	}

	/**
	 * <p>(Internal) Adds or updates a long value in a data map.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData The GlobData class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defLvarAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param longVal a <code>int</code>  representing the long value to set into the data map.
	 * @throws ABException if an exception occurs during this operation
	 */
	public static final void 
			TIRXMPNL(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData, 
					int						mapId,
					int   					defLvarAttrId,
					int 					cnd1,
					int 					cnd2,
					int 					cnd3,
					int 					longVal
					)
						throws ABException {

		try {
			TIRXUTL.resetGlobDataError(globalData);
			
			DataMap map = DataMapHelper.findDataMap(mapId);
			// Errors from the lookup or the add are reported with the exception's own message,
			// then rethrown.
			DataMapHelper.addDataMapItem(map, defLvarAttrId, cnd1, cnd2, cnd3, GenNumericLongType.getInstance(longVal));
		}
		catch (XCallException xcexec) {
			globalData.getErrorData().setFunctionName("TIRXMPNL");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}
	}

}
