package com.ca.gen.abrt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Globally-scoped data: state, error, trace and DBMS data.
 */
public final class GlobData implements Externalizable {

	/** List of free instances ready for reuse */
	private static final GlobData freeArray[] = new GlobData[20];
	/**
	 * Guarded by freeArray. The unlocked read in getInstance is only a shortcut.
	 */
	private static int countFree = 0;

	// Field # 1, stateData ----------------------------------------------
	private StateData stateData;

	// Field # 2, errorData ----------------------------------------
	private ErrorData errorData;

	// Field # 3, traceData -----------------------------------------------
	private TraceData traceData;

	// Field # 4, dbmsData -----------------------------------------------
	private DBMSData dbmsData;

	/**
	 * The constructor.
	 */
	public GlobData() {
		// Public because Externalizable deserialization creates instances through a public
		// no-argument constructor. Pooled use goes through getInstance instead.
		super();
		reset();
	}

	/**
	 * Gets GlobData.
	 *
	 * @return GlobData
	 */
	static public final GlobData getInstance() {
		if (countFree <= 0) {
			return new GlobData();
		} else {
			synchronized (freeArray) {
				// need multiples for threads
				if (countFree <= 0) {
					return new GlobData();
				} else {
					GlobData inst = freeArray[--countFree];
					freeArray[countFree] = null;
					// Resetting on reuse returns the previous user's child objects to their own
					// pools, so a pooled GlobData holds on to them until it is handed out again.
					inst.reset();
					return inst;
				}
			} // need multiples for threads
		}
	}

	/**
	 * Return the object to the internal list.
	 */
	public void freeInstance() {
		// Child objects are not released here. The caller must drop its reference and call this at
		// most once per instance, and the instance is dropped when 20 are already pooled.
		synchronized (freeArray) {
			if (countFree < freeArray.length) {
				freeArray[countFree++] = this;
			}
		}
	}

	/**
	 * Reset all GlobData.
	 */
	public final void reset() {
		// Each child goes back to its own pool before its field is cleared. The getters then fetch
		// fresh ones on demand.
		if (this.stateData != null) {
			this.stateData.freeInstance();
		}
		this.stateData = null;
		if (this.errorData != null) {
			this.errorData.freeInstance();
		}
		this.errorData = null;
		if (this.traceData != null) {
			this.traceData.freeInstance();
		}
		this.traceData = null;
		if (this.dbmsData != null) {
			this.dbmsData.freeInstance();
		}
		this.dbmsData = null;

	}

	/**
	 * Reset GlobData.
	 *
	 * @param gd GlobData
	 */
	static public final void reset(GlobData gd) {
		if (gd != null) {
			gd.reset();
		}
	}

	/**
	 * @see Externalizable#readExternal(ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read version number
		int i;
		i = in.readInt();
		// Only version 1 is understood, and it must match the number written by writeExternal. The
		// reset clears error, trace and DBMS data, because only state data travels in the stream.
		if (i == 1) {
			// Version 1: the state data follows
			reset();
			getStateData().readExternal(in);
		} else {
			// Unsupported version
			throw new IOException("GlobData.readExternal found unsupported version: " + i);
		}
	}

	/**
	 * @see Externalizable#writeExternal(ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {

		// Version number
		out.writeInt(1);
		// Write the state data
		getStateData().writeExternal(out);
		out.flush();
	}

	/**
	 * Return the String representation of the GlobData.
	 *
	 * @return String the String representation of the GlobData.
	 */
	public final String toString() {
		String crlf = System.getProperty("line.separator");
		String sd = "null";
		// Children not yet requested print as "null" instead of being created through the getters.
		if (this.stateData != null) {
			sd = this.stateData.toString();
		}
		String ed = "null";
		if (this.errorData != null) {
			ed = this.errorData.toString();
		}
		String td = "null";
		if (this.traceData != null) {
			td = this.traceData.toString();
		}
		String dd = "null";
		if (this.dbmsData != null) {
			dd = this.dbmsData.toString();
		}

		return "GlobData: " + crlf + "          stateData = " + sd + crlf + "          errorData = " + ed
				+ crlf + "          traceData = " + td + crlf + "          dbmsData = " + dd + crlf;
	}

	// state data-------------------
	/**
	 * Returns StateData.
	 *
	 * @return StateData
	 */
	public final StateData getStateData() {
		// Created on first use, so this getter and the others below never return null, even right
		// after reset.
		if (this.stateData == null) {
			this.stateData = StateData.getInstance();
		}
		return this.stateData;
	}

	// Error Data -------------------------------------
	/**
	 * Returns ErrorData.
	 *
	 * @return ErrorData
	 */
	public final ErrorData getErrorData() {
		if (this.errorData == null) {
			this.errorData = ErrorData.getInstance();
		}
		return this.errorData;
	}

	// Trace Data -------------------------------------
	/**
	 * Returns TraceData.
	 *
	 * @return TraceData
	 */
	public final TraceData getTraceData() {
		if (this.traceData == null) {
			this.traceData = TraceData.getInstance();
		}
		return this.traceData;
	}

	// DBMS Data -------------------------------------
	/**
	 * Returns DBMSData.
	 *
	 * @return DBMSData
	 */
	public final DBMSData getDBMSData() {
		if (this.dbmsData == null) {
			this.dbmsData = DBMSData.getInstance();
		}
		return this.dbmsData;
	}
}
