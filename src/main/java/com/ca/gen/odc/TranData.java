/*
 * Holds the fixed description of one transaction (program, procedure and model names, .NET and
 * Java identifiers, import and export views, return-on-exit lists) together with the name of an
 * ITranEntry implementation class and the parameter tokens for it. A comm config string is split
 * on spaces and tabs. It can be given to the constructor or to setCommConfig, or found at call
 * time. Its first token picks the implementation class through translateCommTypeToTranEntryClass,
 * and the remaining tokens become the parameters. getTranEntry turns this data into a ready
 * ITranEntry: it loads a new instance or reuses a cached one, then calls its init with every
 * stored field.
 */
package com.ca.gen.odc;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.load.Loader;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TranData implements Cloneable, Serializable {

private String programID = null;
private String programIDAlt = null;
private String tranCode = null;
private String procedureName = null;
private String procedureNameAlt = null;
private String procedureSourceName = null;
private String modelName = null;
private String modelShortName = null;
private String netApplicationName = null; 
private String netNamespace = null; 
private String netAssemblyVersion = null; 
private String javaContext = null;
private String javaPackage = null;
/**
 * Neither public constructor sets this; only setFileEncoding assigns it, and clone copies it
 * across.
 */
private String fileEncoding = null;
private IImportView importView = null;
private IExportView exportView = null;
private String returnOnExitStates[] = null;
private String returnOnExitCommands[] = null;
/**
 * Fully qualified name of the ITranEntry class to load; it is the empty string when a comm config
 * was null or its type was not recognized.
 */
private String tranEntryClass = null;
/**
 * Parameter tokens for the tran entry, in config order; getTranEntry passes them to init unless a
 * non-empty comm config found at that time replaces them.
 */
private Vector data = null;

/**
 * Used by clone to create an empty instance that is then filled through the setters.
 */
private TranData() {
}

/**
 * Takes the implementation class name and its parameters directly; a null data array leaves the
 * parameter list null rather than empty.
 */
public TranData(String programID,
  String programIDAlt, String tranCode,
  String procedureName, String procedureNameAlt,
  String procedureSourceName, 
  String modelName, String modelShortName,
  String returnOnExitStates[], String returnOnExitCommands[],
  String netApplicationName, String netNamespace, String netAssemblyVersion,
  String javaContext, String javaPackage,
  String tranEntryClass, String data[]) {

    setProgramID(programID);
    setProgramIDAlt(programIDAlt);
    setTranCode(tranCode);
    setProcedureName(procedureName);
    setProcedureNameAlt(procedureNameAlt);
    setProcedureSourceName(procedureSourceName);
    setModelName(modelName);
    setModelShortName(modelShortName);
    setReturnOnExitStates(returnOnExitStates);
    setReturnOnExitCommands(returnOnExitCommands);
    setNETApplicationName(netApplicationName);
    setNETNamespace(netNamespace);
    setNETAssemblyVersion(netAssemblyVersion);
    setJavaContext(javaContext);
    setJavaPackage(javaPackage);
    setTranEntryClass(tranEntryClass);
    setData(data);
}

/**
 * Derives the implementation class and parameters from commConfig via setCommConfig instead; for
 * example "TCP host 2001" sets tranEntryClass to com.ca.gen.odc.TCPIPTranEntry and data to [host,
 * 2001].
 */
public TranData(String programID,
  String programIDAlt, String tranCode,
  String procedureName, String procedureNameAlt,
  String procedureSourceName, 
  String modelName, String modelShortName,
  String returnOnExitStates[], String returnOnExitCommands[],
  String netApplicationName, String netNamespace, String netAssemblyVersion,
  String javaContext, String javaPackage,
  String commConfig) {

    setProgramID(programID);
    setProgramIDAlt(programIDAlt);
    setTranCode(tranCode);
    setProcedureName(procedureName);
    setProcedureNameAlt(procedureNameAlt);
    setProcedureSourceName(procedureSourceName);
    setModelName(modelName);
    setModelShortName(modelShortName);
    setReturnOnExitStates(returnOnExitStates);
    setReturnOnExitCommands(returnOnExitCommands);
    setNETApplicationName(netApplicationName);
    setNETNamespace(netNamespace);
    setNETAssemblyVersion(netAssemblyVersion);
    setJavaContext(javaContext);
    setJavaPackage(javaPackage);
    setCommConfig(commConfig);
}

/**
 * The copy gets clones of the import and export views and a new Vector holding the same parameter
 * elements, so adding to one object's list does not change the other's; the two return-on-exit
 * arrays are shared by reference because their setters store the array they are given.
 */
public final Object clone() throws CloneNotSupportedException {
  TranData tranData;

  tranData = new TranData();

  tranData.setProgramID(programID);
  tranData.setProgramIDAlt(programIDAlt);
  tranData.setTranCode(tranCode);
  tranData.setProcedureName(procedureName);
  tranData.setProcedureNameAlt(procedureNameAlt);
  tranData.setProcedureSourceName(procedureSourceName);
  tranData.setModelName(modelName);
  tranData.setModelShortName(modelShortName);
  tranData.setNETApplicationName(netApplicationName);
  tranData.setNETNamespace(netNamespace);
  tranData.setNETAssemblyVersion(netAssemblyVersion);
  tranData.setJavaContext(javaContext);
  tranData.setJavaPackage(javaPackage);
  tranData.setFileEncoding(fileEncoding);

  if(null != this.importView)
      tranData.setIImportView((IImportView)this.importView.clone());
  else
      tranData.setIImportView(null);

  if(null != this.exportView)
      tranData.setIExportView((IExportView)this.exportView.clone());
  else
      tranData.setIExportView(null);

  tranData.setReturnOnExitStates(returnOnExitStates);
  tranData.setReturnOnExitCommands(returnOnExitCommands);
  tranData.setTranEntryClass(tranEntryClass);

  // A null parameter list stays null in the copy, and the loop condition re-checks for null so
  // nothing is added in that case.
  tranData.setData(this.data == null ? null : new Vector());
  for(int i = 0; this.data != null && i < this.data.size(); i++)
      tranData.getData().addElement(this.data.elementAt(i));

  return tranData;
}

public final String getProgramID() {
  return programID;
}

public final String getProgramIDAlt() {
  return programIDAlt;
}

public final String getTranCode() {
  return tranCode;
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

public final String getModelName() {
  return modelName;
}

public final String getModelShortName() {
  return modelShortName;
}

public final String[] getReturnOnExitCommands() {
  return returnOnExitCommands;
}

public final String[] getReturnOnExitStates() {
  return returnOnExitStates;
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

/***
 * The File Encoding for this tran data.
 *
 * @return The JAVA file encoding as specified by the user for Import/Export views
 */
public final String getFileEncoding() {
  return fileEncoding;
}

/**
 * Returns the live Vector, not a copy; clone relies on this to fill the new object's list element
 * by element.
 */
public final Vector getData() {
  return data;
}

public final IImportView getIImportView() {
  return importView;
}

public final IExportView getIExportView() {
  return exportView;
}

/**
 * Builds the transport entry for this transaction. An explicit commConfig takes priority. When it
 * is null or empty, the config registered for tranCode is used. When neither yields anything, the
 * stored tranEntryClass and data apply. A passed-in entry of exactly the chosen class is reused;
 * otherwise a new one is loaded through cl. In both cases init overwrites its state with this
 * object's fields. Throws CSUException when no class name results.
 */
public final ITranEntry getTranEntry(ITranEntry origTranEntry, String commConfig, ClassLoader cl) throws CSUException {

    ITranEntry tranEntry = null;
    Vector tranEntryParams = null;
    boolean loopback = false;

    if(Trace.isTracing(Trace.MASK_RUNTIME))
        Trace.record(Trace.MASK_RUNTIME, "TranData.getTranEntry", "entered");
    // Defaults taken from this object; the comm config parsing below replaces both whenever a
    // non-blank config is present.
    String tranEntryClassName = tranEntryClass;
    tranEntryParams = data;

    
    // A non-empty commConfig argument is used as given, after the comm config file is reloaded; an
    // empty or null one triggers a lookup by transaction code instead.
    if (commConfig == null || commConfig.equals("")) {
        commConfig = CommConfig.getData(tranCode);
        if(Trace.isTracing(Trace.MASK_RUNTIME)) {
            if(null == commConfig)
                Trace.record(Trace.MASK_RUNTIME, "TranData.getTranEntry",
                             "No entry in commcfg.properties file for trancode: " + tranCode);
            else
                Trace.dump(Trace.MASK_RUNTIME, "TranData.getTranEntry",
                           "Found entry in commcfg.properties file for trancode: " + tranCode,
                           commConfig);
        }
    }
    else {
        // Reload the comm config file.
        CommConfig.loadCommcfg();
        if(Trace.isTracing(Trace.MASK_RUNTIME))
            Trace.dump(Trace.MASK_RUNTIME, "TranData.getTranEntry",
                       "Using comm config information passed in: ",
                       commConfig);
    }

    // A null config is treated like an empty one, so a missing or whitespace-only config falls
    // through to the stored defaults.
    String trimmedCommConfig = commConfig == null ? "" : commConfig.trim();

    if(!trimmedCommConfig.equals("")) {
        StringTokenizer st = new StringTokenizer(trimmedCommConfig, " \t");
        String commType;

        commType = st.hasMoreTokens() ? st.nextToken() : "";
        // A leading loopback token, in any case, only sets the flag passed to init, and the comm
        // type becomes the following token; for example "loopback MQS q1" gives loopback true,
        // class com.ca.gen.odc.MQSTranEntry and parameters [q1].
        if(commType.equalsIgnoreCase("loopback")) {
            if(Trace.isTracing(Trace.MASK_RUNTIME))
                Trace.record(Trace.MASK_RUNTIME, "TranData.getTranEntry", "Found loopback, enabling it.");
            loopback = true;
            commType = st.hasMoreTokens() ? st.nextToken() : "";
        }
        // Once a non-blank config is present the stored class is discarded even if the type is
        // unrecognized; the name then becomes empty and the check below throws.
        tranEntryClassName = translateCommTypeToTranEntryClass(commType);
        // A fresh list replaces the stored data for this call only; it is empty when the config
        // holds no tokens after the comm type.
        tranEntryParams = new Vector();
        while(st.hasMoreTokens())
            tranEntryParams.addElement(st.nextToken());
    }

    if(tranEntryClassName == null ||
        tranEntryClassName.equals("")) {
        throw new CSUException(
            "TranData.getTranEntry",
            "Null or empty TranEntryClass passed in."
        );
    }

    // Compares exact runtime class names, so an instance of a subclass of the requested class is
    // not reused.
    if(origTranEntry != null && tranEntryClassName != null &&
       origTranEntry.getClass().getName().equals(tranEntryClassName)) {
        tranEntry = origTranEntry; // We're reusing the old class
        if(Trace.isTracing(Trace.MASK_RUNTIME))
            Trace.dump(Trace.MASK_RUNTIME, "TranData.getTranEntry", "Successfully reused a TranEntry class:", tranEntryClassName);
    }
    else {
        tranEntry = (ITranEntry)Loader.loadInstance(tranEntryClassName, cl);
        if(Trace.isTracing(Trace.MASK_RUNTIME))
            Trace.dump(Trace.MASK_RUNTIME, "TranData.getTranEntry", "Successfully loaded TranEntry class:", tranEntryClassName);
    }

    // init also runs on a reused entry, so values from an earlier call are replaced; the views are
    // handed over by reference, not cloned.
    tranEntry.init(
        programID, programIDAlt,
        tranCode,
        procedureName, procedureNameAlt,
        procedureSourceName, 
        modelName, modelShortName,
        importView, exportView, returnOnExitStates,
        returnOnExitCommands,
        netApplicationName, netNamespace, netAssemblyVersion,
        javaContext, javaPackage,
        tranEntryParams,
        loopback,
        fileEncoding,
        cl);

    if(Trace.isTracing(Trace.MASK_RUNTIME)) {
        Trace.record(Trace.MASK_RUNTIME, "TranData.getTranEntry", "Successfully inited TranEntry class based on TranData");
        Trace.record(Trace.MASK_RUNTIME, "TranData.getTranEntry", "returned");
    }
    return tranEntry;

}

public final String getTranEntryClass() {
  return tranEntryClass;
}

public final void setData(Vector data) {
  this.data = data;
}

/**
 * Copies the elements into a new Vector, so later changes to the caller's array are not seen; a
 * null array gives a null list and an empty array an empty one.
 */
public final void setData(String data[]) {
  int i;

  if(data == null) {
    this.data = null;
    return;
  }

  this.data = new Vector();

  for(i = 0; i < data.length; i++)
    this.data.addElement(data[i]);
}

/**
 * Unlike getTranEntry, this always takes the first token as the comm type, so a leading loopback
 * token yields an empty class name here. A null config clears both class and parameters; a blank
 * one gives an empty class name and an empty parameter list.
 */
public final void setCommConfig(String commConfig) {

  String commType = null;
  Vector data = null;

  if(commConfig == null) {
    setTranEntryClass("");
    // The cast selects the Vector overload; a bare null would be ambiguous between the two setData
    // methods.
    setData((Vector)null);
    return;
  }

  StringTokenizer st = new StringTokenizer(commConfig.trim(), " \t");

  commType = st.hasMoreTokens() ? st.nextToken() : "";
  setTranEntryClass(translateCommTypeToTranEntryClass(commType));

  data = new Vector();
  while(st.hasMoreTokens())
    data.addElement(st.nextToken());

  setData(data);
}

public final void setProgramID(String programID) {
  this.programID = programID;
}

public final void setProgramIDAlt(String programIDAlt) {
  this.programIDAlt = programIDAlt;
}

public final void setTranCode(String tranCode) {
  this.tranCode = tranCode;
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

public final void setModelName(String modelName) {
  this.modelName = modelName;
}

public final void setModelShortName(String modelShortName) {
  this.modelShortName = modelShortName;
}

public final void setIExportView(IExportView exportView) {
  this.exportView = exportView;
}

public final void setIImportView(IImportView importView) {
  this.importView = importView;
}

public final void setReturnOnExitCommands(String returnOnExitCommands[]) {
  this.returnOnExitCommands = returnOnExitCommands;
}

public final void setReturnOnExitStates(String returnOnExitStates[]) {
  this.returnOnExitStates = returnOnExitStates;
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

public final void setTranEntryClass(String tranEntryClass) {
  this.tranEntryClass = tranEntryClass;
}

/***
 * Sets the File Encoding for this tran data
 *
 * @param fileEncoding The file encoding to use for import/export views.
 */
public final void setFileEncoding(String fileEncoding) {
  this.fileEncoding = fileEncoding;
}

/**
 * Maps a comm type token to its fully qualified implementation class, ignoring case and
 * surrounding whitespace. Some aliases share one class: MQS and MQSC, TUX and TUXEDO, and NET,
 * NETRMI and J2CSRMI. A null or unrecognized type returns the empty string, which getTranEntry
 * rejects with a CSUException.
 */
private final String translateCommTypeToTranEntryClass(String commType) {
    String tranEntryClass = "";
    if(commType == null) {
        if(Trace.isTracing(Trace.MASK_RUNTIME))
            Trace.record(Trace.MASK_RUNTIME, "TranData.translateCommTypeToTranEntryClass", "null commtype specified");
        return tranEntryClass;
    }

    commType = commType.trim();

    if(commType.equalsIgnoreCase("TCP"))
        tranEntryClass = "com.ca.gen.odc.TCPIPTranEntry";

    else if(commType.equalsIgnoreCase("ITP"))
        tranEntryClass = "com.ca.gen.odc.ITPIPTranEntry";

    else if(commType.equalsIgnoreCase("MQS") || commType.equalsIgnoreCase("MQSC"))
        tranEntryClass = "com.ca.gen.odc.MQSTranEntry";

    else if(commType.equalsIgnoreCase("ECI"))
        tranEntryClass = "com.ca.gen.odc.ECITranEntry";

    else if(commType.equalsIgnoreCase("ECI"))
        tranEntryClass = "com.ca.gen.odc.ECITranEntry";

    else if(commType.equalsIgnoreCase("EJBRMI"))
        tranEntryClass = "com.ca.gen.odc.EJBRMITranEntry";

    else if(commType.equalsIgnoreCase("TUX") || commType.equalsIgnoreCase("TUXEDO"))
        tranEntryClass = "com.ca.gen.odc.TUXTranEntry";

	else if(commType.equalsIgnoreCase("J2CS"))
		tranEntryClass = "com.ca.gen.odc.J2CSTranEntry";

    else if(commType.equalsIgnoreCase("NET") || commType.equalsIgnoreCase("NETRMI") || commType.equalsIgnoreCase("J2CSRMI"))
        tranEntryClass = "com.ca.gen.odc.J2CSRmiTranEntry";

    else if(commType.equalsIgnoreCase("WS"))
        tranEntryClass = "com.ca.gen.odc.WSTranEntry";

    else {
        // Only traced; the caller still receives the empty name and decides what to do with it.
        if(Trace.isTracing(Trace.MASK_RUNTIME))
            Trace.record(Trace.MASK_RUNTIME, "TranData.translateCommTypeToTranEntryClass", "Failed to recognize commtype (" + commType + ")");
    }

    return tranEntryClass;
}

/**
 * Builds a multi-line dump for tracing; the views appear only by class name, and NULL is printed
 * explicitly for an absent encoding or view.
 */
public final String toString() {

    String s = "TranData:\n";

    s += "ProgramID: " + programID + "\n" +
         "ProgramIDAlt: " + programIDAlt + "\n" +
         "TranCode: " + tranCode + "\n" +
         "ProcedureName: " + procedureName + "\n" +
         "ProcedureNameAlt: " + procedureNameAlt + "\n" +
         "ProcedureSourceName: " + procedureSourceName + "\n" +
         "ModelName: " + modelName + "\n" +
         "ModelShortName: " + modelShortName;

    s += "\nFileEncoding: " + (null == fileEncoding ? 		"NULL" : fileEncoding);
    s += "\nImportView: " + 	(null == importView ? 		"NULL" : importView.getClass().getName());
    s += "\nExportView: " + 	(null == exportView ? 		"NULL" : exportView.getClass().getName());

    s += "\nReturnOnExitStates: " + returnOnExitStates + "\n" +
         "ReturnOnExitCommands: " + returnOnExitCommands + "\n" +
         "NETApplicationName: " + netApplicationName + "\n" +
         "NETNamespace: " + netNamespace + "\n" +
         "NETAssemblyVersion: " + netAssemblyVersion + "\n" +
         "TranEntryClass: " + tranEntryClass + "\n" +
         "Data: " + data;

    return s;
}

}
