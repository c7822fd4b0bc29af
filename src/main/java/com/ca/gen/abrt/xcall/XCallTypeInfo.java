/*
 * Defines int type codes in two ranges that do not overlap, 11 to 20 for the application's native
 * types and 102 to 133 for XML Schema built-in types, so one int names both the family and the
 * type. Element and its subclasses receive an XML type id and hand it to a separate validity
 * check.
 */
package com.ca.gen.abrt.xcall;

/*
    This class contains constants for genTypes and xsdTypes. 
*/

public final class XCallTypeInfo 
{
    /**
     * The native codes are consecutive, so a check of 11 <= id <= 20 covers exactly these ten
     * types.
     */
    public static final int         GEN_STRING              = 11;   // char
    public static final int         GEN_SHORT               = 12;   // int 16
    public static final int         GEN_LONG                = 13;   // int 32
    public static final int         GEN_DOUBLE              = 14;   // float64
    public static final int         GEN_DECIMAL             = 15;   // decimal
    public static final int         GEN_DATE                = 16;   // date YYYYMMDD
    public static final int         GEN_TIME                = 17;   // time HHUUSSTHU
    /**
     * The timestamp layout is the date layout followed by the time layout: YYYYMMDD plus HHUUSSTHU
     * gives YYYYMMDDHHUUSSTHU.
     */
    public static final int         GEN_TIMESTAMP           = 18;   // timestamp YYYYMMDDHHUUSSTHU
    public static final int         GEN_BLOB                = 19;   // varchar
    public static final int         GEN_GUIOBJECT           = 20;   // gui object                
    /**
     * The XSD codes run consecutively from 102 through 133, which is thirty-two types, grouped as
     * text-like types, then boolean and binary, then numeric, then date and time.
     */
    public static final int         XSD_STRING              = 102;  // xsd:string
    public static final int         XSD_ANYURI              = 103;  // xsd:anyURI
    public static final int         XSD_QNAME               = 104;  // xsd:QName
    public static final int         XSD_NOTATION            = 105;  // xsd:NOTATION
    public static final int         XSD_DURATION            = 106;  // xsd:duration
    public static final int         XSD_BOOLEAN             = 107;  // xsd:boolean
    public static final int         XSD_BASE64BINARY        = 108;  // xsd:base64Binary
    public static final int         XSD_HEXBINARY           = 109;  // xsd:hexBinary
    /**
     * Codes 110 through 125 are the numeric types: floating and decimal types first, then integer
     * types in the order signed width, sign-restricted and unsigned.
     */
    public static final int         XSD_FLOAT               = 110;  // xsd:float
    public static final int         XSD_DOUBLE              = 111;  // xsd:double
    public static final int         XSD_DECIMAL             = 112;  // xsd:decimal
    public static final int         XSD_INTEGER             = 113;  // xsd:integer
    public static final int         XSD_LONG                = 114;  // xsd:long
    public static final int         XSD_INT                 = 115;  // xsd:int
    public static final int         XSD_SHORT               = 116;  // xsd:short
    public static final int         XSD_BYTE                = 117;  // xsd:byte
    /**
     * The four sign-restricted integer types take 118 to 121, and the four unsigned types after
     * them take 122 to 125.
     */
    public static final int         XSD_NONPOSITIVE_INTEGER = 118;  // xsd:nonPositiveInteger
    public static final int         XSD_NONNEGATIVE_INTEGER = 119;  // xsd:nonNegativeInteger
    public static final int         XSD_NEGATIVE_INTEGER    = 120;  // xsd:negativeInteger
    public static final int         XSD_POSITIVE_INTEGER    = 121;  // xsd:positiveInteger
    public static final int         XSD_UNSIGNED_LONG       = 122;  // xsd:unsignedLong
    public static final int         XSD_UNSIGNED_INT        = 123;  // xsd:unsignedInt
    public static final int         XSD_UNSIGNED_SHORT      = 124;  // xsd:unsignedShort
    public static final int         XSD_UNSIGNED_BYTE       = 125;  // xsd:unsignedByte
    /**
     * Codes 126 through 133 are the date and time types, ending with the partial-date g-types from
     * 129 onward.
     */
    public static final int         XSD_DATETIME            = 126;  // xsd:dateTime                
    public static final int         XSD_TIME                = 127;  // xsd:time
    public static final int         XSD_DATE                = 128;  // xsd:date
    public static final int         XSD_GYEARMONTH          = 129;  // xsd:gYearMonth
    public static final int         XSD_GYEAR               = 130;  // xsd:gYear
    public static final int         XSD_GMONTHDAY           = 131;  // xsd:gMonthDay
    public static final int         XSD_GDAY                = 132;  // xsd:gDay
    public static final int         XSD_GMONTH              = 133;  // xsd:gMonth
}
