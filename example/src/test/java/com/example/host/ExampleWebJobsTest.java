package com.example.host;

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
 * Message boxes, OLE commands, menu commands, a second window and list-box rows in the
 * example's window TOOLWIN (tran code TOOL), driven over HTTP as the client script drives it;
 * where the flow waits for the browser, a second request answers with DYNAMIC=ABREQUEST.
 */
@Timeout(60)
class ExampleWebJobsTest {

	static GenHost host;

	@BeforeAll
	static void start() throws Exception {
		host = GenHost.startExample(0);
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
	}

	/** A browser showing TOOLWIN (its page loaded) in a context (/example: no threads, /example-threads). */
	static final class Tool {
		final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL).connectTimeout(Duration.ofSeconds(10)).build();
		final String jsp;
		final String sub, pstep, wid;

		Tool(String context) throws Exception {
			jsp = "http://localhost:" + host.getPort() + context + "/custlm.jsp";
			String page = get("TRANCODE=TOOL");
			Matcher m = Pattern.compile("SUBSESSIONID = \"(\\d+)\";\nvar PSTEPID = \"(\\d+)\", WINDOWID = \"(\\d+)\"").matcher(page);
			assertTrue(m.find(), page);
			sub = m.group(1);
			pstep = m.group(2);
			wid = m.group(3);
			get("SUBSESSIONID=" + sub + "&DYNAMIC=GETDATA&WINDOWID=" + wid); // startController()
		}

		String send(HttpRequest.Builder request) throws Exception {
			return http.send(request.timeout(Duration.ofSeconds(20)).build(), HttpResponse.BodyHandlers.ofString()).body();
		}

		String get(String query) throws Exception {
			return send(HttpRequest.newBuilder(URI.create(jsp + "?" + query)));
		}

		/** fire(control, event, row) of the client script, the field RESULT holding "x". */
		String fire(int control, String row, String moreFields) throws Exception {
			StringBuilder hex = new StringBuilder();
			for (char c : ("RC" + control + " " + row + " Click~RC71 x" + moreFields).toCharArray())
				hex.append(String.format("%02x", (int) c));
			return send(HttpRequest.newBuilder(URI.create(jsp)).header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString("SUBSESSIONID=" + sub + "&DYNAMIC=DOREQUEST&PSTEPID=" + pstep
							+ "&WINDOWID=" + wid + "&NAME=TOOLWIN&PAGEDATA=" + hex)));
		}

		/** doABCommand() of the client script: the answer of the browser. */
		String answer(String abResult) throws Exception {
			return get("SUBSESSIONID=" + sub + "&DYNAMIC=ABREQUEST&ABRESULT=" + URLEncoder.encode(abResult, "UTF-8"));
		}

		String result(String value) {
			return "'TOOLWIN','RESULT',\"" + value + "\")";
		}
	}

	@Test
	void messageBoxWaitsForTheButtonPressedWithThreads() throws Exception {
		Tool t = new Tool("/example-threads");
		String box = t.fire(61, "0", "");
		assertTrue(box.contains("parent.base.messageButtons = \"YESNO\";")
				&& box.contains("parent.base.launchMessageBox(\"messageBox\", parent.base.context+\"ief_MessageBox.html\","), box);
		String page = t.answer("NO");
		assertTrue(page.contains(t.result("Answer NO")), page);
	}

	@Test
	void messageBoxWithoutThreadsIsAnAlert() throws Exception {
		Tool t = new Tool("/example");
		String page = t.fire(61, "0", "");
		assertTrue(page.contains("alert(\"Customers\\n\\nKeep the list?\");"), page);
	}

	@Test
	void oleControlPropertyIsReadAndSetAndItsMethodCalledInTheBrowser() throws Exception {
		Tool t = new Tool("/example-threads");
		String get = t.fire(62, "0", "");
		assertTrue(get.contains("parent.abResult=parent.AppWindow.CALC.Value;\n") && get.contains("doABCommand("), get);
		String set = t.answer("21");
		assertTrue(set.contains("parent.AppWindow.CALC.Value=\"42\";\n") && set.contains("doABCommand("), set);
		String call = t.answer("");
		assertTrue(call.contains("parent.abResult=parent.AppWindow.CALC.label(\"CALC\");\n"), call);
		String page = t.answer("CALC=42");
		assertTrue(page.contains(t.result("CALC 21 -> 42, CALC=42")), page);
	}

	@Test
	void menuCommandsAreDisabledAndEnabled() throws Exception {
		Tool t = new Tool("/example");
		String page = t.fire(63, "0", "");
		assertTrue(page.contains("base.TOOLWIN_" + t.wid + ".RC65statusflag=0;")
				&& page.contains("parent.resetMenuStatus(\"REFRESH\", parent.RC65statusflag);"), page);
		page = t.fire(64, "0", "");
		assertTrue(page.contains("base.TOOLWIN_" + t.wid + ".RC65statusflag=1;") && page.contains(t.result("REFRESH enabled")), page);
	}

	@Test
	void secondWindowIsOpenedAndClosed() throws Exception {
		Tool t = new Tool("/example");
		String page = t.fire(66, "0", "");
		Matcher m = Pattern.compile("parent\\.base\\.launchWindow\\([^;]*,3, 'TOOLDLG', [^;]*&WINDOWID=(\\d+)'").matcher(page);
		assertTrue(m.find(), page);
		page = t.fire(67, "0", "");
		assertTrue(page.contains("base.closeWindow(\"TOOLDLG\"," + m.group(1) + ");"), page);
	}

	@Test
	void clickOnAListRowSelectsItAndFiresTheListEvent() throws Exception {
		Tool t = new Tool("/example");
		String page = t.fire(72, "R3C1", "~RC72 3");
		assertTrue(page.contains(t.result("Picked Plums")), page);
	}
}
