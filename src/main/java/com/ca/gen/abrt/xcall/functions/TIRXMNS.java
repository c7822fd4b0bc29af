package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericShortType;

/**
 * ENT sub-system functions for short
 */
public final class TIRXMNS {

	/**
	 * Retreives an item of type short with the names srl1 to srl4
	 * from the data map dsrp. If the item does not exist, then
	 * the default value is returned instead.
	 * @param context Application context
	 * @param gd      Reference to the globdata object
	 * @param dsrp    data map name
	 * @param srl1    argument name 1
	 * @param srl2    argument name 2
	 * @param srl3    argument name 3
	 * @param srl4    argument name 4
	 * @param nmxt    Maximum Number of Digits
	 * @param bdmi    If there are missing elements in the data map and bdmi is set to TRUE,
	                  then the missing elements are created with initial values.
	 * @return      Value of the item with the given name
	 * @exception XCallException Any exception indicating an error in the call 
	 */
	public final static short TIRXMGNS(Object caller, IRuntimePStepContext context, GlobData gd, int dsrp, int srl1, int srl2, int srl3, int srl4, int nmxt, boolean bdmi) throws XCallException {

		/* declarations */
		Type dataMapItem = null;

		/* main body */
		try {
			/* reset error indicators*/
			TIRXUTL.resetGlobDataError(gd);

			/* get item */
			dataMapItem = DataMapHelper.findExistingOrDefaultDataMapItem(
					DataMapHelper.findDataMap(dsrp),
					srl1, srl2, srl3, srl4,
					GenNumericShortType.getDefaultInstance(),
					bdmi).getData();
			// The conversion is limited to nmxt digits and can throw. The item is assigned before
			// this call, so on that failure the catch below still has it and can report the stored
			// value.
			return dataMapItem.getGenNumericShortTypeData(nmxt);

		} catch(XCallException e) {
			/* capture error details and rethrow exception */
			gd.getErrorData().setFunctionName("TIRXMGNS");
			// The error details go into gd even though the exception is rethrown, so callers that
			// inspect gd see the failing function and error number.
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			// A failure while building the diagnostic is swallowed so that it never replaces the
			// original exception.
			try {
				// The item is null when finding the map or the item failed, because the assignment
				// only happens after getData returns. In that case no value is reported.
				if ( dataMapItem != null ) {
					// The item is read as unbounded, non-fixed text so the message shows the
					// stored value itself. It is cut to 49 characters: a 120-character value keeps
					// its first 49, and a 10-character value is kept whole.
					String tmp = dataMapItem.getGenStringTypeData(Integer.MAX_VALUE, false);
					String errorMessage = "type:short, maximum digits:" + nmxt + ", value:"
						+ tmp.substring(0, Math.min(49, tmp.length()));
					gd.getErrorData().setErrorMessage(errorMessage);
				}
			} catch (XCallException e1) {
				/* ignore */
			}
			// The original exception is rethrown, not the one from rendering the diagnostic.
			throw e;
		}
	}


	/**
	 * Adds an item of type short with the names srl1 to srl4
	 * to the data map.
	 * @param context Application context
	 * @param gd      Reference to the globdata object
	 * @param dsrp    data map name
	 * @param srl1    argument name 1
	 * @param srl2    argument name 2
	 * @param srl3    argument name 3
	 * @param srl4    argument name 4
	 * @param nmxv    value of the item
	 * @exception ABException Any exception indicating an error in the call 
	 */
	public final static void TIRXMPNS(Object caller, IRuntimePStepContext context, GlobData gd, int dsrp, int srl1, int srl2, int srl3, int srl4, short nmxv) throws ABException {

		/* main body */
		try {
			/* reset error indicators*/
			TIRXUTL.resetGlobDataError(gd);

			/* add item */
			DataMapHelper.addDataMapItem(
					DataMapHelper.findDataMap(dsrp),
					srl1, srl2, srl3, srl4,
					GenNumericShortType.getInstance(nmxv));

		} catch(XCallException e) {
			/* capture error details and rethrow exception */
			gd.getErrorData().setFunctionName("TIRXMPNS");
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			// A put has no stored item to show, so the exception's own message is recorded
			// instead.
			gd.getErrorData().setErrorMessage(e.getMessage());
			throw e;
		}
	}
}
