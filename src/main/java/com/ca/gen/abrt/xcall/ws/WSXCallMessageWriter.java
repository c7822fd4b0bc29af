package com.ca.gen.abrt.xcall.ws;

import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.XCallGlobalInfo;
import com.ca.gen.abrt.xcall.ddef.ws.Attribute;
import com.ca.gen.abrt.xcall.ddef.ws.ComplexElement;
import com.ca.gen.abrt.xcall.ddef.ws.Element;
import com.ca.gen.abrt.xcall.ddef.ws.SimpleElement;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.DataMapItem;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenType;
import com.ca.gen.abrt.xcall.dmap.types.ws.WSType;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Builds a SOAP request by walking the data definition and writing each element that has data in
 * the DataMap; elements with neither data nor attributes are left out.
 */
public final class WSXCallMessageWriter {

	WSXCall m_parent;
	WSDataDef m_ddef;
	DataMap m_dmap;

	/**
	 * Writes a Web Service request message to the specified Writer.
	 * 
	 * @param parent Web Service XCall object
	 * @param ddef Data definition for the Web Service
	 * @param dmap Map item container
	 * @param writer Output stream which will receive Web Service request message
	 * @throws XCallException
	 * @throws IOException
	 */
	public static final void writeMessage(WSXCall parent, WSDataDef ddef,
			DataMap dmap, Writer writer) throws XCallException, IOException {

		new WSXCallMessageWriter(parent, ddef, dmap).writeMessage(writer);
	}

	/**
	 * Private constructor so no one constructs off this.
	 * 
	 * @param parent Web Service XCall object
	 * @param ddef Data definition for the Web Service
	 * @param dmap Map item container
	 */
	private WSXCallMessageWriter(WSXCall parent, WSDataDef ddef, DataMap dmap) {

		m_parent = parent;
		m_ddef = ddef;
		m_dmap = dmap;
	}

