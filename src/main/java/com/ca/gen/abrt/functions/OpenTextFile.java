package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class OpenTextFile {

    /**
     * Opens a text file.
     * 
     * @param in_File_Name
     *            The name of the text file to open, or File_Dialog to let the
     *            user choose the file.
     * @param in_Open_Option
     *            Indicates the mode in which to open the file. Values are:
     * <ul>
     * <li>Read
     * <li>Write
     * <li>Write_Append
     * <li>Write_Replace
     * </ul>
     * @param in_Character_Set_Encoding
     *            The character set encoding. It is not applied; the default
     *            platform encoding is always used.
     */

    public static final int OpenTextFile(Object vp, IRuntimePStepContext context, GlobData globals, String in_File_Name,
            String in_Open_Option, String in_Character_Set_Encoding) {
        // These are string constants for testing the in_Option parameter
        // against:
        final String WRITE = "Write";
        final String WRITE_APPEND = "Write_Append";
        final String WRITE_REPLACE = "Write_Replace";
        final String FILE_DIALOG = "File_Dialog";

        int retVal = -1;
        File file;
        FileHandle handle;

        // Clear the shared error state first, so a caller checking the number after this call
        // never sees an error left by an earlier function.
        globals.getErrorData().setFunctionName("OpenTextFile");
        globals.getErrorData().setErrorMessage("");
        globals.getErrorData().setErrorMessageNumber((short) 0);
        if (in_File_Name == null || in_File_Name.length() == 0) {
            globals.getErrorData().setErrorMessageNumber((short) 301);
            globals.getErrorData().setErrorMessage(
                    MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globals.getStateData().dialect));
            // Every failure returns -1; on success the id of the new FileHandle is returned
            // instead.
            return (retVal);
        }
        // Leading and trailing blanks are dropped, so " File_Dialog " still opens the dialog, and
        // the trimmed name is the path that gets opened.
        String fileName = in_File_Name.trim();

        // see if we should be showing the file dialog
        if (fileName.equals(FILE_DIALOG)) {
            // The dialog needs the runtime context; without one the call fails as a missing
            // parameter, error 301.
            if (context == null) {
                globals.getErrorData().setErrorMessageNumber((short) 301);
                globals.getErrorData().setErrorMessage(
                        MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globals.getStateData().dialect));
                return (retVal);
            }
            String[][] filters = { { "Text Files", "*.txt" }, { "All Files", "*.*" } };
            file = context.openFileDialog(filters, 1);
            // A null file from the dialog is treated as the user cancelling, error 316.
            if (file == null) {
                globals.getErrorData().setErrorMessageNumber((short) 316);
                globals.getErrorData().setErrorMessage(
                        MessageBundle.getMessage("abrt", "ActionCancelledByUser", null, globals.getStateData().dialect));
                return (retVal);
            }

        } else {
            file = new File(fileName);
            if (file == null) {
                globals.getErrorData().setErrorMessageNumber((short) 301);
                globals.getErrorData().setErrorMessage(
                        MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globals.getStateData().dialect));
                return (retVal);
            }
        }

        // Check to see if the file is already opened.
        synchronized (FileHandle.handleList) {
            for (int i = 0; i < FileHandle.handleList.size(); i++) {
                if (file.equals(((FileHandle) FileHandle.handleList.elementAt(i)).file)) {
                    globals.getErrorData().setErrorMessageNumber((short) 305);
                    globals.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "IOException",
                            new String[] { "File already opened" }, globals.getStateData().dialect));
                    return (retVal);
                }
            }
        }

        // cleanup trailing and leading spaces
        String openOption = in_Open_Option == null ? "" : in_Open_Option.trim();

        // create a new handle
        handle = new FileHandle();
        // set the file in the handle
        handle.file = file;

        // open the file into the handle
        try {
            // Write and Write_Append both append; FileWriter creates the file if it does not
            // exist.
            if (openOption.equals(WRITE) || openOption.equals(WRITE_APPEND)) {
                handle.writer = new FileWriter(file.getPath(), true); // Append
            } else if (openOption.equals(WRITE_REPLACE)) {
                // Write_Replace truncates any existing content.
                handle.writer = new FileWriter(file.getPath(), false); // create
                                                                       // new
            } else {
                // Read mode throws an IOException when the file does not exist, which is reported
                // as error 305.
                handle.reader = new BufferedReader(new FileReader(file));
            }
        } catch (IOException x) {
            globals.getErrorData().setErrorMessageNumber((short) 305);
            globals.getErrorData()
                    .setErrorMessage(MessageBundle.getMessage("abrt", "IOException",
                            new String[] { x.getMessage() }, globals.getStateData().dialect));
            return (retVal);
        } catch (Exception x) {
            globals.getErrorData().setErrorMessageNumber((short) 305);
            globals.getErrorData()
                    .setErrorMessage(MessageBundle.getMessage("abrt", "UnexpectedException",
                            new String[] { x.getMessage() }, globals.getStateData().dialect));
            return (retVal);
        }

        // add the handle to the handle list
        synchronized (FileHandle.handleList) {
            FileHandle.handleList.add(handle);
        }

        // Return the handle id that was generated.
        retVal = handle.id;
        return (retVal);

    }
}
