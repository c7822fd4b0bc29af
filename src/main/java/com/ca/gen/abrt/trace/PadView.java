/*
 * Describes one traced attribute of a view object and reads or writes its value as text, using
 * reflection on a named field of the parent view. Instances come from getInstance, which reuses up
 * to 20 pooled objects handed back by freeInstance, and reset refills every field either way.
 * getValue and setValue both fetch the field with getData. When that field holds an array, they
 * turn a flat position into per-dimension indices with calculateIndices. They choose a conversion
 * by checking the view type first and the domain code second. The static pool array and its
 * counter are shared by all instances and are changed only while holding the array's lock.
 */
package com.ca.gen.abrt.trace;

import com.ca.gen.vwrt.IView;

public final class PadView {

	private String name;
	private IView parentView;
	/**
	 * Name of the field on parentView that holds the value; reset and setPropertyName turn null
	 * into an empty string.
	 */
	private String propertyName;
	/**
	 * length picks the boxed type for whole numbers and is the fixed width for text and blob
	 * conversions.
	 */
	private int length, precision, cardinality;
	private short level;
	private char viewtype;
	private char domain;


	private PadView(String name, int length, int precision, int cardinality, short level,
				char viewtype, char domain, IView parentView, String propertyName) {

		reset(name, length, precision, cardinality, level,
				viewtype, domain, parentView, propertyName);
	}


	/**
	 * countFree is first read without the lock as a quick test. It is tested again inside the lock
	 * because another thread may have emptied the pool in between. A pooled object is popped from
	 * the top and its slot is nulled, so the array keeps no reference to an object in use.
	 */
	public final static PadView getInstance(String name, int length, int precision, int cardinality, short level,
				char viewtype, char domain, IView parentView, String propertyName) {

		if(countFree <= 0) {
			return new PadView(name, length, precision, cardinality, level,
					viewtype, domain, parentView, propertyName);
		}
		else {
			synchronized (freeArray) {
				if(countFree <= 0) {
					return new PadView(name, length, precision, cardinality, level,
							viewtype, domain, parentView, propertyName);
				}
				else {
					PadView instance = freeArray[--countFree];
					freeArray[countFree] = null;

					instance.reset(name, length, precision, cardinality, level,
							viewtype, domain, parentView, propertyName);

					return instance;
				}
			}
		}
	}

	/**
	 * Pushes this object back if fewer than 20 are pooled; otherwise it is simply dropped. Its
	 * fields keep their old values until the next reset. The caller must stop using it afterwards,
	 * since getInstance may hand it out again.
	 */
	public void freeInstance() {
		synchronized (freeArray) {
			if(countFree < freeArray.length) {
				freeArray[countFree++] = this;
			}
		}
	}


	/**
	 * Null names become empty strings, so the reflective lookups never receive null. parentView
	 * may stay null, which makes getValue return null and setValue store nothing.
	 */
	public void reset(String name, int length, int precision, int cardinality, short level,
				char viewtype, char domain, IView parentView, String propertyName) {

		if(name == null) {
			this.name = "";
		}
		else {
			this.name = name;
		}
		if(propertyName == null) {
			this.propertyName = "";
		}
		else {
			this.propertyName = propertyName;
		}

		this.parentView = parentView;
		this.length = length;
		this.precision = precision;
		this.cardinality = cardinality;
		this.level = level;
		this.viewtype = viewtype;
		this.domain = domain;
	}


