package com.ca.gen.csu.trace;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Trace output handler that writes to system out
 */
public class DefaultSystemTraceWriter implements ITraceWriter
{
   private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy-HH:mm:ss:SSS");

   public DefaultSystemTraceWriter()
   {
   }

   public final void writeLine(String message)
    {
      String dateString;
    
      // Null messages are still logged, with placeholder text.
      if (message==null)
         message = "null message passed";
    
      // ensure only one thread formats the date string at a time!!
      synchronized(dateFormat) {
         // SimpleDateFormat is not thread-safe; one instance serves every thread using this
         // writer, hence the lock.
         dateString = dateFormat.format(new Date());
      }
    
       System.out.println(dateString+"["+Thread.currentThread().getName()+"]: "+message);
   }
}
