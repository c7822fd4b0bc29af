package com.ca.gen.abrt.xcall;

/**
 * Constant values for external calls error identification. 
 */
public final class XCallErrorInfo
{
    public static final short       INSUFFICIENT_MEMORY             = 301;  // insufficient memory
    public static final short       DEALLOCATION_ERROR              = 302;  // error in deallocation
    public static final short       BAD_HANDLE                      = 303;  // bad data handle
    public static final short       NULL_VALUE                      = 304;  // data not allow null value 
    public static final short       VALUE_NOT_FOUND                 = 305;  // value not found
    public static final short       CONVERSION_NOT_SUPPORTED        = 306;  // data conversion not supported
    public static final short       VALUE_EXCEEDS_MAXDIGITS         = 307;  // decimal value exceeds # of maxDigits
    public static final short       VALUE_EXCEEDS_MAXLENGTH         = 308;  // character value exceeds # of maxLength
    public static final short       INVALID_VALUE                   = 309;  // invalid value
    public static final short       INVALID_NAME                    = 310;  // invalid name string
    public static final short       INVALID_NAMESPACE               = 311;  // invalid namespace string
    public static final short       INVALID_OCCURRENCE_VALUE        = 312;  // invalid xml occurrences value
    public static final short       INVALID_SOAPTYPE                = 313;  // invalid soap type
    public static final short       INVALID_OPERATIONNAME           = 314;  // invalid operation name
    public static final short       INVALID_URL                     = 315;  // invalid web service URL
    public static final short       INVALID_SOAPACTION              = 316;  // invalid soap action
    public static final short       BAD_PARENT_UID                  = 317;  // bad parent uid
    public static final short       DUPLICATE_UID                   = 318;  // duplicate uid
    public static final short       INVALID_XMLTYPE                 = 319;  // invalid xml type
    public static final short       INVALID_OCCURS                  = 320;  // invalid occurs value
    public static final short       PARENT_NOT_ELEMENT_TYPE         = 321;  // parent is not an element type
    public static final short       XCALL_FAILURE                   = 322;  // external call failure
    public static final short       UID_NOT_FOUND					= 323;  // uid not found	
    public static final short       INVALID_RGV_LEVEL					= 324;  // invalid RGV level
}
