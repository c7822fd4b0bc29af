package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * This is PrintWindow, which prints a specified window.
 *   
 * @param	in_Window_Handle
 *			Handle of the window that is to be printed.
 * @param	in_Option
 *			Print option passed on to the context
 */
public final class PrintWindow {

	public static final void PrintWindow(Object pvObject, IRuntimePStepContext context, GlobData globals, int in_Window_Handle, String in_Option) {
	
		globals.getErrorData().setFunctionName("PrintWindow");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);

		if (context != null) {
			context.printWindow(in_Window_Handle, in_Option);
		}
	}

	// Overload taking the window handle as a double
	public static final void PrintWindow (
		Object			pvObject,
		IRuntimePStepContext context,
		GlobData		globals,
		double			in_Window_Handle,
		String			in_Option) {
			PrintWindow(pvObject, context, globals, (int)in_Window_Handle,
					in_Option);
	}

}
