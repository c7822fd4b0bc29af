package com.example.cust.ACCTLM;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The load module's entry page /acctlm.jsp (the generated JSP, as a servlet): sets the
 * command line "com.example.cust.ACCTLM [trancode [command]]" and the referer, and
 * forwards to ServletManager.
 */
public class AcctlmJsp extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String commandLine = "com.example.cust.ACCTLM";
		String tranCode = request.getParameter("TRANCODE");
		if (tranCode != null) {
			commandLine += " " + tranCode;
			String command = request.getParameter("COMMAND");
			if (command != null) commandLine += " " + command;
		}
		request.setAttribute("commandLineArguments", commandLine);
		request.setAttribute("referer", request.getRequestURI());
		getServletContext().getNamedDispatcher("ServletManager").forward(request, response);
	}
}
