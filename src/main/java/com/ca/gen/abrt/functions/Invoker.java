package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;

/**
 * Static helpers that let generated code call a public method or read and write a public field by
 * name through reflection. Failures never reach the caller as exceptions. Each one sets the error
 * switch, last status and a localized message on the ErrorData of the GlobData, then returns null
 * or nothing.
 */
public final class Invoker {

    /**
     * InvokeMethod
     * 
     * This function invokes the specified method on the specified target
     * object using the specified parameters.
     * 
     * @param target The target object of the method to invoke.
     * @param name The name of the method being invoked.
     * @param data GlobData for the executing action block.
     * @param parmTypes An array of types that represent the 
     *        formal parameter types of the method to be invoked.
     * @param parms An array of object parameters that will be passed to 
     *        the method upon invocation.
     * @return An object representing the return type of the invoked
     *         method.
     */
    public static final Object InvokeMethod(Object target, 
                                            String name, 
                                            GlobData data,
                                            Class[] parmTypes, 
                                            Object[] parms) {
        
        // This is the plain reflective call: it passes no expected return type, no event
        // attributes and no p-step context, so the runtime-specific hook below is skipped.
        return InvokeMethod(target, name, data, parmTypes, parms, null, false, null, null);

    }    
    
    /**
     * InvokeMethod
     * 
     * This function invokes the specified method on the specified target
     * object using the specified parameters.
     * 
     * @param target The target object of the method to invoke.
     * @param name The name of the method being invoked.
     * @param data GlobData for the executing action block.
     * @param parmTypes An array of types that represent the 
     *        formal parameter types of the method to be invoked.
     * @param parms An array of object parameters that will be passed to 
     *        the method upon invocation.
     * @param expReturnType Expected return type (NULL if no expected return type)
     * @param withEventAttributes a boolean indicating if we are using event 
     *                            attributes to create an exit state
     * @param exitState the exit state to be created
     * @param context the p-step context object
     * @return An object representing the return type of the invoked
     *         method.
     */
    public static final Object InvokeMethod(Object target, 
                                            String name, 
                                            GlobData data,
                                            Class[] parmTypes, 
                                            Object[] parms,
                                            Class expReturnType,
                                            boolean withEventAttributes, 
                                            Object exitState, 
                                            IRuntimePStepContext context) {
        
        // The function name is recorded first so that any error set further down is attributed to
        // this call.
        data.getErrorData().setFunctionName("InvokeMethod");
        Object returnValue = null;
       
        // The context hook runs before the parameter check, so a context may handle a null target
        // or an empty name itself.
        if (context != null){
			// give control to perform runtime-specific processing 
	        Stack returnStack = new Stack();
	        // A true result means the context handled the call and left any result on returnStack.
	        // False falls through to plain reflection. The exitState argument is not passed on.
	        if (context.invokeMethod(target,
		                             name, 
		                             data,
		                             parmTypes, 
		                             parms,
		                             expReturnType,
		                             withEventAttributes,	                  		               
		                             returnStack))
	        {
	        	// An empty stack after a handled call means no value was produced. Only the top
	        	// element is returned; anything below it is ignored.
	        	if (returnStack.isEmpty()){
	        		return null;
	        	}
	        	else {
		            return returnStack.pop();
	        	}
			}
        }        

        // Without a target or a name there is nothing to look up, so an invalid-parameter error is
        // reported.
        if (target==null || name==null || name.length()==0) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InvokeMethodInvalidParm", null, data.getStateData().dialect));
            return null;
        }

        try {
            // getMethod finds only public methods, declared or inherited, and parmTypes must match
            // the formal types exactly.
            Method method = target.getClass().getMethod(name, parmTypes);
            // Access failures, argument mismatches and exceptions thrown by the invoked method are
            // all caught by the general handler below.
            returnValue = method.invoke(target, parms);
            
        } catch (NoSuchMethodException e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            // The method name is passed as a message argument so the text can say which method was
            // not found.
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InvokeMethodNoSuchMethod", new String[] {name}, data.getStateData().dialect));
        } catch (Exception e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            // In every error case returnValue stays null.
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InvokeMethodUnexpectedException", new String[] {e.getMessage()}, data.getStateData().dialect));
        }

