package com.ca.gen.csu.trace;

import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace output handler that writes to a given Writer
 */
public class DefaultWriterTraceWriter implements ITraceWriter
{
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy-HH:mm:ss:SSS");
   private PrintWriter writer = null;

   /**
    * w must not be null. Write errors are never thrown here; PrintWriter only records them in its
    * error flag.
    */
   public DefaultWriterTraceWriter(Writer w)
   {
      // wrap the given writer with auto flush
      writer = new PrintWriter(w, true);
   }

   public final void writeLine(String message)
   {
      // append message to trace writer
      String dateString;

      if (message==null)
         message = "null message passed";

      // ensure only one thread formats the date string at a time!!
      synchronized(dateFormat) {
         // The shared SimpleDateFormat is not thread-safe, so format only under its lock.
         dateString = dateFormat.format(new Date());
      }
      
      writer.println(dateString+"["+Thread.currentThread().getName()+"]: "+message);
      writer.flush(); // just in case things end badly...
   }
}