	/**
	 * Writes a Web Service request message to the specified Writer.
	 * 
	 * @param writer Output stream which will receive Web Service request message
	 * @throws XCallException
	 * @throws IOException
	 */
	private void writeMessage(Writer writer) throws XCallException,
			IOException {

		/* The message begins with the XML preamble */
		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

		/* Write the SOAP envelope header based on what version we're supporting */
		switch (m_parent.getSoapVersion()) {
		// The xsi prefix is always declared here because nil elements are written with xsi:nil.
		case XCallGlobalInfo.WS_SOAP11:
			writer
					.write("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
							+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");

			// Each entry is read as {URI, prefix}; m[1] becomes the xmlns prefix and m[0] its
			// value.
			for (String[] m : m_parent.getNameSpaces()) {
				writer.write(String.format(" xmlns:%s=\"%s\"", m[1], m[0]));
			}

			writer.write(">");

			/* Write an empty <soapenv:Header> for SOAP 1.1 */
			writer.write("<soapenv:Header></soapenv:Header>");

			break;
		case XCallGlobalInfo.WS_SOAP12:
			// SOAP 1.2 uses its own envelope namespace and carries the action and target URL in
			// WS-Addressing headers.
			writer
					.write("<soapenv:Envelope xmlns:soapenv=\"http://www.w3.org/2003/05/soap-envelope\" "
							+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");

			for (String[] nameSpace : m_parent.getNameSpaces()) {
				writer.write(String.format(" xmlns:%s=\"%s\"", nameSpace[1], nameSpace[0]));
			}

			writer.write(">");

			/* Write the <soapenv:Header> for SOAP 1.2 */
			writer
					.write("<soapenv:Header xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">");

			/* Construct the Web Service Addressing nodes */
			writer.write(String.format("<wsa:Action>%s</wsa:Action>"
					+ "<wsa:To>%s</wsa:To>", m_parent.getSoapAction(), m_parent
					.getModifiedUrl()));

			writer.write("</soapenv:Header>");

			break;
		}

		/* Begin writing the body of the message */
		writer.write("<soapenv:Body>");

		for (Element e : m_ddef.getRootElements()) {
			writeElement(writer, e, 0, 0, 0);
		}

		writer.write("</soapenv:Body>");

		/* Write the footer */
		writer.write("</soapenv:Envelope>");
	}

	/**
	 * Writes every occurrence of an element; occurs1 to occurs3 are the indexes of the enclosing
	 * groups, 0 where none applies.
	 */
	private void writeElement(Writer writer, Element element, int occurs1,
			int occurs2, int occurs3) throws XCallException, IOException {

		/*
		 * Multiple occurrence elements need to be continually looped over until all elements exist in the map
		 */
		if (element.getMaxOccurs() > 1 || element.getMaxOccurs() == -1) {
			/* Determine how many occurrences of this element exist */
			int rgvLevel = element.getRGVLevel();
			// Counts the occurrences present in the map under the given outer indexes, then clamps
			// to the definition's limit; a limit of 5 with 7 items in the map writes 5.
			int maxOccurs = DataMapHelper.findMaxOccurs(m_dmap, m_ddef, element
					.getId(), rgvLevel, occurs1, occurs2, occurs3);

			if (element.getMaxOccurs() < maxOccurs && element.getMaxOccurs() != -1)
				maxOccurs = element.getMaxOccurs();

			// The loop index fills the slot for this element's level while outer indexes pass
			// through; level 1 passes 0 for the deeper levels.
			switch (rgvLevel) {
			case 1:
				for (int i = 1; i <= maxOccurs; i++) {
					writeElementInstance(writer, element, i, 0, 0);
				}

				break;
			case 2:
				for (int i = 1; i <= maxOccurs; i++) {
					writeElementInstance(writer, element, occurs1, i, 0);
				}

				break;
			case 3:
				for (int i = 1; i <= maxOccurs; i++) {
					writeElementInstance(writer, element, occurs1, occurs2, i);
				}

				break;
			}
		} else {
			/* Only write once for this element, don't loop */
			writeElementInstance(writer, element, occurs1, occurs2, occurs3);
		}
	}

	private void writeElementInstance(Writer writer, Element element,
			int occurs1, int occurs2, int occurs3) throws XCallException,
			IOException {

		// Elements of any other class produce no output.
		if (element instanceof SimpleElement) {
			writeSimpleElementInstance(writer, (SimpleElement) element,
					occurs1, occurs2, occurs3);
		} else if (element instanceof ComplexElement) {
			writeComplexElementInstance(writer, (ComplexElement) element,
					occurs1, occurs2, occurs3);
		} else if (element instanceof Attribute) {
			writeAttributeElementInstance(writer, (Attribute) element, occurs1,
					occurs2, occurs3);
		}
	}

	private void writeSimpleElementInstance(Writer writer,
			SimpleElement element, int occurs1, int occurs2, int occurs3)
			throws XCallException, IOException {

		/* Check to see if we should be nil'd */
		if (m_parent.isNillableCandidate(element, occurs1, occurs2, occurs3)) {
			// Nil is written only for nillable candidates the map marks as nil, and then no value
			// or attributes follow.
			if (WSXCall.isNil(m_dmap, element, occurs1, occurs2, occurs3)) {
				writer.write(String.format("<%s%s xsi:nil=\"true\"/>",
						formatSynonym(m_parent.getNameSpaceSynonym(element
								.getNameSpace())), element.getName()));

				return;
			}
		}

		// A null item means no map entry exists for these indexes.
		Type itemData = getDataMapItemData(element, occurs1, occurs2, occurs3);

		if (itemData != null) {
			writer.write(String.format("<%s%s", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));

			/* Write any attributes */
			for (Attribute a : element.getAttributes()) {
				writeAttributeElementInstance(writer, a, occurs1, occurs2,
						occurs3);
			}

			writer.write(">");

			writer.write(getElementInstanceValue(element.getXmlTypeId(),
					itemData));

			writer.write(String.format("</%s%s>", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));

		} else if (element.getAttributes().size() > 0) {
			/* Only write out the tags if we have attributes */
			writer.write(String.format("<%s%s", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));

			for (Attribute a : element.getAttributes()) {
				writeAttributeElementInstance(writer, a, occurs1, occurs2,
						occurs3);
			}

			writer.write("/>");
		}

	}

	private void writeComplexElementInstance(Writer writer,
			ComplexElement element, int occurs1, int occurs2, int occurs3)
			throws XCallException, IOException {

		/* Check to see if we should be nil'd */
		if (m_parent.isNillableCandidate(element, occurs1, occurs2, occurs3)) {
			if (WSXCall.isNil(m_dmap, element, occurs1, occurs2, occurs3)) {
				writer.write(String.format("<%s%s xsi:nil=\"true\"/>",
						formatSynonym(m_parent.getNameSpaceSynonym(element
								.getNameSpace())), element.getName()));

				return;
			}
		}

		// Children are rendered into a buffer first, since the start tag may be written only once
		// it is known that some child produced output.
		StringWriter tmpWriter = new StringWriter();

		for (Element item : element.getElements()) {
			/* Use a temporary variable to determine if we need the parent tags */
			writeElement(tmpWriter, item, occurs1, occurs2, occurs3);
		}

		// With no child output the element still appears, empty, when it defines attributes, even
		// if none of them has data.
		if (tmpWriter.getBuffer().length() > 0) {
			writer.write(String.format("<%s%s", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));

			/* Write any attributes */
			for (Attribute a : element.getAttributes()) {
				writeAttributeElementInstance(writer, a, occurs1, occurs2,
						occurs3);
			}

			writer.write(">");

			writer.write(tmpWriter.toString());

			writer.write(String.format("</%s%s>", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));
		} else if (element.getAttributes().size() > 0) {
			/* Only write out the tags if we have attributes */
			writer.write(String.format("<%s%s", formatSynonym(m_parent
					.getNameSpaceSynonym(element.getNameSpace())), element
					.getName()));

			for (Attribute a : element.getAttributes()) {
				writeAttributeElementInstance(writer, a, occurs1, occurs2,
						occurs3);
			}

			writer.write("/>");
		}
	}

	private void writeAttributeElementInstance(Writer writer,
			Attribute attribute, int occurs1, int occurs2, int occurs3)
			throws XCallException, IOException {

		// An attribute with no map entry is left out entirely; the leading space separates it from
		// the tag name or the previous attribute.
		Type itemData = getDataMapItemData(attribute, occurs1, occurs2, occurs3);

		if (itemData != null) {

			writer.write(String.format(" %s%s=\"%s\"", formatSynonym(m_parent
					.getNameSpaceSynonym(attribute.getNameSpace())), attribute
					.getName(), getElementInstanceValue(
					attribute.getXmlTypeId(), itemData)));
		}
	}

	private String getElementInstanceValue(int xmlTypeId, Type itemData)
			throws XCallException {

		// The item must be a GenType; it is converted to the element's XML type for output.
		return WSType.getInstance(xmlTypeId, (GenType) itemData).getXmlData();
	}

	private Type getDataMapItemData(Element element, int occurs1, int occurs2,
			int occurs3) throws XCallException {

		Type item = null;

		// Unused levels arrive as 0 and map to 1, so (2, 0, 0) is read as (2, 1, 1), matching how
		// the reader stores single occurrences.
		DataMapItem map = m_dmap.getMapItem(element.getId(),
				(occurs1 > 0) ? occurs1 : 1, (occurs2 > 0) ? occurs2 : 1,
				(occurs3 > 0) ? occurs3 : 1);

		if (map != null) {
			item = map.getData();
		}

		return item;
	}

	private String formatSynonym(String synonym) {

		// A non-empty prefix gets its colon, so "ns1" becomes "ns1:"; null or empty is returned as
		// is.
		if (synonym != null && synonym.length() > 0) {
			return synonym.concat(":");
		}

		return synonym;
	}
}
