package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

public final class CharAttr extends BaseAttr implements Cloneable, Serializable {
	private char 		  value;

	// Pool of released instances handed out again by getInstance()
	private static final CharAttr[] freeArray = new CharAttr[20];
	private static int countFree;
	
	private static final char DEFAULT_VALUE = ' ';
	
	public static final char getDefaultValue() {
		return DEFAULT_VALUE;
	}
	
	
	public CharAttr() {
		reset();
	}

	/** @generated */
	public Object clone() {
		return getInstance(this.value);
	}

	/** com.ca.gen.vwrt.types.CharAttr.compareTo(com.ca.gen.vwrt.types.CharAttr) */
	/**
	 *  @generated
	 */
	public int compareTo(final CharAttr c) {
		if (c == null) {
			return 1;
		}
		return CompareExit.compareTo(this.get(), c.get());
	}

    /**
     * @generated
     */
	public int compareTo(final String s) throws ClassCastException {
		if (s == null) {
			return 1;
		}
		final CharAttr tempObj = getInstance();
		try {
			tempObj.setString(s.toString());
			final int retVal = this.compareTo(tempObj);
			tempObj.freeInstance();
			return retVal;
		} catch (RuntimeException e) {
		    throw new ClassCastException("Attempting to cast object to CharAttr for compareTo failed");
		}
	}	
	
	/** com.ca.gen.vwrt.types.CharAttr.compareTo(Object)
     */
    public int compareTo(Object o) throws ClassCastException {
    	if (o == null) {
    		return 1;
    	}
    	if (this.getClass() == o.getClass()) {
    		return compareTo((CharAttr) o);
    	}
    	
    	if (o instanceof String) {
    		return compareTo((String) o);
    	}
    	
    	throw new ClassCastException("Attempting to cast object to CharAttr for compareTo failed");
	}

