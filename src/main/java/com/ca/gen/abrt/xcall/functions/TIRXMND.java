package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericDoubleType;

/**
 * Gets or sets a double item in a data map.
 */
public final class 	TIRXMND {

	/**
	 * <p>(Internal) Gets a double value from a data map.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> Class that references the platform specific environment.
	 * @param globalData <code>GlobData</code> The GlobData class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defLvarAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param maxDigits a <code>int</code> indicating the maximum digits of the double retrieved
	 * @param maxDecimal a <code>int</code> indicating the maximum decimal places of the double retrieved
	 * @param useDefault a <code>boolean</code> indicating whether a default value is returned if a value is not found
	 * @throws XCallException if an exception occurs during this operation
	 * @return The double retrieved or the default double returned if the value is not found
	 * and the usage is "use default".
	 */
	public static final double 
			TIRXMGND(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData, 
					int						mapId,
					int   					defLvarAttrId,
					int 					cnd1,
					int 					cnd2,
					int 					cnd3,					
					int 					maxDigits,
					int 					maxDecimal,
					boolean 				useDefault
					)
						throws XCallException {

	    double retVal = 0;
	    // Outside the try so the catch can report the stored value. It stays null when the map or
	    // item lookup failed, and then the error message is left unset.
	    Type data = null;

		try {
			TIRXUTL.resetGlobDataError(globalData);
			DataMap map = DataMapHelper.findDataMap(mapId);
            // The default double is used when the item is absent and useDefault is true.
            data = DataMapHelper.findExistingOrDefaultDataMapItem(map,
                        defLvarAttrId,
                        cnd1,
                        cnd2,
                        cnd3,
                        GenNumericDoubleType.getDefaultInstance(),
                        useDefault).getData();
            // maxDigits and maxDecimal are passed to the conversion. A failure there leaves data
            // set, so its value can appear in the message.
            retVal = data.getGenNumericDoubleTypeData(maxDigits, maxDecimal);
		}
		catch (XCallException xcexec) {
			globalData.getErrorData().setFunctionName("TIRXMGND");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			// The message gives the type, maxDigits, maxDecimal and the value, instead of the
			// exception text.
			try {
				if ( data != null) {
					String sData = data.getGenStringTypeData(Integer.MAX_VALUE, false);
					// The value is cut to its first 49 characters. For example, a 70-character
					// value keeps 49.
					String sError = "type:double, maximum digits:" + maxDigits +
					", maximum decimals:" + maxDecimal +					
					", value:" + sData.substring(0, Math.min(49, sData.length()));
					globalData.getErrorData().setErrorMessage(sError);
				}
			} catch (XCallException xexcEx) {
				// the error message is left unset
			}
			// The original exception is rethrown even if building the message failed.
			throw xcexec;
		}
        return retVal;
	}

	/**
	 * <p>(Internal) Adds or updates a double value in a data map.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData the <code>GlobData</code> class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier which IDs the data map on which to operate.
	 * @param defLvarAttrId a <code>int</code> identifying the data definition of the item.
	 * @param cnd1 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd2 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param cnd3 a <code>int</code> indicating the condition for whose occurrence map instance to search.
	 * @param doubleVal a <code>double</code> The double to set into the data map.
	 * @throws ABException if an exception occurs during this operation
	 */
	public static final void 
			TIRXMPND(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData, 
					int						mapId,
					int   					defLvarAttrId,
					int 					cnd1,
					int 					cnd2,
					int 					cnd3,
					double 					doubleVal
					)
						throws ABException {

		try {
			TIRXUTL.resetGlobDataError(globalData);
			
			DataMap map = DataMapHelper.findDataMap(mapId);
			// Errors from the lookup or the add are reported with the exception's own message.
			DataMapHelper.addDataMapItem(map, defLvarAttrId, cnd1, cnd2, cnd3, GenNumericDoubleType.getInstance(doubleVal));
		}
		catch (XCallException xcexec) {
			// Only this function also records its name on the exception itself, so the rethrown
			// exception carries it as well as the error data.
			xcexec.setFunction("TIRXMPND");
			globalData.getErrorData().setFunctionName("TIRXMPND");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}
	}
}
