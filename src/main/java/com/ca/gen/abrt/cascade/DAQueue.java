package com.ca.gen.abrt.cascade;

import java.io.Serializable;

/**
 * The queue of deferred attribute actions (cascade) that an action
 * block keeps in <code>ABBase.pdaQueueCMCB</code>. Instances are
 * pooled: get one with <code>getInstance()</code> and hand it back
 * with <code>freeInstance()</code>.
 */
public class DAQueue implements Serializable
{
  /** Previously used DAQueue objects. */
  private static final DAQueue[] freeArray = new DAQueue[20];

  /** The number of elements on freeArray which are not null. */
  private static int countFree = 0;

  /*
   * Constructors and Initializers
   */

  /**
   * Returns an instance of a <code>DAQueue</code>,
   * possibly from the free instance cache.
   *
   * @return An empty queue.
   */
  public static DAQueue getInstance()
  {
    synchronized (freeArray)
    {
      if (countFree == 0)
      {
        return new DAQueue();
      }
      DAQueue queue = freeArray[--countFree];
      freeArray[countFree] = null;
      return queue;
    }
  }

  /**
   * Replaces this queue into the free instance cache.
   */
  public void freeInstance()
  {
    synchronized (freeArray)
    {
      if (countFree < freeArray.length)
      {
        freeArray[countFree++] = this;
      }
    }
  }

  /*
   * Overridden methods.
   */

  /**
   * Write out pertinent data about this object.
   *
   * @return A string dump of this object's state.
   */
  @Override
  public String toString()
  {
    return "DAQueue";
  }
}
