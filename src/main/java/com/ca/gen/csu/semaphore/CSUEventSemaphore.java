package com.ca.gen.csu.semaphore;

/**
 * A CSUEventSemaphore is a basic synchronization primitive.  It supports
 * two operations, <em>wait</em> and <em>post</em>.
 * <p>
 * Successive waits appear to block until posted to. 
 * Two successive posts appear equivalent to one
 * (ie., memory is not kept)<BR> 
 */
public class CSUEventSemaphore
{
   private boolean posted = false;
   //enumerated type for operations
   public static final int WAIT = 1;
   public static final int POST = 2;

   /**
    * Create a CSUEventSemaphore.
    */
   public CSUEventSemaphore()
   {
      super();
   }

   /**
    * Performs an event semaphore operation.
    *
    *@error InterruptedException Thread interrupted waiting on or posting to an event semaphore.
    */
   private final synchronized void operation(int op, String msg) throws InterruptedException {
      if (op==WAIT) {   // Wait Operation
         if (!posted) wait();
         posted = false;
      } else if (op==POST) { // Post Operation
         notify();
         posted = true;
      }
   }

   /**
    * The semaphore is posted.
    */
   public void post(String msg) throws InterruptedException {
      operation(POST,msg);
   }

   /**
    * The thread waits for the semaphore to be posted.
    */
   public void wait(String msg) throws InterruptedException {
      operation(WAIT,msg);
   }

}
