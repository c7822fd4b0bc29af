package com.ca.gen.csu.exception;

/**
 * The checked exception of the runtime. It carries the location
 * where it was thrown and a description of what caused it.
 * <p>
 * <code>getMessage()</code> returns the description alone;
 * <code>toString()</code> gives the class, the location in brackets
 * and then the description, so that the text after the first
 * <code>]</code> is what is shown to the user.
 */
public class CSUException extends Exception
{
  /** The source location where the exception was thrown. */
  private String location;

  /** Description of what caused the exception. */
  private String description;

  /*
   * Constructors and Initializers
   */

  /**
   * Constructs a <code>CSUException</code>
   * with the specified location and description.
   *
   * @param location The source location
   *                 where the exception
   *                 is being thrown.
   * @param description Description
   *                    of what caused
   *                    the exception.
   */
  public CSUException(String location, String description)
  {
    super(description);
    this.location = (location == null) ? "" : location;
    this.description = (description == null) ? "" : description;
  }

  /**
   * Constructs a <code>CSUException</code>
   * with no specified location.
   *
   * @param description Description
   *                    of what caused
   *                    the exception.
   */
  public CSUException(String description)
  {
    this("", description);
  }

  /**
   * Constructs a <code>CSUException</code>
   * that wraps the exception that caused it.
   *
   * @param cause The exception that caused this one.
   */
  public CSUException(Throwable cause)
  {
    this("", (cause == null) ? "" : cause.toString());
    initCause(cause);
  }

  /*
   * Accessors
   */

  /**
   * Returns the description alone.
   *
   * @return The description of what caused the exception.
   */
  public String getMessage()
  {
    return description;
  }

  /**
   * Returns the class, the location in brackets and the description;
   * the description follows the first <code>]</code>.
   *
   * @return The exception as text.
   */
  public String toString()
  {
    return getClass().getName() + " [" + location + "]" + getMessage();
  }
}
