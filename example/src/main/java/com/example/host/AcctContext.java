package com.example.host;

import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The second example application, load module ACCTLM at /acct (descriptor WEB-INF/acct-web.xml
 * beside the example's), which load module CUSTLM at /example reaches by cross context flows:
 * CUSTLM's env-entry url/ACCTLM is bound to /acct at the host's port, and both contexts get the
 * JMS broker of the state store (GenBroker, port of the system property gen.jms.port, default
 * any free port).
 */
final class AcctContext {

	static void add(GenHost host, WebAppContext example) throws Exception {
		Server server = example.getServer();
		ServerConnector connector = (ServerConnector) server.getConnectors()[0];
		connector.open();
		new EnvEntry(example, "url/ACCTLM", "http://localhost:" + connector.getLocalPort() + "/acct", true);
		WebAppContext acct = GenHost.settings(host.addContext("/acct", GenHost.exampleWebapp(), com.ca.gen.smrt.ServletManager.class,
				bea.jolt.JoltRemoteService.class, com.example.cust.ACCTLM.AcctlmJsp.class));
		acct.setDescriptor(GenHost.exampleWebapp().resolve("WEB-INF/acct-web.xml").toString());
		GenBroker.start(server, Integer.getInteger("gen.jms.port", 0));
	}
}