        // Null is returned both for void methods and after any error, so callers must check
        // ErrorData to tell them apart.
        return returnValue;
    }

    /**
     * GetProperty
     * 
     * This function reads the specified public field of the specified
     * target object, optionally indexing into it as an array.
     * 
     * @param target The target object whose field is read.
     * @param name The name of the field being read.
     * @param data GlobData for the executing action block.
     * @param indexes An array of integers that will be used 
     *        for array indexing.
     * @return The value of the field, or of the indexed element.
     */
    public static final Object GetProperty(Object target, 
                                          String name, 
                                          GlobData data,
                                          int[] indexes) {

        // The int indexes are boxed as Integer so both overloads share one indexing path. A null
        // array becomes an empty one, which means no indexing.
        Object[] indices = new Object[indexes != null ? indexes.length : 0];
        if (indexes!=null) {
            for (int i=0; i<indexes.length; i++) {
                indices[i] = new Integer(indexes[i]);
            }
        }
        // With no expected type, event attributes or context, the field value is returned without
        // numeric conversion.
        return GetProperty(target, name, data, indices, null, false, null, null);
        
    }

    /**
     * GetProperty
     * 
     * This function reads the specified public field of the specified
     * target object, optionally indexing into it as an array and
     * converting numeric values to the expected return type.
     * 
     * @param target The target object whose field is read.
     * @param name The name of the field being read.
     * @param data GlobData for the executing action block.
     * @param indices An array of indices that will index the 
     *        data as an array.
     * @param expReturnType the return type that is expected
     * @param withEventAttributes a boolean indicating if we are using event attributes to create an exit state
     * @param exitState the exit state to be created
     * @param context compile-time dependent information and actions
     * @return The value of the field, or of the indexed element.
     */
    public static final Object GetProperty(Object target, 
                                          String name, 
                                          GlobData data,
                                          Object[] indices,
                                          Class expReturnType,
                                          boolean withEventAttributes, 
                                          Object exitState, 
                                          IRuntimePStepContext context) {
        
        data.getErrorData().setFunctionName("GetProperty");
        Object returnValue = null;
                
        // This check runs before the context hook, unlike in InvokeMethod, so a context never sees
        // a null target or an empty name here.
        if (target==null || name==null || name.length()==0) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyInvalidParm", null, data.getStateData().dialect));
            return null;
        }

        // This holds a numeric field value widened to double for the conversion to expReturnType
        // below.
        double doubleValue = 0.0;
        if (context != null){
			// give control to perform runtime-specific processing 
	        Stack returnStack = new Stack();
	        // A true result means the context handled the read and left its result on returnStack.
	        // False falls through to reflection.
	        if (context.getProperty(target,
	                                name,
	                                data,
	                                indices,
	                                expReturnType,
	                                withEventAttributes,
	                                returnStack))
	        {
	        	// An empty stack after a handled read yields null, and only the top element is
	        	// returned.
	        	if (returnStack.isEmpty()){
	        		return null;
	        	}
	        	else {
		            return returnStack.pop();
	        	}
			}
        }        

        try {
            
            Field field = null;
            try {
                // getField finds only public fields, declared or inherited.
                field = target.getClass().getField(name);
            } catch (NoSuchFieldException e) {
                // Not found, change the case
                // of the first letter and try again
                StringBuffer newName = new StringBuffer(name);
                // The lookup is retried with the first letter lower-cased, so "Count" is tried
                // again as "count". A second failure goes to the NoSuchFieldException handler
                // below. name cannot be empty here because of the earlier check.
                newName.setCharAt(0, Character.toLowerCase(name.charAt(0)));
                field = target.getClass().getField(newName.toString());
            }

            returnValue = field.get(target);
                
            // If specified, check if the indices are appropriate
            // and if the data is an array
            if (indices!=null && indices.length>0) {
                // Each index selects one dimension: indices {2, 0} read field[2][0].
                Object iterObject = returnValue;
                for (int i=0; i<indices.length; i++) {
                    int index;
                    try {
                        // An index may be an Integer or a numeric String, so "3" gives 3. Any
                        // other type is reported as an indexing error.
                        if (indices[i] instanceof Integer){ 
                    	    index =((Integer)(indices[i])).intValue();
                        }
                        else if (indices[i] instanceof String){
                            // A non-numeric string throws NumberFormatException, which is reported
                            // as an indexing error.
                            index = new Integer(indices[i].toString()).intValue();                	    
                        }
                        else{
                            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                            return null;
                        }
                    } catch (NumberFormatException e) {
                        data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                        return null;
                    }
                    // Indexing into a value that is not an array, at any level, is an error rather
                    // than being ignored.
                    if (iterObject.getClass().isArray()) {
                        // The valid range is 0 to length-1. Checking it here gives the indexing
                        // message instead of the generic exception message.
                        if (index<0 || index>=Array.getLength(iterObject)) {
                            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                            return null;	                            
                        }
                        iterObject = Array.get(iterObject, index); 
                    } else {
                        data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                        return null;	                            
                    }
                }
                returnValue = iterObject;
            }
            
                // 
                // Check if the expected return type and actual return 
                // type are the same
                if (expReturnType!=null && ! expReturnType.isInstance(returnValue)) {                
                    // Conversion happens only for the five numeric wrappers whose value is not
                    // already of the expected type. For example, Integer 7 with expected Double
                    // becomes 7.0. Any other value, including null, is returned unchanged.
                    if (returnValue instanceof Double)
                        doubleValue = ((Double)returnValue).doubleValue();
                    else if (returnValue instanceof Integer)
                        doubleValue = ((Integer)returnValue).doubleValue();
                    else if (returnValue instanceof Float)
                        doubleValue = ((Float)returnValue).doubleValue();
                    else if (returnValue instanceof Long)
                        doubleValue = ((Long)returnValue).doubleValue();
                    else if (returnValue instanceof Short)
                        doubleValue = ((Short)returnValue).doubleValue();
                    else
                        return returnValue;
                    
                    // Conversion goes through double, so Integer, Long and Short truncate toward
                    // zero: 3.9 gives 3. A Short narrows through int, so 40000.0 gives -25536.
                    // Longs beyond 2^53 can lose precision. An expected type outside these five
                    // leaves returnValue as it was.
                    if (expReturnType.getName()==Double.class.getName()) {
                        returnValue = new Double(doubleValue);
                    } else if (expReturnType.getName()==Integer.class.getName()) {
                        returnValue = new Integer((int)doubleValue);
                    } else if (expReturnType.getName()==Float.class.getName()) {
                        returnValue = new Float(doubleValue);
                    } else if (expReturnType.getName()==Long.class.getName()) {
                        returnValue = new Long((long)doubleValue);
                    } else if (expReturnType.getName()==Short.class.getName()) {
                        returnValue = new Short((short)doubleValue);
                    } 
                }
                                                                
        } catch (NoSuchFieldException e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyNoSuchField", new String[] {name}, data.getStateData().dialect));
        } catch (Exception e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            // Access failures and runtime exceptions end up here, including a null element met
            // while indexing deeper.
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyUnexpectedException", new String[] {e.getMessage()}, data.getStateData().dialect));
        }

        // The result is null after any error. On success it is the field or element value,
        // converted if needed.
        return returnValue;
    }

    /**
     * SetProperty
     * 
     * This function sets the specified public field of the specified
     * target object, optionally indexing into it as an array.
     * 
     * @param target The target object whose field is set.
     * @param name The name of the field being set.
     * @param data GlobData for the executing action block.
     * @param value The value to set to the property
     * @param indexes An array of integers that will be used 
     *        for array indexing.
     */
    public static final void SetProperty(Object target, 
                                         String name, 
                                         GlobData data,
                                         Object value,
                                         int[] indexes) {
        
        // The int indexes are boxed the same way as in GetProperty, and a null array means no
        // indexing.
        Object[] indices = new Object[indexes != null ? indexes.length : 0];
        if (indexes!=null) {
            for (int i=0; i<indexes.length; i++) {
                indices[i] = new Integer(indexes[i]);
            }
        
        }
        // With no exit state and no context, the value is written by reflection only.
        SetProperty(target, name, data, value, indices, null, null);
        
    }

    /**
     * SetProperty
     * 
     * This function sets the specified public field of the specified
     * target object, optionally indexing into it as an array.
     * 
     * @param target The target object whose field is set.
     * @param name The name of the field being set.
     * @param data GlobData for the executing action block.
     * @param value The value to set to the property
     * @param indices An array of indices that will index the 
     *        data as an array.
     * @param exitState the exit state to be created
     * @param context compile-time dependent information and actions
     */
    public static final void SetProperty(Object target, 
                                                String name, 
                                                GlobData data,
                                                Object value,
                                                Object[] indices, 
                                                Object exitState, 
                                                IRuntimePStepContext context) {
        
        data.getErrorData().setFunctionName("SetProperty");
        // This check runs before the context hook, as in GetProperty.
        if (target==null || name==null || name.length()==0) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "SetPropertyInvalidParm", null, data.getStateData().dialect));
            return;
        }
        
        // A true result means the context stored the value. False falls through to reflection.
        if (context != null){
        	// give control to perform runtime-specific processing 
        	if (context.setProperty(target,
	                                name,
                                    data,
					                value,
							        indices))
            	return;
        }


        try {
            
            Field field = null;
            try {
                // getField finds only public fields, and on failure the lower-case first-letter
                // retry below is used.
                field = target.getClass().getField(name);
            } catch (NoSuchFieldException e) {
                // Not found, change the case
                // of the first letter and try again
                StringBuffer newName = new StringBuffer(name);
                newName.setCharAt(0, Character.toLowerCase(name.charAt(0)));
                field = target.getClass().getField(newName.toString());
            }
                
            // If specified, check if the indices are appropriate
            // and if the data is an array
            if (indices!=null && indices.length>0) {
                // All indices but the last walk down to the innermost array, and the last one
                // selects the element written. For example, indices {1, 4} set field[1][4] =
                // value.
                Object iterObject = field.get(target);
                for (int i=0; i<indices.length-1; i++) {
                    try {
                        int index;
                        if (indices[i] instanceof Integer){
                            index =((Integer)(indices[i])).intValue();
                        }
                        else if (indices[i] instanceof String){
                            // A non-numeric string throws NumberFormatException, which is reported
                            // as an indexing error.
                            index = new Integer(indices[i].toString()).intValue();                            
                        }
                        else{
                            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                            return;
                        }
                        // Every intermediate level must be an array, and its index must lie in 0
                        // to length-1.
                        if (iterObject.getClass().isArray()) {
                            if (index<0 || index>=Array.getLength(iterObject)) {
                                data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                                data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                                data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "SetPropertyIndexingError", null, data.getStateData().dialect));
                                return;                 
                            }
                            iterObject = Array.get(iterObject, index);
                        } else {
                            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "SetPropertyIndexingError", null, data.getStateData().dialect));
                            return;                 
                        }
                    } catch (NumberFormatException e) {
                        data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                        return;
                    }
                }
                // With a single index the field value itself is indexed here, without the isArray
                // check used in the loop.
                try {
                    int index;
                    if (indices[indices.length-1] instanceof Integer){
                        index =((Integer)(indices[indices.length-1])).intValue();
                    }
                    else if (indices[indices.length-1] instanceof String){
                        index = new Integer(indices[indices.length-1].toString()).intValue();
                    }
                    else{
                        data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                        return;
                    }
                    // Array.set unwraps wrapper values for primitive arrays. A wrong value type, a
                    // non-array target or an out-of-range index throws, and the general handler
                    // below reports it.
                    Array.set(iterObject, index, value);
                } catch (NumberFormatException e) {
                    data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                    data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                    data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "GetPropertyIndexingError", null, data.getStateData().dialect));
                   return;
                }
            } else {                             
                // With no indices the field itself is replaced. A null value works for reference
                // fields, but for a primitive field Field.set throws and the error is reported
                // below.
                field.set(target, value);
            }
                     
        } catch (NoSuchFieldException e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "SetPropertyNoSuchField", new String[] {name}, data.getStateData().dialect));
        } catch (Exception e) {
            data.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            data.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "SetPropertyUnexpectedException", new String[] {e.getMessage()}, data.getStateData().dialect));
        }
         
    }      
}
