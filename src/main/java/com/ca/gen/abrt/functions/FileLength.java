package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.File;

/**
 * Either return the length of an already opened file 
 * or access the file and return the length.
 */
public final class FileLength {

	/**
	 * Function to return the length of an already opened
	 * file or access the file and return the length.
	 * @param agentPart
	 * @param stepContext
	 * @param globData
	 * @param fileName The name of the file to be measured
	 */
	public static final int FileLength(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		String fileName) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("FileLength");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		// Check for null or empty file name
		if (fileName == null || fileName.length() == 0) {
			globData.getErrorData().setErrorMessageNumber((short) 301);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"MissingMandatoryParm",
							null,
							globData.getStateData().dialect));
			return -1;
		}

		// Trim the white space from either side of the file name
		String partName = fileName.trim();

		// Create the file object, then check that it was created
		File f = new File(partName);

		if (f == null) {
			globData.getErrorData().setErrorMessageNumber((short) 301);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"MissingMandatoryParm",
							null,
							globData.getStateData().dialect));
			return -1;
		}

		// Look for an existing handle for this file
		FileHandle handle = null;

		synchronized (FileHandle.handleList) {
			for (int i = 0; i < FileHandle.handleList.size(); i++) {
				if (f.equals(((FileHandle) FileHandle.handleList.elementAt(i)).file)) {
					handle = (FileHandle) FileHandle.handleList.elementAt(i);
				}
			}
		}

		// The file is already open so return the length of the file
		if (handle != null) {
			// The file has been opened
			if (handle.writer != null) {
				// the file has been opened for write only
				globData.getErrorData().setErrorMessageNumber((short) 308);
				globData.getErrorData().setErrorMessage(
						MessageBundle.getMessage(
								"abrt",
								"FileWriteOnly",
								null,
								globData.getStateData().dialect));
				return -1;
			}
			
			// Do a sync on the handle so we don't attempt to access at the same time
			// from different threads
			synchronized(handle) {
				// Try to return the length of the file
				try {
					return (int)handle.file.length();
				} catch (Exception e) {
					globData.getErrorData().setErrorMessageNumber((short) 305);
					globData.getErrorData().setErrorMessage(
							MessageBundle.getMessage(
									"abrt",
									"UnexpectedException",
									new String[]{e.getMessage()},
									globData.getStateData().dialect));
					return -1;					
				}
			}
		}
		
		// Try to return the length of the file
		try {
			// If the file doesn't exist then return -1
			if (!f.exists()) {
				return -1;
			} else {
				return (int)f.length();
			}
		} catch (Exception e) {
			globData.getErrorData().setErrorMessageNumber((short) 305);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"UnexpectedException",
							new String[]{e.getMessage()},
							globData.getStateData().dialect));
			return -1;
		}
	}
}
