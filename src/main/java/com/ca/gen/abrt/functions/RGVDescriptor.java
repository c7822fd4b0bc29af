package com.ca.gen.abrt.functions;

import java.io.Serializable;

/**
 * RGVDescriptor describes a repeating group parameter: its cardinality,
 * missing flag, active flags, select offset and the PV descriptors of its
 * views. Instances are pooled; see getInstance and freeInstance.
 */
public final class RGVDescriptor implements Serializable {
	/**
	 * Holds at most 20 released instances; any further instance passed to freeInstance is left for
	 * the garbage collector.
	 */
	private static final RGVDescriptor[] freeArray = 
		new RGVDescriptor[20];
	private static int countFree = 0;

	public static final RGVDescriptor getInstance(int cardinalityArg, boolean missingFlagArg, char[] activeFlagObjArg, int selectCharOffsetArg, PVDescriptor[] pvDescriptorsArg) {
		// This unlocked test only skips the lock when the pool looks empty. countFree is tested
		// again under the lock before an instance is taken.
		if (countFree <= 0)
			return new RGVDescriptor(cardinalityArg, missingFlagArg, activeFlagObjArg, selectCharOffsetArg, pvDescriptorsArg);
		synchronized (freeArray) {
			if (countFree <= 0)
				return new RGVDescriptor(cardinalityArg, missingFlagArg, activeFlagObjArg, selectCharOffsetArg, pvDescriptorsArg);
			RGVDescriptor rt = freeArray[--countFree];
			// Clearing the slot keeps the pool from holding a reference to an instance that is now
			// in use.
			freeArray[countFree] = null;
			// Every field is overwritten, so no value from the instance's previous use survives.
			rt.reset(cardinalityArg, missingFlagArg, activeFlagObjArg, selectCharOffsetArg, pvDescriptorsArg);
			return rt;
		}
	}

	/**
	 * Returns this instance to the pool. The caller must not use it afterwards, since getInstance
	 * may reset it and hand it to another caller.
	 */
	public void freeInstance() {
		// reset all pointers for GC
		this.activeFlagObj = null;
		this.pvDescriptors = null;
		// place in free array
		synchronized (freeArray) {
			if (countFree < freeArray.length)
				freeArray[countFree++] = this;
		}
	}

	/* cardinality: the cardinality of the RGV parameter */
	private int cardinality;

	/*
	 * missingFlag: the missing indicator of the RGV parameter (true = missing,
	 * false = not missing)
	 */
	private boolean missingFlag;

	/* activeFlagObj: the Active Flag Object of this RGV Descriptor */
	private char[] activeFlagObj;

	/*
	 * selectCharOffset: the char offset in the output buffer for the select
	 * property
	 */
	private int selectCharOffset;

	
	/* pvDescriptors: PV descriptors for each view of this RGV Descriptor */
	private PVDescriptor[] pvDescriptors;

	/**
	 * Create an RGVDescriptor with the given cardinality, missing flag, active
	 * flag object, character offset of the select indicator, and PV
	 * descriptors.
	 * 
	 * @param cardinalityArg
	 *            the cardinality of the RGV parameter.
	 * 
	 * @param missingFlagArg
	 *            the missing indicator of the RGV parameter.
	 * 
	 * @param activeFlagObjArg
	 *            the active flag object of the RGV parameter.
	 * 
	 * @param selectCharOffsetArg
	 *            the character offset in the output buffer for the select
	 *            property.
	 * 
	 * @param pvDescriptorsArg
	 *            the PV Descriptors for each view of the RGV parameter.
	 */
	private RGVDescriptor(int cardinalityArg, boolean missingFlagArg, char[] activeFlagObjArg, int selectCharOffsetArg,
			PVDescriptor[] pvDescriptorsArg) {
		reset(cardinalityArg, missingFlagArg, activeFlagObjArg, selectCharOffsetArg, pvDescriptorsArg);
	}

