package com.ca.gen.csu.trace;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

/**
 * COOL:Gen trace facility supporting dynamic trace maps
 */
public class Trace
{
   //
   // trace mask bit definitions
   //
   public static final int MASK_NONE        = 0x80000000; // special no tracing
   public static final int MASK_CSU         = 0x00000001; // initial startup 
   public static final int MASK_DETAIL      = 0x00000008; // detailed information
   public static final int MASK_COOPFLOW    = 0x00000010; // MF cooperative call 
   public static final int MASK_MSGOBJ      = 0x00000020; // message object I/O 
   public static final int MASK_DYNALIB     = 0x00000040; // dynamic library calls
   public static final int MASK_PSTEPFLOW   = 0x00000080; // VA psteps 
   public static final int MASK_RUNTIME     = 0x00000100; // runtime environment
   public static final int MASK_EJBRT       = 0x00000200; // EJB runtime 
   public static final int MASK_WSRT        = 0x00000400; // Web Services runtime
   public static final int MASK_APPLICATION = 0x00001000; // west/uow apps
   public static final int MASK_CFBSERVER   = 0x00002000; // cfb server 
   public static final int MASK_CFBVIEW     = 0x00004000; // cfb view 
   public static final int MASK_ALL         = 0x7FFFFFFF; // trace everything 

   private static int mask = MASK_NONE;
   private static ITraceWriter writer = null;
   private static DefaultFileTraceWriter defaultWriter = null;

   public static final boolean isTracing(int partialmask)
   {
      if ((partialmask & mask) == partialmask)
         return true;
      else
         return false;
   }

   public static final void dump(int partialmask, String method,
                                 String msg, byte[] b)
   {
      dump(partialmask, method, msg, b, 0, b.length);
   }

   public static final void dump(int partialmask, String method,
                                 String msg, byte[] b,
                                 int start, int stop)
   {
      if (isTracing(partialmask)) {
         // setup buffers
         StringBuffer output = new StringBuffer();
         StringBuffer buffer = new StringBuffer();
         StringBuffer chars = new StringBuffer();
         int offset = 0;

         // output label information
         output.setLength(0);
         output.append(method + "(): " + msg);

         // iterate through byte array
         for (int i = start; i < stop; i += 16) {
            // 00: offset of this dump line
            buffer.setLength(0);
            buffer.append(Integer.toHexString(i));
            buffer.append(": ");

            // 00: align offset
            while (buffer.length() < 7)
               buffer.append(" ");

            // handle this line of 16 bytes
            chars.setLength(0);
            chars.append("|");
            offset = i;

            // handle one group of 4 bytes
            for (int l = 0; l < 4; l++) {
               // handle one byte
               for (int k = 0; (k < 4) && (offset < stop); k++, offset++) {
                  int n = 0xFF & b[offset];

                  if (n < 16)
                     buffer.append("0");
                  buffer.append(Integer.toHexString(n));

                  // place character values in chars sb
                  if (Character.isLetterOrDigit((char) b[offset]))
                     chars.append(new String(b, offset, 1));
                  else
                     chars.append(".");
               }
               buffer.append(" ");
            }

            // 00: align characters
            while (buffer.length() < 43)
               buffer.append(" ");

            // 00: append char to hex string
            chars.append("|");
            buffer.append(chars.toString());

            // 00: append line to buffer
            output.append("\n             " + buffer.toString());
         }

         // write this block with a timestamp
         if (writer!=null)
            writer.writeLine(output.toString());
         else {
            if (defaultWriter==null)
               defaultWriter = new DefaultFileTraceWriter();
            defaultWriter.writeLine(output.toString());
         }
      }
   }

   public static final void dump(int mask, String method, String msg, Object o)
   {
      if (isTracing(mask)) {
         // trace message header
         record(mask, method, msg);

         // output this object
         if (writer!=null) {
            if (o==null)
               writer.writeLine("null");
            else
               writer.writeLine(o.toString());
         } else {
            if (defaultWriter==null)
               defaultWriter = new DefaultFileTraceWriter();
            if (o==null)
               defaultWriter.writeLine("null");
            else
               defaultWriter.writeLine(o.toString());
         }
      }
   }

