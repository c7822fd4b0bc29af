package com.ca.gen.abrt;

import com.ca.gen.csu.exception.CSUException;

/**
 * The exception type for ABRT classes.
 */
public class ABException extends CSUException
{
  /*
   * Constructors and Initializers
   */

  /**
   * Constructs a <code>ABException</code>
   * with the specified location and
   * description.
   *
   * @param location The source location
   *                 where the exception
   *                 is being thrown.
   * @param description Description
   *                    of what caused
   *                    the exception.
   */
  public ABException(String location, String description)
  {
    super(location, description);
  }

  /**
   * Constructs a <code>ABException</code>
   * with no specified location.
   *
   * @param description Description
   *                    of what caused
   *                    the exception.
   */
  public ABException(String description)
  {
    super("", description);
  }

  /**
   * Constructs a <code>ABException</code>
   * with no specified description or location.
   *
   */
  public ABException()
  {
    super("", "");
  }
}
