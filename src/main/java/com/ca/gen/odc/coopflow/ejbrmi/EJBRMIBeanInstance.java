package com.ca.gen.odc.coopflow.ejbrmi;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.semaphore.CSUEventSemaphore;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.coopflow.ejbrmi.EJBRMISecurityExit;
import com.ca.gen.odc.EJBRMITranEntry;
import com.ca.gen.odc.coopflow.RequestToken;
import com.ca.gen.odc.msgobj.OutMessage;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.vwrt.IImportWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs one cooperative flow call on its own thread. storeFlowData must fill the call state first;
 * startReceiveThread then runs run(), which waits to be activated, calls the EJB through
 * reflection and then signals the request token.
 */
public class EJBRMIBeanInstance implements Runnable {

   private Object	   ejbProxyStubObject; 
   private Method ejbCallMethod;
   private Object 	   userObj;
   
   /** CooperativeFlow attributes **/
   private RequestToken reqtok;
   private Thread		recvThread;
	private CSUEventSemaphore recvThreadMutex;

   /* EJB Call attributes */
   private String   userID;
   private String   passWord;
   private String   tranCode;
   private String   nextLoc;
   private int  	exitState;
   private String   dialect;	
   private String	command;
   private IImportView impView;

  /**
  *  Constructor
  */
  public EJBRMIBeanInstance(Object ejbProxyStubObject, Method ejbCallMethod) throws Exception
  {	
    this.ejbProxyStubObject = ejbProxyStubObject;
    this.ejbCallMethod 		= ejbCallMethod;
  }
  
