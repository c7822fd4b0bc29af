package com.example.host;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ActiveMQQueue;
import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.AbstractLifeCycle;

/**
 * The embedded ActiveMQ broker through which the web contexts hand sessions to each other
 * (smrt.state.StateStoreJMS). It listens on localhost at the port of the system property
 * gen.jms.port (0: any free port), so that every context of the host reaches
 * the same broker; its connection factory and queue are bound for the server's contexts as
 * jms/GenQueueFactory and jms/XContextQueue (resource-ref and resource-env-ref of web.xml).
 * ObjectMessages may carry the packages of org.apache.activemq.SERIALIZABLE_PACKAGES, by
 * default the runtime's and the example's.
 */
public final class GenBroker extends AbstractLifeCycle {

	private final BrokerService broker = new BrokerService();
	private Resource factory;
	private Resource queue;

	/** Starts the broker, binds its factory and queue for the server's contexts and stops with the server. */
	public static void start(Server server, int port) throws Exception {
		if (System.getProperty("org.apache.activemq.SERIALIZABLE_PACKAGES") == null)
			System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES",
					"java.lang,java.util,java.math,org.apache.activemq,com.ca.gen,com.example");
		GenBroker b = new GenBroker();
		b.broker.setBrokerName("gen");
		b.broker.setPersistent(false);
		b.broker.setUseJmx(false);
		b.broker.setUseShutdownHook(false);
		TransportConnector connector = b.broker.addConnector("tcp://localhost:" + port);
		b.broker.start();
		b.factory = new Resource(server, "jms/GenQueueFactory",
				new ActiveMQConnectionFactory("tcp://localhost:" + connector.getConnectUri().getPort()));
		b.queue = new Resource(server, "jms/XContextQueue", new ActiveMQQueue("XContextQueue"));
		server.addBean(b);
	}

	protected void doStop() throws Exception {
		factory.release();
		queue.release();
		broker.stop();
		broker.waitUntilStopped();
	}
}
