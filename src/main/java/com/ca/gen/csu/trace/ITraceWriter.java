package com.ca.gen.csu.trace;

/**
 * Trace output handler.
 */
public interface ITraceWriter
{
   /**
    * Write a line to the trace stream.
    * 
    * @param message line to write
    */   
   public void writeLine(String message);
}
