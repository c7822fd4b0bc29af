/*
 * Records this function's name in the shared error data, then asks the current procedure step
 * context to refresh its window.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class TIRUPWN
{
	public static final void TIRUPWN(Object currentAB, IRuntimePStepContext currentPS, GlobData globData)
	{
		globData.getErrorData().setFunctionName("TIRUPWN");
		currentPS.refreshWindow();
	}
}
