package com.ca.gen.vwrt.vdf;

import com.ca.gen.vwrt.types.BlobAttr;

import java.io.Serializable;

/**
 * This is the Object associated with a VDFEntry
 */
public class VDFEntryObject 
  implements Serializable
{
  private Object               data = null;    // value
  
	/**
	 * Constructor for an empty VDF Entry Object.
   */
	public VDFEntryObject() 
  {
	}


	/**
	 * Constructor for a VDF Entry Object.
	 *
   * @param data the VDF Entry Object
   */
	public VDFEntryObject(Object data) 
  {
    this.setObject(data); 
	}


  // GET Methods

  /**
   * This returns the VDF Entry Object as an Object.
   * @return the VDF Entry Object as an Object
   */
  public final Object getObject() 
  { 
    return data; 
  }


  // SET Methods

  /**
   * This sets the VDF Entry Object as an Object.
   * @param data the VDF Entry Object as an Object
   */
  public final void setObject(Object data) 
  { 
    this.data = data; 
  }


  /**
   * De-reference of the instance to a String
   * @return entry as a String
   */
  public final String toString()
  {
	  String strOutput = "";

    // format the parms
    if ( data != null ) 
    {
      strOutput = data.toString();
    } 
    else 
    {
      strOutput = "NULL";
    }

	  return strOutput;
  }
  
  /**
   * De-reference of the instance to a String
   * @return entry as a String
   */
  public final String toString(char dataType)
  {
    if ( dataType == VDFEntry.TYPE_BLOB )
    {
      return BlobAttr.toString((byte[])data); 
    }
    else
    {
  	  return toString();
    }
  }

}
