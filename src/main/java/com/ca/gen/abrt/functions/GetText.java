package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.io.IOException;

/**
 * Retrieve a line of text from a file referenced by its handle id
 * rather than its name. The file must have been opened for reading.
 */
public final class GetText {

    /**
     * Get text from the file referenced by the handle. The handle
     * allows the file to be tracked if the same file is opened multiple times.
     *
     * @param agentPart
     * @param stepContext
     * @param globData
     * @param handleId The id of the file handle to read from
     * 
     * @return The next line of text read from the file.
     */
    public static final String GetText(
        Object agentPart,
        IRuntimePStepContext stepContext,
        GlobData globData,
        int handleId) {

        // Set the function name, clear the function error message and error number
        globData.getErrorData().setFunctionName("GetText");

        //set default return code to Success
        globData.getErrorData().setErrorMessage("");
        globData.getErrorData().setErrorMessageNumber((short) 0);

        // Look up the open file handle with the given id
        FileHandle handle = null;
        String line = null;

        synchronized (FileHandle.handleList) {
            for (int i = 0; i < FileHandle.handleList.size(); i++) {
                if (handleId == ((FileHandle) FileHandle.handleList.elementAt(i)).id) {
                    handle = (FileHandle) FileHandle.handleList.elementAt(i);
                    break;
                }
            }
        }
        
        if (handle == null) {
            globData.getErrorData().setErrorMessageNumber((short) 300);
            globData.getErrorData().setErrorMessage(
                MessageBundle.getMessage(
                    "abrt",
                    "InvalidFileNumber",
                    null,
                    globData.getStateData().dialect));
            return "";
        }

        // Do a sync on the handle so we don't attempt to access at the same time
        // from different threads
        synchronized(handle) {
            // The file is open so read a line from the reader
            if (handle.reader == null) {
                // the file has been opened for write only
                globData.getErrorData().setErrorMessageNumber((short) 308);
                globData.getErrorData().setErrorMessage(
                    MessageBundle.getMessage(
                        "abrt",
                        "FileWriteOnly",
                        null,
                        globData.getStateData().dialect));
                return "";
            }

            try {
                line = handle.reader.readLine();
                if (line == null) {
                    // EOF
                    globData.getErrorData().setErrorMessageNumber((short) 313);
                    globData.getErrorData().setErrorMessage(
                        MessageBundle.getMessage(
                            "abrt",
                            "FileReadEOF",
                            null,
                            globData.getStateData().dialect));
                    return "";
                }        
                handle.linesRead++;
            } catch (IOException ieo) {
                globData.getErrorData().setErrorMessageNumber((short) 310);
                globData.getErrorData().setErrorMessage(
                    MessageBundle.getMessage(
                        "abrt",
                        "IOException",
                        new String[]{ieo.getMessage()},
                        globData.getStateData().dialect));
                return "";
            }
        }
        
        return line;
    }
    
    // if input is actually a double, truncate it to an int
    public static final String GetText(
        Object agentPart,
        IRuntimePStepContext stepContext,
        GlobData globData,
        double fNormalInput) {
        return GetText(agentPart, stepContext, globData, (int) fNormalInput);
    }
}
