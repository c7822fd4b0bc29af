package com.ca.gen.vwrt.vdf;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.vwrt.types.BigDecimalAttr;
import com.ca.gen.vwrt.types.BlobAttr;
import com.ca.gen.vwrt.types.CharAttr;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.DoubleAttr;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.LongAttr;
import com.ca.gen.vwrt.types.ShortAttr;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.vwrt.types.TimeAttr;
import com.ca.gen.vwrt.types.TimestampAttr;

import java.io.Serializable;

/**
 * This represents a Data Field in a VDF.
 */
public class VDFEntry
  implements Cloneable, Serializable 
{
  public static final char       TYPE_CHAR = 'C';
  public static final char       TYPE_STRING = 'S';
  public static final char       TYPE_LONG = 'L';
  public static final char       TYPE_DOUBLE = 'B';
  public static final char       TYPE_SHORT = 'I';
  public static final char       TYPE_INT = 'U';
  public static final char       TYPE_DATE = 'D';
  public static final char       TYPE_TIME = 'T';
  public static final char       TYPE_TIMESTAMP = 'Q';
  public static final char       TYPE_BLOB = '1';
  public static final char       TYPE_FIXED = 'W';

  // Internal data types
  public static final char       TYPE_SKIP = 'K';                  // Internal format to skip a view
          
  // End type
  public static final char       TYPE_END = ' ';                   // indicates end of VDFEntry array

  // data content
  private int                    objectId = 0;                     // GEN specific
  private String                 groupViewName = null;             // GEN specific
  private String                 entityViewName = null;            // GEN specific
  private String                 entityName = null;
  private String                 attributeName = null;
  /**
   * Number of active occurrences. The accessors and toString bound indices by dataOccurs, not by
   * this count.
   */
  private short                  countUsed = 0;
  private int                    dataLength = 0;
  private short                  dataOccurs = 0;
  /**
   * Defaults to TYPE_END, which neither conversion method accepts. setDataType must be called
   * before any string conversion.
   */
  private char                   dataType = VDFEntry.TYPE_END; 
  /**
   * For a Repeating Group View this wraps a VDFEntryObject[] with one element per occurrence.
   * Otherwise it wraps the single value.
   */
  private VDFEntryObject         dataValue = null;                 // array for RGV
  private short                  dataDecimals = 0;                 // decimal values


  /**
   * Constructor for RGV or non-RGV
   *
   * @param objectId Object Id (used for GEN specific)
   * @param groupViewName Group View Name (used for GEN specific)
   * @param entityViewName Entity View Name (used for GEN specific)
   * @param entityName Entity Name
   * @param attributeName Attribute Name
   * @param dataType a character offset to indicate the type of data as follows:
   *          TYPE_CHAR = Attr Char
   *          TYPE_STRING = Attr String
   *          TYPE_LONG = Attr Long
   *          TYPE_DOUBLE = Attr Double
   *          TYPE_INT = Attr Int
   *          TYPE_SHORT = Attr Short
   *          TYPE_DATE = Attr Date
   *          TYPE_TIME = Attr Time
   *          TYPE_TIMESTAMP = Attr Timestamp
   *          TYPE_BLOB = Attr Blob
   *          TYPE_FIXED = Attr Fixed
   * @param dataOccurs the number of occurrences of this parameter. Assumed to be 1 except for Repeating Group Views
   * @param countUsed number of active occurrences of this parameter. Assumed to be dataOccurs
   * @param dataLength actual length of the data
   * @param dataDecimals number of decimal positions (used for Attr_Fixed)
   * @param dataValue the VDF Entry Object data content
   */
  public VDFEntry ( int objectId,
                    String groupViewName,
                    String entityViewName,
                    String entityName,
                    String attributeName,
                    char dataType,
                    short dataOccurs,
                    short countUsed,
                    int dataLength,
                    short dataDecimals,
                    VDFEntryObject dataValue )
  {
    setObjectId(objectId);
    setGroupViewName(groupViewName);
    setEntityViewName(entityViewName);
    setEntityName(entityName);
    setAttributeName(attributeName);
    setDataType(dataType);
    setDataOccurs(dataOccurs);
    setCountUsed(countUsed);
    setDataLength(dataLength);
    setDataDecimals(dataDecimals);
    setDataValue(dataValue);
  }


  /**
   * Constructor for an entry without view and attribute names
   *
   * @param dataType a character offset to indicate the type of data
   * @param dataOccurs the number of occurrences of this parameter
   * @param countUsed the number of active occurrences
   * @param dataLength the actual length of the data
   * @param dataDecimals number of decimal positions (used for Attr_Fixed)
   * @param dataValue the VDF Entry Object data content
   */
  public VDFEntry ( char dataType,
                    short dataOccurs,
                    short countUsed,
                    int dataLength,
                    short dataDecimals,
                    VDFEntryObject dataValue )
  {
    // objectId stays 0 and all view, entity and attribute names stay null, so getFullName() has no
    // names to show.
    setDataType(dataType);
    setDataOccurs(dataOccurs);
    setCountUsed(countUsed);
    setDataLength(dataLength);
    setDataDecimals(dataDecimals);
    setDataValue(dataValue);
  }


  // GET Methods

  public final int getObjectId() { return objectId; }
  public final String getGroupViewName() { return groupViewName; }
  public final String getEntityViewName() { return entityViewName; }
  public final String getEntityName() { return entityName; }
  public final String getAttributeName() { return attributeName; }
  public final char getDataType() { return dataType; }
  public final short getDataOccurs() { return dataOccurs; }
  public final short getCountUsed() { return countUsed; }
  public final int getDataLength() { return dataLength; }
  public final short getDataDecimals() { return dataDecimals; }

  public final String getFullName() 
  { 
    // String concatenation turns null parts into the text "null". An entry from the short
    // constructor shows as "null.null.null.null" in error messages.
    return groupViewName + "." + entityViewName + "." + entityName + "." + attributeName; 
  }

  /**
   * This returns the VDF Entry Object associated with this VDFEntry.
   * @return the VDF Entry Object
   */
  public final VDFEntryObject getDataValue() 
  { 
    return dataValue; 
  }
  
  /**
   * This returns the VDF Entry Object as a String associated with this VDFEntry.
   * @return the VDF Entry Object as a String
   * @throws CSUException CSU internal error
   */
  public final String getDataValueString() throws CSUException
  {
    return convertVDFEntryObjectToString(getDataValue());
  }

  /**
   * This returns the VDF Entry Object for the Repeating Group View for the index specified.
   * @param atIndex index in array
   * @return the VDF Entry Object
   * @throws CSUException CSU internal error
   */
  public final VDFEntryObject getDataValue(int atIndex) throws CSUException
  { 
    String                      CLASS_AND_METHOD = "VDFEntry.getDataValue";

    // validate parms passed
    if ( dataOccurs <= 1 )
    {
      throw new CSUException( CLASS_AND_METHOD, getFullName() + ": Not a Repeating Group View Entry" );
    }
    else if ( atIndex >= dataOccurs )
    {
      throw new CSUException( CLASS_AND_METHOD, getFullName() + ": atIndex [" + atIndex + "] out of bounds. RGV has " + dataOccurs + " elements" );
    }
    else if ( (dataValue == null) || ((VDFEntryObject[])dataValue.getObject() == null) ||
              ((VDFEntryObject[])dataValue.getObject())[atIndex] == null )
    {
      return null;
    }
    else
    {
      return ((VDFEntryObject[])dataValue.getObject())[atIndex];
    }
  }

  /**
   * This returns the VDF Entry Object as a String for the Repeating Group View for the index specified.
   * @param atIndex index in array
   * @return the VDF Entry Object as a String
   * @throws CSUException CSU internal error
   */
  public final String getDataValueString(int atIndex) throws CSUException
  { 
    return convertVDFEntryObjectToString(getDataValue(atIndex));
  }

  /**
   * This converts the VDF Entry Object to a String according to the data type.
   * @param data the VDF Entry Object 
   * @return the VDF Entry Object as a String
   * @throws CSUException CSU internal error
   */
  private final String convertVDFEntryObjectToString(VDFEntryObject data) throws CSUException
  {
    String                      CLASS_AND_METHOD = "VDFEntry.convertVDFEntryObjectToString";

    // nothing to convert
    if ( data == null )
    {
      return null;
    }

    String _value = data.toString(); 

    // handle NULL case
    if ( _value.toUpperCase().equals("NULL") )
    {
      return null;
    }

    // Placeholder only: every branch replaces it or throws.
    String                      _return = new String();

    // update data value according to its data type
    switch(dataType)
    {
      case TYPE_CHAR:
        // Each branch reads the value before calling freeInstance, so nothing is read from an
        // instance after it is released. Keep this order when adding types.
        CharAttr _char_attr = CharAttr.getInstance(_value);   
        _return = _char_attr.toString();
        _char_attr.freeInstance();
        break;

      case TYPE_STRING:
        StringAttr _string_attr = StringAttr.getInstance(_value);
        _return = _string_attr.toString();
        _string_attr.freeInstance();
        break;

      case TYPE_LONG:
        LongAttr _long_attr = LongAttr.getInstance(_value);
        _return = _long_attr.toString();
        _long_attr.freeInstance();
        break;

      case TYPE_DOUBLE:
        DoubleAttr _double_attr = DoubleAttr.getInstance(_value);
        _return = _double_attr.toString();
        _double_attr.freeInstance();
        break;

      case TYPE_INT:
        IntAttr _int_attr = IntAttr.getInstance(_value);
        _return = _int_attr.toString();
        _int_attr.freeInstance();
        break;

      case TYPE_SHORT:
        ShortAttr _short_attr = ShortAttr.getInstance(_value);
        _return = _short_attr.toString();
        _short_attr.freeInstance();
        break;

      case TYPE_DATE:
        DateAttr _date_attr = DateAttr.getInstance(_value);
        _return = _date_attr.toString();
        _date_attr.freeInstance();
        break;

      case TYPE_TIME:
        TimeAttr _time_attr = TimeAttr.getInstance(_value);
        _return = _time_attr.toString();
        _time_attr.freeInstance();
        break;

      case TYPE_TIMESTAMP:
        TimestampAttr _timestamp_attr = TimestampAttr.getInstance(_value);
        _return = _timestamp_attr.toString();
        _timestamp_attr.freeInstance();
        break;

      case TYPE_BLOB:
        // Blobs are rendered from the raw byte array and the declared dataLength, not from the
        // wrapper's string form. The object held here must be a byte[], or the cast fails.
        _return = BlobAttr.toString((byte[])data.getObject(),getDataLength());
        break;

      case TYPE_FIXED:
        BigDecimalAttr _bigdecimal_attr = BigDecimalAttr.getInstance(_value);
        _return = _bigdecimal_attr.toString();
        _bigdecimal_attr.freeInstance();
        break;

      default:
        // TYPE_END, TYPE_SKIP and any unlisted code reach here. An entry built without a type
        // keeps the TYPE_END default and fails on conversion.
        throw new CSUException( CLASS_AND_METHOD, getFullName() + ": Invalid dataType = [" + dataType + "] encountered" );
    }
    
    return _return;
  }


  // SET Methods

  public final void setObjectId(int objectId) { this.objectId = objectId; }
  public final void setGroupViewName(String groupViewName) { this.groupViewName = groupViewName; }
  public final void setEntityViewName(String entityViewName) { this.entityViewName = entityViewName; }
  public final void setEntityName(String entityName) { this.entityName = entityName; }
  public final void setAttributeName(String attributeName) { this.attributeName = attributeName; }
  public final void setDataType(char dataType) { this.dataType = dataType; }
  public final void setDataOccurs(short dataOccurs) { this.dataOccurs = dataOccurs; }
  public final void setCountUsed(short countUsed) { this.countUsed = countUsed; }
  public final void setDataLength(int dataLength) { this.dataLength = dataLength; }
  public final void setDataDecimals(short dataDecimals) { this.dataDecimals = dataDecimals; }


  /**
   * This sets the VDF Entry Object associated with the VDFEntry. 
   * NOTE: The passed Object must correlate to its data type.
   * @param data the VDF Entry Object to set
   */
  public final void setDataValue(VDFEntryObject data) 
  { 
    this.dataValue = data;
  }
  
  /**
   * This sets the VDF Entry Object for the VDFEntry based on the passed String. 
   * @param data the VDF Entry Object to set as a String
   * @throws CSUException CSU internal error
   */
  public final void setDataValueString(String data) throws CSUException 
  { 
    // This replaces the whole wrapper even for a Repeating Group View. A null string still gives a
    // non-null wrapper holding null, so getDataValue() will not return null afterwards.
    this.dataValue = new VDFEntryObject(convertStringToObject(data));
  }
  
  /**
   * This sets the VDF Entry Object for the Repeating Group View for the given index.
   * NOTE: The passed Object must correlate to its data type.
   * @param atIndex the index position of the Object to set
   * @param data the VDF Entry Object to set
   * @throws CSUException CSU internal error
   */
  public final void setDataValue(int atIndex, Object data) throws CSUException 
  { 
    String                      CLASS_AND_METHOD = "VDFEntry.setDataValue";

    // validate parms passed
    if ( dataOccurs <= 1 )
    {
      throw new CSUException( CLASS_AND_METHOD, getFullName() + ": Not a Repeating Group View Entry" );
    }
    else if ( atIndex >= dataOccurs )
    {
      throw new CSUException( CLASS_AND_METHOD, getFullName() + ": atIndex [" + atIndex + "] out of bounds. RGV has " + dataOccurs + " elements" );
    }
    else if ((dataValue != null) && ((VDFEntryObject[])dataValue.getObject() != null) &&
             ((VDFEntryObject[])dataValue.getObject())[atIndex] != null )
    {
      ((VDFEntryObject[])dataValue.getObject())[atIndex].setObject(data);
    }
  }
  
  /**
   * This sets the VDF Entry Object for the Repeating Group View for the given index based on the passed String.
   * @param atIndex the index position of the Object to set
   * @param data the VDF Entry Object to set as a String
   * @throws CSUException CSU internal error
   */
  public final void setDataValueString(int atIndex, String data) throws CSUException 
  { 
    // The converted value goes into an existing slot through setDataValue(int, Object), so the
    // same rules apply: a missing array or slot stores nothing and raises no error.
    this.setDataValue(atIndex, convertStringToObject(data));
  }
  
  /**
   * This converts the String data to an Object according to the data type.
   * @param data the VDF Entry Object as a String
   * @return the VDF Entry Object as an Object
   * @throws CSUException CSU internal error
   */
  private final Object convertStringToObject(String data) throws CSUException
  {
    String                      CLASS_AND_METHOD = "VDFEntry.convertStringToObject";

    // nothing to convert
    if ( data == null )
    {
      return null;
    }

    Object                      _return = new Object();

    // update data value according to its data type
    switch(dataType)
    {
      case TYPE_CHAR:
        CharAttr _char_attr = CharAttr.getInstance(data);   
        _return = _char_attr.getCharacter();
        _char_attr.freeInstance();
        break;

      case TYPE_STRING:
        StringAttr _string_attr = StringAttr.getInstance(data);
        _return = _string_attr.getString();
        _string_attr.freeInstance();
        break;

      case TYPE_LONG:
        LongAttr _long_attr = LongAttr.getInstance(data);
        _return = _long_attr.getLong();
        _long_attr.freeInstance();
        break;

      case TYPE_DOUBLE:
        DoubleAttr _double_attr = DoubleAttr.getInstance(data);
        _return = _double_attr.getDouble();
        _double_attr.freeInstance();
        break;

      case TYPE_INT:
        IntAttr _int_attr = IntAttr.getInstance(data);
        _return = _int_attr.getInteger();
        _int_attr.freeInstance();
        break;

      case TYPE_SHORT:
        ShortAttr _short_attr = ShortAttr.getInstance(data);
        _return = _short_attr.getShort();
        _short_attr.freeInstance();
        break;

      case TYPE_DATE:
        DateAttr _date_attr = DateAttr.getInstance(data);
        // Dates and times are stored as Integer values from the attribute, not as text. Timestamps
        // below stay as strings.
        _return = _date_attr.getInteger();
        _date_attr.freeInstance();
        break;

      case TYPE_TIME:
        TimeAttr _time_attr = TimeAttr.getInstance(data);
        _return = _time_attr.getInteger();
        _time_attr.freeInstance();
        break;

      case TYPE_TIMESTAMP:
        TimestampAttr _timestamp_attr = TimestampAttr.getInstance(data);
        _return = _timestamp_attr.getString();
        _timestamp_attr.freeInstance();
        break;

      case TYPE_BLOB:
        // The incoming text is ignored for blobs: every string yields the blob default value.
        _return = BlobAttr.getDefaultValue();
        break;

      case TYPE_FIXED:
        BigDecimalAttr _bigdecimal_attr = BigDecimalAttr.getInstance(data);
        _return = _bigdecimal_attr.getBigDecimal();
        _bigdecimal_attr.freeInstance();
        break;

      default:
        // Same type set as convertVDFEntryObjectToString. A new type code must be added to both
        // switches, or it converts one way but throws the other.
        throw new CSUException( CLASS_AND_METHOD, getFullName() + ": Invalid dataType = [" + dataType + "] encountered" );
    }
    
    return _return;
  }


  /**
   * De-reference of the instance to a String
   * @return entry as a String
   */
  public final String toString()
  {
    String strOutput = "";

    // format the parms
    strOutput =   "VDFEntry:"
                + "\n  ObjectId: " + objectId
                + "\n  GroupViewName: " + groupViewName 
                + "\n  EntityViewName: " + entityViewName 
                + "\n  EntityName: " + entityName 
                + "\n  AttributeName: " + attributeName 
                + "\n  DataType: " + dataType 
                + "\n  DataLength: " + dataLength           
                + "\n  DataOccurs: " + dataOccurs 
                + "\n  CountUsed: " + countUsed 
                + "\n  DataDecimals: " + dataDecimals;
    // Mirrors the indexed accessors: dataOccurs of 1 or less prints the single wrapper, otherwise
    // the wrapped array element by element.
    if ( dataOccurs <= 1 )
    {
      if ( dataValue != null )
      {
        strOutput += "\n  DataValue: " + dataValue.toString(dataType);
      }
      else
      {
        strOutput += "\n  DataValue: NULL";
      }
    }
    else
    {
      if ( (dataValue == null) ||
           ((VDFEntryObject[])dataValue.getObject() == null) )
      {
        strOutput += "\n  DataValue: NULL ARRAY";
      }
      else
      {
        strOutput += "\n  DataValue: ARRAY"; 
        // Iterates dataOccurs elements, not countUsed, so unused trailing slots are printed too.
        // The array must be at least dataOccurs long.
        for ( int i=0; i < dataOccurs; i++ )
        {
          if ( ((VDFEntryObject[])dataValue.getObject())[i] != null )
          {
            strOutput += "\n       [" + i + "]: " + ((VDFEntryObject[])dataValue.getObject())[i].toString(dataType); 
          }
          else
          {
            strOutput += "\n       [" + i + "]: NULL"; 
          }
        }
      }
    }
    
    return strOutput;
  }


  /**
   * Overrides Object.clone
   * @return a copy of the entry holding a new VDF Entry Object around the same data
   */
  public final Object clone() throws CloneNotSupportedException
  {  
    // generate a clone
    VDFEntryObject cloneVDFEntryObject = null;
    if ( (getDataValue() != null) )
    {
      // A null value stays null in the copy. Otherwise a new wrapper is built around the object
      // returned by getObject().
      cloneVDFEntryObject = new VDFEntryObject(this.getDataValue().getObject()); 
    }
    return ( new VDFEntry( this.getObjectId(), this.getGroupViewName(), this.getEntityViewName(),
                           this.getEntityName(), this.getAttributeName(),
                           this.getDataType(), this.getDataOccurs(), this.getCountUsed(),
                           this.getDataLength(), this.getDataDecimals(), cloneVDFEntryObject) );
  }

}
