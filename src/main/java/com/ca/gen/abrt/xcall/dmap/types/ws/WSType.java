/*
 * Base for every web-service type and the factory that builds them from the integer codes 102
 * through 133. getInstance(int) maps each code to a concrete type; for several codes, such as
 * STRING, SHORT and UNSIGNED_INT, it returns the subclass that consults WSXCall.ErrorOnTruncate.
 * The two-argument factories build the instance and then fill it either from XML text via
 * setXmlData or from a Gen value via setGenTypeData, which splits the Gen value and calls the
 * matching typed setter, so subclass overrides decide what is accepted. The class also shares one
 * lazily created DatatypeFactory.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenBlobType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericDoubleType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericLongType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericPrecisionType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericShortType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenStringType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenTimeType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenTimestampType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenType;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * This class represents WS types.
 */
public abstract class WSType extends Type {
	/**
	 * Integer constants for all supported WS types.
	 */
	public static final int STRING = 102;
	public static final int ANYURI = 103;
	public static final int QNAME = 104;
	public static final int NOTATION = 105;
	public static final int DURATION = 106;
	public static final int BOOLEAN = 107;
	public static final int BASE64BINARY = 108;
	public static final int HEXBINARY = 109;
	public static final int FLOAT = 110;
	public static final int DOUBLE = 111;
	public static final int DECIMAL = 112;
	public static final int INTEGER = 113;
	public static final int LONG = 114;
	public static final int INT = 115;
	public static final int SHORT = 116;
	public static final int BYTE = 117;
	public static final int NONPOSITIVE_INTEGER = 118;
	public static final int NONNEGATIVE_INTEGER = 119;
	public static final int NEGATIVE_INTEGER = 120;
	public static final int POSITIVE_INTEGER = 121;
	public static final int UNSIGNED_LONG = 122;
	public static final int UNSIGNED_INT = 123;
	public static final int UNSIGNED_SHORT = 124;
	public static final int UNSIGNED_BYTE = 125;
	public static final int DATETIME = 126;
	public static final int TIME = 127;
	public static final int DATE = 128;
	public static final int GYEARMONTH = 129;
	public static final int GYEAR = 130;
	public static final int GMONTHDAY = 131;
	public static final int GDAY = 132;
	public static final int GMONTH = 133;
	
	/**
	 * One factory shared by all WS types through getDatatypeFactory; null until first requested.
	 */
	protected static DatatypeFactory m_dtFactory;	
	
	public static final boolean isValidWSType(int type) {
		// The codes are contiguous, so a single range test covers STRING (102) through GMONTH
		// (133).
		return (type >= STRING && type <= GMONTH);
	}
	
	/**
	 * Codes outside the switch give null; the two-argument overloads below turn that null into
	 * INVALID_XMLTYPE.
	 */
	public static final WSType getInstance(int type){
		WSType wstType = null;
		switch(type){
		case STRING:
			wstType = WSStringType2.getInstance();
			break;
		case ANYURI:
			wstType = WSAnyURIType2.getInstance();
			break;
		case QNAME:
			wstType = WSQNameType2.getInstance();
			break;
		case NOTATION:
			wstType = WSNotationType2.getInstance();
			break;
		case DURATION:
			wstType = WSDurationType2.getInstance();
			break;
		case BOOLEAN:
			wstType = WSBooleanType.getInstance();
			break;
		case BASE64BINARY:
			wstType = WSBase64BinaryType2.getInstance();
			break;
		case HEXBINARY:
			wstType = WSHexBinaryType2.getInstance();
			break;
		case FLOAT:
			wstType = WSFloatType2.getInstance();
			break;
		case DOUBLE:
			wstType = WSDoubleType2.getInstance();
			break;
		case DECIMAL:
			wstType = WSDecimalType2.getInstance();
			break;
		case INTEGER:
			wstType = WSIntegerType2.getInstance();
			break;
		case LONG:
			wstType = WSLongType2.getInstance();
			break;
		case INT:
			wstType = WSIntType2.getInstance();
			break;
		case SHORT:
			wstType = WSShortType2.getInstance();
			break;
		case BYTE:
			wstType = WSByteType.getInstance();
			break;
		case NONPOSITIVE_INTEGER:
			wstType = WSNonPositiveIntegerType2.getInstance();
			break;
		case NONNEGATIVE_INTEGER:
			wstType = WSNonNegativeIntegerType2.getInstance();
			break;
		case NEGATIVE_INTEGER:
			wstType = WSNegativeIntegerType2.getInstance();
			break;
		case POSITIVE_INTEGER:
			wstType = WSPositiveIntegerType2.getInstance();
			break;
		case UNSIGNED_LONG:
			wstType = WSUnsignedLongType2.getInstance();
			break;
		case UNSIGNED_INT:
			wstType = WSUnsignedIntType2.getInstance();
			break;
		case UNSIGNED_SHORT:
			wstType = WSUnsignedShortType2.getInstance();
			break;
		case UNSIGNED_BYTE:
			wstType = WSUnsignedByteType.getInstance();
			break;
		case DATETIME:
			wstType = WSDateTimeType.getInstance();
			break;
		case TIME:
			wstType = WSTimeType.getInstance();
			break;
		case DATE:		
			wstType = WSDateType.getInstance();
			break;
		case GYEARMONTH:		
			wstType = WSGYearMonthType.getInstance();
			break;
		case GYEAR:		
			wstType = WSGYearType.getInstance();
			break;	
		case GMONTHDAY:		
			wstType = WSGMonthDayType.getInstance();
			break;	
		case GDAY:		
			wstType = WSGDayType.getInstance();
			break;	
		case GMONTH:		
			wstType = WSGMonthType.getInstance();
			break;	
		}
		return wstType; 	
	}
	