   public static final void dump(int mask, String method, String msg, Throwable t)
   {
      if (isTracing(mask)) {
         // trace message header
         record(mask, method, msg);

         // stack trace to a CharArrayWriter
         CharArrayWriter carray = new CharArrayWriter();
         t.printStackTrace(new PrintWriter(carray));

         // output the throwable object
         if (writer!=null)
            writer.writeLine(carray.toString());
         else {
            if (defaultWriter==null)
               defaultWriter = new DefaultFileTraceWriter();
            defaultWriter.writeLine(carray.toString());
         }
      }
   }

   public static final int getMask()
   {
      return mask;
   }

   /**
    * Initialize the static trace service settings from the CMIDEBUG system
    * property, using the default writer.
    * 
    * <p>
    *
    * Accepted CMIDEBUG values
    * <ul>
    * <li>ON, ON SYSTEM, ON {file name}
    * <li>a mask as {0xhex, 0ooctal, decimal}
    * </ul>
    */
   public static final void initialize()
   {
      initialize(null);
   }

   /**
    * Initialize the static trace service settings with an explicit mask
    * and custom writer.
    * 
    * @param writer output handler
    */
   public static final void initialize(int mask, ITraceWriter writer)
   {
      // latch custom writer and set mask
      setCustomWriter(writer);
      setMask(mask);
   }

   /**
    * Initialize the static trace service settings. This method allows the use
    * of a custom writer.
    * 
    * @param writer output handler
    */
   public static final void initialize(ITraceWriter writer)
   {
      String property = null;
      
      // get initialization setting
      try {
         property = System.getProperty("CMIDEBUG");
         if (property != null)
            property = property.trim();
      }
      catch(SecurityException e) {
         property = null;
      }

      // see if nothing has been specified
      if ((property == null) || (property.equals(""))) {
         initialize(MASK_NONE, writer);
      }
      // check the other properties
      else {
         if (property.equalsIgnoreCase("ON"))
            initialize(MASK_ALL, writer);
         else if (property.equalsIgnoreCase("ON SYSTEM"))
            initialize(MASK_ALL, new DefaultSystemTraceWriter());
         else if (property.toUpperCase().startsWith("ON"))
            initialize(MASK_ALL, new DefaultFileTraceWriter(
               property.substring("ON".length()).trim()));
         else if (property.equalsIgnoreCase("0xFFFFFFFF"))
            initialize(MASK_ALL, writer);
         else {
            try {
               initialize(Integer.decode(property).intValue(), writer);
            }
            catch(NumberFormatException e) {
               e.getMessage();
            }
         }
      }
   }

   /**
    * Write a message to the trace stream.
    * 
    * @param partialmask bitfield containing trace mask setting
    * @param method current method name
    * @param msg message to write
    */
   public static final void record(int partialmask, String method, String msg)
   {
      if (isTracing(partialmask)) {
         // see if special writer is articulated
         if (writer != null)
            writer.writeLine(method + "(): " + msg);
         else {
            if (defaultWriter == null)
               defaultWriter = new DefaultFileTraceWriter();
            defaultWriter.writeLine(method + "(): " + msg);
         }
      }
   }

   /**
    * Reset the trace mask to tracing off.
    */
   public static final void resetMask()
   {
      mask = MASK_NONE;
   }

   /**
    * Set custom trace output writer for all future traces
    * 
    * @param writer output handler
    */
   public static final void setCustomWriter(ITraceWriter writer)
   {
      Trace.writer = writer;
   }

   /**
    * Set mask setting for all future traces
    * 
    * @param mask trace mask
    */
   public static final void setMask(int mask)
   {
      Trace.mask = mask;
   }
}
