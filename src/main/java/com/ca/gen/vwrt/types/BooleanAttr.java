package com.ca.gen.vwrt.types;

import java.io.Serializable;

public final class BooleanAttr extends BaseAttr implements Cloneable, Serializable {
	private boolean 		value;

	// Pool of released instances handed out again by getInstance()
	private static final BooleanAttr[] freeArray = new BooleanAttr[20];
	private static int countFree;
	
	private static final boolean DEFAULT_VALUE = false;
	
	public static final boolean getDefaultValue() {
		return DEFAULT_VALUE;
	}
	
	
	public BooleanAttr() {
		reset();
	}

	/** @generated */
	public Object clone() {
		return getInstance(this.value);
	}

	/** com.ca.gen.vwrt.types.BooleanAttr.compareTo(com.ca.gen.vwrt.types.BooleanAttr) */
	/** @generated */
	public int compareTo(final BooleanAttr c) {
		if (c == null) {
			return 1;
		}
		if(this.get() == c.get()) {
			return 0;
		}
		if(!this.get()) {
			return -1;
		}
		return 1;
	}

	/** com.ca.gen.vwrt.types.BooleanAttr.compareTo(boolean)
	 */
	/** @generated */
	public int compareTo(final boolean b) {
		if (get() == b) {
			return 0;
		}
		
		if (!get()) {
			return -1;
		}
		return 1;
	}
	
	/** com.ca.gen.vwrt.types.BooleanAttr.compareTo(Object)
     */
    public int compareTo(Object o) throws ClassCastException {
    	if (o == null) {
    		return 1;
    	}
    	if (this.getClass() == o.getClass()) {
    		return compareTo((BooleanAttr) o);
    	}
    	
    	if (o instanceof Boolean) {
    		return compareTo(((Boolean) o).booleanValue());
    	}
    	
    	if (o instanceof String) {
    		return compareTo((String) o);
    	}
    	throw new ClassCastException("Attempting to cast object to BooleanAttr for compareTo failed");
	}
    
    /**
     * @generated
     */
    public int compareTo(final String s) throws ClassCastException {
    	if (s == null) {
			return 1;
		}
		final BooleanAttr tempObj = getInstance();
		try {
			tempObj.setString(s.toString());
			final int retVal = this.compareTo(tempObj);
			tempObj.freeInstance();
			return retVal;
		} catch (RuntimeException e) {
		    throw new ClassCastException("Attempting to cast object to BooleanAttr for compareTo failed");
		}
	}
	
    /**
     * @generated
     */
    public boolean equals(final BooleanAttr c) {
    	if(c == null) {
    		return false;
    	}
    	if(this.compareTo(c) == 0) {
    		return true;
    	}
    	return false;
    }
    
    public boolean equals(final boolean b) {
        if (this.get() != b) {
            return false;
        }
	    return true;
	}
    
    /** com.ca.gen.vwrt.types.BooleanAttr.equals(Object)
     *
     */
    /** @generated */
    public boolean equals(final Object o) {
        if (o == null) {
        	return false;
        }
        
        if (o instanceof Boolean) {
            return equals(((Boolean) o).booleanValue());
        }
        
        if (o instanceof String) {
            return equals((String) o);
        }

        if (o instanceof BooleanAttr) {
            return equals((BooleanAttr) o);
        }
        
        return false;
    }
    
    /**
     * @generated
     */
    public boolean equals(final String s) {
    	if (s == null) {
    		return false;
    	}
    	final BooleanAttr tempObj = getInstance();
    	try {
    		tempObj.setString(s.toString());
    	    final boolean eq = this.equals(tempObj);
    		tempObj.freeInstance();
    	    return eq;
    	} catch (RuntimeException e) {
    		return false;
    	}
    }
    
	/** com.ca.gen.vwrt.types.BooleanAttr.get() */
	public boolean get() {
		return this.value;
	}
	
	/** @generated */
	public static BooleanAttr[] getArrayInstance(int size) {	
		BooleanAttr[] finalArray = new BooleanAttr[size];

		for (int i=0; i < size; i++) {
			finalArray[i] = getInstance();
		}
		
		return finalArray;
	}
	
	/** @generated */
	public static BooleanAttr[][] getArrayInstance(int size1, int size2) {	
		BooleanAttr[][] finalArray = new BooleanAttr[size1][size2];

		for (int i=0; i < size1; i++) {
			for (int j=0; j < size2; j++) {
				finalArray[i][j] = getInstance();
			}
		}
		
		return finalArray;
	}

	/** @generated */
	public static BooleanAttr[][][] getArrayInstance(int size1, int size2, int size3) {	
		BooleanAttr[][][] finalArray = new BooleanAttr[size1][size2][size3];

		for (int i=0; i < size1; i++) {
			for (int j=0; j < size2; j++) {
				for (int k=0; k < size3; k++) {
					finalArray[i][j][k] = getInstance();
				}
			}
		}
		
		return finalArray;
	}	
		
	public static com.ca.gen.vwrt.types.BooleanAttr[] getInstance(com.ca.gen.vwrt.types.BooleanAttr[] refArray) { 
		if (refArray == null) {
			return null;
		}
		
		BooleanAttr[] finalArray = new BooleanAttr[refArray.length];
		
		for(int i=refArray.length - 1; i >= 0; --i) {
			finalArray[i] = getInstance(refArray[i]);
		}
		
		return finalArray;
	}
	
