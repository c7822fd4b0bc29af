package com.ca.gen.odc;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.odc.coopflow.IDynamicCoopFlow;
import com.ca.gen.odc.msgobj.IDynamicMessage;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.util.Vector;

/**
* This interface defines each transaction definition
* from the transaction map
* in the ODC Resource Registry.
*/
public interface ITranEntry {
	/**
	 * This operation gets the specific communication type for this entry.
	 * <p>
	 * @return	communication type
	 */
	public String getCommType();

	/**
	 * This operation gets the class name of the coopflow for this entry.
	 * <p>
	 * @return	coopflow class
	 */
	public String getCoopflowClass();

	/**
	 * This operation gets the coop flow instance of this tran map entry.
	 * <p>
	 * @return	coopflow
	 */
	public abstract IDynamicCoopFlow getCoopflowInstance() throws CSUException;

	/**
	 * This operation gets the export view to be used for this entry.
	 * <p>
	 * @return	export view
	 */
	public IExportView getExportView();

	/**
	 * This operation gets the import view to be used for this entry.
	 * <p>
	 * @return	import view
	 */
	public IImportView getImportView();

	/**
	 * This operation gets the model name to be used for this entry.
	 * <p>
	 * @return	model name
	 */
	public String getModelName();

	/**
	 * This operation gets the model short name to be used for this entry.
	 * <p>
	 * @return	model short name
	 */
	public String getModelShortName();

	/**
	 * This operation gets the class name of the message object for this entry.
	 * <p>
	 * @return	message object class
	 */
	public String getMsgobjClass();

	/**
	 * This operation gets the msgobj instance of this tran map entry.
	 * <p>
	 * @return	message object
	 */
	public abstract IDynamicMessage getMsgobjInstance() throws CSUException;

	/**
	 * This operation gets the procedure name to be used for this entry.
	 * <p>
	 * @return	procedure name
	 */
	public String getProcedureName();

	/**
	 * This operation gets the alternate procedure name to be used for this entry.
	 * <p>
	 * @return	procedure name
	 */
	public String getProcedureNameAlt();

	/**
	 * This operation gets the procedure source entity name to be used for this entry.
	 * <p>
	 * @return	procedure source entity name
	 */
	public String getProcedureSourceName();

	/**
	 * This operation gets the return on exit states to be used for this entry.
	 * <p>
	 * @return	states
	 */
	public String[] getReturnOnExitStates();

	/**
	 * This operation gets the return on exit commands to be used for this entry.
	 * <p>
	 * @return	commands
	 */
	public String[] getReturnOnExitCommands();

	/**
	 * This operation gets the transaction code to be used for this entry.
	 * <p>
	 * @return	transaction code
	 */
	public String getTranCode();

	/**
	 * This operation gets the program ID to be used for this entry.
	 * <p>
	 * @return	program ID
	 */
	public String getProgramID();

	/**
	 * This operation gets the alternate program ID to be used for this entry.
	 * <p>
	 * @return	program ID
	 */
	public String getProgramIDAlt();

	/**
	 * This operation gets the loop back flag to be used for this entry.
	 * <p>
	 * @return	true/false
	 */
	public boolean getLoopback();

	/**
	 * This operation gets the file encoding to be used for this entry.
	 * <p>
	 * @return	file encoding
	 */
	public String getFileEncoding();

	/**
	 * This operation gets the .NET application name to be used for this entry.
	 * <p>
	 * @return	NET application name
	 */
	public String getNETApplicationName();
	/**
	 * This operation gets the .NET Namespace name to be used for this entry.
	 * <p>
	 * @return	NET namespace name
	 */
	public String getNETNamespace();
	/**
	 * This operation gets the .NET Assembly version to be used for this entry.
	 * <p>
	 * @return	NET assembly version
	 */
	public String getNETAssemblyVersion();
	
	/**
	 * This operation gets the Java Context name to be used for this entry.
	 * <p>
	 * @return	Java context
	 */
	public String getJavaContext();
	/**
	 * This operation gets the Java Package name to be used for this entry.
	 * <p>
	 * @return	Java package name
	 */
	public String getJavaPackage();

	/**
	 * This operation gets the classLoader for this entry.
	 * <p>
	 * @return	classLoader
	 */
	public ClassLoader getClassLoader();

	/**
	 * This operation initializes this tran entry. This method must be called after the
	 * constructor.
	 *
	 * @param tranCode			Transaction code used for this entry.
	 * @param programID	Program ID used for this entry.
	 * @param importView	Import view used for this entry.
	 * @param exportView	Export view used for this entry.
	 * @param returnOnExitStates	List of states to use for return on exit.
	 * @param returnOnExitCommands	List of commands to use in return on exit.
	 * @param initData		Array of strings for initialization of this entry.
	 */
	public void init(	String programID,
						String programIDAlt,
						String tranCode,
						String procedureName,
						String procedureNameAlt,
						String procedureSourceName,
						String modelName,
						String modelShortName,
						IImportView importView,
						IExportView exportView,
						String[] returnOnExitStates,
						String[] returnOnExitCommands,
						String NETApplicationName,
						String NETNamespace,
						String NETAssemblyVersion,
						String javaContext,
						String javaPackage,
						Vector initData,
						boolean loopback,
						String fileEncoding,
						ClassLoader classLoader);

