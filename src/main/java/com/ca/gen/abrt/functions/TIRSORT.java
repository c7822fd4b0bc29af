/*
 * Sorts the rows of a repeating group view in place, by columns named in a parameter string. The
 * entry point borrows a pooled sorter, and parse fills its two parallel lists of column
 * descriptors and ascending flags, which compare then reads. Row indices are sorted with that
 * comparator. The resulting permutation is applied to the active flags and to each column's
 * values, missing flags and dynamic attributes. Failures are reported through the global error
 * data as message 154, 155 or 156.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.exits.common.CompareExit;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public final class TIRSORT implements Comparator{

	public static final void TIRSORT(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			RGVDescriptor rgvd,
			String parameters
			) {
		globaldata.getErrorData().setFunctionName("TIRSORT");
		if(rgvd == null || parameters == null) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)154);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM154E",null,globaldata.getStateData().dialect));
			return;
		}
		//No entries in the rgv: nothing to sort
		if(rgvd.getCardinality() == 0)
			return;
		TIRSORT s = null;
		try {
			s = TIRSORT.getInstance();
			// A nonzero result is itself the message number and also builds the key, so 155 gives
			// TIRM155E.
			short err = s.doSort(rgvd, parameters);
			if(err != 0) {
				globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
				globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
				globaldata.getErrorData().setErrorMessageNumber(err);
				globaldata.getErrorData().setErrorMessage(
						MessageBundle.getMessage("abrt", "TIRM"+err+"E",null,globaldata.getStateData().dialect));
			}
			// The sorter goes back to the pool on both the normal and the exception path, which
			// empties its lists for the next caller.
			s.freeInstance();
		} catch(Exception e) {
			if(s != null)
				s.freeInstance();
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)156);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM156E",null,globaldata.getStateData().dialect));
		}
	}

	//Instance data and methods
	//Free instance
	private static final TIRSORT[] freeArray = new TIRSORT[20];
	/**
	 * Number of filled slots at the front of freeArray. Once 20 sorters are pooled, further freed
	 * ones are dropped.
	 */
	private static int countFree = 0;
	/**
	 * Filled by parse: entry i is a column descriptor, and the matching entry in sortDirections is
	 * true for ascending.
	 */
	private Vector sortFields = new Vector();
    private Vector sortDirections = new Vector();

	private TIRSORT() {
		reset();
	}

	/**
	 * Reuses the most recently freed sorter if there is one. The count is checked again under the
	 * lock because another thread may have emptied the pool in between.
	 */
	private static final TIRSORT getInstance() {
		if(countFree <= 0) return new TIRSORT();
		synchronized(freeArray) {
			if(countFree <= 0) return new TIRSORT();
			TIRSORT i = freeArray[--countFree]; freeArray[countFree] = null;
			i.reset(); return i;
		}
	}

	private void freeInstance() {
		sortFields.removeAllElements();
		sortDirections.removeAllElements();
		synchronized(freeArray) {
			if(countFree < freeArray.length) freeArray[countFree++] = this;
		}
	}

	private final void reset() {
		sortFields.removeAllElements();
		sortDirections.removeAllElements();
	}

	private final short doSort(RGVDescriptor rgvd, String parameters) {
		short err = parse(parameters,rgvd.getPVDescriptors());
		if(err != 0)
			return err;
		// Row positions are sorted rather than values, so one permutation can be applied to every
		// column. Afterwards PVIndices[k] is the old row that moves to row k.
		Integer[] PVIndices = new Integer[rgvd.getCardinality()];
		int i=PVIndices.length-1;
		for(; i>=0; i--)
			PVIndices[i] = new Integer(i);
		Arrays.sort(PVIndices,this);
		err = reorder(rgvd,PVIndices);
		if(err != 0)
			return err;
		return 0;
	}

	/**
	 * Parameters are whitespace-separated pairs of a 1-based column number and a direction letter,
	 * and only the direction's first letter counts. For example, "2 D 1 A" sorts by column 2
	 * descending, then column 1 ascending. A bad number, an out-of-range column, or a missing or
	 * unknown direction returns 154. A blank string returns 155.
	 */
	private final short parse(String parameters, PVDescriptor[] pvs) {
		if(parameters == null || pvs == null)
			return 156;
        sortFields.removeAllElements();
        sortDirections.removeAllElements();
		StringTokenizer tok = new StringTokenizer(parameters);
		while(tok.hasMoreTokens()) {
			int access = 0;
			try {
				access = (new Integer(tok.nextToken()));
				if(access <= 0 || access > pvs.length)
					return 154;
                sortFields.addElement(pvs[access-1]);
			} catch(NumberFormatException e) {
				return 154;
			}
	        if ( !tok.hasMoreTokens()) {
				return 154;
	        }

	        String fmodifier = tok.nextToken();

			if(fmodifier.length() < 1) {
				return 154;
			}

	        switch(fmodifier.charAt(0)) {
	            case 'A':
	            case 'a':
	                sortDirections.addElement(new Boolean(true));
	                break;

	            case 'D':
	            case 'd':
	                sortDirections.addElement(new Boolean(false));
	                break;

	            default:
	                return 154;
	        } // switch
		}
        if (sortFields.isEmpty()) {
            return 155;
        }

        if (sortFields.size() != sortDirections.size()) return 156;

		return 0;
	}

	/**
	 * The first column whose values differ decides the order, and a descending flag inverts the
	 * sign. Rows equal on every sort column return 0, and Arrays.sort on objects is stable, so
	 * those rows keep their relative order.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		boolean direction = true;
		int result = 1;
        for (int i = 0;i < sortFields.size();i++) {
        	PVDescriptor pv = ((PVDescriptor)sortFields.elementAt(i));
        	direction = ((Boolean)sortDirections.elementAt(i)).booleanValue();
        	//Simple call to build comparator
        	result = CompareExit.compareTo(Array.get(pv.getPV(),((Integer)o1).intValue()),
        			Array.get(pv.getPV(),((Integer)o2).intValue())
        			);
        	if(result < 0 ) {
        		if(direction == true)
        			return -1;
        		else
        			return 1;
        	} else if (result > 0) {
        		if(direction == true)
        			return 1;
        		else
        			return -1;
        	}
        }
        return 0;
	}

	private final short reorder(RGVDescriptor rgvd, Integer[] PVIndices) {
		// Only the first cardinality entries are permuted; any flags past that keep their
		// positions.
		char[] active = rgvd.getActiveFlagObject();
		char[] temp = active.clone();
		for(int i=0; i < active.length; i++) {
			if(i < PVIndices.length)
				temp[i] = active[PVIndices[i].intValue()];
			else
				temp[i] = active[i];
		}
		for(int i=0; i < temp.length; i++) {
			rgvd.getActiveFlagObject()[i] =  temp[i];
		}
		for(int i=0; i < rgvd.getPVDescriptors().length; i++) {
			PVDescriptor pv = rgvd.getPVDescriptors()[i];
			//Sort missing,if any
			if(pv.getMissing()!=null && rgvd.getMissingFlag()) {
				reorder_array(pv.getMissing(),PVIndices);
			}
			//Sort dynamic attribute if any
			if(pv.getDynamicAttribute()!=null) {
				reorder_array(pv.getDynamicAttribute(),PVIndices);
			}
			//Sort PV value
			if(pv.getPV() != null) {
				reorder_array(pv.getPV(),PVIndices);
			}
		}
		return 0;
	}

	/**
	 * Copies through a temporary array so reads come from old positions while writes go to new
	 * ones. For PVIndices [2,0,1], old rows 2, 0 and 1 become rows 0, 1 and 2.
	 */
	private final void reorder_array(Object o, Integer[] PVIndices) {
		Object[] temp = new Object[Array.getLength(o)];
		for(int i=0; i < PVIndices.length; i++) {
			Array.set(temp,i,Array.get(o,PVIndices[i]));
		}
		for(int i=0; i < PVIndices.length; i++) {
			Array.set(o,i,Array.get(temp,i));
		}
	}
}
