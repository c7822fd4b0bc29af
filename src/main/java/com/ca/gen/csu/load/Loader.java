/*
 * Loads a class by name, either through a given class loader or the default one, and can also
 * create an instance of it through its no-argument constructor. loadInstance calls loadClass first
 * and then instantiates the result. Both methods catch every Throwable, trace it under MASK_CSU,
 * and rethrow it as a CSUException whose message holds the class name and the cause's toString
 * text.
 */
package com.ca.gen.csu.load;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;

/****************************************************************************************************
     * This class dynamically loads a class.
     ****************************************************************************************************/
public class Loader {

  /****************************************************************************************************
   * This a generic routine to load and instantiate a class.                                           *
   ****************************************************************************************************/
  public static final Object loadInstance( String className, ClassLoader classLoader ) 
  throws CSUException {

    try {
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadInstance", "Attempting to instantiate the class: ", className );
      }

      // Any failure here is rewrapped by the catch below, including a CSUException from loadClass,
      // so the message nests both texts. Errors thrown by the constructor or by a missing or
      // inaccessible no-argument constructor are rewrapped the same way.
      Object instance = loadClass( className, classLoader ).newInstance();

      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadInstance", "Success instantiating the class: ", className );
      }

      return instance;

    }  catch ( Throwable e ) {
      // For debugging purposes
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadInstance", "Exception instantiating a new instance of: " + className, e );
      } 
      String s = "Class (" + className + ") failed to instantiate properly: " + e.toString();

      throw new CSUException( "loadInstance", s );

    }
  }

  /****************************************************************************************************
   * This a generic routine to load a class.                                                           *
   ****************************************************************************************************/
  public static final Class loadClass( String className, ClassLoader classLoader )
  throws CSUException {

    try {
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadClass", "Attempting to load the class: ", className );
      }

      Class classTemp;
      // With a loader given, forName runs static initializers now (initialize is true). The
      // one-argument form uses the loader that defined this class.
      if ( classLoader != null ) {
        classTemp = Class.forName(className, true, classLoader);
      } else {
        classTemp = Class.forName( className );
      }

      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadClass", "Success loading the class: ", className );
      }

      return classTemp;

    }  catch ( Throwable e ) {
      if ( Trace.isTracing( Trace.MASK_CSU ) ) {
        Trace.dump( Trace.MASK_CSU, "loadClass", "Exception loading the class: " + className, e );
      } 
      String s = "Class (" + className + ") failed to load properly: " + e.toString();

      throw new CSUException( "loadClass", s );

    }
  }

}