    /**
     * @generated
     */
    public boolean equals(final CharAttr c) {
    	if(c == null) {
    		return false;
    	}
    	if(this.compareTo(c) == 0) {
    		return true;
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
    	final CharAttr tempObj = getInstance();
    	try {
    		tempObj.setString(s.toString());
    	    final boolean eq = this.equals(tempObj);
    		tempObj.freeInstance();
    	    return eq;
    	} catch (RuntimeException e) {
    		return false;
    	}
    }
    
    /** com.ca.gen.vwrt.types.CharAttr.equals(Object)
     */
    /* @generated */
    public boolean equals(final Object o) {
        if (o == null) {
        	return false;
        }
        
        if (o instanceof String) {
            return equals((String) o);
        }

        if (o instanceof CharAttr) {
            return equals((CharAttr) o);
        }
        
        return false;
    }
    
	/**
	 *  @generated
	 */
	public char get() {
		return toChar(this.value);
	}
	
	/** @generated */
	public static CharAttr[] getArrayInstance(int size) {	
		CharAttr[] finalArray = new CharAttr[size];

		for (int i=0; i < size; i++) {
			finalArray[i] = getInstance();
		}
		
		return finalArray;
	}
	
	/** @generated */
	public static CharAttr[][] getArrayInstance(int size1, int size2) {	
		CharAttr[][] finalArray = new CharAttr[size1][size2];

		for (int i=0; i < size1; i++) {
			for (int j=0; j < size2; j++) {
				finalArray[i][j] = getInstance();
			}
		}
		
		return finalArray;
	}

	/** @generated */
	public static CharAttr[][][] getArrayInstance(int size1, int size2, int size3) {	
		CharAttr[][][] finalArray = new CharAttr[size1][size2][size3];

		for (int i=0; i < size1; i++) {
			for (int j=0; j < size2; j++) {
				for (int k=0; k < size3; k++) {
					finalArray[i][j][k] = getInstance();
				}
			}
		}
		
		return finalArray;
	}	
		
	public static com.ca.gen.vwrt.types.CharAttr[] getInstance(com.ca.gen.vwrt.types.CharAttr[] refArray) { 
		if (refArray == null) {
			return null;
		}
		
		CharAttr[] finalArray = new CharAttr[refArray.length];
		
		for(int i=refArray.length - 1; i >= 0; --i) {
			finalArray[i] = getInstance(refArray[i]);
		}
		
		return finalArray;
	}
	
	/** @generated */
	public static CharAttr[][] getInstance(com.ca.gen.vwrt.types.CharAttr[][] refArray) { 
		if (refArray == null || refArray.length == 0 || refArray[0] == null) {
			return null;
		}
		
		CharAttr[][] finalArray = new CharAttr[refArray.length][refArray[0].length];
		
		for(int i=refArray.length - 1; i >= 0; --i) {
			for(int j=refArray[i].length - 1; j >= 0; --j) {
				finalArray[i][j] = getInstance(refArray[i][j]);
			}
		}
		
		return finalArray;
	}

	/** @generated */
	public static CharAttr[][][] getInstance(com.ca.gen.vwrt.types.CharAttr[][][] refArray) { 
		if (refArray == null || refArray.length == 0 || refArray[0] == null || 
			 refArray[0].length == 0 || refArray[0][0] == null) {
			return null;
		}
		
		CharAttr[][][] finalArray = new CharAttr[refArray.length][refArray[0].length][refArray[0][0].length];
		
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
	public static CharAttr getInstance() {
		if(countFree == 0) {
			return new CharAttr();
		} else {
			synchronized(freeArray) {
				if(countFree == 0) {
					return new CharAttr();
				}
				
				CharAttr cA = freeArray[--countFree];
				freeArray[countFree] = null;
				cA.reset();
				return cA;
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
	public static CharAttr getInstance(char inst) {
	 	final CharAttr v = getInstance();
	 	v.set(inst);
	    return v;
	}
		
	/** @generated */
	public static CharAttr getInstance(final CharAttr inst) {
	    return (CharAttr)inst.clone();
	}
	
    /**
     * @generated
     */
    public static CharAttr getInstance(final Character c) {
    	final CharAttr v = getInstance();
        v.setCharacter(c);
        return v;
    }
    
    /**
     * @generated
     */
    public static CharAttr getInstance(final String s) {
    	final CharAttr v = getInstance();
        v.setString(s);
        return v;
    }
	
	/* Return the non-null elements of the array to the pool while it has room */
	/** @generated */
	public static void freeInstance(com.ca.gen.vwrt.types.CharAttr[] refArray) {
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
	public static void freeInstance(com.ca.gen.vwrt.types.CharAttr[][] refArray) {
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
	public static void freeInstance(com.ca.gen.vwrt.types.CharAttr[][][] refArray) {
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

    /** com.ca.gen.vwrt.types.CharAttr.reset()
     */
	public void reset() {
		this.value = getDefaultValue();
	}	

	/** com.ca.gen.vwrt.types.CharAttr.set(char) */
	public void set(char c) {
	    this.value = valueOf(c);
	}
    
	/** Same as get()
	 */
	public char getNativeChar() {
	     return toChar(this.value);
	}
	
	/** Same as set(char)
	 */
	public void setNativeChar(char c) {
	    this.value = valueOf(c);
	}	

    public void setString(final String s) {
        value = valueOf(s);
    }
    
	/** com.ca.gen.vwrt.types.CharAttr.toString()
     */
    public String toString() {
        return String.valueOf(this.value);
    }

    public static char toChar(char value) {
        return value;
    }
    
    public static String toString(char value) {
        return String.valueOf(value);
    }
    
    public static char valueOf(char value) {
        return value;
    }

    public static char valueOf(String value) {
    	if (value == null) {
    		return 0;
    	}
        if (value.length() == 0) {
        	return 0;
        }
        return value.charAt(0);
    }
}
