/*
 * Stand-in for the partner's SOAP web service that a Gen action block calls
 * through the xcall functions (TIRXCWS, com.ca.gen.abrt.xcall.ws.WSXCall):
 * such services are outside servers. It answers the document/literal
 * operation placeOrder (namespace urn:partner:orders) over SOAP 1.1 and
 * SOAP 1.2 on localhost, computing its answer from the request's values,
 * and answers a SOAP fault for a bad request.
 *
 * Start: java -cp gen-stubs.jar -Dorder.service.port=8089 partner.ws.OrderService
 * URL:   http://localhost:PORT/orders
 */
package partner.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import static java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;
import static java.time.format.DateTimeFormatter.ISO_LOCAL_TIME;

/**
 * The order service. Request <code>placeOrder</code> (optional attribute
 * currency): customer (string),
 * orderDate (date), orderTime (time), placedAt (dateTime), note
 * (base64Binary) and one or more <code>line</code> groups of product
 * (string), quantity (int) and price (decimal). Answer
 * <code>placeOrderResponse</code>: a <code>line</code> group per request
 * line with product and amount (quantity times price), then total (decimal,
 * with the request's currency as attribute),
 * count (int, the quantities added up), greeting (string), shipDate
 * (orderDate plus 3 days), cutoffTime (orderTime plus 90 minutes),
 * confirmedAt (placedAt plus 1 hour) and receipt (the note's bytes reversed).
 * A missing customer, no line, a quantity below 1 or an unreadable value is
 * answered with a SOAP fault (HTTP 500) that names it.
 */
public final class OrderService {

	/** The namespace of the operation's elements. */
	public static final String NAMESPACE = "urn:partner:orders";
	/** The setting that gives the port. */
	public static final String PORT_SETTING = "order.service.port";

	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private final HttpServer server;

	private OrderService(HttpServer server) {
		this.server = server;
	}

	/**
	 * Starts the service on localhost.
	 * @param port the port, 0 for any free one
	 * @return the running service
	 * @throws IOException if the port cannot be bound
	 */
	public static OrderService start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/orders", OrderService::handle);
		server.start();
		return new OrderService(server);
	}

	/** @return the port the service listens on */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Stops the service. */
	public void stop() {
		server.stop(0);
	}

	/**
	 * Starts the service on the port of the setting <code>order.service.port</code>
	 * (default 8089) and runs until the process ends.
	 */
	public static void main(String[] args) throws IOException {
		OrderService service = start(Integer.getInteger(PORT_SETTING, 8089));
		System.out.println("Order service at http://localhost:" + service.getPort() + "/orders");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String soapNs = SOAP11;
		int status = 200;
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			Element op = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
				soapNs = envelope.getNamespaceURI();
				Element soapBody = "Envelope".equals(envelope.getLocalName()) ? child(envelope, "Body") : null;
				op = soapBody == null ? null : firstChild(soapBody);
			} catch (Exception e) {
				op = null;
			}
			if (op == null || !(SOAP11.equals(soapNs) || SOAP12.equals(soapNs))) {
				exchange.sendResponseHeaders(400, -1);
				exchange.close();
				return;
			}
			try {
				body = placeOrder(op);
			} catch (RuntimeException e) {
				status = 500;
				body = fault(soapNs, e.getMessage() == null ? e.toString() : e.getMessage());
			}
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><env:Envelope xmlns:env=\"" + soapNs
				+ "\"><env:Body>" + body + "</env:Body></env:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(SOAP11.equals(soapNs) ? "text/xml" : "application/soap+xml") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Computes the answer of placeOrder from the request's values. */
	private static String placeOrder(Element op) {
		if (!"placeOrder".equals(op.getLocalName())) {
			throw new IllegalArgumentException("Unknown operation " + op.getLocalName());
		}
		String customer = text(op, "customer");
		if (customer.isEmpty()) {
			throw new IllegalArgumentException("customer is missing");
		}
		LocalDate orderDate = LocalDate.parse(value(op, "orderDate"));
		LocalTime orderTime = LocalTime.parse(value(op, "orderTime"));
		LocalDateTime placedAt = LocalDateTime.parse(value(op, "placedAt"));
		byte[] note = Base64.getDecoder().decode(text(op, "note"));

		StringBuilder out = new StringBuilder("<o:placeOrderResponse xmlns:o=\"" + NAMESPACE + "\">");
		BigDecimal total = BigDecimal.ZERO;
		int count = 0;
		List<Element> lines = children(op, "line");
		if (lines.isEmpty()) {
			throw new IllegalArgumentException("An order needs at least one line");
		}
		for (Element line : lines) {
			String product = text(line, "product");
			int quantity = Integer.parseInt(value(line, "quantity"));
			if (quantity < 1) {
				throw new IllegalArgumentException("Quantity " + quantity + " of " + product + " is below 1");
			}
			BigDecimal amount = new BigDecimal(value(line, "price")).multiply(BigDecimal.valueOf(quantity));
			total = total.add(amount);
			count += quantity;
			out.append("<line><product>").append(escape(product)).append("</product><amount>")
					.append(amount.toPlainString()).append("</amount></line>");
		}
		byte[] receipt = new byte[note.length];
		for (int i = 0; i < note.length; i++) {
			receipt[i] = note[note.length - 1 - i];
		}
		String currency = op.getAttribute("currency");
		out.append(currency.isEmpty() ? "<total>" : "<total currency=\"" + escape(currency) + "\">")
				.append(total.toPlainString()).append("</total>")
				.append("<count>").append(count).append("</count>")
				.append("<greeting>Thank you, ").append(escape(customer)).append("</greeting>")
				.append("<shipDate>").append(orderDate.plusDays(3)).append("</shipDate>")
				.append("<cutoffTime>").append(ISO_LOCAL_TIME.format(orderTime.plusMinutes(90))).append("</cutoffTime>")
				.append("<confirmedAt>").append(ISO_LOCAL_DATE_TIME.format(placedAt.plusHours(1))).append("</confirmedAt>")
				.append("<receipt>").append(Base64.getEncoder().encodeToString(receipt)).append("</receipt>")
				.append("</o:placeOrderResponse>");
		return out.toString();
	}

	private static String fault(String soapNs, String reason) {
		if (SOAP11.equals(soapNs)) {
			return "<env:Fault><faultcode>env:Client</faultcode><faultstring>" + escape(reason)
					+ "</faultstring></env:Fault>";
		}
		return "<env:Fault><env:Code><env:Value>env:Sender</env:Value></env:Code><env:Reason>"
				+ "<env:Text xml:lang=\"en\">" + escape(reason) + "</env:Text></env:Reason></env:Fault>";
	}

	/** The text of the named child; a missing child gives "". */
	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	/** The text of the named child, which must be there. */
	private static String value(Element parent, String name) {
		Element e = child(parent, name);
		if (e == null) {
			throw new IllegalArgumentException(name + " is missing");
		}
		return e.getTextContent().trim();
	}

	private static Element child(Element parent, String name) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName())) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
