/*
 * Performs one SOAP call over HTTP. execute first runs the truncate-flag exit and the URL exit. It
 * then assigns a short prefix to every namespace in the request definition and has
 * WSXCallMessageWriter serialize the request into a UTF-8 buffer. It POSTs that buffer and passes
 * the response bytes first to WSXCallFaultMessageReader and then to WSXCallMessageReader. The
 * namespace-to-prefix list is filled before the writer receives this object. Static helpers fetch
 * data-map values for an element at up to three repeating-group levels and decide whether an
 * element counts as nil.
 */
package com.ca.gen.abrt.xcall.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.XCallGlobalInfo;
import com.ca.gen.abrt.xcall.ddef.ws.Attribute;
import com.ca.gen.abrt.xcall.ddef.ws.Element;
import com.ca.gen.abrt.xcall.ddef.ws.SimpleElement;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;
import com.ca.gen.abrt.xcall.dmap.DataMap;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.dmap.DataMapItem;
import com.ca.gen.abrt.xcall.dmap.types.Type;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.common.WebServiceMethodCallExit;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * Calls a web service operation: writes the SOAP request from the data map,
 * posts it to the service URL and reads the response (or SOAP fault) back into
 * the results data map.
 */
public final class WSXCall {

	/**
	 * Chooses the HTTP headers in execute and which fault paths WSXCallFaultMessageReader looks
	 * for.
	 */
	int m_soapVersion;
	String m_operationName;
	String m_targetNamespace;
	String m_soapAction;
	String m_url;
	/**
	 * Starts equal to m_url and is replaced by the URL exit's result in execute; the connection is
	 * opened on this value, not on m_url.
	 */
	String m_modifiedUrl;
	/**
	 * Each entry is a two-element array {namespace URI, prefix}, appended in discovery order and
	 * never removed, so entries from an earlier execute on the same instance are kept and reused.
	 */
	List<String[]> m_nameSpaces = new LinkedList<String[]>();

	/**
	 * The simple constructor used by the factory
	 */
	public WSXCall(int soapVersion, String operationName, String targetNamespace, String soapAction, String url)
			throws XCallException {
		m_soapVersion = soapVersion;
		m_operationName = operationName;
		m_targetNamespace = targetNamespace;
		m_soapAction = soapAction;
		m_url = url;
		m_modifiedUrl = m_url;
	}

	/**
	 * Generic Factory method which returns an initialized WSXCall
	 */
	public static final WSXCall getInstance(int soapVersion, String operationName, String targetNamespace,
			String soapAction, String url) throws XCallException {
		return new WSXCall(soapVersion, operationName, targetNamespace, soapAction, url);
	}

	public int getSoapVersion() {
		return this.m_soapVersion;
	}

	public String getOperationName() {
		return this.m_operationName;
	}

	public String getTargetNamespace() {
		return this.m_targetNamespace;
	}

	public String getSoapAction() {
		return this.m_soapAction;
	}

	public String getUrl() {
		return this.m_url;
	}

	public String getModifiedUrl() {
		return this.m_modifiedUrl;
	}

	protected void setModifiedUrl(String value) {
		this.m_modifiedUrl = value;
	}

	public List<String[]> getNameSpaces() {
		return this.m_nameSpaces;
	}

