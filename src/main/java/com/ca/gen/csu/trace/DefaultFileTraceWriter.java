package com.ca.gen.csu.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace output handler that writes to a file
 */
public class DefaultFileTraceWriter implements ITraceWriter
{
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy-HH:mm:ss:SSS");
   private PrintWriter file = null;

   public DefaultFileTraceWriter()
   {
      init(null);
   }

   public DefaultFileTraceWriter(String fileName)
   {
      init(fileName);
   }

   /**
    * A null name selects "trace.out"; an existing file is truncated, not appended to.
    */
   private final void init(String fileName)
   {
      // use default name if none specified
      if (fileName == null)
         fileName = "trace.out";
         
      // open trace file
      try {
         file = new PrintWriter(new FileOutputStream(fileName), true);
      }
      catch(IOException e) {
         // Open failure leaves no file, so writeLine then discards every message.
         file = null;
      }
   }

   public final void writeLine(String message)
   {
      // append message to trace file
      if (file!=null) {

         String dateString;

         if (message==null)
            message = "null message passed";

         // ensure only one thread formats the date string at a time!!
         synchronized(dateFormat) {
            // SimpleDateFormat is not thread-safe, and this instance is shared by all callers.
            dateString = dateFormat.format(new Date());
         }
         
         file.println(dateString+"["+Thread.currentThread().getName()+"]: "+message);
         file.flush(); // just in case things end badly...
      }
   }
}
