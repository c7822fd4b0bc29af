package com.ca.gen.abrt.functions;

import com.ca.gen.vwrt.types.DynamicAttr;

import java.io.Serializable;

/**
 * PVDescriptor holds a parameter value (PV) together with its type, its
 * missing indicator and its dynamic attribute flags. Instances are pooled; see
 * getInstance and freeInstance.
 */
public final class PVDescriptor implements Serializable {

	private static final PVDescriptor[] freeArray = 
		new PVDescriptor[20];
	private static int countFree = 0;

	public static final PVDescriptor getInstance(int pvType, Object pvObj, char[] missingObj, DynamicAttr[] dynObj) {
		if (countFree == 0)
			return new PVDescriptor(pvType, pvObj, missingObj, dynObj);
		synchronized (freeArray) {
			if (countFree == 0)
				return new PVDescriptor(pvType, pvObj, missingObj, dynObj);
			PVDescriptor rt = freeArray[--countFree];
			freeArray[countFree] = null;
			rt.reset(pvType, pvObj, missingObj, dynObj);
			return rt;
		}
	}

	public void freeInstance() {
		// reset all pointers for GC
		this.pvType = PV_TYPE_UNKNOWN;
		this.pvObj = null;
		this.missObj = null;
		this.dynObj = null;
		// mark in free list
		synchronized (freeArray) {
			if (countFree < freeArray.length)
				freeArray[countFree++] = this;
		}
	}

	// Specifies the PV type is Unknown
	public static final int PV_TYPE_UNKNOWN = 0;

	// Specifies the PV type is Integer
	public static final int PV_TYPE_INT = 1;

	// Specifies the PV type is short
	public static final int PV_TYPE_SHORT = 2;

	// Specifies the PV type is Long
	public static final int PV_TYPE_LONG = 3;

	// Specifies the PV type is double
	public static final int PV_TYPE_DOUBLE = 4;

	// Specifies the PV type is float
	public static final int PV_TYPE_FLOAT = 5;

	// Specifies the PV type is BigDecimal
	public static final int PV_TYPE_BIGDECIMAL = 6;

	// Specifies the PV type is Boolean
	public static final int PV_TYPE_BOOLEAN = 7;

	// Specifies the PV type is String
	public static final int PV_TYPE_STRING = 8;

	// Specifies the PV type is a char
	public static final int PV_TYPE_CHAR = 9;

	// Specifies the PV type is object
	public static final int PV_TYPE_OBJECT = 10;

	// Specifies the PV type is Date
	public static final int PV_TYPE_DATE = 11;

	// Specifies the PV type is Time
	public static final int PV_TYPE_TIME = 12;

	// Specifies the PV type is Timestamp
	public static final int PV_TYPE_TIMESTAMP = 13;

	/* pvType: the PV Type of this PV Descriptor */
	private int pvType = PV_TYPE_UNKNOWN;

	/* pvObj: the PV Object of this PV Descriptor */
	private Object pvObj;

	/* missObj: the Missing Object of this PV Descriptor; may be null */
	private char[] missObj;

	/* dynObj: the DynamicAttr Object of this PV Descriptor */
	private DynamicAttr[] dynObj;

	/**
	 * Create a PVDescriptor with the given PV type, PV object, missing object,
	 * and dynamic attribute object.
	 * 
	 * @param pvType
	 *            the PV type of the parameter.
	 * 
	 * @param pvObj
	 *            the PV value of the parameter.
	 * 
	 * @param missObj
	 *            the missing indicator of the parameter.
	 * 
	 * @param dynObj
	 *            the dynamic attribute indicator of the parameter.
	 */
	private PVDescriptor(int pvType, Object pvObj, char[] missObj, DynamicAttr[] dynObj) {

		reset(pvType, pvObj, missObj, dynObj);
	}

	// used for reset
	public final void reset(int pvType_, Object pvObj_, char[] missObj_, DynamicAttr[] dynObj_) {

		this.pvType = pvType_;
		this.pvObj = pvObj_;
		this.missObj = missObj_;
		this.dynObj = dynObj_;
	}
	
	public static final void reset(PVDescriptor pvd, int pvType_, Object pvObj_, char[] missObj_, DynamicAttr[] dynObj_) {
		if (pvd != null) {
			pvd.reset(pvType_, pvObj_, missObj_, dynObj_);
		}
	}

	@Override
	public final String toString() {
		String NEWLINE = System.getProperty("line.separator");
		String pvObjStr;
		String missObjStr;
		String dynObjStr;

		if (pvObj == null)
			pvObjStr = "null";
		else
			pvObjStr = pvObj.toString();

		if (missObj == null)
			missObjStr = "null";
		else
			missObjStr = missObj.toString();

		if (dynObj == null)
			dynObjStr = "null";
		else
			dynObjStr = dynObj.toString();

		StringBuffer descString = new StringBuffer();

		descString.append("PVDescriptor: ");

		descString.append("PV Type = ");
		descString.append(pvType);
		descString.append(NEWLINE);

		descString.append("              ");
		descString.append("PV Object = ");
		descString.append(pvObjStr);
		descString.append(NEWLINE);

		descString.append("              ");
		descString.append("Missing Flag Object = ");
		descString.append(missObjStr);
		descString.append(NEWLINE);

		descString.append("              ");
		descString.append("Dynamic Attribute Flag Object = ");
		descString.append(dynObjStr);
		descString.append(NEWLINE);

		return descString.toString();
	}

	/**
	 * PV Type Getter Method
	 */
	public final int getPVType() {

		return pvType;
	}

	/**
	 * PV Type Setter Method
	 */
	public final void setPVType(int pvType_) {

		this.pvType = pvType_;
	}

	/**
	 * PV Object Getter Method
	 */
	public final Object getPV() {

		return pvObj;
	}

	/**
	 * PV Object Setter Method
	 */
	public final void setPV(Object pvObj_) {

		this.pvObj = pvObj_;
	}

	/**
	 * Missing Indicator Object Getter Method
	 */
	public final char[] getMissing() {

		return missObj;
	}

	/**
	 * Missing Indicator Object Setter Method
	 */
	public final void setMissing(char[] missObj_) {

		this.missObj = missObj_;
	}

	/**
	 * Dynamic Attribute Indicator Object Getter Method
	 */
	public final DynamicAttr[] getDynamicAttribute() {

		return dynObj;
	}

	/**
	 * Dynamic Attribute Indicator Object Setter Method
	 */
	public final void setDynamicAttribute(DynamicAttr[] dynObj_) {

		this.dynObj = dynObj_;
	}

}
