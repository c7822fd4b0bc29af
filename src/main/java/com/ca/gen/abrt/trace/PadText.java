/*
 * Holds one line of text with its line number and sub number, and reuses instances through a
 * static free list of up to 20 objects. getInstance pops a pooled object and resets it, or creates
 * a new one when the pool is empty. freeInstance pushes the caller's object back into the pool.
 * Null text is stored as an empty string.
 */
package com.ca.gen.abrt.trace;

public final class PadText {

	private String lineText;
	private int lineNumber;
	private int lineSubNumber;


	private PadText(int lineNumber, int lineSubNumber, String lineText) {
		reset(lineNumber, lineSubNumber, lineText);
	}

	public final static PadText getInstance(int lineNumber, String lineText) {
		return getInstance(lineNumber, 0, lineText);
	}

	public final static PadText getInstance(int lineNumber, int lineSubNumber, String lineText) {
		// The unlocked check only skips locking when the pool looks empty; the count is checked
		// again under the lock before popping.
		if(countFree <= 0) {
			return new PadText(lineNumber, lineSubNumber, lineText);
		}
		else {
			synchronized (freeArray) {
				if(countFree <= 0) {
					return new PadText(lineNumber, lineSubNumber, lineText);
				}
				else {
					PadText instance = freeArray[--countFree];
					// Clearing the slot stops the pool from keeping a reference to an object now
					// in use.
					freeArray[countFree] = null;
					instance.reset(lineNumber, lineSubNumber, lineText);
					return instance;
				}
			}
		}
	}


	public void freeInstance() {
		synchronized (freeArray) {
			// When all 20 slots are taken, the instance is simply not pooled.
			if(countFree < freeArray.length) {
				freeArray[countFree++] = this;
			}
		}
	}


	public void reset(int lineNumber, String lineText) {
		reset(lineNumber, 0, lineText);
	}

	public void reset(int lineNumber, int lineSubNumber, String lineText) {
		if(lineText == null) {
			this.lineText = "";
		}
		else {
			this.lineText = lineText;
		}
		this.lineNumber = lineNumber;
		this.lineSubNumber = lineSubNumber;
	}


	public final String toString() {
		String _NEW_LINE = System.getProperty("line.separator");
		if(lineText == null) {
			lineText = "";
		}
		return "PadText:  line number = " +	lineNumber + _NEW_LINE +
				"          line sub number = " + lineSubNumber + _NEW_LINE +
				"          line text = " + lineText + _NEW_LINE;
	}


	public final static int LASTLINE = -1;
	public final String getLineText() {
		if(lineText == null) {
			lineText = "";
		}
		return lineText;
	}

	public final void setLineText(String arg) {
		if(arg == null) {
			lineText = "";
		}
		else {
			lineText = arg;
		}
	}


	public final int getLineNumber() {
		return lineNumber;
	}

	public final void setLineNumber(int arg) {
		lineNumber = arg;
	}


	public final int getLineSubNumber() {
		return lineSubNumber;
	}

	public final void setLineSubNumber(int arg) {
		lineSubNumber = arg;
	}


	/**
	 * Shared by all threads, and guarded by synchronizing on the array itself.
	 */
	private static final PadText []freeArray = new PadText[20];
	private static int countFree = 0;

}
