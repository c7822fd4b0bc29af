package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.File;

/**
 * Delete a file and return whether it was
 * deleted or if the deletion was 
 * unsuccessful.
 */
public final class DeleteFile {

	/**
	 * Function to delete a file and return +1 (deleted) if successful,
	 * or -1 when error.
	 * @param agentPart
	 * @param stepContext
	 * @param globData
	 * @param fileName The name of the file to be deleted
	 */
	public static final int DeleteFile(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		String fileName) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("DeleteFile");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		// Error fields are reset first, so after a success the caller never sees an earlier
		// function's error.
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

		// Check if the file is currently open
		synchronized (FileHandle.handleList) {
			// The scan holds the list's lock so handles cannot be added or removed mid-scan.
			// File.equals compares paths as written.
			for (int i = 0; i < FileHandle.handleList.size(); i++) {
				if (f.equals(((FileHandle) FileHandle.handleList.elementAt(i)).file)) {
					globData.getErrorData().setErrorMessageNumber((short) 305);
					globData.getErrorData().setErrorMessage(
							MessageBundle.getMessage(
									"abrt",
									"FileAlreadyOpen",
									null,
									globData.getStateData().dialect));
					return -1;
				}
			}
		}

		// Try to delete the file and return success
		try {
			// Checked apart from delete so a missing file gets its own message text, though both
			// report 311.
			if (!f.exists()) {
				globData.getErrorData().setErrorMessageNumber((short) 311);
				globData.getErrorData().setErrorMessage(
						MessageBundle.getMessage(
								"abrt",
								"IOException",
								new String[]{"file does not exist"},
								globData.getStateData().dialect));
				return -1;
			}
			// delete returns false rather than throwing, for example on a non-empty directory.
			if (!f.delete()) {
				globData.getErrorData().setErrorMessageNumber((short) 311);
				globData.getErrorData().setErrorMessage(
						MessageBundle.getMessage(
								"abrt",
								"IOException",
								new String[]{"file could not be deleted"},
								globData.getStateData().dialect));
				return -1;
			}
			return 1;
		} catch (Exception e) {
			// Catches runtime failures such as a SecurityException from exists or delete.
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