	// used for reset
	public final void reset(int cardinalityArg, boolean missingFlagArg, char[] activeFlagObjArg, int selectCharOffsetArg,
			PVDescriptor[] pvDescriptorsArg) {
		this.cardinality = cardinalityArg;
		this.missingFlag = missingFlagArg;
		this.activeFlagObj = activeFlagObjArg;
		this.selectCharOffset = selectCharOffsetArg;
		this.pvDescriptors = pvDescriptorsArg;
	}

	/**
	 * Does nothing when rgvd is null.
	 */
	public static final void reset(RGVDescriptor rgvd, int cardinalityArg, boolean missingFlagArg, char[] activeFlagObjArg, int selectCharOffsetArg,
			PVDescriptor[] pvDescriptorsArg) {
		if (rgvd != null) {
			rgvd.reset(cardinalityArg, missingFlagArg, activeFlagObjArg, selectCharOffsetArg, pvDescriptorsArg);
		}
	}

	@Override
	public final String toString() {
		String NEWLINE = System.getProperty("line.separator");
		String activeFlagObjStr;
		String pvDescriptorsStr;

		// For arrays, toString gives the type and hash code, not the elements.
		if (activeFlagObj == null)
			activeFlagObjStr = "null";
		else
			activeFlagObjStr = activeFlagObj.toString();
		if (pvDescriptors == null)
			pvDescriptorsStr = "null";
		else
			pvDescriptorsStr = pvDescriptors.toString();

		StringBuffer descString = new StringBuffer();

		descString.append("RGVDescriptor: ");

		descString.append("cardinality = ");
		descString.append(cardinality);
		descString.append(NEWLINE);

		// Fifteen spaces, the width of "RGVDescriptor: ", so each later field lines up under the
		// first.
		descString.append("               ");
		descString.append("missingFlag = ");
		descString.append(missingFlag);
		descString.append(NEWLINE);

		descString.append("               ");
		descString.append("Active Flag Object = ");
		descString.append(activeFlagObjStr);
		descString.append(NEWLINE);

		descString.append("               ");
		descString.append("selectCharOffset = ");
		descString.append(selectCharOffset);
		descString.append(NEWLINE);

		descString.append("               ");
		descString.append("PVDescriptor Array = ");
		descString.append(pvDescriptorsStr);
		descString.append(NEWLINE);

		return descString.toString();
	}

	/**
	 * Cardinality Getter Method
	 */
	public final int getCardinality() {

		return cardinality;
	}

	/**
	 * Cardinality Setter Method
	 */
	public final void setCardinality(int cardinalityArg) {

		this.cardinality = cardinalityArg;
	}

	/**
	 * missingFlag Getter Method
	 */
	public final boolean getMissingFlag() {

		return missingFlag;
	}

	/**
	 * missingFlag Setter Method
	 */
	public final void setMissingFlag(boolean missingFlagArg) {

		this.missingFlag = missingFlagArg;
	}

	/**
	 * Active Flag Object Getter Method
	 */
	public final char[] getActiveFlagObject() {

		// Returns the stored array itself, so changes made through it change this descriptor.
		return activeFlagObj;
	}

	/**
	 * Active Flag Object Setter Method
	 */
	public final void setActiveFlagObject(char[] activeFlagObjArg) {
		this.activeFlagObj = activeFlagObjArg;
	}

	
	/**
	 * Select Character Offset Getter Method
	 */
	public final int getSelectCharOffset() {
		return selectCharOffset;
	}

	/**
	 * Select Character Offset Setter Method
	 */
	public final void setSelectCharOffset(int selectCharOffsetArg) {
		this.selectCharOffset = selectCharOffsetArg;
	}

	/**
	 * PV Descriptors Getter Method
	 */
	public final PVDescriptor[] getPVDescriptors() {

		// Returns the stored array itself, not a copy.
		return pvDescriptors;
	}

	/**
	 * PV Descriptors Setter Method
	 */
	public final void setPVDescriptors(PVDescriptor[] pvDescriptorsArg) {

		this.pvDescriptors = pvDescriptorsArg;
	}
}
