package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class Launch {
/**
 * Runs the given command line as a separate process.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param command the command line to run
 */
public static final void Launch(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,java.lang.String command)  {

    data.getErrorData().setFunctionName("Launch");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);

    if (command == null || command.length()==0)
    {
        data.getErrorData().setErrorMessageNumber((short)1000);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, data.getStateData().dialect));
        return ;
    }
    try {
        java.lang.Runtime.getRuntime().exec(command);
    } catch (Exception e) {
        data.getErrorData().setErrorMessageNumber((short)301);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "LaunchUnexpectedException", new String[] {e.getMessage()}, data.getStateData().dialect));
    }

    return;
}
}
