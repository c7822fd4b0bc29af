package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class PositionFile {

	/**
	 * Moves the read position of an open text file. Position is NEXT, PREVIOUS or END; anything
	 * else, null included, rewinds to the start. Returns 1 on success, -1 on error.
	 */
	public static final int PositionFile (
		Object			vp,
		IRuntimePStepContext context,
		GlobData		globals,
		int				in_File_Number,
		String			in_Position) {

		int retVal = -1;
		FileHandle handle = null;
        globals.getErrorData().setFunctionName("PositionFile");
        globals.getErrorData().setErrorMessage("");
        globals.getErrorData().setErrorMessageNumber((short) 0);
		
		String position = in_Position;
		if (position == null)
			position = "";
		
		// find the handle for this id
		synchronized (FileHandle.handleList) {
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
		
		// if BEGIN, we will close the reader and then reopen it
		synchronized (handle) {
			// Only read handles can be positioned; a write handle reports 308.
			if (handle.reader == null) {
                globals.getErrorData().setErrorMessageNumber((short) 308);
                globals.getErrorData().setErrorMessage(
					MessageBundle.getMessage("abrt", "FileWriteOnly", null, globals.getStateData().dialect));
                return (retVal);
			}
			
			try {
				if (position.equals("NEXT")) {
					// If NEXT, just read the current record
					GetText.GetText(vp, context, globals, in_File_Number);

					if (globals.getErrorData().getErrorMessageNumber() != 0) {
						// GetText sets its own function name, so ours is restored to attribute the
						// error to PositionFile.
						globals.getErrorData().setFunctionName("PositionFile");
						return(retVal);
					}

                    globals.getErrorData().setFunctionName("PositionFile");
                    globals.getErrorData().setErrorMessageNumber((short) 0);
                    globals.getErrorData().setErrorMessage("");
                    retVal = 1;
				} else if (position.equals("PREVIOUS")) {
					// If Previous, close and reopen the reader and
					// read to the previous line
					
					int prevLine = handle.linesRead - 1;

					// close, then open again and read up to the prev record.
					PositionFile(vp, context, globals, in_File_Number, "BEGIN");

					while (prevLine > 0) {
						// If PREV, just read up to the previos line
						GetText.GetText(vp, context, globals, in_File_Number);
						if(globals.getErrorData().getErrorMessageNumber() != 0){
							globals.getErrorData().setFunctionName("PositionFile");
							return(retVal);
						}	
						
						prevLine--;
					}
				
                    globals.getErrorData().setFunctionName("PositionFile");
                    globals.getErrorData().setErrorMessageNumber((short) 0);
                    globals.getErrorData().setErrorMessage("");
                    retVal = 1;
				} else if (position.equals("END")) {
					// If END, we just read until reading reports an error
					while (globals.getErrorData().getErrorMessageNumber() == 0){
						// Any error from GetText, end of file included, ends the loop. That error
						// is then cleared, so END counts as success.
						GetText.GetText(vp, context, globals, in_File_Number);
					}
				
                    globals.getErrorData().setFunctionName("PositionFile");
                    globals.getErrorData().setErrorMessageNumber((short) 0);
                    globals.getErrorData().setErrorMessage("");
                    retVal = 1;
				} else { // BEGIN is the default
					// close, then open again
					handle.reader.close();
					handle.reader = null;
					// The reader is cleared before reopening, so if the reopen throws it stays
					// null and later calls on this handle report 308.
					handle.reader = new BufferedReader (new FileReader(handle.file));
					handle.linesRead = 0;
                    
                    retVal = 1;
				}
			} catch (IOException x) {
                globals.getErrorData().setErrorMessageNumber((short) 310);
                globals.getErrorData().setErrorMessage(
					MessageBundle.getMessage("abrt", "IOException", new String[] { x.getMessage() }, globals.getStateData().dialect));
                return (retVal);
			}
		}

        return (retVal);
	}

	// Overload taking the file number as a double
	public static final int PositionFile (
		Object			vp,
		IRuntimePStepContext context,
		GlobData		globals,
		double			in_File_Number,
		String			position) {
		// The cast truncates toward zero, so 3.9 selects file 3 and NaN becomes 0.
		return (PositionFile (vp, context, globals, (int)in_File_Number,	position));
	}
}
