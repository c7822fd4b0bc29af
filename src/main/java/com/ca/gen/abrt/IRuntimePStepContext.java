package com.ca.gen.abrt;

import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.io.File;
import java.util.Stack;

/** 
 * Information provided by the runtime about the current step (PStep) for use by 
 *   external classes used in generated code.
 */
public interface IRuntimePStepContext
{
	/**
	 * A constant specifying an invalid ID.
	 */
	static final int INVALID_ID = 2;
/**
 * Retrieve an object reference for the named object from the current state.
 * @param instanceName String The state identifier and global indicator.
 * @return java.lang.Object
 */
public Object getInstance(String instanceName);
/**
 * Invokes an Action Block within the same load module.
 * @param derivedClassName String The resolved name of the referent module.
 * @param qualifiedFuncName String The resolved function which will be executed.
 * @param importView IImportView The local-to-remote view in an internal format.
 * @param exportView IExportView The remote-to-local view in an internal format.
 */
public void useActionBlock(String derivedClassName, String qualifiedFuncName, IImportView importView, IExportView exportView);
/**
 * Invokes an Action Block (derived module).
 * @param derivedClassName String The resolved name of the referent module.
 * @param qualifiedFuncName String The resolved function which will be executed.
 * @param object Object
 * @param uuidString String UUID number for correlation.
 * @param importView IImportView The local-to-remote view in an internal format.
 * @param exportView IExportView The remote-to-local view in an internal format.
 */
public void useDerivedActionBlock(String derivedClassName, String qualifiedFuncName, Object object, String uuidString, IImportView importView, IExportView exportView);
/**
 * Invokes a Server (PStep) within the same deployment module or on another PC.
 * @param psName String The name of the PS within the deployment. 
 * @param funcName String This is ignored, and exists only to share common behavior with useDerivedActionBlock.
 * @param importView IImportView The local-to-remote view in an internal format.
 * @param exportView IExportView The remote-to-local view in an internal format.
 */
public void usePStepSync(String psName, String funcName, IImportView importView, IExportView exportView);
/**
 * Invokes a Server (PStep) asynchronously on another PC (asynchronous communication in the same load module makes no sense).
 * @param psName String The name of the PS within the deployment. 
 * @param funcName String This is ignored, and exists only to share common behavior with useDerivedActionBlock.
 * @param requestInfo AsyncRequestInfo The request information returned for correlation.
 * @param importView IImportView The local-to-remote view in an internal format.
 */
public void usePStepAsyncSend(String psName, String funcName, AsyncRequestInfo requestInfo, IImportView importView);
/**
 * Retrieves the results of a Server (PStep) asynchronous invocation from another PC (asynchronous communication in the same load module makes no sense).
 * The work may be completed, or it may be pending and just untouched, or it may be cancelled.
 * @param requestInfo AsyncRequestInfo The request information returned for correlation.
 * @param exportView IExportView The remote-to-local view in an internal format.
 */
public void usePStepAsyncGet(AsyncRequestInfo requestInfo, IExportView exportView);

/**
 * Checks on the status of and updates the erInfo for a Server (PStep) asynchronous invocation from another PC (asynchronous communication in the same load module makes no sense).
 * The work may be completed, or it may be pending and just untouched, or it may be cancelled.
 * @param requestInfo AsyncRequestInfo The request information returned for correlation.
 */
public void usePStepAsyncCheck(AsyncRequestInfo requestInfo);

/**
 * Ignores the results of a Server (PStep) asynchronous invocation from another PC (asynchronous communication in the same load module makes no sense).
 * The work may be completed, or it may be pending and just untouched, or it may be cancelled.
 * @param requestInfo AsyncRequestInfo The request information returned for correlation.
 */
public void usePStepAsyncIgnore(AsyncRequestInfo requestInfo);

/**
 * markCommand
 * @param command String The name of the command in the context.  Use the mock language name.
 */
public void markCommand(String command);
/**
 * unmarkCommand
 * @param command String The name of the command in the context.  Use the mock language name.
 */
public void unmarkCommand(String command);
/**
 * refreshWindow
 */
public void refreshWindow();
/**
 * openWindow
 * @param windowName String The name of the window within the current application context.
 */
public void openWindow(String windowName);
/**
 * closeWindow
 * @param windowName String The name of the window within the current application context.
 */
public void closeWindow(String windowName);
/**
 * enableCommand
 * @param command String The name of the command in the context.  Use the mock language name.
 */
public void enableCommand(String command);
/**
 * disableCommand
 * @param command String The name of the command in the context.  Use the mock language name.
 */
public void disableCommand(String command);
/**
 * setNextLocation
 * @param location String The GLP name.
 */
 public void setNextLocation(String location);
/**
 * Retrieve the name of the specified exit state that is valid for use within the current component.
 * This is implementation-specific.
 * @param exitStateIndex int The index of the exit state.
 * @return String
 *
 */
public String getExitStateName(int exitStateIndex);
/**
 * beep
 * 
 * Makes a sound.
 * 
 * @param soundType int user-defined value.
 * @param duration int duration (in milliseconds).
 */
public void beep(int soundType, int duration);
/**
 * messageBox
 * @return String The button that was chosen.
 * @param windowContext String The default button (text)
 * @param message String The text.
 * @param buttons StringThe button names.
 * @param icon int very implementation-specific, <0 == implementation default. 
 * @param title String The dialog name.  
 * @param helpPath String The path to the help file, either the OG help file on the local environment, or a UNC path.
 * @param helpContext int The help context id valid for this implementation.
 * @param modal boolean Local, or systemModal.
 */
public String messageBox(String windowContext, String message, String buttons, int icon, String title, String helpPath, int helpContext, boolean modal);
/**
 * printWindow
 * @param windowName String The name of the window within the current application context.
 * @param how int How to show a preview window, print silently, or bring up a dialog.
 *
 */
public void printWindow(int how, String windowName);
/**
 * openFileDialog
 * @return File The chosen name.
 * @param filter String[][] The list of possible filter types.
 * @param how int
 *
 */
public File openFileDialog(String filter[][], int how);
/**
 * getApplicationObject
 * @return Object The application object associated with a generated applet.
 */
public Object getApplicationObject();
/**
 * getLocalCurrencySymbol
 * @return String The currency symbol (e.g. "$"). This is never null or "".
 */
public String getLocalCurrencySymbol();
/**
 * getLocalThousandthsSeparator
 * @return String The separator used in displaying numbers in thousands (e.g. "$12,345,678.00" or "12.345.678,00").  This is never null or "".
 */
public String getLocalThousandthsSeparator();
/**
 * getLocalDecimalSeparator
 * @return String The separator used in displaying numbers (e.g. "$12,345,678.00" or "12.345.678,00").  This is never null or "".
 */
public String getLocalDecimalSeparator();
/**
 * getLocalDateSeparator
 * @return String The separator used in displaying dates (e.g. "10/31/2008" or "31-10-2008").  Never null or "".
 */
public String getLocalDateSeparator();
/**
 * getLocalTimeSeparator
 * @return String The separator used in displaying times (e.g. "10:25 am" or "10.25 am").  Never null or "".
 */
public String getLocalTimeSeparator();
/**
 * Retrieve the connection information for a DBMS.
 * @param dbmsName String The name of the dbms.
 * @param info ConnectionInfo The JDBC values generated by the deployment and RTE.
 * @param flags int The JDBC flags.
 * @return boolean true == success, false == failure.
 *
 */
public boolean retrieveDBMSConnectionInfo(String dbmsName, ConnectionInfo info, int flags);
/**
 * Report an error on a DBMS connection.
 * @param dbmsName String The name of the dbms.
 * @param dbmsConnectionText String The JDBC value generated by the RTE.
 * @param message String The error message.
 * @param sqlcode int The SQL code of the error.
 * @return boolean true == success, false == failure.
 *
 */
public boolean connectionErrorOccurred(String dbmsName, String dbmsConnectionText, String message, int sqlcode);
/**
 * triggerUserEvent
 * 
 * @param userEventType String Type of user event.
 */
public void triggerUserEvent(String userEventType);
/**
 * getRequest
 * @return Object
 */
public Object getRequest();
/**
 * getResponse
 * @return Object
 */
public Object getResponse();
/**
 * Set a value to a property of var using Java reflection.
 * 
 * @param var Object The target object.
 * @param propName String The name of the property to be set.
 * @param globData GlobData The pob information.
 * @param dataToUse Object the new value.
 * @param propHoldEntity Object[] The PROP name parts.
 * @return boolean true == success, false == failure.
 * 
 */
public boolean setProperty(Object var, String propName, GlobData globData, Object dataToUse, Object[] propHoldEntity);

/**
 * Get the value of a property of var using Java reflection.
 * 
 * @param var Object The target object.
 * @param propName String The name of the property to be read.
 * @param globData GlobData The pob information.
 * @param propHoldEntity Object[] The PROP name parts. 
 * @param clazz Class The class of the target. 
 * @param isRequired true == will throw an exception if the property is not found, false == will not.
 * @param propHoldStack Stack A place to keep intermediate Java Beans pushed off by A_GET and popped back and forth with A_SET. 
 * @return boolean
 */
public boolean getProperty(Object var, String propName, GlobData globData, Object[] propHoldEntity, Class<?> clazz, boolean isRequired, Stack<? super Object> propHoldStack);

/**
 * Invoke a method of var using Java reflection.
 * 
 * @param var Object The target object.
 * @param methodName String The name of the method to be invoked.
 * @param globData Globdata The pob information.
 * @param parmTypes Class[] Java types (classes) of the parameters.
 * @param parms Object[] Parms.
 * @param returnType Class The Java type of the return.
 * @param isRequired true == will throw an exception if the method is not found, false == will not.
 * @param propHoldStack Stack A place to keep intermediate Java Beans pushed off by A_GET and popped back and forth with A_SET. 
 * @return boolean 
 */
public boolean invokeMethod(Object var, String methodName, GlobData globData, Class<?> parmTypes[], Object[] parms, Class<?> returnType, boolean isRequired, Stack<? super Object> propHoldStack);

}
