package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class MessageBoxBeep {
/**
 * Shows a message box with a beep through the p-step context.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param messageText
 * @param titleText
 * @param icon
 * @param mode
 * @param lButton
 * @param rButton
 * @param msgClear
 * @return the resulting String
 */
public static final java.lang.String MessageBoxBeep(
        java.lang.Object owner,
        IRuntimePStepContext context , 
        com.ca.gen.abrt.GlobData data,
        String messageText,
        String titleText,
        String icon,
        int mode,
        String lButton,
        String rButton,
        int msgClear)  {

    data.getErrorData().setFunctionName("MessageBoxBeep");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);

    if (messageText==null || messageText.length()==0){
        data.getErrorData().setErrorMessageNumber((short)1000);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, data.getStateData().dialect));
        return "";
    }

    if (titleText==null) titleText = "";

    if (context!=null){
        return context.messageBox(messageText,titleText,icon,mode,lButton,rButton,msgClear,true);
    }else{
        data.getErrorData().setErrorMessageNumber((short)1000);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, data.getStateData().dialect));
        return "";
    }
}
/**
 * Shows a message box with a beep through the p-step context.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param messageText
 * @param titleText
 * @param icon
 * @param mode
 * @param lButton
 * @param rButton
 * @param msgClear
 * @return the resulting String
 */
public static final java.lang.String MessageBoxBeep(
        java.lang.Object owner ,
        IRuntimePStepContext context , 
        com.ca.gen.abrt.GlobData data,
        String messageText,
        String titleText,
        String icon,
        double  mode,
        String lButton,
        String rButton,
        double  msgClear)  {

    return MessageBoxBeep(owner,context,data,messageText,titleText,icon,(int)mode,lButton,rButton,(int)msgClear);

}
}