	/**
	 * This operation sets the properties specific to this type
	 * from the raw data for this entry and initializes the
	 * entry.
	 *
	 * @param entryData	entry data to parse for current entry.
	 */
	public void initSpecific(Vector entryData);

	/**
	 * This operation sets the export view for
	 * this entry.
	 * <p>
	 * @param pValue	export view
	 */
	public void setExportView(IExportView pValue);

	/**
	 * This operation sets the import view for
	 * this entry.
	 * <p>
	 * @param pValue	import view
	 */
	public void setImportView(IImportView pValue);

	/**
	 * This operation sets the model name for
	 * this entry.
	 * <p>
	 * @param pValue	model name
	 */
	public void setModelName(String pValue);

	/**
	 * This operation sets the model short name for
	 * this entry.
	 * <p>
	 * @param pValue	model short name
	 */
	public void setModelShortName(String pValue);

	/**
	 * This operation sets the procedure name for
	 * this entry.
	 * <p>
	 * @param pValue	procedure name
	 */
	public void setProcedureName(String pValue);

	/**
	 * This operation sets the alternate procedure name for
	 * this entry.
	 * <p>
	 * @param pValue	procedure name
	 */
	public void setProcedureNameAlt(String pValue);

	/**
	 * This operation sets the procedure source entity name for
	 * this entry.
	 * <p>
	 * @param pValue	procedure source entity name
	 */
	public void setProcedureSourceName(String pValue);

	/**
	 * This operation sets the return on exit states for
	 * this entry.
	 * <p>
	 * @param pValue	states
	 */
	public void setReturnOnExitStates(String[] pValue);

	/**
	 * This operation sets the return on exit commands for
	 * this entry.
	 * <p>
	 * @param pValue	commands
	 */
	public void setReturnOnExitCommands(String[] pValue);

	/**
	 * This operation sets the transaction code for
	 * this entry.
	 * <p>
	 * @param pValue	transaction code
	 */
	public void setTranCode(String pValue);

	/**
	 * This operation sets the program ID for
	 * this entry.
	 * <p>
	 * @param pValue	program ID
	 */
	public void setProgramID(String pValue);

	/**
	 * This operation sets the alternate program ID for
	 * this entry.
	 * <p>
	 * @param pValue	program ID
	 */
	public void setProgramIDAlt(String pValue);

	/**
	 * This operation sets the loop back flag for
	 * this entry.
	 * <p>
	 * @param pValue	true/false
	 */
	public void setLoopback(boolean pValue);

	/**
	 * This operation sets the file encoding for
	 * this entry.
	 * <p>
	 * @param pValue	file encoding
	 */
	public void setFileEncoding(String pValue);

	/**
	 * This operation sets the flow mode for
	 * this entry.
	 * <p>
	 * @param pValue	flow mode
	 */
	public void setFlowMode(int pValue);

	/**
	 * This operation gets the flow mode for
	 * this transaction.
	 * <p>
	 * @return	flow mode
	 */
	public int getFlowMode();

	/**
	 * This operation sets the .NET Application name for
	 * this entry.
	 * <p>
	 * @param pValue	NET Application name
	 */
	public void setNETApplicationName(String pValue);
	/**
	 * This operation sets the .NET Namespace name for
	 * this entry.
	 * <p>
	 * @param pValue	NET Namespace name
	 */
	public void setNETNamespace(String pValue);
	/**
	 * This operation sets the .NET Assembly version for
	 * this entry.
	 * <p>
	 * @param pValue	NET Assembly Version
	 */
	public void setNETAssemblyVersion(String pValue);

	/**
	 * This operation sets the Java Context for
	 * this entry.
	 * <p>
	 * @param pValue	Java Context
	 */
	public void setJavaContext(String pValue);
	/**
	 * This operation sets the Java Package for
	 * this entry.
	 * <p>
	 * @param pValue	Java Package
	 */
	public void setJavaPackage(String pValue);

	/**
	 * This operation sets the classLoader for this entry.
	 * <p>
	 * @param pValue	classLoader
	 */
	public void setClassLoader(ClassLoader pValue);

/**
* This method is a convenience method allowing a single
* object reference to be set in the class.
	 * @param pValue the pValue to set
	 */
	public void setRuntimeObject1(Object pValue);

	/**
	 * @return the runtimeObject1 object.
	 */
	public Object getRuntimeObject1();

}