	/**
	 * True when any bit of pMask is set in the flag held by WSMapExit; for example, flag 6 with
	 * mask 4 gives true and with mask 8 gives false.
	 */
	public static boolean ErrorOnTruncate(long pMask) {
		if ((WSMapExit.getinstance().getUFlag() & pMask) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the flag through WSMapExit.getinstance(), where ErrorOnTruncate reads it back, rather
	 * than on this object.
	 */
	protected void setUserExitFlag(long flagValue) {
		WSMapExit.getinstance().setUFlag(flagValue);
	}

	public void execute(WSDataDef def, DataMap datamap, WSDataDef resultsdef, DataMap resultsmap) throws XCallException {
		final String self = "WSXCall.execute";
		HttpURLConnection conn = null;

		try {
			long flagValue = WebServiceMethodCallExit.ABRT_xcall_ws_gentype_truncate_exit();
			setUserExitFlag(flagValue);

			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(0, self,
						String.format("Resulting gentype_truncate flag after exit: \"%d\"" , flagValue));
			}

			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(0, self, String.format("About to call URL exit for: \"%s\"", getUrl()));
			}

			setModifiedUrl(WebServiceMethodCallExit.modifyURL(getUrl()));

			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(0, self, String.format("Resulting URL after exit: \"%s\"" , getModifiedUrl()));
			}

			// Prefixes must exist before writeMessage runs, because the writer is handed this
			// object with its namespace list.
			buildNameSpaceSynonyms(def, datamap);

			// write soap request
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Encoding the whole request into memory first lets Content-Length be set to the exact
			// byte count, and UTF-8 matches the charset sent in Content-Type.
			BufferedWriter requestWriter = new BufferedWriter(new OutputStreamWriter(buffer, "UTF-8"));
			WSXCallMessageWriter.writeMessage(this, def, datamap, requestWriter);
			// Closing flushes the BufferedWriter into buffer; without it buffer.size() and the
			// posted bytes could be short.
			requestWriter.close();

			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(0, self, "Outgoing message length: " + buffer.size() + " bytes");
				Trace.record(0, self, "Outgoing message: " + buffer.toString("UTF-8"));
			}

			URL url = new URL(getModifiedUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);

			// SOAP 1.1 sends the action in a separate quoted SOAPAction header, and SOAP 1.2 sends
			// it as the action parameter of Content-Type; any other version value sets neither
			// header.
			switch (m_soapVersion) {
			case XCallGlobalInfo.WS_SOAP11:
				conn.setRequestProperty("SOAPAction", String.format("\"%s\"", m_soapAction));
				conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
				break;
			case XCallGlobalInfo.WS_SOAP12:
				conn.setRequestProperty("Content-Type",
						String.format("application/soap+xml;charset=UTF-8;action=\"%s\"", m_soapAction));
				break;
			}

			conn.setRequestProperty("User-Agent", "CA Gen 8.5");
			// Uses the encoded byte count, which differs from the character count whenever the
			// message has non-ASCII text.
			conn.setRequestProperty("Content-Length", Integer.toString(buffer.size()));

			OutputStream out = null;
			try {
				conn.connect();
				out = conn.getOutputStream();
				out.write(buffer.toByteArray());
				out.flush();
			} finally {
				if (out != null) {
					out.close();
				}
			}

