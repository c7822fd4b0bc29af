package com.example.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Flows between the two example web applications in one Jetty: CUSTLM at /example and ACCTLM
 * at /acct, driven over HTTP as the pages' scripts drive them.
 */
@Timeout(60)
class CrossContextFlowTest {

	static GenHost host;

	@BeforeAll
	static void start() throws Exception {
		host = GenHost.startExample(0);
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
	}

	/** A browser: its cookies and the window it shows (entry page, sub-session, step, window). */
	static final class Browser {
		final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).build();
		String jsp, sub, pstep, wid, window;

		String send(String url, String form) throws Exception {
			HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(url.startsWith("/") ? "http://localhost:"
					+ host.getPort() + url : url)).timeout(Duration.ofSeconds(20));
			if (form != null)
				r.POST(HttpRequest.BodyPublishers.ofString(form)).header("Content-Type", "application/x-www-form-urlencoded");
			return http.send(r.build(), HttpResponse.BodyHandlers.ofString()).body();
		}

		/** Takes the window of a window frame page; returns its controls and values. */
		String show(String page) throws Exception {
			Matcher m = Pattern.compile("jsp = \"(\\S+)\", jsessionid = \"\\S*\", SUBSESSIONID = \"(\\d+)\";\n"
					+ "var PSTEPID = \"(\\d+)\", WINDOWID = \"(\\d+)\", WINDOWNAME = \"(\\w+)\"").matcher(page);
			assertTrue(m.find(), page);
			jsp = m.group(1);
			sub = m.group(2);
			pstep = m.group(3);
			wid = m.group(4);
			window = m.group(5);
			return send(jsp + "?SUBSESSIONID=" + sub + "&DYNAMIC=GETDATA&WINDOWID=" + wid, null);
		}

		/** Posts a control's Click with the values of the window's fields. */
		String fire(int control, String fields) throws Exception {
			StringBuilder hex = new StringBuilder();
			for (char c : ("RC" + control + " 0 Click" + fields).toCharArray()) hex.append(String.format("%02x", (int) c));
			return send(jsp, "SUBSESSIONID=" + sub + "&DYNAMIC=DOREQUEST&PSTEPID=" + pstep + "&WINDOWID=" + wid
					+ "&NAME=" + window + "&PAGEDATA=" + hex);
		}

		/** Submits a cross context launch page's form to the other application. */
		String xcontext(String page) throws Exception {
			Matcher action = Pattern.compile("<form id=\"genXContext\" method=\"post\" action=\"(\\S+)\"").matcher(page);
			assertTrue(action.find(), page);
			StringBuilder form = new StringBuilder();
			Matcher m = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(page);
			while (m.find())
				form.append(form.length() > 0 ? "&" : "").append(m.group(1)).append('=')
						.append(URLEncoder.encode(m.group(2), StandardCharsets.UTF_8));
			return send(action.group(1), form.toString());
		}

		/** Opens the window a page launcher launches; returns its controls and values. */
		String launch(String page) throws Exception {
			Matcher m = Pattern.compile(",0, '\\w+', '(\\S+)', '(\\S+)'").matcher(page);
			assertTrue(m.find(), page);
			return show(send(m.group(1) + m.group(2), null));
		}
	}

	static void assertField(Browser b, String data, String name, String value) {
		assertTrue(data.contains("parent.instanciate(new Array('EntryField','" + b.wid + "','" + b.window + "','" + name
				+ "',\"" + value + "\"))"), data);
	}

	@Test
	void linkToTheOtherApplicationAndReturnThroughTheBroker() throws Exception {
		Browser b = new Browser();
		b.show(b.send("/example/custlm.jsp", null));
		String caller = b.pstep;
		String account = b.show(b.xcontext(b.fire(26, "~RC11 71~RC12 Ann~RC13 ")));
		assertEquals("/acct/acctlm.jsp ACCTWIN", b.jsp + " " + b.window);
		assertField(b, account, "NUMBER", "71");
		assertField(b, account, "NAME", "Ann");
		String back = b.launch(b.xcontext(b.fire(61, "~RC51 71~RC52 Ann Smith")));
		assertEquals("/example/custlm.jsp CUSTWIN " + caller, b.jsp + " " + b.window + " " + b.pstep);
		assertField(b, back, "NUMBER", "71");
		assertField(b, back, "NAME", "Ann Smith");
	}

	@Test
	void failingStepOfTheOtherApplicationShowsItsErrorOnTheCallingWindow() throws Exception {
		Browser b = new Browser();
		b.show(b.send("/example/custlm.jsp", null));
		String answer = b.fire(26, "~RC11 0~RC12 Nobody~RC13 ");
		assertTrue(answer.contains("An account needs a customer number.") && answer.contains("base.showErrors();"), answer);
	}

	@Test
	void transferToTheOtherApplicationEndsTheSession() throws Exception {
		Browser b = new Browser();
		b.show(b.send("/example/custlm.jsp", null));
		String expired = b.jsp + "?SUBSESSIONID=" + b.sub + "&DYNAMIC=GETDATA&WINDOWID=" + b.wid;
		String account = b.show(b.xcontext(b.fire(27, "~RC11 72~RC12 Bo~RC13 ")));
		assertEquals("/acct/acctlm.jsp ACCTWIN", b.jsp + " " + b.window);
		assertField(b, account, "NUMBER", "72");
		assertField(b, account, "NAME", "Bo");
		assertTrue(b.send(expired, null).contains("id=\"genExpired\""));
	}

	@Test
	void actionBlockUsesAStepOfTheOtherApplication() throws Exception {
		Browser b = new Browser();
		b.show(b.send("/example/custlm.jsp", null));
		assertField(b, b.fire(28, "~RC11 73~RC12 Cy~RC13 "), "NAME", "Customer 73 rated A");
	}
}