	/**
	 * The instance is created before setXmlData runs, so parse and validation errors surface as
	 * XCallException from the subclass and no partly built object is returned.
	 */
	public static final WSType getInstance(int type, String p_data) throws XCallException {
		WSType wstype = getInstance(type);
		
		if (wstype == null) {
			throw new XCallException(XCallErrorInfo.INVALID_XMLTYPE); 
		}
		
		wstype.setXmlData(p_data);
		
		return wstype;
	}
	
	/**
	 * Same sequence as the XML factory, but populates through setGenTypeData, so a Gen type the
	 * target does not support fails here, e.g. a Gen date onto SHORT throws
	 * CONVERSION_NOT_SUPPORTED.
	 */
	public static final WSType getInstance(int type, GenType p_data) throws XCallException {
		WSType wstype = getInstance(type);
		
		if (wstype == null) {
			throw new XCallException(XCallErrorInfo.INVALID_XMLTYPE); 
		}
		
		wstype.setGenTypeData(p_data);
		
		return wstype;
	}	

	public abstract void setXmlData(String p_data) throws XCallException;
	
	public abstract String getXmlData() throws XCallException;	
	
	/**
	 * Generic setter: dispatches to the appropriate setter based on the type of 
	 * the according esa parameter.
	 */
	public void setGenTypeData(GenType p_data) throws XCallException {
		GenStringType gst = null;
		GenNumericShortType gnst = null;
		GenNumericLongType gnlt = null;
		GenDateType gdt = null;
		GenTimeType gtt = null;
		GenTimestampType gttst = null;	
		GenDateTimeTypeHelper dth;
		GenBlobType gblt = null;
		GenNumericDoubleType gndt = null;
		GenNumericPrecisionType gnpt = null;	
		
		// Dispatch follows the Gen value's own type id, and the cast in each case relies on that
		// id matching the object's class.
		switch (p_data.getTypeId()) {
			case GenType.STRING: gst = (GenStringType) p_data; setGenStringTypeData(gst.getValue()); break; 
			case GenType.SHORT: gnst = (GenNumericShortType) p_data; setGenNumericShortTypeData(gnst.getValue()); break;
			case GenType.LONG: gnlt = (GenNumericLongType) p_data; setGenNumericLongTypeData(gnlt.getValue()); break;
			case GenType.DOUBLE: gndt = (GenNumericDoubleType) p_data; setGenNumericDoubleTypeData(gndt.getValue()); break;
			case GenType.DECIMAL: gnpt = (GenNumericPrecisionType) p_data; setGenNumericPrecisionTypeData(gnpt.getValue()); break;
			// Dates, times and timestamps are first broken into fields by GenDateTimeTypeHelper,
			// so targets receive components rather than the packed Gen value.
			case GenType.DATE:
				gdt = (GenDateType) p_data; 
				dth = GenDateTimeTypeHelper.getInstance(gdt);
				setGenDateTypeData(dth.getYear(), dth.getMonth(), dth.getDay());
				break;
			case GenType.TIME:
				gtt = (GenTimeType) p_data; 
				dth = GenDateTimeTypeHelper.getInstance(gtt);
				setGenTimeTypeData(dth.getHours(), dth.getMinutes(), dth.getSeconds());
				break;
			case GenType.TIMESTAMP:			 
				gttst = (GenTimestampType) p_data;
				dth = GenDateTimeTypeHelper.getInstance(gttst);
				setGenTimestampTypeData(dth.getYear(), dth.getMonth(), dth.getDay(),
										dth.getHours(), dth.getMinutes(), dth.getSeconds(), dth.getMicroSeconds());
				break;
			case GenType.BLOB: gblt = (GenBlobType) p_data; setGenBlobTypeData(gblt.getValue()); break; 
			// Any Gen type id not listed, including new ones, is rejected with INVALID_VALUE.
			default:
				throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	/**
	 * Subclasses override this and call super.validate() first, so each level's checks stack up
	 * along the inheritance chain.
	 */
	protected void validate() throws XCallException {
		// Default implementation:
		// No validation performed
	}
	
	public static final DatatypeFactory getDatatypeFactory() {
		// Created on first call; if creation fails the field stays null, null is returned, and the
		// next call tries again.
		if (m_dtFactory == null) {
	        try {
	            m_dtFactory = DatatypeFactory.newInstance();
	        } catch (DatatypeConfigurationException e) {
	        	// Ignore the exception and return null.
	        }
		}
		return m_dtFactory;
	}	
}
