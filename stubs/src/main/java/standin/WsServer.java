/*
 * Stand-in for a Gen web-service server: the application server hosting the
 * generated web service of a Gen server procedure step, an outside product. A
 * JAX-WS (RI) endpoint on localhost at /PROCEDURE_Bean/PROCEDURE (context type P)
 * with the service, port, operation and element names WSDynamicCoopFlow builds:
 * it reads the "value" elements of <ALTImport> in <ALTcall>, runs
 * ServerProcedureStep and answers <ALTcallResponse><ALTExport> with command,
 * exitState, exitStateMessage, exitStateType and the export "value" elements;
 * a failed step answers a SOAP fault "ERROR ...".
 * Start: java -Dstandin.ws.port=PORT (default 7004) -Dstandin.ws.procedure=PROCEDURE -Dstandin.ws.alt=ALT standin.WsServer
 */
package standin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.SOAPFaultException;

import org.w3c.dom.Node;

@WebServiceProvider
@ServiceMode(Service.Mode.MESSAGE)
public class WsServer implements Provider<SOAPMessage> {

	private final String alt;
	private final String ns;
	private final Endpoint endpoint;

	public WsServer(int port, String procedure, String alt) {
		this.alt = alt;
		this.ns = "http://tempuri.org/" + alt + "/";
		String wsdl = "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
			+ " xmlns:tns='" + ns + "' targetNamespace='" + ns + "'>"
			+ "<message name='in'/><message name='out'/>"
			+ "<portType name='P'><operation name='" + alt + "call'><input message='tns:in'/><output message='tns:out'/></operation></portType>"
			+ "<binding name='B' type='tns:P'><soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
			+ "<operation name='" + alt + "call'><soap:operation soapAction=''/><input><soap:body use='literal'/></input>"
			+ "<output><soap:body use='literal'/></output></operation></binding>"
			+ "<service name='" + procedure + "'><port name='" + procedure + "Port' binding='tns:B'>"
			+ "<soap:address location='http://localhost:" + port + "/'/></port></service></definitions>";
		endpoint = Endpoint.create(this);
		StreamSource source = new StreamSource(new StringReader(wsdl), "http://localhost/" + procedure + ".wsdl");
		endpoint.setMetadata(Collections.<Source>singletonList(source));
		Map<String, Object> props = new HashMap<>();
		props.put(Endpoint.WSDL_SERVICE, new QName(ns, procedure));
		props.put(Endpoint.WSDL_PORT, new QName(ns, procedure + "Port"));
		endpoint.setProperties(props);
		endpoint.publish("http://localhost:" + port + "/" + procedure + "_Bean/" + procedure);
	}

	public static void main(String[] args) {
		new WsServer(Integer.getInteger("standin.ws.port", 7004), System.getProperty("standin.ws.procedure"),
			System.getProperty("standin.ws.alt"));
		System.out.println("Web service stand-in: http://localhost:" + Integer.getInteger("standin.ws.port", 7004));
	}

	public void close() {
		endpoint.stop();
	}

	public SOAPMessage invoke(SOAPMessage request) {
		try {
			Node imp = child(child(request.getSOAPBody(), alt + "call"), alt + "Import");
			List<String> values = new ArrayList<>();
			String command = "";
			for (Node n = imp.getFirstChild(); n != null; n = n.getNextSibling()) {
				if ("value".equals(n.getLocalName())) {
					values.add(n.getTextContent());
				} else if ("command".equals(n.getLocalName())) {
					command = n.getTextContent();
				}
			}
			ServerProcedureStep step;
			try {
				step = new ServerProcedureStep(values.toArray(new String[0]));
			} catch (IllegalArgumentException e) {
				throw new SOAPFaultException(SOAPFactory.newInstance().createFault(
					"ERROR STEP@1,1,0 " + ServerProcedureStep.FAILED + " " + e.getMessage(),
					new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Server")));
			}
			SOAPMessage reply = MessageFactory.newInstance().createMessage();
			SOAPElement export = reply.getSOAPBody().addChildElement(alt + "callResponse", "tns", ns)
				.addChildElement(alt + "Export", "", "");
			export.addChildElement("command", "", "").addTextNode(command);
			export.addChildElement("exitState", "", "").addTextNode(String.valueOf(step.exitState));
			export.addChildElement("exitStateMessage", "", "").addTextNode(step.exitMessage);
			export.addChildElement("exitStateType", "", "").addTextNode("0");
			for (String v : step.export) {
				export.addChildElement("value", "", "").addTextNode(v);
			}
			return reply;
		} catch (javax.xml.soap.SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Node child(Node parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (name.equals(n.getLocalName())) {
				return n;
			}
		}
		throw new IllegalArgumentException("no element " + name);
	}
}
