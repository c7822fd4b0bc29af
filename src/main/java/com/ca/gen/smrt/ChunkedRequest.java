package com.ca.gen.smrt;

import com.ca.gen.csu.exception.CSUException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Collects the chunks of one message until the last one arrives, then decodes them together.
 */
public class ChunkedRequest implements Serializable {

	// the list of all previous pieces of this chunked message
	private ArrayList pageDataList = new ArrayList ();
	private String pageData = null;

	/**
	 * A chunk starting with 'M' means more follow, and the 'M' is dropped. An empty chunk throws
	 * StringIndexOutOfBoundsException at charAt(0).
	 */
	public boolean addPageData (String dataChunk) throws CSUException {
		// See if more chunks follow - "M" indicates "more".
		boolean chunked = (dataChunk.indexOf('M')) == 0;
		
		// get the page data, tossing the "M" if needed
		String myData = dataChunk.substring ((dataChunk.charAt(0) == 'M') ? 1: 0);
		
		pageDataList.add (myData);
		
		if (!chunked) {
			// 2000 per chunk is only an initial capacity; longer chunks still append correctly.
			int dataLen = pageDataList.size()*2000;
			StringBuffer pdbuf = new StringBuffer (dataLen);

			ListIterator li = pageDataList.listIterator();

			while (li.hasNext()) {
				pdbuf.append((String)li.next());
			}

			pageData = HuffmanCompression.decodeTree (pdbuf.toString());
			// The list is emptied only after decoding succeeds. If decodeTree throws, the chunks
			// remain for the next call.
			pageDataList.clear();
		}

		return chunked;
	}
	
	public void clear () {
		pageData = null;
		pageDataList.clear();
	}
	
	public void setPageData (String s) {
		pageData = s;
	}
	
	public String getPageData () {
		return pageData;
	}
}
