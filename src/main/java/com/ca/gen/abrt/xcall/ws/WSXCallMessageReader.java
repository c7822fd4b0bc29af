package com.ca.gen.abrt.xcall.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.ws.Attribute;
import com.ca.gen.abrt.xcall.ddef.ws.Element;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.types.ws.WSType;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * SAX handler that walks a SOAP response, skipping everything outside Body and everything under
 * Header, and stores each element and attribute found in the data definition into the DataMap.
 * Parse errors end the read; per-item failures are printed and parsing goes on.
 */
public final class WSXCallMessageReader extends DefaultHandler implements
		ErrorHandler {

	boolean withinEnvelope;
	boolean withinHeader;
	boolean withinBody;

	WSXCall m_parent;
	WSDataDef m_ddef;
	DataMap m_dmap;

	Element currentElement;
	StringBuffer elementText = new StringBuffer();
	/**
	 * Nesting depth inside an element not found in the definition; while above zero, starts and
	 * ends are only counted.
	 */
	int ignoreDepth;

	Object locator;
	/**
	 * Running occurrence indexes for repeating groups at RGV levels 1 to 3; 0 means no occurrence
	 * seen yet at that level.
	 */
	int occurs1;
	int occurs2;
	int occurs3;

	/**
	 * Reads a Web Service response message from the specified Reader and writes the extracted map items into the DataMap.
	 * 
	 * @param parent Web Service XCall object
	 * @param ddef Data definition for the Web Service
	 * @param dmap Map item container
	 * @param reader Input stream containing Web Service response message
	 * @throws XCallException
	 */
	public static final void readMessage(WSXCall parent, WSDataDef ddef,
			DataMap dmap, Reader reader) throws XCallException {

		new WSXCallMessageReader(parent, ddef, dmap).readMessage(reader);
	}

	/**
	 * Private constructor so no one constructs off this.
	 * 
	 * @param parent Web Service XCall object
	 * @param ddef Data definition for the Web Service
	 * @param dmap Map item container
	 */
	private WSXCallMessageReader(WSXCall parent, WSDataDef ddef, DataMap dmap) {

		m_parent = parent;
		m_ddef = ddef;
		m_dmap = dmap;
	}

	/**
	 * Reads a Web Service response message from the specified Reader.
	 * 
	 * @param reader Input stream containing Web Service response message
	 * @throws XCallException
	 */
	public void readMessage(Reader reader) throws XCallException {

		// Any SAX or I/O failure, including a validation error rethrown by error(), surfaces as
		// XCALL_FAILURE and the cause is dropped.
		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();

			parser.setErrorHandler(this);
			parser.setContentHandler(this);

			/* Enable DTD/Schema validation */
			parser.setFeature("http://xml.org/sax/features/validation", true);

			/* Treat namespace and prefixed names correctly */
			parser.setFeature("http://xml.org/sax/features/namespaces", true);

			/* Enable validation of names to a DTD/Schema */
			parser.setFeature(
					"http://apache.org/xml/features/validation/dynamic", true);

			/* Do not resolve external entities */
			parser.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);

			parser.parse(new InputSource(reader));
		} catch (SAXException se) {
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		} catch (IOException ie) {
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		}
	}

	/**
	 * Processes the element node attributes, if present, for an element opcode.
	 * Attribute elements are added to the DataMap.
	 * 
	 * @param element Element to which the attributes belong
	 * @param attrs SAX attribute collection parsed from the SAX parser
	 * @throws XCallException
	 */
	private void processAttributes(Element element, Attributes attrs)
			throws XCallException {

		for (int index = 0; index < attrs.getLength(); index++) {
			String name = attrs.getLocalName(index);

			if ( name == null || name.length() == 0)
				name = attrs.getQName(index);

			// An attribute named nil, in any namespace, stores the element from its still empty
			// text and stops reading the remaining attributes.
			if (name.equals("nil")) {
				processElement(currentElement);

				break;
			}

			String val = attrs.getValue(index);
			WSType wstype = null;

			// Every definition attribute with a matching name is stored; names absent from the
			// definition are skipped.
			for (Attribute aitem : element.getAttributes()) {
				if (aitem.getName().equals(name)) {

					wstype = WSType.getInstance(aitem.getXmlTypeId(), val);
					// A level index is used only when the item's RGV level reaches it, otherwise 1
					// is used; a level 1 item with occurs1 = 2 and occurs2 = 5 is stored at (2, 1,
					// 1).
					m_dmap.addMapItem(aitem.getId(), (occurs1>0 && aitem.getRGVLevel()>0) ? occurs1 : 1, (occurs2>0 && aitem.getRGVLevel()>1) ? occurs2 : 1, (occurs3>0 && aitem.getRGVLevel()>2) ? occurs3 : 1, wstype);
				}
			}
		}
	}

	/**
	 * Process the element data for an element opcode. The element data is added to the DataMap.
	 * 
	 * @param element Element to resolve
	 * @throws XCallException
	 */
	private void processElement(Element element) throws XCallException {

		WSType wstype = null;

		/* Truncate the data messages to what the DDEF allows for data retrieval */

		int maxOccurs = element.getRGVLevelMaxOccurs();

		// Occurrences beyond the definition's limit are dropped; with maxOccurs 3 the fourth
		// repeat is not stored, and -1 means no limit.
		switch (element.getRGVLevel()) {
		case 1:
			if (maxOccurs != -1 && maxOccurs < occurs1)
				return;
			break;
		case 2:
			if (maxOccurs != -1 && maxOccurs < occurs2)
				return;
			break;
		case 3:
			if (maxOccurs != -1 && maxOccurs < occurs3)
				return;
			break;
		}

		// Type id -1 stores the literal string "nil" instead of the element text.
		if (element.getXmlTypeId() == -1)
			wstype = WSType.getInstance(WSType.STRING, "nil");
		else
			wstype = WSType.getInstance(element.getXmlTypeId(),
					elementText.toString());

		m_dmap.addMapItem(element.getId(), (occurs1>0 && element.getRGVLevel()>0) ? occurs1 : 1, (occurs2>0 && element.getRGVLevel()>1) ? occurs2 : 1, (occurs3>0 && element.getRGVLevel()>2) ? occurs3 : 1, wstype);
	}

	@Override
	public void startDocument() throws SAXException {

		// Clears all state so the same handler can parse another document.
		withinEnvelope = false;
		withinHeader = false;
		withinBody = false;

		currentElement = null;
		elementText.setLength(0);
		ignoreDepth = 0;

		occurs1 = 0;
		occurs2 = 0;
		occurs3 = 0;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qname, Attributes attrs) throws SAXException {

		/* Determine the local name */
		String name = null;

		if (localName != null && localName.length() != 0)
			name = localName;
		else
			name = qname;

		if (ignoreDepth > 0) {
			ignoreDepth++;

			return;
		}

		// Text is collected per element, so it is cleared at each start that is not ignored.
		elementText.setLength(0);

		/* Try to find the envelope node */
		if (withinEnvelope == false) {
			// Elements before Envelope are skipped; the match uses the local name, so any prefix
			// is accepted.
			if (name.equals("Envelope"))
				withinEnvelope = true;

			return;
		}

		/* Try to find the data nodes */
		if (withinHeader == false && withinBody == false) {
			// Only a direct child of Envelope can open Header or Body; its other children are
			// skipped.
			if (withinHeader == false && name.equals("Header")) {
				withinHeader = true;

				return;
			}

			if (withinBody == false && name.equals("Body")) {
				withinBody = true;

				return;
			}

			return;
		}

		/* Skip processing the header */
		if (withinHeader == true) {

			return;
		}

		/* If we're in the body, process all element and attribute nodes */
		if (withinBody == true) {
			Element elem = null;

			// Lookup is relative to the last matched element, so a name only matches where the
			// definition places it.
			if (currentElement == null) {
				/* Fetch from the root element list */
				elem = m_ddef.getRootElementByName(name);
			} else {
				/* Fetch from the current element's subelement list */
				elem = currentElement.getElementByName(name);
			}

			/* If our element is not in the list, then ignore subnodes */
			if (elem == null) {
				// Example: an unknown <x><y/></x> moves the depth 1, 2, 1, 0, and neither x nor y
				// is stored.
				ignoreDepth++;

				return;
			} else {
				currentElement = elem;
			}

			/* Increment the occurrence count for groups */
			if (currentElement.getMaxOccurs() > 1
					|| currentElement.getMaxOccurs() == -1) {
				// Only repeating elements (maxOccurs above 1, or -1) advance a counter, chosen by
				// their RGV level; the counter starts at 0, so the first repeat gets index 1.
				switch (currentElement.getRGVLevel()) {
				case 1:
					occurs1++;
					break;
				case 2:
					occurs2++;
					break;
				case 3:
					occurs3++;
					break;
				}
			}

			/* Attempt to resolve any attributes on the node */
			try {
				// Attribute failures are printed and parsing continues, so one bad value does not
				// drop the rest of the message.
				processAttributes(currentElement, attrs);
			} catch (XCallException xce) {
				xce.printStackTrace();
			}

			return;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qname)
			throws SAXException {

		/* Determine the local name */
		String name = null;

		if (localName != null && localName.length() != 0)
			name = localName;
		else
			name = qname;

		if (ignoreDepth > 0) {
			ignoreDepth--;

			return;
		}

		if (withinBody == true) {
			/* Unwind the stack, checking for end of body */
			if (name.equals("Body")) {
				withinBody = false;

				return;
			}

			if (currentElement == null)
				throw new SAXException(String.format(
						"Caught unexpected XML element </%s> while parsing message", name));

			// A closing tag that does not match the tracked element aborts the parse, which
			// readMessage reports as XCALL_FAILURE.
			if (!currentElement.getName().equals(name))
				throw new SAXException(String.format(
						"Caught unexpected XML element </%s> while parsing message", name));

			try {
				// The element is stored at its close, once all of its text has been gathered.
				processElement(currentElement);
			} catch (XCallException xce) {
				xce.printStackTrace();
			}

			if (currentElement != null) {
				// Closing an element at level n restarts the level n+1 counter, so repeats under
				// the next parent number from 1 again.
				switch (currentElement.getRGVLevel()) {
				case 0:
					occurs1 = 0;
					break;
				case 1:
					occurs2 = 0;
					break;
				case 2:
					occurs3 = 0;
					break;
				}
			}

			currentElement = currentElement.getParent();

			return;
		}

		/* If we're within the header, check for the end */
		if (withinHeader == true) {
			if (name.equals("Header")) {
				withinHeader = false;

				return;
			}
		}

		/* At this point we're only left with the envelope */
		else if (withinEnvelope == true) {
			if (name.equals("Envelope")) {
				withinEnvelope = false;

				return;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		String newText = new String(ch, start, length);

		// Whitespace-only chunks are dropped so indentation between tags is not stored; other
		// chunks are kept untrimmed, and SAX may deliver one text in several chunks.
		if (newText.trim().length() > 0)
			elementText.append(newText);
	}

	@Override
	public void warning(SAXParseException exception) {
		/* Ignore */
	}

	@Override
	public void error(SAXParseException exception) throws SAXParseException {
		// Rethrowing makes validation errors stop the parse instead of only being reported.
		throw exception;
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXParseException {
		throw exception;
	}

}
