/*
 * Abstract base for transaction entries. It stores the values that TranData.getTranEntry passes
 * through init. It lazily loads the coopflow and message objects whose class names come from
 * overridable getters, and it records a flow mode and one opaque runtime object. init assigns
 * every common field and then calls initSpecific with the parameter list, so the specific setup
 * runs with the shared fields already filled. The class loader must be set before either lazy
 * getter is used; because it is transient, it is null again after deserialization.
 */
package com.ca.gen.odc;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.load.Loader;
import com.ca.gen.odc.coopflow.IDynamicCoopFlow;
import com.ca.gen.odc.msgobj.IDynamicMessage;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.io.Serializable;
import java.util.Vector;

public abstract class TranEntry implements ITranEntry, Serializable {

protected String programID = null;
protected String programIDAlt = null;
protected String tranCode = null;
protected String procedureName = null;
protected String procedureNameAlt = null;
protected String procedureSourceName = null;
protected String modelName = null;
protected String modelShortName = null;

protected IImportView importView = null;
protected IExportView exportView = null;

protected String returnOnExitStates[] = null;
protected String returnOnExitCommands[] = null;

protected String netApplicationName = null;
protected String netNamespace = null;
protected String netAssemblyVersion = null;
protected String javaContext = null;
protected String javaPackage = null;

/**
 * Cached by the first getCoopflowInstance call and null until then, unless setCoopflowInstance
 * assigns it directly.
 */
protected IDynamicCoopFlow coopflow;
/**
 * Cached by the first getMsgobjInstance call, or assigned directly through setMsgobjInstance.
 */
protected IDynamicMessage msgobj;

protected boolean loopback = false;

protected String fileEncoding = null;
/***
 * This variable contains the Java Classloader object associated with this translation
 *  module.
 */

protected transient ClassLoader classLoader;

/**
 * Named flow modes; setFlowMode stores any int without checking it against these.
 */
public static final int FLOWMODE_SYNC           = 1;
public static final int FLOWMODE_ASYNC_POLL     = 2;
public static final int FLOWMODE_GET_RESPONSE   = 3;
public static final int FLOWMODE_ASYNC_FF       = 4;
/**
 * init does not touch this field, so an entry reused by TranData.getTranEntry keeps whatever mode
 * was set before.
 */
protected int flowMode = FLOWMODE_SYNC;

/**
 * Opaque slot for a caller-supplied object; transient, so it is dropped on serialization, and
 * toString does not print it.
 */
private transient Object runtimeObject1;

/**
 * The base versions of getCommType, getCoopflowClass and getMsgobjClass return empty strings and
 * are not final, so a subclass supplies the real names used by the lazy loaders and toString.
 */
public String getCommType() {
    return "";
}

public String getCoopflowClass() {
    return "";
}

/**
 * Loads the class named by getCoopflowClass through the stored class loader on the first call
 * only, so init or setClassLoader must come first; later calls return the same instance.
 */
public final IDynamicCoopFlow getCoopflowInstance() throws CSUException {
    if(coopflow == null) {
        coopflow = (IDynamicCoopFlow)Loader.loadInstance(this.getCoopflowClass(), this.getClassLoader());
    }

    return coopflow;
}

public final IExportView getExportView() {
    return exportView;
}

public final IImportView getImportView() {
    return importView;
}

public final String getModelName() {
    return modelName;
}

public final String getModelShortName() {
    return modelShortName;
}

public String getMsgobjClass() {
    return "";
}

/***
 * Retrieve the File Encoding for this transaction.
 *
 * @return The java file encoding to use for Import/Export Views
 */
public final String getFileEncoding() {
  return (fileEncoding);
}

/**
 * Retrieves the instantiated msgobj.  If the msgobj has not yet been instantiated,
 * it's instantiated as a side-effect of the operation of this method.
 */
public final IDynamicMessage getMsgobjInstance() throws CSUException {
    // Uses getMsgobjClass and the loader set by init; because the instance is kept, loading a
    // different class needs setMsgobjInstance(null) first.
    if(msgobj == null) {
        msgobj = (IDynamicMessage)Loader.loadInstance(this.getMsgobjClass(), this.getClassLoader());
    }

    return msgobj;
}

public final String getProcedureName() {
    return procedureName;
}

public final String getProcedureNameAlt() {
    return procedureNameAlt;
}

public final String getProcedureSourceName() {
    return procedureSourceName;
}

public final String[] getReturnOnExitCommands() {
    return returnOnExitCommands;
}

public final String[] getReturnOnExitStates() {
    return returnOnExitStates;
}

public final String getTranCode() {
    return tranCode;
}

public final String getProgramID() {
    return programID;
}

public final String getProgramIDAlt() {
    return programIDAlt;
}

public final String getNETApplicationName() {
    return netApplicationName;
}

public final String getNETNamespace() {
    return netNamespace;
}

public final String getNETAssemblyVersion() {
    return netAssemblyVersion;
}

public final String getJavaContext() {
    return javaContext;
}

public final String getJavaPackage() {
    return javaPackage;
}

public final boolean getLoopback() {
    return loopback;
}


public final int getFlowMode() {
    return flowMode;
}

public final ClassLoader getClassLoader() {
    return classLoader;
}

/**
 * Every field goes through the final setters. The parameter vector is stored in no field here; it
 * goes only to initSpecific, which runs last.
 */
public final void init(String programID, String programIDAlt,
  String tranCode,
  String procedureName, String procedureNameAlt,
  String procedureSourceName,
  String modelName, String modelShortName,
  IImportView importView, IExportView exportView,
  String returnOnExitStates[], String returnOnExitCommands[],
  String netApplicationName, String netNamespace, String netAssemblyVersion,
  String javaContext, String javaPackage,
  Vector data, boolean loopback,
  String fileEncoding,
  ClassLoader cl) {

    setProgramID(programID);
    setProgramIDAlt(programIDAlt);
    setTranCode(tranCode);
    setProcedureName(procedureName);
    setProcedureNameAlt(procedureNameAlt);
    setProcedureSourceName(procedureSourceName);
    setModelName(modelName);
    setModelShortName(modelShortName);
    setImportView(importView);
    setExportView(exportView);
    setReturnOnExitStates(returnOnExitStates);
    setReturnOnExitCommands(returnOnExitCommands);
    setNETApplicationName(netApplicationName);
    setNETNamespace(netNamespace);
    setNETAssemblyVersion(netAssemblyVersion);
    setJavaContext(javaContext);
    setJavaPackage(javaPackage);
    setLoopback(loopback);
    setFileEncoding(fileEncoding);
    setClassLoader(cl);

    // setCoopflowInstance and setMsgobjInstance are not called here;
    // the coopflow and msgobj are loaded lazily by
    // getCoopflowInstance() and getMsgobjInstance().

    initSpecific(data);
}

public final void setExportView(IExportView exportView) {
    this.exportView = exportView;
}

public final void setImportView(IImportView importView) {
    this.importView = importView;
}

public final void setModelName(String modelName) {
    this.modelName = modelName;
}

public final void setModelShortName(String modelShortName) {
    this.modelShortName = modelShortName;
}

public final void setFileEncoding(String fileEncoding) {
  this.fileEncoding = fileEncoding;
}

public final void setProcedureName(String procedureName) {
    this.procedureName = procedureName;
}

public final void setProcedureNameAlt(String procedureNameAlt) {
    this.procedureNameAlt = procedureNameAlt;
}

public final void setProcedureSourceName(String procedureSourceName) {
    this.procedureSourceName = procedureSourceName;
}

public final void setReturnOnExitCommands(String[] commands) {
    returnOnExitCommands = commands;
}

public final void setReturnOnExitStates(String[] states) {
    returnOnExitStates = states;
}

public final void setTranCode(String string) {
    tranCode = string;
}

public final void setProgramID(String string) {
    programID = string;
}

public final void setProgramIDAlt(String string) {
    programIDAlt = string;
}

public final void setNETApplicationName(String netApplicationName) {
    this.netApplicationName = netApplicationName;
}


public final void setNETNamespace(String netNamespace) {
    this.netNamespace = netNamespace;
}

public final void setNETAssemblyVersion(String netAssemblyVersion) {
    this.netAssemblyVersion = netAssemblyVersion;
}


public final void setJavaContext(String javaContext) {
    this.javaContext = javaContext;
}

public final void setJavaPackage(String javaPackage) {
    this.javaPackage = javaPackage;
}

public final void setLoopback(boolean loopback) {
    this.loopback = loopback;
}

public final void setClassLoader(ClassLoader cl) {
    this.classLoader = cl;
}

public final void setCoopflowInstance(IDynamicCoopFlow coopflow) {
    this.coopflow = coopflow;
}

public final void setMsgobjInstance(IDynamicMessage msgobj) {
    this.msgobj = msgobj;
}

/**
 * Calls the three overridable name getters, so the output reflects the concrete class; the views
 * and class loader print through their own toString.
 */
public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("TranEntry: ");
    sb.append("\nProgramID: " + programID);
    sb.append("\nProgramIDAlt: " + programIDAlt);
    sb.append("\nTranCode: " + tranCode);
    sb.append("\nProcedureName: " + procedureName);
    sb.append("\nProcedureNameAlt: " + procedureNameAlt);
    sb.append("\nProcedureSourceName: " + procedureSourceName);
    sb.append("\nModelName: " + modelName);
    sb.append("\nModelShortName: " + modelShortName);
    sb.append("\nFileEncoding: " + fileEncoding);

    sb.append("\nImportView: " + importView);
    sb.append("\nExportView: " + exportView);

    sb.append("\nReturnOnExitStates: " + returnOnExitStates);
    sb.append("\nReturnOnExitCommands: " + returnOnExitCommands);

    sb.append("\nNETApplicationName: " + netApplicationName);
    sb.append("\nNETNamespace: " + netNamespace);
    sb.append("\nNETAssemblyVersion: " + netAssemblyVersion);
    sb.append("\nJavaContext: " + javaContext);
    sb.append("\nJavaPackage: " + javaPackage);
    sb.append("\nMsgobjClass: " + getMsgobjClass());
    sb.append("\nCoopflowClass: " + getCoopflowClass());
    sb.append("\nCommType: " + getCommType());
    sb.append("\nClassLoader: " + classLoader);

    return sb.toString();
}

public final void setFlowMode(int flowMode) {
    this.flowMode = flowMode;
}

public final void setRuntimeObject1(Object o1) {
    runtimeObject1 = o1;
}

public final Object getRuntimeObject1() {
    return runtimeObject1;
}



}