	/**
	 * index is a zero-based flat position over the array elements in row-major order. It is
	 * ignored when the field is not an array or when calculateIndices yields no indices.
	 */
	public String getValue(int index) {
		if (parentView == null) return null;

		Object fieldObj = getData();

		if (fieldObj == null || !fieldObj.getClass().isArray())
		{
			// Not an array so return the object
		}
		else {
			int [] arrayIndexes = calculateIndices(fieldObj, index, getDomain());
			if (arrayIndexes.length == 0)
			{
				// No index needed so return the object
			}
			else
			{
				fieldObj = getArrayValue(fieldObj, arrayIndexes);
			}
		}

		// Based on the viewtype call the correct toString method on the attribute type
		if (getViewtype() == PadView.VT_GROUP)
		{
			// Group views are rendered as an int whatever the domain, so the field or element must
			// hold an Integer for the cast to succeed.
			return com.ca.gen.vwrt.types.IntAttr.toString(((Integer) fieldObj).intValue());
		}

		// Based on the domain value call the correct toString method on the attribute type
		switch(getDomain())
		{
			case DT_NUMERIC:
			{
				// Whole numbers are stored by size: length above 9 as Double, 5 to 9 as Integer, 4
				// or less as Short. For example, length 7 expects an Integer. setValue builds the
				// same types with the same thresholds, so both must change together.
				if(getPrecision() > 0) {
					return com.ca.gen.vwrt.types.DoubleAttr.toString(
							((Double) fieldObj).doubleValue());
				}
				else {
					if(getLength() > 9) {
						return com.ca.gen.vwrt.types.DoubleAttr.toString(
								((Double) fieldObj).doubleValue());
					}
					else if(getLength() > 4) {
						return com.ca.gen.vwrt.types.IntAttr.toString(
								((Integer)fieldObj).intValue());
					}
					else {
						return com.ca.gen.vwrt.types.ShortAttr.toString(
								((Short)fieldObj).shortValue());
					}
				}
			}

			case DT_FIXED:
			{
				return com.ca.gen.vwrt.types.BigDecimalAttr.toString(
						(java.math.BigDecimal)fieldObj);
			}

			case DT_DATE:
			{
				return com.ca.gen.vwrt.types.DateAttr.toString(
						((Integer)fieldObj).intValue());
			}

			case DT_TIME:
			{
				return com.ca.gen.vwrt.types.TimeAttr.toString(
						((Integer)fieldObj).intValue());
			}

			case DT_TIMESTAMP:
			{
				return com.ca.gen.vwrt.types.TimestampAttr.toString(
						(String)fieldObj);
			}

			case DT_TEXT:
			case DT_GRAPHIC:
			case DT_MIXED:
			{
				return com.ca.gen.vwrt.types.FixedStringAttr.toString(
						(String)fieldObj, getLength());
			}

			case DT_VARGRAPHIC:
			case DT_VARCHAR:
			case DT_VARMIXED:
			{
				return com.ca.gen.vwrt.types.StringAttr.toString(
						(String)fieldObj);
			}

			case DT_BLOB:
			{
				return com.ca.gen.vwrt.types.BlobAttr.toString(
						(byte [])fieldObj, getLength());
			}

			case DT_OBJECT:
			{
				// A null object renders as {NOTHING}; anything else is wrapped in braces.
				if(fieldObj == null) {
					return "{NOTHING}";
				}
				else {
					return "{" + fieldObj.toString() + "}";
				}
			}

			// DT_NONE and any unlisted code render as an empty string.
			default:
				return "";
		}
	}


	/**
	 * Parses value into the boxed type that getValue expects for the same view type, domain,
	 * precision and length. It then stores the result in the field, or in the array element at
	 * flat position index.
	 */
	public void setValue(String value, int index) {
		Object data = null;

		if (getViewtype() == PadView.VT_GROUP)
		{
			data = new Integer(com.ca.gen.vwrt.types.IntAttr.valueOf(value));
		}
		else
		{
			// Based on the domain value call the correct valueOf method on the attribute type
			switch(getDomain())
			{
				case DT_NUMERIC:
				{
					if(getPrecision() > 0) {
						data = new Double(com.ca.gen.vwrt.types.DoubleAttr.valueOf(value));
					}
					else {
						if(getLength() > 9) {
							data = new Double(com.ca.gen.vwrt.types.DoubleAttr.valueOf(value));
						}
						else if(getLength() > 4) {
							data = new Integer(com.ca.gen.vwrt.types.IntAttr.valueOf(value));
						}
						else {
							data =  new Short(com.ca.gen.vwrt.types.ShortAttr.valueOf(value));
						}
					}
					break;
				}

				case DT_FIXED:
				{
					data = com.ca.gen.vwrt.types.BigDecimalAttr.valueOf(value);
					break;
				}

				case DT_DATE:
				{
					data = new Integer(com.ca.gen.vwrt.types.DateAttr.valueOf(value));
					break;
				}

				case DT_TIME:
				{
					data = new Integer(com.ca.gen.vwrt.types.TimeAttr.valueOf(value));
					break;
				}

				case DT_TIMESTAMP:
				{
					data = com.ca.gen.vwrt.types.TimestampAttr.valueOf(value);
					break;
				}

				case DT_TEXT:
				case DT_GRAPHIC:
				case DT_MIXED:
				{
					data = com.ca.gen.vwrt.types.FixedStringAttr.valueOf(value, getLength());
					break;
				}

				case DT_VARGRAPHIC:
				case DT_VARCHAR:
				case DT_VARMIXED:
				{
					data = com.ca.gen.vwrt.types.StringAttr.valueOf(value);
					break;
				}

				case DT_BLOB:
				{
					// Blob text is not parsed; the element receives the blob default value
					// instead.
					data = com.ca.gen.vwrt.types.BlobAttr.getDefaultValue();
					break;
				}

				// Unlisted domains, including DT_OBJECT, leave data null, so null is what gets
				// stored.
				default:
					break;
			}
		}
		// Now we have the cast object we can put it into the array
		Object fieldObj = getData();

		if (fieldObj == null || !fieldObj.getClass().isArray())
		{
			// Not an array so simply set the object
			setData(data);
		}
		else
		{
			int [] arrayIndexes = calculateIndices(fieldObj, index, getDomain());

			if (arrayIndexes.length == 0)
			{
				// No index needed so simply set the object
				setData(data);
			}
			else
			{
				setArrayValue(fieldObj, arrayIndexes, data);
			}
		}
	}