			InputStream in = null;
			try {
				// The request buffer is no longer needed and is replaced by a fresh one that
				// collects the response.
				buffer = null;
				final int bufferSize = 4096; // 4K
				byte[] b = new byte[bufferSize];
				int count = 0;
				buffer = new ByteArrayOutputStream();

				if (Trace.isTracing(Trace.MASK_RUNTIME)) {
					Trace.record(0, self, "HTTP response code: " + conn.getResponseCode());
				}

				// Codes of 400 and above fail at once except 500, which is read from the error
				// stream so that a SOAP fault body can be parsed; for example, 404 throws, 500
				// reads getErrorStream and 200 reads getInputStream.
				if (conn.getResponseCode() >= 400 && conn.getResponseCode() != 500) {
					throw new XCallException(
							XCallErrorInfo.XCALL_FAILURE, "The requested URL returned error: " + conn.getResponseCode());
				} else {
					if (conn.getResponseCode() < 400) {
						in = conn.getInputStream();
					} else {
						in = conn.getErrorStream();
					}

					// Copies the body in chunks of up to 4096 bytes until read returns -1 at end
					// of stream.
					while ((count = in.read(b)) != -1) {
						buffer.write(b, 0, count);
					}

					// The bytes are kept as an array so each reader below gets its own stream over
					// the same data.
					byte[] bufferBytes = buffer.toByteArray();

					if (Trace.isTracing(Trace.MASK_RUNTIME)) {
						Trace.record(0, self, "Incoming message length: " + bufferBytes.length + " bytes");
						Trace.record(0, self, "Incoming message: " + new String(bufferBytes, "UTF-8"));
					}

					// attempt a fault parsing pass first
					WSXCallFaultMessageReader.readMessage(this, new InputStreamReader(new ByteArrayInputStream(bufferBytes), "UTF-8"));

					// now attempt the normal message reader
					WSXCallMessageReader.readMessage(this, resultsdef, resultsmap, new InputStreamReader(new ByteArrayInputStream(bufferBytes), "UTF-8"));
				}
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (XCallException xce) {
			// Rethrown unchanged so its specific message is not replaced by the generic failures
			// below.
			throw xce;
		} catch (IOException ioe) {
			// I/O and CSU errors are reduced to a plain XCALL_FAILURE without their original
			// detail.
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		} catch (CSUException e) {
			throw new XCallException(XCallErrorInfo.XCALL_FAILURE);
		} finally {
			// Runs on every exit path, including exceptions, so the connection is always released
			// once opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * An empty URI maps to "" (no prefix), and null means the URI has no prefix yet, which is how
	 * buildNameSpaceSynonyms decides to add one; nameSpaceURI must not be null, and the first
	 * matching entry wins.
	 */
	public String getNameSpaceSynonym(String nameSpaceURI) {
		if (nameSpaceURI.isEmpty()) {
			return "";
		}
		for (String[] nspc : this.m_nameSpaces) {
			if (nameSpaceURI.equals(nspc[0])) {
				return nspc[1];
			}
		}
		return null;
	}

	protected void addNameSpaceSynonym(String nameSpaceURI) {
		final String letters = "abcdefghijklmnopqrstuvwxyz";
		// The prefix is derived from the list size: the letter comes from size % 26, with size /
		// 26 appended when nonzero; for example, size 0 gives "a", 25 gives "z", 26 gives "a1" and
		// 53 gives "b2".
		int index = this.m_nameSpaces.size() % 26;
		int counter = this.m_nameSpaces.size() / 26;
		String synonym = (counter == 0 ? String.valueOf(letters.charAt(index)) : String.valueOf(letters.charAt(index))
				+ counter);
		String[] nspc = { nameSpaceURI, synonym };
		this.m_nameSpaces.add(nspc);
	}

	/**
	 * Depth-first walk that visits the element's own namespace, then its attributes, then its
	 * children recursively, so prefixes follow definition order; def and datamap are only passed
	 * along.
	 */
	protected void buildNameSpaceSynonyms(WSDataDef def, DataMap datamap, Element element) {
		if (getNameSpaceSynonym(element.getNameSpace()) == null) {
			addNameSpaceSynonym(element.getNameSpace());
		}
		if (element.getAttributes() != null) {
			for (Element elementAttr : element.getAttributes()) {
				if (getNameSpaceSynonym(elementAttr.getNameSpace()) == null) {
					addNameSpaceSynonym(elementAttr.getNameSpace());
				}
			}
		}
		if (element.getElements() != null) {
			for (Element elementItem : element.getElements()) {
				buildNameSpaceSynonyms(def, datamap, elementItem);
			}
		}
	}

	/**
	 * Root elements are visited in order, so the first root's namespace gets "a" on a fresh
	 * instance.
	 */
	protected void buildNameSpaceSynonyms(WSDataDef def, DataMap datamap) {
		for (Element elementItem : def.getRootElements()) {
			buildNameSpaceSynonyms(def, datamap, elementItem);
		}
	}

	/**
	 * Counters of zero or below are replaced by 1, so a non-repeating level addresses occurrence
	 * 1; for example, (0, 3, -1) looks up (1, 3, 1). The result is null when there is no map item
	 * or the item holds null.
	 */
	public static final Type getDataMapItemData(DataMap datamap, Element element, int outerRGV, int middleRGV, int innerRGV)
			throws XCallException {
		Type newData = null;
		DataMapItem dmi = datamap.getMapItem(element.getId(), outerRGV > 0 ? outerRGV : 1, middleRGV > 0 ? middleRGV
				: 1, innerRGV > 0 ? innerRGV : 1);
		if (dmi != null) {
			newData = dmi.getData();
		}
		return newData;
	}

	/**
	 * Not every nillable element should be written as xsi:nil, only
	 * nillable candidates with a current RGV at their level or with
	 * minOccurs greater than 0.
	 */
	public boolean isNillableCandidate(Element element, int outerRGV, int middleRGV, int innerRGV) {
		if (!element.getNillable()) {
			return false;
		}

		// Always check at the current rgv if this element has a rgv
		switch (element.getRGVLevel()) {
		// The element's RGV level picks which counter to test; for example, level 2 with middleRGV
		// 3 returns true, while level 2 with middleRGV 0, or any level other than 1 to 3, falls
		// through to the minOccurs test.
		case 1:
			if (outerRGV > 0) {
				return true;
			}
			break;
		case 2:
			if (middleRGV > 0) {
				return true;
			}
			break;
		case 3:
			if (innerRGV > 0) {
				return true;
			}
			break;
		}

		// No current rgv: a candidate with minoccurs > 0 counts.
		if (element.getMinOccurs() > 0) {
			return true;
		}

		// No rgv and minoccurs is 0: not a candidate.
		return false;
	}

	/**
	 * Determines if all possible data for the current element is nil or not
	 * nil. Use this for checking if parent tags should be written as nil or not
	 * nil.
	 * <p>
	 * If all attributes are nil, and all child elements of all possible rgvs
	 * are nil.
	 */
	public static final boolean isNil(DataMap datamap, Element element, int outerRgv, int middleRgv, int innerRgv)
			throws XCallException {
		// Any attribute with data makes the element non-nil, and this is checked before the
		// element's kind.
		if (element.getAttributes() != null) {
			for (Attribute attribute : element.getAttributes()) {
				if (getDataMapItemData(datamap, attribute, outerRgv, middleRgv, innerRgv) != null) {
					return false;
				}
			}
		}

		// A simple element is nil exactly when it has no value at the given counters.
		if (element instanceof SimpleElement) {
			return getDataMapItemData(datamap, element, outerRgv, middleRgv, innerRgv) == null;
		}

		if (element.getElements() != null) {
			for (Element childElement : element.getElements()) {
				// maxOccurs of 0 or 1 is treated as a single occurrence and checked recursively,
				// while -1 or anything above 1 goes to findMaxOccurs; for example, maxOccurs 1
				// recurses and maxOccurs 5 or -1 does not.
				if (childElement.getMaxOccurs() <= 1 && childElement.getMaxOccurs() != -1) {
					if (!isNil(datamap, childElement, outerRgv, middleRgv, innerRgv)) {
						return false;
					}
				} else {
					// find the max rgv needed if maxOccurs > 1
					try {
						int maxRgv = DataMapHelper.findMaxOccurs(datamap, childElement, outerRgv, middleRgv, innerRgv);
						if (maxRgv > 0) {
							return false;
						}
					} catch (XCallException xce) {
						// An INVALID_RGV_LEVEL error is ignored, so that child counts as nil; any
						// other error propagates.
						switch (xce.getErrorId()) {
						case XCallErrorInfo.INVALID_RGV_LEVEL:
							break;
						default:
							throw xce;
						}
					}
				}
			}
		}

		// Reached only when no attribute, child or occurrence had data, including an element with
		// neither attributes nor children.
		return true;
	}
}
