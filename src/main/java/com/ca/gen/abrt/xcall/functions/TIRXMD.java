package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMap;

/**
 * Frees a data map by id, with no report of any kind. Error data is neither reset nor filled.
 */
public final class 	TIRXMD {

	/**
	 * <p>(Internal) Frees a data map. Errors are ignored.
	 *
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData the <code>GlobData</code> class passed in from the Procedure Step being executed.
	 * @param mapId a <code>int</code> that indicates the unique identifier used to refer to this DataMap
	 */
	public static final void 
			TIRXMD(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData,
					int 					mapId	
				){
		try 
		{
			// A null lookup becomes BAD_HANDLE only to reach the catch. An unknown id is a silent
			// no-op, and XCallException from freeInstance is swallowed as well.
			DataMap map = DataMap.getInstance(mapId);
			if (map == null) throw new XCallException(XCallErrorInfo.BAD_HANDLE);
			map.freeInstance();
		}
		catch (XCallException xcexec)
		{
			// ignore
		}
	}

}
