/*
 * Stores and fetches serializable state through a JMS queue, keyed by an "Identifier" string
 * property on each message. storeState sends one object message tagged with the id, and
 * retrieveState waits for and consumes the message whose property matches. Both methods look up
 * the same connection factory and queue names from a naming context, open a new connection per
 * call and close it in a finally block. A state can only be retrieved while its message is still
 * on the queue.
 */
package com.ca.gen.smrt.state;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.smrt.ServletRequest;

import java.io.Serializable;
import java.util.Date;

import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class StateStoreJMS implements StateStore {

	/**
	 * Both methods look up these JNDI names, resolved against the environment context.
	 */
	private static String queueName               = "jms/XContextQueue";
	private static String connectionFactoryName   = "jms/GenQueueFactory";
	
	public StateStoreJMS() {   }
	
    public void storeState(ServletRequest request, String id, Serializable state) throws Exception {
    	String methodName = "StoreStateJMS.storeState";
    	
    	QueueConnectionFactory qcf           = null;
    	Queue                  queue         = null;
    	QueueConnection        qConn         = null;
    	QueueSession           qsess         = null;
    	QueueSender            qsender       = null;
    	ObjectMessage          sendMessage   = null;
        
        if ( Trace.isTracing(Trace.MASK_RUNTIME) ) {
            Trace.record(0, methodName, "Start  " + new Date(System.currentTimeMillis()));
        	Trace.record(0, methodName, "Enter: " + id);
        }

        try {
        	// A lookup failure is traced and rethrown unchanged, so the caller sees the
        	// NamingException itself.
        	qcf        = (QueueConnectionFactory) request.getApplEnvContext().lookup (connectionFactoryName);
        	queue      = (Queue) request.getApplEnvContext().lookup (queueName);

        } catch (NamingException ne) { 
        	Trace.record(0, methodName, "lookup Exception: " + ne);
            throw ne;
        }
        try {
        	// The connection is never started here; starting only matters for delivery to
        	// consumers, not for sending.
        	qConn      = qcf.createQueueConnection();
        	qsess      = qConn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        	qsender    = qsess.createSender(queue);
        	sendMessage = qsess.createObjectMessage();
        	sendMessage.setObject(state);
            sendMessage.setStringProperty("Identifier", id);
        	// Non-persistent delivery at default priority with a time-to-live of 200000 ms, so an
        	// unretrieved state expires after 200 seconds.
        	qsender.send(sendMessage, DeliveryMode.NON_PERSISTENT, Message.DEFAULT_PRIORITY, 200000);
        } catch (Exception e) {
        	Trace.record(0, methodName, "JMS message store Exception: " + e);
            throw e;
        } finally {
        	// Closing the connection also closes its session and sender; a close failure is
        	// rethrown and replaces any exception from the send.
        	if (qConn != null) {
        	    try {
        	    	qConn.close();
        	    } catch (Exception exception) {
        	    	exception.printStackTrace();
        	    	throw exception;
        	    }
        	}
        }
        if ( Trace.isTracing(Trace.MASK_RUNTIME) ) {
            Trace.record(0, methodName, "Finish " + new Date(System.currentTimeMillis()));
        }
        return;
    }

    public Object retrieveState(ServletRequest request, String id) throws Exception {
    	String methodName = "StoreStateJMS.retrieveState";
      
    	Serializable           theBean        = null;
    	QueueConnectionFactory qcf            = null;
    	Queue                  queue          = null;
    	QueueConnection        qConn          = null;
    	QueueSession           qsess          = null;
    	QueueReceiver          qReceiver      = null;
    	ObjectMessage          receivedMessage = null;
    	// Milliseconds that receive waits for a matching message before the call reports a
    	// timeout.
    	long                   timeout        = 5000;
    	
    	Context ctx = null;
    	
        if ( Trace.isTracing(Trace.MASK_RUNTIME) ) {
        	Trace.record(0, methodName, "Enter: " + id);
            Trace.record(0, methodName, "Start  " + new Date(System.currentTimeMillis()));
        }
        
        // With no request, the context comes from java:comp/env; a failure here is only traced and
        // ctx stays null.
        if(null == request) {
        	// Without a request, look up the environment naming context directly.
        	try {
	        	InitialContext initialContext = new InitialContext();
			
				ctx = (Context) initialContext.lookup("java:comp/env");
				
        	} catch (Exception exc) {
        		Trace.record(0, methodName, "Context Initilization Exception: " + exc);
        	}
        } else { 
	        try{
	       		request.getInitialContext();
	       		ctx = request.getApplEnvContext();
	       	} catch (Exception e) {
	       		throw e;
	       	}
        }

        try {
        	qcf        = null;
        	queue      = null;
        	qcf        = (QueueConnectionFactory) ctx.lookup (connectionFactoryName);
        	queue      = (Queue) ctx.lookup (queueName);

        } catch (Exception e) { 
        	Trace.record(0, methodName, "lookup Exception: " + e);
            throw e;
        }

        try {

            // For id O'Brien the selector becomes Identifier = 'O''Brien'; a null id is appended
            // as the text null, giving Identifier = 'null'.
            StringBuffer selector = new StringBuffer("Identifier = '");
            // quotes inside a selector string literal are escaped by doubling them
            selector.append(id != null ? id.replace("'", "''") : id);
            selector.append("'"); 

            qConn      = qcf.createQueueConnection();
            // The connection must be started before receive can deliver anything; unstarted,
            // receive would simply time out.
            qConn.start();

          	qsess = qConn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
           	qReceiver = qsess.createReceiver(queue, selector.toString());
           	// The selector makes receive take only the message for this id, and AUTO_ACKNOWLEDGE
           	// removes it from the queue once returned, so each state can be read once; a message
           	// of another type fails the cast and is traced and rethrown below.
           	receivedMessage = (ObjectMessage)qReceiver.receive(timeout);
           	
        	// Null means no matching message arrived within the 5 seconds, for example after it
        	// expired or was already consumed.
        	if ( receivedMessage == null ) {
        		Trace.record(0, methodName, "JMS message retrieve error. A timeout occured waiting for the message to arrive.");
        		throw new Exception("JMS message retrieve error. A timeout occured waiting for the message to arrive.");
        	} else {
        		theBean = (Serializable)receivedMessage.getObject();
        	}
        } catch (Exception e) {
        	Trace.record(0, methodName, "JMS message retrieve Exception: " + e);
            throw e;
        } finally {
        	// As in storeState, a close failure is traced and rethrown, overriding any earlier
        	// exception.
        	if(qConn != null) {
        		try { 
        			qConn.close();
        	       	qConn = null;
        	    } catch (Exception excep) {
        	    	Trace.record(0, methodName, "JMS close Exception: " + excep);
        	    	throw excep;
        	    }
        	}
        }
        
        if ( Trace.isTracing(Trace.MASK_RUNTIME) ) {
            Trace.record(0, methodName, "Finish " + new Date(System.currentTimeMillis()));
        }
        return theBean;
    }
}
