/*
 * Looks up an open handle by id in the shared FileHandle.handleList, writes the text plus the
 * platform line separator to its writer, and flushes. It returns the number of characters written,
 * or -1 with an error number and message set in globals; the double overload truncates the file
 * number to an int.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.IOException;

public final class PutText {

	public static final int PutText (
		Object			vp,
		IRuntimePStepContext context,
		GlobData		globals,
		int				in_File_Number,
		String			in_Text) {

		// initially set to -1 = error
		int retVal = -1;
		FileHandle handle = null;
        globals.getErrorData().setFunctionName("PutText");
        globals.getErrorData().setErrorMessage("");
        // Error data is cleared first so a successful call leaves number 0.
        globals.getErrorData().setErrorMessageNumber((short) 0);

		String inText = in_Text;
		// A null text is written as an empty line.
		if (inText == null)
			inText = "";
		
		String NEWLINE = System.getProperty("line.separator");

		// find the handle for this id
		synchronized (FileHandle.handleList) {
			// Searched under the list's lock; the first handle with a matching id is used.
			for (int i = 0; i < FileHandle.handleList.size(); i++) {
				if (in_File_Number == ((FileHandle)FileHandle.handleList.elementAt(i)).id) {
					handle = (FileHandle)FileHandle.handleList.elementAt(i);
					break;
				}
			}
		}
		
		if (handle == null) {
            globals.getErrorData().setErrorMessageNumber((short) 300);
            globals.getErrorData().setErrorMessage(
				MessageBundle.getMessage("abrt", "InvalidFileNumber", null, globals.getStateData().dialect));
            return (retVal);
		}
		
		synchronized (handle) {
			// A handle opened for reading has no writer, so it gets error 307.
			if (handle.writer == null) {
                globals.getErrorData().setErrorMessageNumber((short) 307);
                globals.getErrorData().setErrorMessage(
					MessageBundle.getMessage("abrt", "FileReadOnly", null, globals.getStateData().dialect));
                return (retVal);
			} else {
				try {
					// write the data out to the writer
					handle.writer.write(inText + NEWLINE);
					handle.writer.flush();
				} catch (IOException x) {
                    globals.getErrorData().setErrorMessageNumber((short) 310);
                    globals.getErrorData().setErrorMessage(
						MessageBundle.getMessage("abrt", "IOException", new String[] { x.getMessage() }, globals.getStateData().dialect));
                    return (retVal);
				}
			}
		}

		// Counts characters, not bytes: "abc" with "\n" gives 4, with "\r\n" gives 5.
		retVal = inText.length() + NEWLINE.length();

        return (retVal);
	}

	// Overload taking the file number as a double
	public static final int PutText (
		Object			vp,
		IRuntimePStepContext context,
		GlobData		globals,
		double			in_File_Number,
		String			in_Text) {
			// The cast truncates toward zero, so 3.9 selects handle 3.
			return(PutText(vp, context, globals, (int)in_File_Number, in_Text));
	}

}