 /**
  * Activate the asynchronous (flow) receive thread.
  */
  public void activateRecvThread() throws CSUException {
  	String methodName = "EJBRMIBeanInstance.activateRecvThread";
  	try{
   		// Releases the receive thread blocked in waitForRecvThreadActivation. An interrupt here is
   		// reported as a CSUException instead.
   		recvThreadMutex.post("Activate thread");
   } catch (InterruptedException e) {
   		String errMsg = "Received an InterruptedException (error: " + e.getMessage() + ")";
   		if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
   			Trace.record(0, methodName, errMsg);
   		}
   		throw new CSUException(methodName, errMsg);
   	}
  }

  /*
  *  run
  *
  *  This method is the flow request handler 
  */
  final public void run()
  {
  	Object recvMsg = null;
  	
	try	{
 		
 		/** Wait for Receive Thread activation by samba thread*/
 		waitForRecvThreadActivation();
 		
 		/*  call the EJB bean  */
 		recvMsg = doFlow();
 		
		 /* 
		  * Since done with external view, clean it up
		  * Also it may point to a parm and the parm may be
		  * unobtainable during error handling. Also this
		  * SAME external view was used for the method call
		  */
 		impView = null;
    	// For ASYNC_POLL the result is hooked onto the token so the polling caller can pick it up.
    	// ASYNC_FF is a no-response flow, so its result is dropped. For any other request type
    	// run() does not store the result.
    	if(reqtok.requestType() == RequestToken.ASYNC_POLL)
    	{
        	if(Trace.isTracing(Trace.MASK_COOPFLOW))
        	{
            	Trace.dump(Trace.MASK_COOPFLOW,"EJBRMIBeanInstance::run", 
                       "ASYNC_POLL flow incoming message", recvMsg);
        	}
        	reqtok.hookData(0,recvMsg);
        } else if(reqtok.requestType() == RequestToken.ASYNC_FF) {
       		if(Trace.isTracing(Trace.MASK_COOPFLOW)){
           		Trace.record(Trace.MASK_COOPFLOW, "EJBRMIBeanInstance::run",
                       "ASYNC_FF flow incoming message\n No message received as this is a No Response Flow");
       		}
       		recvMsg = null;
        }


   } catch(Throwable e)	{
   		// Every Throwable, including errors, is recorded on the token rather than thrown, so the
   		// thread always ends normally.
   		reqtok.setErrCondition(e);

 	} finally {
 		
 		/* signal waiting app threads*/
 		try {
 			// This is in finally so that waiting application threads wake after both success and
 			// failure. If the signal itself fails, that error is recorded too.
 			reqtok.replyMsgIsAvailable(); 
 		} catch (CSUException exc) {
 			reqtok.setErrCondition(exc);
 		}
 	} 	
   	
  }

  /**
  *  Call process the EJB
  */
  /*
  * Since this is a Synchronous call, no handling related to suspend is performed.
  */
  public Object doFlow() throws Throwable
  {
    String methodName = "EJBRMIBeanInstance.doFlow";
  	Object vwObj  = null;			
    
    if (null == ejbCallMethod) {
        String errMsg =	"Could not find a call method on: " + ejbProxyStubObject;
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
            Trace.record(0, methodName, errMsg);
        }
        throw new CSUException(methodName, errMsg);
    }

    // Each parameter of the call method gets exactly one argument: the request, the import view as
    // is, or an external view built from it.
    Class callMethClasses[] = ejbCallMethod.getParameterTypes();

    // parametersList needs to be an Object array of size callMethClasses.length
    Object parametersList[] = new Object[callMethClasses.length];
 
 	  try {
 	  
 		  for(int i = 0; i < callMethClasses.length; i++)
 		  {
 	       // This matches any declared type that EJBRMIRequest can be assigned to, including
 	       // Object. Because it is tested before the import view check, such a parameter always
 	       // receives the request.
 	       if(callMethClasses[i].isAssignableFrom(EJBRMIRequest.class)) 
           {
           		// When a security type is set, the exit builds userObj from the credentials and
           		// the password field is cleared. Later parameters of this call, and later calls on
           		// this instance, therefore see a null password.
           		if (EJBRMISecurityExit.getSecurityType() != 0){
                   userObj = EJBRMISecurityExit.getInstance(userID, passWord, nextLoc, tranCode, userObj);
                   passWord = null;
               }
               parametersList[i] = new EJBRMIRequest(command, tranCode, nextLoc, exitState, dialect, userID, passWord, userObj);
           } else if(callMethClasses[i].isInstance(impView)) {
          		// Synchronous call to the EJB method
            	parametersList[i] = impView;
           } else {
        	 
            /* 
             * This is an external view to wrap the import view. It could
             * have already been used as the target of a read method when
             * building the import view. This is supported since the
             * external view is reset as part of the getImport method.
             * Therefore this external view is one for call EJB and will not to be
             * cleaned up.
             */
            String callEJBClassName = callMethClasses[i].getName();
            // isInstance(null) is false, so a null impView always reaches this branch.
            String impViewClassName = impView == null ? "null" : impView.getClass().getName();
        
            // Types ending in "Import" are built through a companion class named type name +
            // "Wrapper", for example a.FooImport leads to a.FooImportWrapper. That class must
            // implement IImportWrapper and have a public no-arg constructor. It is loaded with the
            // parameter's own class loader so it matches the bean interface.
            if (callEJBClassName.endsWith("Import")) {
                if (Trace.isTracing(Trace.MASK_RUNTIME)) {
                  Trace.record(0, methodName, "Converting " + impViewClassName + " to External View " + callEJBClassName);
                }
                IImportWrapper ivw = (IImportWrapper) Class.forName(callEJBClassName + "Wrapper", true, 
                				callMethClasses[i].getClassLoader()).newInstance();
                ivw.setCommand(command);
                ivw.setNextLocation(nextLoc);
                ivw.setClientId(userID);
                ivw.setClientPassword(passWord);
                ivw.setDialect(dialect);
                ivw.setExitState(exitState);
                if (impView != null) {
                		ivw.setIA(impView);
                }
                vwObj = ivw.getImport();
            } else {
              // if anything has been found to be off
              if (!callEJBClassName.equals(impViewClassName) && null != impView) {
                String errorMessage = "Synchronous Use Of"+":"+" "+ " " +
                 "Action Block "
                 + "\"" + ejbProxyStubObject.getClass().getName() + "\""
                 + " "
                 + "Parameter"
                 + " "
                 + "[" + i + "]"
                 + " "
                 + callEJBClassName
                 + " "
                 + "is not the same as"
                 + " "
                 + impViewClassName;
                Trace.record(0, methodName, errorMessage);

                throw new CSUException(methodName, errorMessage);
              } else {
              /* 
               * If there is no exception do the copy
               */
              if (Trace.isTracing(Trace.MASK_RUNTIME)) {
                Trace.record(0, methodName, "Converting " + impViewClassName + " to " + callEJBClassName);
              }
              // The target type needs a public no-arg constructor. When impView is null the new
              // instance is passed without being filled.
              vwObj = callMethClasses[i].newInstance();
              if (null != impView) {
                  ((IImportView)vwObj).setFromVDF(impView.getVDF());
              }
              }
            }
            parametersList[i] = vwObj;           	
           }
        } // end for loop

        // Invoke the Method
        Object r = ejbCallMethod.invoke(ejbProxyStubObject, parametersList);
        // The import view is released once the bean has been called.
        impView = null;
        return r;
      
    } catch (ClassCastException e) { 
    	String errMsg = "Class Cast Exception attempting to call " +
    				 ejbCallMethod +
    				 " with import view " +
    				 (impView == null ? "null" : impView.getClass().getName()) + 
    				 ". This exception is probably caused by improper mapping of EJBReferences.";

        Trace.record(0, methodName, errMsg);
        throw new CSUException(methodName, errMsg);
    	
    } catch(InvocationTargetException e) {
    	// Rethrows the bean's own exception so that callers see it rather than the reflection
    	// wrapper.
    	Throwable t = e.getTargetException();
    	Trace.record(0, methodName, "Caught InvocationTargetException, throwing: " + t);
    	throw t;
    } catch(Exception e) {      
    		String errMsg =	"Exception attempting to call '" +
    						ejbCallMethod +
    						"'\n " + e;
      		Trace.record(0, methodName, errMsg);
      		throw new CSUException(methodName, errMsg);
    }
  }

 /**
  * Create the Receive Thread on first use and activate it.
  */
  public final void startReceiveThread() throws CSUException {
		// The semaphore is assigned before start(), so run() finds it when it waits. The post
		// comes after start().
		if (recvThread == null) {
			this.recvThread = new Thread(this);
			recvThreadMutex = new CSUEventSemaphore();
			recvThread.start();
			activateRecvThread();
		} else {
			this.recvThread = new Thread(this);
			recvThreadMutex = new CSUEventSemaphore();
			recvThread.start();
			activateRecvThread();
		}
  }

  /**
  * Save all state information
  */
  public final void storeFlowData(RequestToken r, OutMessage om, EJBRMITranEntry te, Object userObjParam ) throws CSUException
  {
    // Must be called before startReceiveThread, because run() reads all of these fields. The
    // password stays in a field until doFlow clears or passes it.
    reqtok   = r;
    userObj = userObjParam;
	userID   = om.getUserid();
 	passWord = om.getPassword();
  	tranCode = te.getTranCode();
  	nextLoc  = om.getNextLocation();
  	exitState= om.getExitStateNum();
  	dialect  = om.getDialect();
  	command  = om.getCommand();
  	
    impView  = te.getImportView();
  }
  
 /**
  * Wait for receive thread to be active. This method is called on the receive thread.
  */
  public void waitForRecvThreadActivation() throws CSUException {
  			
  	try
  	{
  		// Blocks until activateRecvThread posts the semaphore.
  		recvThreadMutex.wait("wairForReceiveThreadActivation");
  	} catch (InterruptedException e) {
  	
  		String errMsg = "Received an InterruptedException (error: " + e.getMessage() + ")";
  		if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
  			Trace.record(Trace.MASK_COOPFLOW, "EJBRMIBeanInstance::waitForRecvThreadActivation", errMsg);
  		}
  		throw new CSUException("EJBRMIBeanInstance::waitForRecvThreadActivation","Received an InterruptedException (" + 
  			e.getMessage() + ")");
  	}

  }
  
}