	/**
	 * getDeclaredField searches only fields declared directly on the parent view's runtime class.
	 * A missing or inaccessible field yields null, which callers then treat as a non-array value.
	 */
	private Object getData() {
		if (this.parentView == null) return null;

		try {
			java.lang.reflect.Field field = this.parentView.getClass().getDeclaredField(this.propertyName);
			return field.get(this.parentView);
		} catch (NoSuchFieldException ex) {
			return null;
		} catch (IllegalAccessException ex) {
			return null;
		}
	}

	/**
	 * getField searches public fields, including inherited ones. A missing or inaccessible field
	 * makes the write do nothing.
	 */
	private void setData(Object value) {
		if (this.parentView == null) return;

		try {
			java.lang.reflect.Field field = this.parentView.getClass().getField(this.propertyName);
			field.set(this.parentView, value);
		} catch (NoSuchFieldException ex) {
			return;
		} catch (IllegalAccessException ex) {
			return;
		}
	}

	/**
	 * Descends through nested arrays for every index but the last, then reads at the last one.
	 * indexes must not be empty, and callers ensure this by checking for length zero first.
	 */
	private Object getArrayValue(Object obj, int[] indexes) {
		Object retVal = obj;

		for (int i = 0; i < indexes.length - 1; i++)
		{
			retVal = java.lang.reflect.Array.get(retVal, indexes[i]);
		}

		return java.lang.reflect.Array.get(retVal, indexes[indexes.length - 1]);
	}

	private void setArrayValue(Object obj, int[] indexes, Object value) {
		Object retVal = obj;

		for (int i = 0; i < indexes.length - 1; i++)
		{
			retVal = java.lang.reflect.Array.get(retVal, indexes[i]);
		}

		java.lang.reflect.Array.set(retVal, indexes[indexes.length - 1], value);
	}

	/**
	 * Counts nesting by following element 0 downward. An empty array counts as one level, and a
	 * null first element ends the count. For an int[3][4], element 0 is an int[4], whose element 0
	 * is a boxed Integer, giving rank 2.
	 */
	private int getRank(Object obj) {
		if (obj == null || !obj.getClass().isArray()) return 0;
	
		int length = java.lang.reflect.Array.getLength(obj);
		if (length == 0) return 1;

		return getRank(java.lang.reflect.Array.get(obj, 0)) + 1;
	}

	/**
	 * Returns the last valid index at depth rank, measured on element 0 at each level. For an
	 * int[3][4], rank 0 gives 2 and rank 1 gives 3.
	 */
	private int getUpperBound(Object obj, int rank) {
		if (!obj.getClass().isArray()) return 0;
		else if (rank == 0) return java.lang.reflect.Array.getLength(obj) - 1;
		else return getUpperBound(java.lang.reflect.Array.get(obj, 0), rank - 1);
	}

