/*
 * Runs an action block's event method by reflection on behalf of a procedure step. The public
 * entry points settle the event name, which defaults to the simple class name, and then pick an
 * invoke overload. Each overload builds matching arrays of parameter types and arguments that
 * always begin with the step twice and then its GlobData. callInstance gets a receiver from
 * getInstance, which tries a public static no-argument getInstance method and otherwise the
 * no-argument constructor. It then looks the method up by exact parameter types and invokes it.
 * Reflection failures are caught rather than thrown: they are written into the GlobData's
 * ErrorData with a message from the "fmrt" bundle and a status code.
 */
package com.ca.gen.fmrt;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.vwrt.IView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActionBlockLoader {

  /**
   * Class.getMethod matches declared parameter types exactly, so the target method's first
   * parameter must be declared as Object, not as ProcedureStep.
   */
  private static final Class rtparm1Class = Object.class;
  /**
   * The step is passed for this parameter too, so the second declared parameter must be exactly
   * IRuntimePStepContext.
   */
  private static final Class rtparm2Class = IRuntimePStepContext.class;
  
  /**
   * Empty type and argument arrays used to look up and call the no-argument getInstance method.
   */
  private static final Class [] NULL_CLASS = new Class [] {};
  private static final Object [] NULL_OBJECT = new Object [] {};
  
  /**
   * Takes the event name and both views from the step itself.
   */
  public static void executeActionBlock(ProcedureStep step, Class componentClass) {
    executeActionBlock(step, componentClass, step.getEventHandler() ,step.getImportView(),
            step.getExportView());
  }
  public static void executeActionBlock(ProcedureStep step, Class componentClass, 
                                        String eventName, IImportView importView,
                                        IExportView exportView) {
    
    String locationName = "ActionBlockLoader.executeActionBlock";
    if (step.isTracingMethods()) {
        Trace.record(0, locationName, "Execute " + componentClass.getName() + " from " + step.getName());
    }

    // A null event name is replaced by the component's simple class name before any lookup.
    eventName = verifyEventName(eventName, componentClass);
    
    // Only the nullness of the two views picks the overload. When just the export view is present,
    // it goes to the four-argument overload and lands in the fourth parameter slot, the same slot
    // an import view would use.
    if (importView == null) {
      if (exportView == null) {
        invoke (step, componentClass, eventName);
      } else {
        invoke (step, componentClass, eventName, exportView);
      } 
    } else {
      if (exportView == null) {
        invoke (step, componentClass, eventName, importView);
      } else {
        invoke (step, componentClass, eventName, importView, exportView);
      } 
    }
    
    
    if (step.isTracingMethods()) {
        Trace.record(0, locationName, "Exit " + componentClass.getName());
    }
   
  }
  
  /**
   * Unlike executeActionBlock, this always uses the seven-argument overload. That overload calls
   * getClass on bs, vs and both views, so none of them may be null.
   */
  public static void executeDerivedActionBlock(ProcedureStep step, Class componentClass, 
                                        String eventName, Object bs, String vs,
                                        IImportView importView,
                                        IExportView exportView) {
    
    String locationName = "ActionBlockLoader.executeDerivedActionBlock";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter");
    }
   
    eventName = verifyEventName(eventName, componentClass);
    invoke (step, componentClass, eventName, bs, vs, importView, exportView);
    

    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
   
  }
  
  /**
   * Keeps everything after the last dot. For example, "pkg.sub.Order" becomes "Order" and
   * "pkg.Outer$Inner" becomes "Outer$Inner". A name with no dot gives pos of -1 and is returned
   * unchanged.
   */
  private static String verifyEventName (String currentEventName, Class componentClass) {
    if (null != currentEventName) {
      return currentEventName;
    } 

    String name = componentClass.getName();
    int pos = name.lastIndexOf(".");
    if (pos > 0) {
       name = name.substring(pos+1);
    }
    return name;
  }
  
  private static void invoke(ProcedureStep step, Class componentClass, String eventName) {
    String locationName = "ActionBlockLoader.invoke";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter");
    }
    if (step.isTracingDetails()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Invoking " + componentClass + "." + eventName + "()");
    } 

    GlobData g = step.getGlobData();

    // The third type is the runtime class of the GlobData, not a declared supertype. The target
    // method must therefore declare that concrete class, or getMethod fails with
    // NoSuchMethodException.
    Class [] parmClasses = new Class [] {rtparm1Class,rtparm2Class,g.getClass()};
    Object [] parmObjects = new Object [] {step, step,g};
    
    callInstance(step, g, componentClass, eventName, parmClasses, parmObjects);
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
  }
  
  private static void invoke(ProcedureStep step, Class componentClass, String eventName, 
                             IView in) {
    String locationName = "ActionBlockLoader.invoke";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter(In)");
    }
    if (step.isTracingDetails()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Invoking " + componentClass + "." + eventName + "()");
    }

    GlobData g = step.getGlobData();
      
    // The view's runtime class is used as well, so the method's fourth parameter must be declared
    // as the concrete view class.
    Class [] parmClasses = new Class [] {rtparm1Class,rtparm2Class,g.getClass(),in.getClass()};
    Object [] parmObjects = new Object [] {step,step,g,in};
    
    callInstance(step, g, componentClass, eventName, parmClasses, parmObjects);
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
  }
  
  private static void invoke(ProcedureStep step, Class componentClass, String eventName, 
                             IView in, IView ex) {
    String locationName = "ActionBlockLoader.invoke";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter(In,Ex)");
    }
    if (step.isTracingDetails()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Invoking " + componentClass + "." + eventName + "()");
    }

    GlobData g = step.getGlobData();
     
    // Import then export view, each matched by its concrete runtime class.
    Class [] parmClasses = new Class [] {rtparm1Class,rtparm2Class,g.getClass(),in.getClass(),ex.getClass()};
    Object [] parmObjects = new Object [] {step,step,g,in,ex};
    
    callInstance(step, g, componentClass, eventName, parmClasses, parmObjects);
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
  }
  
  private static void invoke(ProcedureStep step, Class componentClass, String eventName, 
      Object bs, String vs, IView vw, IView ex) {
    String locationName = "ActionBlockLoader.invoke";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter(bs, vs, In, Ex)");
    }
    if (step.isTracingDetails()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Invoking " + componentClass + "." + eventName + "()");
    }

    GlobData g = step.getGlobData();
     
    // Each of bs, vs, vw and ex is dereferenced here, so a null argument ends in a
    // NullPointerException, not in an ErrorData entry.
    Class [] parmClasses = new Class [] {rtparm1Class,rtparm2Class,g.getClass(),bs.getClass(),vs.getClass(),vw.getClass(),ex.getClass()};
    Object [] parmObjects = new Object [] {step,step,g,bs,vs,vw,ex};
    
    callInstance(step, g, componentClass, eventName, parmClasses, parmObjects);
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
  }
    
  /**
   * Only the receiver lookup, the method lookup and the invocation run inside handlers that turn
   * exceptions into ErrorData. Callers learn of failure only by checking that ErrorData.
   */
  private static void callInstance(ProcedureStep step, GlobData g, Class componentClass, String eventName, 
                                Class [] parmClasses, Object [] parmObjects) {
    String locationName = "ActionBlockLoader.callInstance";
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter ");
    }
   	
    Method m = null;
    // If getInstance fails, it has already recorded its own error and returns null. This method
    // then returns quietly without overwriting that error.
    java.lang.Object o = getInstance(step,g,componentClass);
    if (o == null) {
        if (step.isTracingDetails()) {
            Trace.record(Trace.MASK_PSTEPFLOW, locationName, "getInstance failed");
        }
        return;
    }
    
    try {
       // getMethod searches public methods only, inherited ones included.
       m = componentClass.getMethod(eventName,parmClasses);
    } catch (Exception notfound){
        String message = null;
        ErrorData errData;

        // With detail tracing, this builds text such as "Failed to load the method: Order(class
        // java.lang.Object,interface ...IRuntimePStepContext,class ...): reason".
        if (step.isTracingDetails()) {
            StringBuffer msg = new StringBuffer();
            msg.append("Failed to load the method: ");
            msg.append(eventName);
            msg.append("(");
            for (int i = 0; i < parmClasses.length; i++) {
               msg.append(parmClasses[i].toString());
               if ( i < (parmClasses.length-1)) {
		 msg.append(",");	 
               }	
            }
            msg.append("): ");
            msg.append(notfound.getMessage());
            Trace.record(0,locationName, msg.toString());
        }

        // The message number depends on the exception type. 7007 is filled with the event name,
        // while 7001 and 7000 are filled with the class name.
        if (notfound instanceof NoSuchMethodException) {
           message = 
             MessageBundle.getMessage("fmrt",
                    7007,
                    new String[] {
                            eventName, notfound.getMessage()},
                    g.getStateData().getMessageFile());
        } else 
        if (notfound instanceof ClassNotFoundException) {
           message = 
             MessageBundle.getMessage("fmrt",
                    7001,
                    new String[] {
                            componentClass.getName(), notfound.getMessage()},
                    g.getStateData().getMessageFile());
        } else {
           message = 
             MessageBundle.getMessage("fmrt",
                    7000,
                    new String[] {
                            componentClass.getName(), notfound.getMessage()},
                    g.getStateData().getMessageFile());
        }

        // Marks the error with status "UE" and message number 0. The return that follows skips
        // both the invocation and the exit trace.
        errData = g.getErrorData();
        errData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
        errData.setLastStatus("UE");
        errData.setErrorMessage(message);
        errData.setErrorMessageNumber((short) 0);
        return;
    }

    if (m != null) {
        try {
            // The method's return value is discarded, so results come back only through the views
            // and GlobData passed in.
            m.invoke(o, parmObjects);
        }
        catch(Exception e){
            ErrorData errData;
           
            String message = null;
            // IllegalAccessException and InvocationTargetException are traced at mask 0 whether or
            // not detail tracing is on.
            if (e instanceof IllegalAccessException) {
                message = 
                  MessageBundle.getMessage("fmrt",
                        7003,
                        new String[] {
                                componentClass.getName(), e.getMessage()},
                        g.getStateData().getMessageFile());
                Trace.record(0,locationName, "IllegalAccessException on method: " + eventName + " : " + e);
            } else 
            if (e instanceof InvocationTargetException) {
                // InvocationTargetException wraps an exception thrown inside the action block. The
                // message carries that inner exception's toString, not the wrapper's message.
                message = 
                  MessageBundle.getMessage("fmrt",
                        7004,
                        new String[] {
                                eventName, ((InvocationTargetException)e).getTargetException().toString()},
                        g.getStateData().getMessageFile());
                Trace.record(0, locationName, "InvocationTargetException on method: " + eventName + " : " + ((InvocationTargetException)e).getTargetException());
            } else {
                message = 
                MessageBundle.getMessage("fmrt",
                    7000,
                    new String[] {
                            componentClass.getName(), e.getMessage()},
                    g.getStateData().getMessageFile());
                Trace.record(0, locationName, "Failed to invoke the method: " + eventName + " : " + e.getMessage());
            }

            // Same ErrorData settings as a lookup failure. Here control falls through to the exit
            // trace instead of returning early.
            errData = g.getErrorData();
            errData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            errData.setLastStatus("UE");
            errData.setErrorMessage(message);
            errData.setErrorMessageNumber((short) 0);
        }
    }
      
    if (step.isTracingMethods()) {
	Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
  }  
  
  /**
   * Resolves the receiver in a fixed order: first a public no-argument getInstance method, then
   * the no-argument constructor. A failure in the first does not fall back to the second.
   */
  private static Object getInstance(ProcedureStep step, GlobData g, Class componentClass) {
   
    String locationName = "ActionBlockLoader.getInstance";
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Enter");
    }
    
    java.lang.Object instance = null;
    Method m = null;
    
    if (componentClass != null) {
        
        try {
          // A missing getInstance method is not an error. It only leaves m null, which selects the
          // constructor path.
          m = componentClass.getMethod("getInstance", NULL_CLASS);
        } catch (NoSuchMethodException noMethod){
            if (step.isTracingDetails()) {
                Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Class does not provide a getInstance() method. " + noMethod.getMessage());
            }
        }

        if (m != null) {
            try {
                // The null receiver means getInstance is expected to be static. For an instance
                // method, Method.invoke throws NullPointerException, which falls into the generic
                // 7000 branch. Whatever getInstance returns, null included, becomes the instance.
                instance = m.invoke(null,NULL_OBJECT);
            }
            catch(Exception e) {
               ErrorData errData;
               String message = null;
               

               // After any of these branches, instance stays null, so callInstance stops after
               // this error is recorded.
               if (e instanceof IllegalAccessException) {
                   message = 
                     MessageBundle.getMessage("fmrt",
                           7003,
                           new String[] {
                                   componentClass.getName(), e.getMessage()},
                           g.getStateData().getMessageFile());
                    Trace.record(0, locationName, "IllegalAccessExeption " + e.getMessage());
               } else 
               if (e instanceof InvocationTargetException) {
                   message = 
                     MessageBundle.getMessage("fmrt",
                           7004,
                           new String[] {
                                   "getInstance", ((InvocationTargetException)e).getTargetException().toString()},
                           g.getStateData().getMessageFile());
                   Trace.record(0, locationName, "InvocationTargetException " + ((InvocationTargetException)e).getTargetException());
               } else {
                   message = 
                   MessageBundle.getMessage("fmrt",
                       7000,
                       new String[] {
                               componentClass.getName(), e.getMessage()},
                       g.getStateData().getMessageFile());
                   Trace.record(0, locationName, "Exception " + e.getMessage());
               }

               errData = g.getErrorData();
               errData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
               errData.setLastStatus("UE");
               errData.setErrorMessage(message);
               errData.setErrorMessageNumber((short) 0);
            }
        } else {
          // get the default constructor
          try {
              // Requires an accessible no-argument constructor. Any exception here is traced
              // unconditionally and recorded below.
              instance = componentClass.newInstance();
          } catch (Exception e) {
                Trace.record(0,locationName,"Exception loading the default constructor: " + e.getMessage());
                String message;
                ErrorData errData;
              

	            // Constructor failures use message 4322 and status "AE", where every other failure
	            // in this class uses "UE".
	            message = 
	              MessageBundle.getMessage("fmrt",
	                    4322,
	                    new String[] {
	                            componentClass.getName(), e.getMessage()},
	                    g.getStateData().getMessageFile());
	                    
	            errData = g.getErrorData();
	            errData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            errData.setLastStatus("AE");
	            errData.setErrorMessage(message);
	            errData.setErrorMessageNumber((short) 0);

	      }
        }
	
    }
    
    if (step.isTracingMethods()) {
        Trace.record(Trace.MASK_PSTEPFLOW, locationName, "Exit");
    }
    
    // Null when componentClass is null, when either creation path failed, or when getInstance
    // itself returned null.
    return instance;
  }
  
}
