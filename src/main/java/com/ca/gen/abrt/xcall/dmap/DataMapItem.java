package com.ca.gen.abrt.xcall.dmap;

import com.ca.gen.abrt.xcall.dmap.types.Type;

/**
 * Individual data map item
 */
public class DataMapItem {
	private int m_id;
	private int m_occurs1;
	private int m_occurs2;
	private int m_occurs3;

	private Type m_data;

	/**
	 * Private constructor called by getInstance()
	 * 
	 * @param id
	 * @param data
	 */
	private DataMapItem(int id, Type data) {
		m_id = id;
		m_occurs1 = m_occurs2 = m_occurs3 = 1;
		m_data = data;
	}

	/**
	 * Private constructor called by getInstance()
	 * 
	 * @param id
	 * @param occurs1
	 * @param occurs2
	 * @param occurs3
	 * @param data
	 */
	private DataMapItem(int id, int occurs1, int occurs2, int occurs3, Type data) {
		m_id = id;
		m_occurs1 = occurs1;
		m_occurs2 = occurs2;
		m_occurs3 = occurs3;
		m_data = data;
	}

	/**
	 * Gets a new instance of DataMapItem with specified id and data
	 * 
	 * @param id
	 *            data field id
	 * @param data
	 *            Gen typed data
	 * 
	 * @return newly created data map item
	 */
	public final static DataMapItem getInstance(int id, Type data) {
		return new DataMapItem(id, data);
	}

	/**
	 * Gets a new instance of DataMapItem with specified id, RGV occurrences and
	 * data
	 * 
	 * @param id
	 *            data field id
	 * @param occurs1
	 *            rgv 1 occurrence (1-based subscript)
	 * @param occurs2
	 *            rgv 2 occurrence (1-based subscript)
	 * @param occurs3
	 *            rgv 3 occurrence (1-based subscript)
	 * @param data
	 *            Gen typed data
	 * 
	 * @return newly created data map item
	 */
	public final static DataMapItem getInstance(int id, int occurs1, int occurs2, int occurs3, Type data) {
		return new DataMapItem(id, occurs1, occurs2, occurs3, data);
	}

	/**
	 * Gets id specified for the data field
	 * 
	 * @return id for the data field
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Gets the subscript number of the outermost RGV
	 * 
	 * @return subscript number of the outermost RGV (1-based array)
	 */
	public int getOccurs1() {
		return m_occurs1;
	}

	/**
	 * Gets the subscript number of the second-level RGV
	 * 
	 * @return subscript number of the second-level RGV (1-based array)
	 */
	public int getOccurs2() {
		return m_occurs2;
	}

	/**
	 * Gets the subscript number of the innermost RGV
	 * 
	 * @return subscript number of the innermost RGV (1-based array)
	 */
	public int getOccurs3() {
		return m_occurs3;
	}

	/**
	 * Gets the reference to the Gen typed data stored by data map item
	 * 
	 * @return Gen typed data
	 */
	public Type getData() {
		return m_data;
	}
}
