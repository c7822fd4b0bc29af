/*
 * Runs a first SAX pass over a SOAP response to check that it has an Envelope root and whether
 * Body holds a Fault, and captures the fault code and text. readMessage builds a reader bound to
 * the WSXCall, whose SOAP version selects the 1.1 or 1.2 fault paths, then parses and turns the
 * collected state into an XCallException. Element paths are tracked as a slash-joined string of
 * local names, so namespace prefixes do not affect matching. startDocument resets all state. Once
 * the fault text, Body or Envelope ends, continueParsing freezes the state while the parser reads
 * the rest.
 */
package com.ca.gen.abrt.xcall.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.XCallGlobalInfo;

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

public class WSXCallFaultMessageReader extends DefaultHandler implements ErrorHandler {
	
	WSXCall parent;
	/**
	 * Holds only the text of the current element, because it is cleared at every startElement.
	 */
	StringBuffer elementText = new StringBuffer();

	/**
	 * Once false, every content callback returns at once, so the captured fault values and the
	 * path can no longer change.
	 */
	boolean continueParsing;
	boolean validSoap;
	boolean soapFaultOccurred;
	String soapFaultcode;
	String soapFaultstring = null;
	
	/**
	 * Current element path, for example "/Envelope/Body/Fault" while inside Fault.
	 */
	String nameStack;
	
	public static final void readMessage(WSXCall parent, Reader in) throws XCallException {
		WSXCallFaultMessageReader reader = new WSXCallFaultMessageReader(parent);
		reader.readFaultMessage(in);
		
		// Validity is checked before the fault flag, so a response without an Envelope root fails
		// with the "not a proper SOAP message" error.
		if (!reader.isValidSoapMessage()) {
			throw new XCallException(
							XCallErrorInfo.XCALL_FAILURE,
							"Unexpected return message received: Message could not be identified as a proper SOAP message");
		}
		
		if (reader.isFaultSoapMessage()) {
			// With a fault string the message reads like "text (faultCode: code)", and without one
			// only the code is given.
			if (reader.getSoapFaultString() != null) {
				throw new XCallException(XCallErrorInfo.XCALL_FAILURE,
						String.format("%s (faultCode: %s)", reader.getSoapFaultString(), reader.getSoapFaultCode()));
			} else {
				throw new XCallException(XCallErrorInfo.XCALL_FAILURE,
						String.format("(faultCode: %s)", reader.getSoapFaultCode()));
			}
		}
	}
	
	public WSXCallFaultMessageReader(WSXCall parent) {
		super();
		soapFaultstring = null;
		this.parent = parent;
	}

	public boolean isValidSoapMessage() {
		return this.validSoap;
	}
	
	public boolean isFaultSoapMessage() {
		return this.soapFaultOccurred;
	}
	
	public String getSoapFaultCode() {
		return this.soapFaultcode;
	}
	
	public String getSoapFaultString() {
		return this.soapFaultstring;
	}
	
	public void readFaultMessage(Reader in) throws XCallException {
		try {
			// create sax parser
			XMLReader xr = XMLReaderFactory.createXMLReader();
			xr.setErrorHandler(this);

			xr.setContentHandler(this);
			// Validation is on, and the dynamic feature limits it to documents that declare a
			// grammar.
			xr.setFeature("http://xml.org/sax/features/validation", true);
			xr.setFeature("http://xml.org/sax/features/namespaces", true);
			xr.setFeature("http://apache.org/xml/features/validation/dynamic", true);
			// do not resolve external entities from the response
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// error and fatalError rethrow, so any parse error reaches the SAXException catch and
			// becomes a plain XCALL_FAILURE.
			xr.parse(new InputSource(in));
		} catch (SAXException se) {
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		} catch (IOException e) {
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		}

	}
	
	/**
	 * Whitespace-only chunks are dropped, but a chunk that has any non-space character is appended
	 * whole, spaces included.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (!continueParsing) {
			return;
		}
		String value = new String(ch, start, length);
		if (value.trim().length() > 0) {
			elementText.append(value);
		}
	}
	
	/**
	 * Warnings do not stop parsing, unlike errors.
	 */
	public void warning(SAXParseException e) {
		// doesn't do anything for warnings
	}
	
	public void error(SAXParseException e) throws SAXParseException {
		throw e;
	}
	
	public void fatalError(SAXParseException e) throws SAXParseException {
		throw e;
	}
	
	public void startDocument() {
		this.nameStack = ""; // reset for another xml document

		// clear the soap state flags.
		this.continueParsing = true;
		this.validSoap = false;
		this.soapFaultOccurred = false;
		this.soapFaultcode = "";
		this.soapFaultstring = null;

	}
	
	public void startElement(String nameSpaceURI, String localName, String rawName, Attributes attrs) throws SAXException {
		if (!continueParsing) {
			return;
		}

		// If localName is not available push rawName
		String name = (localName == null || localName.length() == 0 ? rawName : localName);
		nameStack += "/" + name;

		// Matching uses local names, so "soap:Envelope" and "env:Envelope" both match when
		// namespaces are on.
		if (nameStack.equals("/Envelope")) {
			this.validSoap = true;
		} else if (nameStack.equals("/Envelope/Body/Fault")) {
			this.soapFaultOccurred = true;
		}
		
		// clear out element text buffer each time an element starts or any set of child white space will collect
		this.elementText.setLength(0);
	}
	
	public void endElement(String nameSpaceURI, String localName, String rawName) throws SAXException {
		if (!continueParsing ) {
			return;
		}

		// If localName is not available pop rawName
		String name = (localName == null || localName.length() == 0 ? rawName : localName);

		// Handle special soapfaultcode and soapfaultstring
		//
		// Soap 1.1
		// /Envelope/Body/Fault/faultcode
		// /Envelope/Body/Fault/faultstring
		// Soap 1.2
		// /Envelope/Body/Fault/Code/Value (faultcode)
		// /Envelope/Body/Fault/Reason/Text (faultstring)
		if (this.parent.getSoapVersion() == XCallGlobalInfo.WS_SOAP11) {
			// The fault code is stored but collection continues, so in SOAP 1.1 the code is only
			// captured if faultcode comes before faultstring, which ends collection.
			if (nameStack.equals("/Envelope/Body/Fault/faultcode")) {
				this.soapFaultcode = elementText.toString();
			} else if (nameStack.equals("/Envelope/Body/Fault/faultstring")) {
				this.soapFaultstring =  elementText.toString();
				this.continueParsing = false;
			} else if (nameStack.equals("/Envelope/Body")) {
				// Reaching the end of Body or Envelope without fault text also stops collection;
				// the code stays "" if none was seen.
				this.continueParsing = false;
			} else if (nameStack.equals("/Envelope")) {
				this.continueParsing = false;
			}
		} else if (this.parent.getSoapVersion() == XCallGlobalInfo.WS_SOAP12) {
			if (nameStack.equals("/Envelope/Body/Fault/Code/Value")) {
				this.soapFaultcode = elementText.toString();
			} else if (nameStack.equals("/Envelope/Body/Fault/Reason/Text")) {
				this.soapFaultstring =  elementText.toString();
				this.continueParsing = false;
			} else if (nameStack.equals("/Envelope/Body")) {
				this.continueParsing = false;
			} else if (nameStack.equals("/Envelope")) {
				this.continueParsing = false;
			}
		}

		// Pops the last path segment, for example "/Envelope/Body" back to "/Envelope".
		int pos = nameStack.lastIndexOf('/');
		if (pos != -1) {
			nameStack = nameStack.substring(0, pos);
		}
	}
	
}
