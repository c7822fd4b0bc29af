package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.File;

/**
 * Does a file exist. Either it has already been opened
 * or there is a file of that name. If it has been opened
 * we don't need to test if it exists.
 */
public final class FileExists {

	/**
	 * Check if the given file exists and return a 1
	 * if it does or a 0 if it doesn't.
	 * @param agentPart
	 * @param stepContext
	 * @param globData
	 * @param fileName The name of the file to be checked
	 */
	public static final int FileExists(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		String fileName) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("FileExists");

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

		// Check if the file has already been opened
		synchronized (FileHandle.handleList) {
			for (int i = 0; i < FileHandle.handleList.size(); i++) {
				if (f.equals(((FileHandle) FileHandle.handleList.elementAt(i)).file)) {
					return 1;
				}
			}
		}

		// Check whether the file exists on disk
		try {
			if (!f.exists()) {
				return 0;
			} else {
				return 1;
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
