/*
 * Resolves a message key to localized text and formats it with parameters. The lookup tries the
 * bundle for the given prefix, then each bundle named by a "parent.bundle" entry, then the "csu"
 * bundle. Loaded bundles are cached in a static table shared by all callers. The overloads turn
 * int keys into strings and wrap a single parameter in an array. The issueErrorMessage variants
 * resolve a message in the same way, then throw it as a CSUException.
 */
package com.ca.gen.csu.resource;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The message bundle is responsible for managing access to COOL:Gen resource
 * message bundles.
 *
 */
public class MessageBundle
{
   private static final String RESOURCES_HOME = "resources";
   private static final String DEFAULT_BUNDLE = "csu";

   /**
    * Cache keyed by prefix plus "_" plus locale text, such as "ab_fr". It is shared across
    * threads, and entries are never removed.
    */
   private static Hashtable bundles = new Hashtable();

   /**
    * Retrieve primary single parameter application message.
    */
   public static String getMessage(String prefix,
      String key,
      Object parameter,
      String language)
   {
      return getMessage(prefix, key, new Object[]{parameter}, language);
   }
  
   /**
    * Retrieve primary single parameter message.
    */
   public static String getMessage(String prefix,
      int key,
      Object parameter)
   {
      return getMessage(prefix, String.valueOf(key), new Object[]{parameter}, null);
   }

   /**
    * Retrieve primary single parameter message.
    */
   public static String getMessage(String prefix,
      int key,
      Object parameter,
      String language)
   {
      return getMessage(prefix, String.valueOf(key), new Object[]{parameter}, language);
   }

   /**
    * Retrieve primary multiple parameter message.
    */
   public static String getMessage(String prefix,
      int key, 
      Object[] parameters,
      String language)
   {
      return getMessage(prefix, String.valueOf(key), parameters, language);
   }

   /**
    * Retrieve primary multiple parameter message.
    */
   public static String getMessage(String prefix, 
      String key, 
      Object[] parameters,
      String language)
   {
      Locale locale;

      // A given language is lowercased into a language-only locale, so "FR" becomes locale fr. A
      // null language uses the JVM default locale.
      if (language!=null)
         locale = new Locale(language.toLowerCase(),"","");
      else
         locale = Locale.getDefault();

      // Holds every prefix tried, as "prefix; ". It stops a prefix from being loaded twice and
      // lists the searched bundles in the not-found message.
      StringBuffer searched = new StringBuffer();
      String message = null;
      ResourceBundle bundle = null;

      // locate key in prefixed bundle
      try {
         // A missing bundle or a missing key is swallowed here. If the bundle loaded but lacks the
         // key, bundle stays non-null, so the parent chain below is walked.
         bundle = getMessageBundle(prefix, locale, searched);
         message = bundle.getString(key);
      }
      catch (Exception e) {
      }

      // if not found, locate key in parent bundles
      while (message==null && bundle!=null) {
         try {
            // A missing "parent.bundle" entry, a missing bundle, or a prefix already searched
            // throws, which sets bundle to null and ends the loop.
            bundle = getMessageBundle(bundle.getString("parent.bundle"), locale, searched);
         }
         catch (Exception e) {
            bundle = null;
         }
         try {
            if (bundle!=null) message = bundle.getString(key);
         }
         catch (Exception e) {
         }
      }

      // if still not found, locate key in csu bundle
      if (message == null) {
         try {
            // If "csu" was already reached through the parent chain, getMessageBundle throws, and
            // message stays null.
            message = getMessageBundle(DEFAULT_BUNDLE, locale, searched).getString(key);
         }
         catch (Exception e) {
         }
      }

      // process the retrieved message
      if (message!=null) {
         MessageFormat format = new MessageFormat("");

         try {
            // format the message with passed parameters
            format.setLocale(locale);
            // The locale is set before the pattern is applied, so number and date formats in the
            // pattern follow the requested language.
            format.applyPattern(message);
            message = format.format(parameters);
         }
         catch(IllegalArgumentException e) {
            // set default error message
            StringBuffer errorBuffer = new StringBuffer("Invalid format for message ");
            errorBuffer.append(key);
            errorBuffer.append(": <");
            errorBuffer.append(message);
            errorBuffer.append(">");

            // append parameters if any...
            for(int index = 0; index < parameters.length; index++) {
               if (index == 0)
                  errorBuffer.append(" ");
               else
                  errorBuffer.append(", ");
               
               errorBuffer.append(parameters[index].toString());
            }
            
            // end default error message
            errorBuffer.append(".");

            message = errorBuffer.toString();
         }
      }
      else {
         // set default error message
         StringBuffer errorBuffer = new StringBuffer("ERROR: message ");
         // Prefix "ab" with no parent and key 5 gives "ERROR: message 5 not found in: ab; csu; ."
         errorBuffer.append(key);
         errorBuffer.append(" not found in: ");
         errorBuffer.append(searched.toString());
         errorBuffer.append(".");
         
         message = errorBuffer.toString();
      }

      return message;
   }

   private static String getBundleName(String prefix)
   {
      // Prefix "ab" maps to base name "resources.abmessages".
      return RESOURCES_HOME+"."+prefix+"messages";
   }

   private static ResourceBundle getMessageBundle(String prefix,
                                                  Locale locale,
                                                  StringBuffer searched)
      throws Exception
   {
      ResourceBundle bundle;

      // check for recursive reference
      if (searched.toString().indexOf(prefix)>=0)
         throw new Exception("Already Searched: "+prefix);

      // update searched buffer and retrieve bundle
      searched.append(prefix+"; ");

      // retrieve bundle (synchronize access to hashtable)
      synchronized(bundles) {
         bundle = (ResourceBundle)bundles.get(prefix+"_"+locale);
      }

      // if bundle was not found, retrieve & store it
      if (bundle==null) {
         // The bundle is loaded outside the lock, so two threads may both load it, and the later
         // put replaces the earlier entry. A missing bundle throws to the caller before anything
         // is cached.
         bundle = ResourceBundle.getBundle(getBundleName(prefix), locale);
         // synchronize access to hashtable
         synchronized(bundles) {
            bundles.put(prefix+"_"+locale, bundle);
         }
      }

      return bundle;
   }

   public static void issueErrorMessage(String prefix, 
      int key, 
      Object parameter,
      String language,
      String origin) throws CSUException
   {
      issueErrorMessage(prefix, String.valueOf(key), new Object[]{parameter}, language, origin);
   }
   
   public static void issueErrorMessage(String prefix, 
      String key, 
      Object parameter,
      String language,
      String origin) throws CSUException
   {
      issueErrorMessage(prefix, key, new Object[]{parameter}, language, origin);
   }

   public static void issueErrorMessage(String prefix, 
      int key, 
      Object parameters[],
      String language,
      String origin) throws CSUException
   {
      issueErrorMessage(prefix, String.valueOf(key), parameters, language, origin);
   }
   
   public static void issueErrorMessage(String prefix, 
      String key, 
      Object parameters[],
      String language,
      String origin) throws CSUException
   {
      String message = getMessage(prefix, key, parameters, language);

      // Tracing happens only when the runtime mask is enabled. The exception is thrown in every
      // case, so none of these methods returns normally.
      if (Trace.isTracing(Trace.MASK_RUNTIME))
         Trace.record(Trace.MASK_RUNTIME, origin, message);
      throw new CSUException(origin, message);
   }
}