	/**
	 * Advances position times like an odometer: the last index increments first, and an index at
	 * its upper bound wraps to 0 and carries into the one before it. For an int[3][4] and position
	 * 5, the indices go [0,1], [0,2], [0,3], [1,0], [1,1]. Position 12 wraps back to [0,0]. Blob
	 * fields drop the innermost dimension because a byte array is one value, so a plain byte[]
	 * gives no indices.
	 */
	private int[] calculateIndices(Object obj, int position, char domain) {
		int[] calcIndexes;
		if (domain == PadView.DT_BLOB) calcIndexes = new int[getRank(obj) - 1];
		else calcIndexes = new int[getRank(obj)];

		for (int ordinal = 1; ordinal <= position; ordinal++)
		{
			for (int index = (calcIndexes.length - 1); index >= 0; index--)
			{
				if (calcIndexes[index] != getUpperBound(obj, index))
				{
					calcIndexes[index]++;
					break;
				}
				else
					calcIndexes[index] = 0;
			}
		}
		return calcIndexes;
	}

	public final String toString() {
		// Each field goes on its own line using the platform separator; the parent view is left
		// out.
		String _NEW_LINE = System.getProperty("line.separator");

		if(name == null) {
			name = "";
		}

		return "PadView:  name = " +	name + _NEW_LINE +
				"          length = " + length + _NEW_LINE +
				"          precision = " + precision + _NEW_LINE +
				"          cardinality = " + cardinality + _NEW_LINE +
				"          level = " + level + _NEW_LINE +
				"          viewtype = " + viewtype + _NEW_LINE +
				"          domain = " + domain + _NEW_LINE +
				"          Property = " + propertyName + _NEW_LINE;
	}


	public final String getName() {
		if(name == null) {
			name = "";
		}
		return name;
	}

	public final void setName(String arg) {
		if(arg == null) {
			name = "";
		}
		else {
			name = arg;
		}
	}

	public IView getParentView()
	{
		return this.parentView;
	}

	public void setParentView(IView arg)
	{
		parentView = arg;
	}

	public String getPropertyName()
	{
		return this.propertyName;
	}

	public void setPropertyName(String arg)
	{
		if(arg == null) {
			propertyName = "";
		}
		else {
			propertyName = arg;
		}
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int arg) {
		length = arg;
	}


	public final int getPrecision() {
		return precision;
	}

	public final void setPrecision(int arg) {
		precision = arg;
	}


	public final int getCardinality() {
		return cardinality;
	}

	public final void setCardinality(int arg) {
		cardinality = arg;
	}


	public final short getLevel() {
		return level;
	}

	public final void setLevel(short arg) {
		level = arg;
	}


	/**
	 * Of these codes, only VT_GROUP changes how values are converted here.
	 */
	public static final char VT_BASE = 'B';
	public static final char VT_VIEW = 'V';
	public static final char VT_ENTITY = 'E';
	public static final char VT_PREDICATE = 'P';
	public static final char VT_GROUP = 'G';
	public static final char VT_UNKNOWN = '?';
	public static final char VT_END = 'Z';

	public final char getViewtype() {
		return viewtype;
	}

	public final void setViewtype(char arg) {
		viewtype = arg;
	}


	/**
	 * These codes select the conversion branch in getValue and setValue.
	 */
	public static final char DT_NUMERIC = 'N',
	DT_TEXT = 'T',
	DT_DATE = 'D',
	DT_TIME = 'M',
	DT_TIMESTAMP = 'Q',
	DT_VARCHAR = 'V',
	DT_GRAPHIC = 'G',
	DT_VARGRAPHIC = 'U',
	DT_MIXED = 'Z',
	DT_VARMIXED = 'Y',
	DT_FIXED = 'F',
	DT_OBJECT = 'O',
	DT_BLOB = '1',
	DT_NONE = ' ';

	public final char getDomain() {
		return domain;
	}

	public final void setDomain(char arg) {
		domain = arg;
	}

	/**
	 * Stack of freed instances: countFree counts the filled slots starting at index 0. Both this
	 * array and countFree are changed only while the array is locked.
	 */
	private static final PadView []freeArray = new PadView[20];
	private static int countFree = 0;
}
