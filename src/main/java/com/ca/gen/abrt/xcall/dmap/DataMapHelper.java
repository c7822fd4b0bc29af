package com.ca.gen.abrt.xcall.dmap;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDef;
import com.ca.gen.abrt.xcall.ddef.ws.Attribute;
import com.ca.gen.abrt.xcall.ddef.ws.ComplexElement;
import com.ca.gen.abrt.xcall.ddef.ws.Element;
import com.ca.gen.abrt.xcall.ddef.ws.SimpleElement;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenType;

import java.util.List;

/**
 * Helper class for functions related to the data map
 */
public final class DataMapHelper {
	/**
	 * MaxOccursHelper is an inner class, so its instances need this enclosing object.
	 */
	public static final DataMapHelper DEFAULT = new DataMapHelper();
	
	private DataMapHelper() {
		
	}
	
	/**
	 * Finds the data map for the given identifier
	 * @param id data map identifier
	 * @return the data map for the given identifier
	 * 
	 * @throws XCallException on error
	 */
	public final static DataMap findDataMap(int id) throws XCallException {
		DataMap map = DataMap.getInstance(id);
		if (map == null) {
			// A freed or never-created id ends here as BAD_HANDLE rather than as null.
			throw new XCallException(XCallErrorInfo.BAD_HANDLE);
		}
		
		return map;
	}
	
	/**
	 * Finds the data map item for a given data map by identifier and position
	 * @param map data map
	 * @param id data field identifier
	 * @param occurs1 RGV #1 occurrence
	 * @param occurs2 RGV #2 occurrence
	 * @param occurs3 RGV #3 occurrence
	 * @param isOptional <code>true</code> if missing field in data map is allowable
	 * @return data map item
	 * 
	 * @throws XCallException on error
	 */
	public final static DataMapItem findDataMapItem(DataMap map, int id, int occurs1, int occurs2, int occurs3, boolean isOptional)
		throws XCallException {
		
		// Zero occurrences throw INVALID_OCCURRENCE_VALUE here even when isOptional is true. Null
		// is returned only for an optional item that is absent.
		DataMapItem item = map.getMapItem(id, occurs1, occurs2, occurs3);
		if (item == null && isOptional == false) {
			throw new XCallException(XCallErrorInfo.VALUE_NOT_FOUND);
		}
		return item;
	}
	
	/**
	 * Adds the data map item to the data map
	 * @param map data map
	 * @param id data field identifier
	 * @param occurs1 RGV #1 occurrence
	 * @param occurs2 RGV #2 occurrence
	 * @param occurs3 RGV #3 occurrence
	 * @param type {@link Type}
	 * @return added data map item
	 * 
	 * @throws XCallException on error
	 */
	public final static DataMapItem addDataMapItem(DataMap map, int id, int occurs1, int occurs2, int occurs3, Type type)
		throws XCallException {

		DataMapItem item = map.getMapItem(id, occurs1, occurs2, occurs3);
		if (item != null) {
			map.removeMapItem(item);
		}
		
		return map.addMapItem(id, occurs1, occurs2, occurs3, type);
	}
	
	/**
	 * Finds the existing data map item and returns it; otherwise, creates and returns
	 * a new data map item using a clone of the given generation type.
	 * @param map data map
	 * @param id identifier of data map item
	 * @param occurs1 RGV #1 occurrence
	 * @param occurs2 RGV #2 occurrence
	 * @param occurs3 RGV #3 occurrence
	 * @param genType Type used for default value
	 * @param isOptional <code>true</code> if missing field in data map is allowable
	 * @return data map item
	 * 
	 * @throws XCallException on error
	 */
	public final static DataMapItem findExistingOrDefaultDataMapItem(DataMap map, int id,
		int occurs1, int occurs2, int occurs3, GenType genType, boolean isOptional) throws XCallException {

		DataMapItem item = map.getMapItem(id, occurs1, occurs2, occurs3);
		if (item == null) {
			if (isOptional == false) {
				throw new XCallException(XCallErrorInfo.VALUE_NOT_FOUND);
			}
			// An optional item that is absent is created and stored here, so later lookups find
			// it.
			item = map.addMapItem(id, occurs1, occurs2, occurs3, (Type)genType.clone());
		}
		
		return item;
	}

	// returns the helper for the given RGV level (1 to 3)
	protected final static MaxOccursHelper getMaxOccursHelper(int rgvLevel) throws XCallException {
		// The helpers are built lazily on first use. The level check follows, and level 1 maps to
		// array element 0.
		loadMaxOccursHelpers();

		if (rgvLevel <= 0 || rgvLevel > 3) {
			throw new XCallException(XCallErrorInfo.INVALID_RGV_LEVEL);
		}
		return MAX_OCCURS_HELPERS[rgvLevel-1];
	}

	/**
	 * Creates the helpers for each RGV level if not yet created
	 */
	public static final void loadMaxOccursHelpers() {
		if (MAX_OCCURS_HELPERS == null) {
			MaxOccursHelper[] helpers = new MaxOccursHelper[3];
			// Level 1 scans every item with the element id, level 2 narrows to occurs1, and level
			// 3 narrows to occurs1 and occurs2. Subscripts a level does not use are ignored.
			helpers[0] = DEFAULT.new MaxOccursHelper() {
				public int getValue(DataMap map, Element element, int occurs1, int occurs2, int occurs3) {
					return map.getMapItemMaxOccurs1(element.getId());
				}
			}; 
			helpers[1] = DEFAULT.new MaxOccursHelper() {
				public int getValue(DataMap map, Element element, int occurs1, int occurs2, int occurs3) {
					return map.getMapItemMaxOccurs2(element.getId(), occurs1);
				}
			}; 
			helpers[2] = DEFAULT.new MaxOccursHelper() {
				public int getValue(DataMap map, Element element, int occurs1, int occurs2, int occurs3) {
					return map.getMapItemMaxOccurs3(element.getId(), occurs1, occurs2);
				}
			};
			
			MAX_OCCURS_HELPERS = helpers;
		}
	}
	
