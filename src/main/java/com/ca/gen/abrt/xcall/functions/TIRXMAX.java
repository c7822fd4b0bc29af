package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDefHelper;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;

/**
 * Returns the highest occurrence of a node under a given parent. The three variants differ only in
 * how many occurrence indexes they pass on.
 */
public final class 	TIRXMAX {

	/**
	 * <p>(Internal) This function returns the maximum occurrence of a node with respect to a parent within
	 * the data map.
	 * @param callingComp a Object for the calling activity.
	 * @param rtc a IRuntimePStepContext class that references the platform specific environment.
	 * @param globalData The GlobData class passed in from the Procedure Step being executed.
	 * @param dataMapId is the ID of the data map to search.
	 * @param dataDefId is the unique ID of the data definition object.
	 * @param parentMapItemPosition is the position of the parent map item.
	 * @return the maximum occurrence found
	 * @throws ABException if an exception occurs during this operation
	 */
	public static final int 
			TIRXMAX1(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData,
					int 					dataMapId, 
					int 					dataDefId, 
					int 					parentMapItemPosition
				)
					throws ABException 	{
		int retVal = 0;

		try {
			TIRXUTL.resetGlobDataError(globalData);
			// The fourth argument matches the variant number. Index slots beyond those supplied
			// are filled with 1, here all three.
			retVal = DataMapHelper.findMaxOccurs(DataMapHelper.findDataMap(dataMapId),
						DataDefHelper.findDataDef(dataDefId),
						parentMapItemPosition,
						1,
						1,
						1,
						1);
		}
		catch (XCallException xcexec)
		{
			// Each variant records its own name, so the error data shows which one failed.
			globalData.getErrorData().setFunctionName("TIRXMAX1");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}

        return retVal;
	}

	/**
	 * Same as TIRXMAX1, but passes occurrenceIndex_1 and a count of 2 to the search.
	 */
	public static final int
			TIRXMAX2(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData,
					int 					dataMapId, 
					int 					dataDefId, 
					int 					parentMapItemPosition,
					int 					occurrenceIndex_1
				)
					throws ABException
	{
		int retVal = 0;

		try {
			TIRXUTL.resetGlobDataError(globalData);

			// The two unused index slots are passed as 1.
			retVal = DataMapHelper.findMaxOccurs(DataMapHelper.findDataMap(dataMapId),
						DataDefHelper.findDataDef(dataDefId),
						parentMapItemPosition,
						2,
						occurrenceIndex_1,
						1,
						1);

		}
		catch (XCallException xcexec)
		{
			globalData.getErrorData().setFunctionName("TIRXMAX2");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}

		return retVal;
	}

	/**
	 * Same as TIRXMAX1, but passes two occurrence indexes and a count of 3.
	 */
	public static final int
			TIRXMAX3(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData,
					int 					dataMapId, 
					int 					dataDefId, 
					int 					parentMapItemPosition,
					int 					occurrenceIndex_1,
					int 					occurrenceIndex_2
				)
					throws ABException
	{
		int retVal = 0;

		try {
			TIRXUTL.resetGlobDataError(globalData);
			// Only the last index slot is unused and passed as 1.
			retVal = DataMapHelper.findMaxOccurs(DataMapHelper.findDataMap(dataMapId),
						DataDefHelper.findDataDef(dataDefId),
						parentMapItemPosition,
						3,
						occurrenceIndex_1,
						occurrenceIndex_2,
						1);

		}
		catch (XCallException xcexec)
		{
			globalData.getErrorData().setFunctionName("TIRXMAX3");
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}

		return retVal;
	}

}
