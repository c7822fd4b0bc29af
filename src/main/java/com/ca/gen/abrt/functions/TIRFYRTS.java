/*
 * Returns the year of a timestamp string as a smallint. The timestamp's date part is copied into a
 * pooled IntAttr in YYYYMMDD form and validated, and then the year is read from it. A null
 * argument records message 130 and an invalid date records message 137, and both leave 0 in the
 * result.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Subroutine TIRFYRTS. See info in methods for more details.
 */
public final class TIRFYRTS {
  
  public static final void TIRFYRTS(Object opstepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, String pInpTs_TIMESTAMP,
    com.ca.gen.vwrt.types.ShortAttr pResult) {

    int year;

    eabProAppWork.getErrorData().setFunctionName("TIRFYRTS");

    // Both arguments are checked here, but the result is set to 0 only when it exists.
    if (pResult == null || pInpTs_TIMESTAMP == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pResult != null) {
        pResult.set((short) 0);
      }
      return;
    }
    // dt is released with freeInstance on every later exit, both after an invalid date and after a
    // success.
    IntAttr dt = IntAttr.getInstance();
    StringAttr timestamp = StringAttr.getInstance(pInpTs_TIMESTAMP);
    TIRDAT2.getTimestampDateValue(timestamp, dt, TIRDAT2.DF_YYYYMMDD);
    // The timestamp wrapper is freed as soon as the date has been extracted, because nothing after
    // this line reads it.
    timestamp.freeInstance();
    if (!TIRDAT2.validateDate(dt, TIRDAT2.DF_YYYYMMDD, null)) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 137);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM137E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      pResult.set((short) 0);
      dt.freeInstance();
      return;
    }
    year = TIRDAT2.getDateYearValue(dt, TIRDAT2.DF_YYYYMMDD);
    pResult.set((short) year);
    dt.freeInstance();
  }
}