	protected static MaxOccursHelper[] MAX_OCCURS_HELPERS = null;
	
	/**
	 * The base returns 0; each level overrides getValue.
	 */
	abstract protected class MaxOccursHelper {
		public int getValue(DataMap map, Element element, int occurs1, int occurs2, int occurs3) {
			return 0;
		}
	}
	
	/**
	 * Returns the maximum occurring value for the specified element and given
	 * subscripts to the element.
	 * @param dataMap data map containing {@link DataMapItem}
	 * @param element data group view element to find maximum occurring value for
	 * @param occurs1 1st dimension subscript
	 * @param occurs2 2nd dimension subscript
	 * @param occurs3 3rd dimension subscript
	 * @return maximum occurring value for element and given subscripts
	 * @throws XCallException on mismatches in the data group view
	 *
	 * @see DataMapItem
	 */
	public final static int findMaxOccurs(DataMap dataMap, Element element, int occurs1, int occurs2, int occurs3) throws XCallException {
		int maxOccurs = 0;
		
		// The helper follows the element's own RGV level, which must be 1 to 3 or this throws
		// INVALID_RGV_LEVEL. The same helper is passed to nested elements, so they are measured at
		// this level, not at theirs.
		MaxOccursHelper maxOccursHelper = getMaxOccursHelper(element.getRGVLevel());
		// Element kinds other than these three give 0.
		if (element instanceof SimpleElement) {
			maxOccurs = maxOccursHelper.getValue(dataMap, element, occurs1, occurs2, occurs3);
		} else if (element instanceof ComplexElement) {
			List<Element> elements = element.getElements();
			int max = 0;
			// A complex element's value is the largest among its children, found recursively; with
			// no children it is 0. Children at 2 and 4 give 4.
			for (Element nestedElement : elements) {
				max = findMaxOccurs(dataMap, nestedElement, maxOccursHelper, occurs1, occurs2, occurs3);
				if (max > maxOccurs) {
					maxOccurs = max;
				}
			}
		} else if (element instanceof Attribute) {
			maxOccurs = maxOccursHelper.getValue(dataMap, element, occurs1, occurs2, occurs3);
		}
		
		return maxOccurs;
	}	
	
	/**
	 * Returns the maximum occurring value for the specified element using the given helper,
	 * descending into nested elements.
	 * @param dataMap data map containing {@link DataMapItem}
	 * @param element data group view element
	 * @param helper helper for the RGV level
	 * @param occurs1 1st dimension subscript
	 * @param occurs2 2nd dimension subscript
	 * @param occurs3 3rd dimension subscript
	 * @return maximum occurring value
	 *
	 * @throws XCallException on error
	 */
	public final static int findMaxOccurs(DataMap dataMap, Element element, MaxOccursHelper helper, int occurs1, int occurs2, int occurs3) throws XCallException {
		int maxOccurs = 0;
		
		if (element instanceof SimpleElement) {
			maxOccurs = helper.getValue(dataMap, element, occurs1, occurs2, occurs3);
		} else if (element instanceof ComplexElement) {
			List<Element> elements = element.getElements();
			int max = 0;
			for (Element nestedElement : elements) {
				max = findMaxOccurs(dataMap, nestedElement, helper, occurs1, occurs2, occurs3);
				if (max > maxOccurs) {
					maxOccurs = max;
				}
			}
		} else if (element instanceof Attribute) {
			maxOccurs = helper.getValue(dataMap, element, occurs1, occurs2, occurs3);
		}
		
		return maxOccurs;
	}
	
	/**
	 * Returns the maximum occurring value for the element with the given id in the data definition.
	 * @param dataMap data map containing {@link DataMapItem}
	 * @param dataDef data definition, must be a {@link WSDataDef}
	 * @param elementId element identifier
	 * @param rgvLevel RGV level
	 * @param occurs1 1st dimension subscript
	 * @param occurs2 2nd dimension subscript
	 * @param occurs3 3rd dimension subscript
	 * @return maximum occurring value
	 *
	 * @throws XCallException on error
	 */
	public final static int findMaxOccurs(DataMap dataMap, DataDef dataDef, int elementId, int rgvLevel, int occurs1, int occurs2, int occurs3) throws XCallException {
		int maxOccurs = 0;
		if (dataDef instanceof WSDataDef) {
			WSDataDef wsDataDef = (WSDataDef)dataDef;
			Element element = wsDataDef.getElement(elementId);
			if (element == null) {
				throw new XCallException(XCallErrorInfo.UID_NOT_FOUND);
			}
			// The requested level may be at or below the element's own. A level 3 element queried
			// at level 1 gives its largest outer occurrence.
			if (element.getRGVLevel() < rgvLevel) {
				throw new XCallException(XCallErrorInfo.INVALID_RGV_LEVEL);
			}
			maxOccurs = findMaxOccurs(dataMap, element, getMaxOccursHelper(rgvLevel), occurs1, occurs2, occurs3);
		} else {
			// Any data definition other than WSDataDef is reported as a bad handle.
			throw new XCallException(XCallErrorInfo.BAD_HANDLE);
		}
		
		return maxOccurs;
	}
}
