package com.ca.gen.abrt.xcall.dmap;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.Type;

import java.util.LinkedList;
import java.util.List;

/**
 * Data map holding data map items, registered in a global list by id
 */
public class DataMap {
	private List<DataMapItem> m_itemList;
	private int m_id;
	/**
	 * Every map created stays in this list, and so stays reachable, until freeInstance removes it.
	 */
	private static List<DataMap> g_list = new LinkedList<DataMap>();
	private static int g_nextDataMapId = 0;

	// private constructor to enforce use of getInstance
	private DataMap() {
		m_itemList = new LinkedList<DataMapItem>();
		// Registering here assigns the id, so a map can be found by id as soon as getInstance
		// returns.
		add(this);
	}

	/**
	 * Gets the unique data map id for this instance
	 * 
	 * @return data map id
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Removes this data map from the list of all data maps
	 */
	public void freeInstance() {
		remove(this);
	}

	/**
	 * Adds a map item to the data map - replaces existing data map item if any
	 * 
	 * @param id
	 *            data field id
	 * @param occurs1
	 *            rgv 1 occurrence (1-based subscript)
	 * @param occurs2
	 *            rgv 2 occurrence (1-based subscript)
	 * @param occurs3
	 *            rgv 3 occurrence (1-based subscript)
	 * @param type
	 *            Gen typed data
	 * 
	 * @return newly created data map item
	 * 
	 * @exception XCallException
	 */
	public DataMapItem addMapItem(int id, int occurs1, int occurs2, int occurs3, Type type) throws XCallException {

		// Replace rather than add, so there is at most one item per id and occurrence triple. The
		// lookup throws on zero occurrences before anything is removed.
		DataMapItem foundItem = getMapItem(id, occurs1, occurs2, occurs3);

		if (foundItem != null) {
			removeMapItem(foundItem);
		}

		DataMapItem addItem = DataMapItem.getInstance(id, occurs1, occurs2, occurs3, type);
		m_itemList.add(addItem);
		
		return addItem;
	}

	/**
	 * Gets the data map item specified by the given data field id and occurrences
	 * 
	 * @param id
	 *            data field id
	 * @param occurs1
	 *            rgv 1 occurrence (1-based subscript)
	 * @param occurs2
	 *            rgv 2 occurrence (1-based subscript)
	 * @param occurs3
	 *            rgv 3 occurrence (1-based subscript)
	 * 
	 * @return data map item or null if no data map item found
	 * 
	 * @exception XCallException
	 */
	public DataMapItem getMapItem(int id, int occurs1, int occurs2, int occurs3) throws XCallException {
		// check arguments
		if (occurs1 == 0 || occurs2 == 0 || occurs3 == 0) {
			// Occurrences are 1-based, so zero in any position is rejected; only zero is checked.
			throw new XCallException(XCallErrorInfo.INVALID_OCCURRENCE_VALUE);
		}

		for (DataMapItem item : m_itemList) {
			if (item.getId() == id && item.getOccurs1() == occurs1 && item.getOccurs2() == occurs2
					&& item.getOccurs3() == occurs3) {
				return item;
			}
		}

		return null;
	}

	public void removeMapItem(DataMapItem item) {
		m_itemList.remove(item);
	}

	/**
	 * Gets a list of all the map items for the data map
	 * 
	 * @return list of all map items
	 */
	public List<DataMapItem> getMapItems() {
		// The live list is returned, so changes made through it change this map.
		return m_itemList;
	}

	/**
	 * Gets the maximum occurrence of the outermost RGV
	 * 
	 * @param id
	 *            data field id
	 * 
	 * @return maximum occurrence
	 */
	public int getMapItemMaxOccurs1(int id) {
		// Zero means no item with this id, since occurrences start at 1. Items for id 5 at occurs1
		// 1 and 3 give 3.
		int maxOccurs = 0;
		for (DataMapItem item : m_itemList) {
			if (item.getId() == id && maxOccurs < item.getOccurs1()) {
				maxOccurs = item.getOccurs1();
			}
		}
		return maxOccurs;
	}

	/**
	 * Gets the maximum occurrence of the second-level RGV
	 * 
	 * @param id
	 *            data field id
	 * @param occurs1
	 *            rgv 1 occurrence (1-based subscript)
	 * 
	 * @return maximum occurrence
	 */
	public int getMapItemMaxOccurs2(int id, int occurs1) {
		int maxOccurs = 0;
		for (DataMapItem item : m_itemList) {
			if (item.getId() == id && item.getOccurs1() == occurs1 && maxOccurs < item.getOccurs2()) {
				maxOccurs = item.getOccurs2();
			}
		}
		return maxOccurs;
	}

	/**
	 * Gets the maximum occurrence of the innermost RGV
	 * 
	 * @param id
	 *            data field id
	 * @param occurs1
	 *            rgv 1 occurrence (1-based subscript)
	 * @param occurs2
	 *            rgv 2 occurrence (1-based subscript)
	 * 
	 * @return maximum occurrence
	 */
	public int getMapItemMaxOccurs3(int id, int occurs1, int occurs2) {
		int maxOccurs = 0;
		for (DataMapItem item : m_itemList) {
			if (item.getId() == id && item.getOccurs1() == occurs1 && item.getOccurs2() == occurs2
					&& maxOccurs < item.getOccurs3()) {
				maxOccurs = item.getOccurs3();
			}
		}
		return maxOccurs;
	}

	// assign new unique id
	private void setId(int id) {
		m_id = id;
	}

	// get a new instance of this object
	public static DataMap getInstance() {
		return new DataMap();
	}

	/**
	 * Gets the data map from the list of all data maps based on given data map id
	 * 
	 * @param id
	 *            data map id
	 * 
	 * @return reference to data map instance
	 */
	public static DataMap getInstance(int id) {
		return get(id);
	}

	// add data map into data map list
	public static void add(DataMap map) {
		synchronized (g_list) {
			g_list.add(map);
			// The pre-increment runs under the same lock as the add. The first id is 1, ids stay
			// distinct across threads, and freed ids are not reused.
			map.setId(++g_nextDataMapId);
		}
	}

	// get data map from data map list
	public static DataMap get(int id) {
		synchronized (g_list) {
			for (DataMap map : g_list) {
				if (map.getId() == id) {
					return map;
				}
			}
		}
		// Null for an unknown id or for a map already freed.
		return null;
	}

	// remove data map from data map list
	public static void remove(DataMap map) {
		synchronized (g_list) {
			g_list.remove(map);
		}
	}
}
