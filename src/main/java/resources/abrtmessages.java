/*
 * Supplies a fixed set of English runtime error and test messages as a ResourceBundle, keyed by
 * short identifiers. A static initializer fills one shared table when the class is initialized,
 * and the two overridden lookup methods read that table directly, so every instance sees the same
 * entries. Messages are returned as stored: placeholders such as {0} and {1} are left for the
 * caller to fill.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

public class abrtmessages extends ResourceBundle
  {
   /**
    * Declared as a raw Hashtable but holds a Properties object; it is shared by all instances and
    * written only in the static block below.
    */
   private static Hashtable ht;                          

   static
     {
      // Properties is a Hashtable subclass, so the assignment compiles; entries are added with
      // Hashtable.put and read with Hashtable.get, not through the Properties string methods.
      ht = new Properties();                       
      ht.put("InvokeMethodInvalidParm","Invoker.InvokeMethod called with an invalid parameter.");  
      ht.put("InvokeMethodNoSuchMethod","Invoker.InvokeMethod could not locate method: {0}");
      ht.put("InvokeMethodUnexpectedException","Invoker.InvokeMethod unexpected exception: {0}");
      ht.put("GetPropertyInvalidParm","Invoker.GetProperty called with an invalid parameter.");
      ht.put("GetPropertyNoSuchField","Invoker.GetProperty could not locate field: {0}");
      ht.put("GetPropertyUnexpectedException","Invoker.GetProperty unexpected exception: {0}");
      ht.put("GetPropertyIndexingError","Invoker.GetProperty invalid index error");      
      ht.put("SetPropertyInvalidParm","Invoker.SetProperty called with an invalid parameter.");
      ht.put("SetPropertyNoSuchField","Invoker.SetProperty could not locate field: {0}");
      ht.put("SetPropertyUnexpectedException","Invoker.SetProperty unexpected exception: {0}");
      ht.put("SetPropertyIndexingError","Invoker.SetProperty invalid index error");      
      ht.put("ArithmeticException","Got arithmethic exception: {0}");      
      ht.put("NumberFormatException","Got number format exception: {0}");                  
      ht.put("InputIsZeroOrNegative","Input parameter is 0 or negative, must be > 0");    
      ht.put("InputOutOfRange","Input parameter out of the expected range {0} to {1}");    
      ht.put("InputLessThanZero","Input parameter less than 0");    
      ht.put("InputValueTooLarge","Input parameter is too large (must be smaller than {0})");         
      ht.put("InputIsInvalid","Input contains invalid characters");        
      ht.put("RGBValueOutOfRange","RGB value must be in the range {0} to {1}");     
      ht.put("MissingMandatoryParm","Mandatory parameter was missing or empty");          
      ht.put("LaunchUnexpectedException","Launch caught unexpected exception: {0}");      
      ht.put("InputDivisionByZero","Input would cause division by zero");
      ht.put("PowerZeroNegative","Base must be non-zero if power less than or equal to zero");      
      ht.put("PowerNegativeNonintegral","Base must not be less than zero, if power is not a whole number");
      ht.put("UnsupportedFunction","Call to an unsupported function in Java");
      ht.put("ActionCancelledByUser","Action was cancelled by the user");
      ht.put("IOException","IOException manipulating file: {0}");
      ht.put("InvalidFileNumber","Invalid file number passed to function");
      ht.put("FileAlreadyOpen","Cannot perform operation, file has already been opened");      
      ht.put("FileReadOnly","Cannot perform operation, file opened for Read-only");
      ht.put("FileWriteOnly","Cannot perform operation, file opened for Write-only");
      ht.put("FileReadEOF","Read performed beyond end of file (EOF)");
      ht.put("FileAlreadyExists","Cannot create file, it already exists");
      ht.put("UnexpectedException","Caught unexpected exception: {0}");
      // Unlike the other keys, this one contains spaces, so a lookup must pass the exact text
      // including them.
      ht.put("Input Key is Null","Input key is null or empty, no hash generated");
      ht.put("TIRM130E","TIRM130E: Internal Error: parameters invalid - Contact support");
      ht.put("TIRM136E","TIRM136E: Numeric input parameters must be positive");
      ht.put("TIRM137E","TIRM137E: Input date was not a valid date");
      ht.put("TIRM138E","TIRM138E: Format of input date was not valid");
      ht.put("TIRM139E","TIRM139E: Internal error: date calculated is not valid - Contact support");
      // The limit appears only in the message text; nothing in this class checks it.
      ht.put("TIRM140E","TIRM140E: Number of days integer exceeds 3,652,059");
      ht.put("TIRM141E","TIRM141E: Input time was not a valid time");
      ht.put("TIRM143E","TIRM143E: Invalid input string:  cannot convert to numeric");

      ht.put("TIRM145E","TIRM145E: Invalid length for string to be converted, 0 < length < 16");


      ht.put("TIRM154E","TIRM154E: Invalid filter or sort argument string");
      ht.put("TIRM155E","TIRM155E: No arguments in filter or sort string");
      ht.put("TIRM156E","TIRM156E: Internal error in filter or sort");
      ht.put("test1", "test message1");
      ht.put("test2", "test message2 {0}");
      ht.put("test3", "test message3 {0} {");
      // A placeholder may repeat and appear out of order, so the arguments a caller supplies must
      // cover the highest index, here three arguments for {0} to {2}.
      ht.put("test4", "test message4 {0} {2} {1} {0}");
      
     }
     
  /**
   *  Fetches an object from the ResourceBundle. 
   */
  public Object handleGetObject(String key)                
    {
    // Returns null for an unknown key; ResourceBundle.getObject treats that as a miss, tries any
    // parent bundle and otherwise throws MissingResourceException.
    return ht.get(key); 
    }
  

  /**
   *  Returns an enumeration of the keys. 
   */
  public Enumeration getKeys()                
    {
    // Enumerates only this table's own keys, in no fixed order; callers wanting a sorted listing
    // must sort the result themselves.
    return ht.keys();  
    }

  }