	/** @generated */
	public static BooleanAttr[][] getInstance(com.ca.gen.vwrt.types.BooleanAttr[][] refArray) { 
		if (refArray == null || refArray.length == 0 || refArray[0] == null) {
			return null;
		}
		
		BooleanAttr[][] finalArray = new BooleanAttr[refArray.length][refArray[0].length];
		
		for(int i=refArray.length - 1; i >= 0; --i) {
			for(int j=refArray[i].length - 1; j >= 0; --j) {
				finalArray[i][j] = getInstance(refArray[i][j]);
			}
		}
		
		return finalArray;
	}

	/** @generated */
	public static BooleanAttr[][][] getInstance(com.ca.gen.vwrt.types.BooleanAttr[][][] refArray) { 
		if (refArray == null || refArray.length == 0 || refArray[0] == null || 
			 refArray[0].length == 0 || refArray[0][0] == null) {
			return null;
		}
		
		BooleanAttr[][][] finalArray = new BooleanAttr[refArray.length][refArray[0].length][refArray[0][0].length];
		
		for(int i=refArray.length - 1; i >= 0; --i) {
			for(int j=refArray[i].length - 1; j >= 0; --j) {
				for(int k=refArray[i][j].length - 1; k >= 0; --k) {
					finalArray[i][j][k] = getInstance(refArray[i][j][k]);
				}
			}
	  }
		
		return finalArray;
	}

	/** @generated */
	public static BooleanAttr getInstance() {
		if(countFree == 0) {
			return new BooleanAttr();
		} else {
			synchronized(freeArray) {
				if(countFree == 0) {
					return new BooleanAttr();
				}
				
				BooleanAttr bA = freeArray[--countFree];
				freeArray[countFree] = null;
				bA.reset();
				return bA;
			}
		}
	}
	
	/** @generated */	
	public void freeInstance() {
		synchronized (freeArray) {
			if(countFree < freeArray.length) {
				freeArray[countFree++] = this;
			}
		}
	}

	
	/** @generated */
	public static BooleanAttr getInstance(boolean inst) {
	 	final BooleanAttr v = getInstance();
	 	v.set(inst);
	    return v;
	}
	
	/** @generated */
	public static BooleanAttr getInstance(final BooleanAttr inst) {
	 	final BooleanAttr v = getInstance();
	 	v.setBooleanAttr(inst);
	    return v;
	}
    
    /**
     * @generated
     */
    public static BooleanAttr getInstance(final Boolean c) {
    	final BooleanAttr v = getInstance();
        v.setBoolean(c);
        return v;
    }
    
    /**
     * @generated
     */
    public static BooleanAttr getInstance(final String s) {
    	final BooleanAttr v = getInstance();
        v.setString(s);
        return v;
    }
	
	/* Return the non-null elements of the array to the pool while it has room */
	/** @generated */
	public static void freeInstance(com.ca.gen.vwrt.types.BooleanAttr[] refArray) {
		if (refArray == null) {
			return;
		}
		
		synchronized(freeArray) {
			for(int i=refArray.length - 1; countFree < freeArray.length && i >= 0; --i) {
				if (refArray[i] != null) {
					freeArray[countFree++] = refArray[i];
				}
			}
		}
	}

	/** @generated */
	public static void freeInstance(com.ca.gen.vwrt.types.BooleanAttr[][] refArray) {
		if (refArray == null) {
			return;
		}
		
		synchronized(freeArray) {
			for(int i=refArray.length - 1; countFree < freeArray.length && i >= 0; --i) {
				for(int j=refArray[i].length - 1; countFree < freeArray.length && j >= 0; --j) {
					if (refArray[i][j] != null) {
						freeArray[countFree++] = refArray[i][j];
					}
				}
			}
		}
	}

	/** @generated */
	public static void freeInstance(com.ca.gen.vwrt.types.BooleanAttr[][][] refArray) {
		if (refArray == null) {
			return;
		}
		
		synchronized(freeArray) {
			for(int i=refArray.length - 1; countFree < freeArray.length && i >= 0; --i) {
				for(int j=refArray[i].length - 1; countFree < freeArray.length && j >= 0; --j) {
					for(int k=refArray[i][j].length - 1; countFree < freeArray.length && k >= 0; --k) {
						if (refArray[i][j][k] != null) {
							freeArray[countFree++] = refArray[i][j][k];
						}
					}
				}
			}
		}
	}

    
	/** com.ca.gen.vwrt.types.BooleanAttr.reset()
     */
	public void reset() {
		value = getDefaultValue();
	}	

	/** com.ca.gen.vwrt.types.BooleanAttr.set(boolean) */
	public void set(boolean b) {
	    value = valueOf(b);
	}
    
	/** Same as get()
	 */
	public boolean getNativeBoolean() {
	     return toBoolean(value);
	}
	
	/** Same as set(boolean)
	 */
	public void setNativeBoolean(boolean b) {
	    value = valueOf(b);
	}

    public void setString(final String pstValue) {
        value = valueOf(pstValue);
    }
    
    
	/** com.ca.gen.vwrt.types.BooleanAttr.toString()
     */
    /*
     * @generated
     */
    public String toString() {
        return toString(value);
    }

    public static boolean toBoolean(boolean value) {
        return value;
    }
    
    public static String toString(boolean value) {
        return (new Boolean(value)).toString();
    }
    
    public static boolean valueOf(boolean value) {
        return value;
    }

    public static boolean valueOf(String value) {
        if (value == null) return false;
        if (value.length() == 0) return false;
        if ((new Boolean(value)).booleanValue()) {
            return true;
        } else {
            return false;
        }   
    }
}
