package com.ca.gen.abrt;

/**
 * Literal constant values.
 */
public final class ABConstants
{
  public ABConstants()
  {
  }
}
