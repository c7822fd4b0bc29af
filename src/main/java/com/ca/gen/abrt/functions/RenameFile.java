/*
 * Renames a file on disk after a series of checks. Each failure is reported through the shared
 * error data and returns -1, and a successful rename returns 1. Both names must be non-empty,
 * neither may match a file held in FileHandle.handleList, the source must exist and the target
 * must not. Names are trimmed only after the emptiness check, so a name made only of blanks passes
 * that check and becomes an empty path.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.io.File;

public final class RenameFile {
	public static final int RenameFile(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			java.lang.String p_old_file, java.lang.String p_new_file) {

		// The reset means a successful call leaves the function name set, the message cleared and
		// the number at 0.
		p_GlobData.getErrorData().setFunctionName("RenameFile");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		if (p_new_file == null || p_new_file.length() == 0
				|| p_old_file == null || p_old_file.length() == 0) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 301);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "MissingMandatoryParm", null,
							p_GlobData.getStateData().dialect));
			return -1;
		}

		// trim blanks from file names
		p_old_file = p_old_file.trim();
		p_new_file = p_new_file.trim();

		File oldFile = new File(p_old_file);
		if (oldFile == null) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 301);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "MissingMandatoryParm", null,
							p_GlobData.getStateData().dialect));
			return -1;
		}

		File newFile = new File(p_new_file);
		if (newFile == null) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 301);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "MissingMandatoryParm", null,
							p_GlobData.getStateData().dialect));
			return -1;
		}

		// refuse if either file is currently open by us
		FileHandle foundFile;
		// Locking the shared handle list stops other threads from adding or removing entries
		// during the scan; File.equals compares abstract path names, so the same file reached
		// through a different path string is not matched.
		synchronized (FileHandle.handleList) {
			for (int i = 0; i < FileHandle.handleList.size(); i++) {
				foundFile = (FileHandle) FileHandle.handleList.elementAt(i);
				if (oldFile.equals(foundFile.file)) {
					p_GlobData.getErrorData().setErrorMessageNumber(
							(short) 305);
					p_GlobData.getErrorData().setErrorMessage(
							com.ca.gen.csu.resource.MessageBundle
									.getMessage("abrt",
											"FileAlreadyOpen", null,
											p_GlobData.getStateData().dialect));
					return -1;
				}
				if (newFile.equals(foundFile.file)) {
					p_GlobData.getErrorData().setErrorMessageNumber(
							(short) 305);
					p_GlobData.getErrorData().setErrorMessage(
							com.ca.gen.csu.resource.MessageBundle
									.getMessage("abrt",
											"FileAlreadyOpen", null,
											p_GlobData.getStateData().dialect));
					return -1;
				}
			}
		}

		try {
			// The existence checks and the rename run inside the try, so a SecurityException or
			// any other runtime failure becomes error 305 carrying the exception message instead
			// of propagating.
			if (!oldFile.exists()) {
				p_GlobData.getErrorData().setErrorMessageNumber((short) 311);
				p_GlobData.getErrorData().setErrorMessage(
						com.ca.gen.csu.resource.MessageBundle.getMessage(
								"abrt",
								"IOException",
								new String[] { "file does not exist" },
								p_GlobData.getStateData().dialect));
				return -1;
			}

			if (newFile.exists()) {
				p_GlobData.getErrorData().setErrorMessageNumber((short) 302);
				p_GlobData.getErrorData().setErrorMessage(
						com.ca.gen.csu.resource.MessageBundle.getMessage(
								"abrt", "FileAlreadyExists", null,
								p_GlobData.getStateData().dialect));
				return -1;
			}

			// File.renameTo reports most failures by returning false rather than throwing, so that
			// result is turned into error 305 with a fixed explanatory text.
			if (oldFile.renameTo(newFile))
				return 1;
			p_GlobData.getErrorData().setErrorMessageNumber((short) 305);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt",
							"UnexpectedException",
							new String[] { "file rename returned false" },
							p_GlobData.getStateData().dialect));
			return -1;
		} catch (Exception ex) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 305);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt",
							"UnexpectedException",
							new String[] { ex.getMessage() },
							p_GlobData.getStateData().dialect));
			return -1;
		}
	}

}
