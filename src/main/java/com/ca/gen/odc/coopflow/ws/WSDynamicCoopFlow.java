/*
 * Sends a transaction's import data to a remote SOAP web service and copies the reply back into
 * the inbound message. doFlow gets the base URL and context type through a user exit, builds the
 * endpoint and WSDL URLs, and creates a JAX-WS Service with a message-mode Dispatch. It then
 * marshals the import wrapper into the SOAP body with JAXB. For a synchronous request it invokes
 * the service and hands the reply straight to processResponse. For an asynchronous request it
 * starts an AsyncWorker, which stores the reply or the error in the RequestToken; getResponse
 * later waits on that token and passes the stored reply to the same processResponse, which
 * unmarshals the Export element into the InMessage.
 */
package com.ca.gen.odc.coopflow.ws;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.load.Loader;
import com.ca.gen.csu.semaphore.CSUEventSemaphore;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.coopflow.ws.WSDynamicCoopFlowExit;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.WSTranEntry;
import com.ca.gen.odc.coopflow.IDynamicCoopFlow;
import com.ca.gen.odc.coopflow.RequestToken;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.OutMessage;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IExportWrapper;
import com.ca.gen.vwrt.IImportWrapper;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;

import org.w3c.dom.Node;

/**
 * Has no fields, so every flow works only on its arguments and on locals such as the Service,
 * Dispatch and SOAP message it builds for that call.
 */
public class WSDynamicCoopFlow implements IDynamicCoopFlow
{
    public WSDynamicCoopFlow()
    {
    }

    /**
     * SYNC, ASYNC_POLL and ASYNC_FF all go to doFlow, which checks reqtok.requestType() again to
     * choose a blocking or a threaded send. GET_RESPONSE reads the reply of an earlier
     * asynchronous doFlow on the same token. Any other opCode returns without doing anything.
     */
    public final void doCoopFlow(ITranEntry tEntry, RequestToken reqtok, OutMessage outMsg, InMessage inMsg,
            int opCode)
        throws CSUException
    {
        switch(opCode)
        {
            case RequestToken.SYNC:
                doFlow(tEntry, reqtok, outMsg, inMsg);
                break;

            case RequestToken.ASYNC_POLL:
                doFlow(tEntry, reqtok, outMsg, inMsg);
                break;

            case RequestToken.GET_RESPONSE:
                getResponse(tEntry, reqtok, inMsg);
                break;

            case RequestToken.ASYNC_FF:
                doFlow(tEntry, reqtok, outMsg, inMsg);
                break;
        }
    }

    /**
     * Turns a bad URL string into a CSUException that names this method. Both catch branches build
     * the same message, so callers only ever see CSUException.
     */
    private final URL createURL(String serviceURL)
        throws CSUException
    {
        URL u = null;
        String methodName = "WSDynamicCoopFlow.createURL";
        try
        {
            u = new URL(serviceURL);
        }
        catch(MalformedURLException e)
        {
            throw new CSUException(methodName, "Failed to create URL, exception caught: " + e.toString());
        }
        catch(Exception e)
        {
            throw new CSUException(methodName, "Failed to create URL, exception caught: " + e.toString());
        }
        return u;
    }

    /**
     * tEntry must be a WSTranEntry; each cast below throws ClassCastException otherwise. Steps:
     * read the entry, consult the exit, validate, build the URLs, create the Service and Dispatch,
     * build and fill the SOAP message, then send with exit-driven retries.
     */
    public final void doFlow(ITranEntry tEntry, RequestToken reqtok, OutMessage outMsg, InMessage inMsg)
        throws CSUException
    {
        String methodName = "WSDynamicCoopFlow.doFlow";
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW, methodName, "entered. request token id: " + reqtok.getID() + "; label: " + reqtok.getLabel() + "; pstep: " + reqtok.getProcName());
        IImportWrapper iWrapper = null;
        Service svc = null;
        String programId = ((WSTranEntry)tEntry).getProgramID();
        String transactionName = ((WSTranEntry)tEntry).getProcedureName();
        String transactionNameAlt = ((WSTranEntry)tEntry).getProcedureNameAlt();
        String baseURL = ((WSTranEntry)tEntry).getBaseURL();
        String contextType = ((WSTranEntry)tEntry).getContextType();
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
        {
            Trace.dump(Trace.MASK_COOPFLOW, methodName, "BaseURL (before exit)", baseURL);
            Trace.dump(Trace.MASK_COOPFLOW, methodName, "Context Type (before exit)", contextType);
        }
        // The exit gets the entry's base URL and context type together with the identifying names,
        // and may hand back different values. From here on, only the exit's values are used. The
        // instance is released with freeInstance on a normal return and when the exit declines a
        // retry.
        WSDynamicCoopFlowExit exit = WSDynamicCoopFlowExit.getInstance(baseURL, contextType, outMsg.getNextLocation(), programId, ((WSTranEntry)tEntry).getTranCode(), transactionName, transactionNameAlt, ((WSTranEntry)tEntry).getProcedureSourceName(), ((WSTranEntry)tEntry).getModelName(), ((WSTranEntry)tEntry).getModelShortName(), ((WSTranEntry)tEntry).getJavaContext(), ((WSTranEntry)tEntry).getJavaPackage());
        String exitBaseURL = exit.getBaseURL();
        String exitContextType = exit.getContextType();
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
        {
            Trace.dump(Trace.MASK_COOPFLOW, methodName, "BaseURL (after exit)", exitBaseURL);
            Trace.dump(Trace.MASK_COOPFLOW, methodName, "Context Type (after exit)", exitContextType);
        }
        // These checks run after the exit, so an exit can supply a base URL or context type that
        // the entry lacks.
        if(exitBaseURL == null || exitBaseURL.length() == 0)
            throw new CSUException(methodName, "Base URL is undefined.");
        if(exitContextType == null || exitContextType.length() == 0)
            throw new CSUException(methodName, "Context Type is undefined.");
        // The operation element and namespace come from transactionNameAlt. For example, "T1"
        // gives the element "T1call", and processResponse then looks for "T1callResponse".
        String operationName = transactionNameAlt + "call";
        String targetNamespace = "http://tempuri.org/" + transactionNameAlt + "/";
        // The service and port names use transactionName rather than the Alt form. For example,
        // "T1" gives the port local part "T1Port".
        QName serviceQName = new QName(targetNamespace, transactionName);
        QName portQName = new QName(targetNamespace, transactionName + "Port");
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
        {
            Trace.record(Trace.MASK_COOPFLOW, methodName, "service QName: " + serviceQName);
            Trace.record(Trace.MASK_COOPFLOW, methodName, "port QName: " + portQName);
        }
        try
        {
            String encodedTransactionName = null;
            // Both path segments are form-encoded as UTF-8, so a space becomes "+" and reserved
            // characters become %XX escapes.
            encodedTransactionName = URLEncoder.encode(transactionName, "UTF-8");
            String encodedProgramId = null;
            encodedProgramId = URLEncoder.encode(programId, "UTF-8");
            String wsURLAsString = null;
            // The context type is compared case-insensitively. With base B, program "P1" and
            // transaction "T1", "L" gives B/P1/T1 and "P" gives B/T1_Bean/T1. Any other value
            // throws, and the outer catch wraps that exception again.
            if(exitContextType.toUpperCase().equals("L"))
                wsURLAsString = exitBaseURL + "/" + encodedProgramId + "/" + encodedTransactionName;
            else
            if(exitContextType.toUpperCase().equals("P"))
                wsURLAsString = exitBaseURL + "/" + encodedTransactionName + "_Bean/" + encodedTransactionName;
            else
                throw new CSUException(methodName, "Invalid Context Type: " + exitContextType);
            if(Trace.isTracing(Trace.MASK_COOPFLOW))
                Trace.record(Trace.MASK_COOPFLOW, methodName, "WebService URL String (before exit): " + wsURLAsString);
            // The exit can rewrite the fully built URL, for example to change the host or path,
            // after the context-type layout has been applied.
            wsURLAsString = exit.modifyURL(wsURLAsString);
            if(Trace.isTracing(Trace.MASK_COOPFLOW))
                Trace.record(Trace.MASK_COOPFLOW, methodName, "WebService URL String (after exit): " + wsURLAsString);
            try
            {
                String modURLAsString = null;
                // The WSDL address is the service URL plus "/?wsdl" for "L" or "?wsdl" for "P".
                // Service.create reads the WSDL, so any fetch or parse failure lands in the catch
                // below.
                if(exitContextType.toUpperCase().equals("L"))
                    modURLAsString = wsURLAsString + "/?wsdl";
                else
                if(exitContextType.toUpperCase().equals("P"))
                    modURLAsString = wsURLAsString + "?wsdl";
                svc = Service.create(createURL(modURLAsString), serviceQName);
            }
            catch(Exception e)
            {
                // Local context: retry with the WSDL URL without the trailing slash
                try
                {
                    // Only the "L" layout gets a second attempt, without the slash. For "P" a
                    // CSUException is thrown; the WebServiceException catch does not handle it, so
                    // the outer catch wraps it once more.
                    if(!exitContextType.toUpperCase().equals("L"))
                        throw new CSUException(methodName, "Failed to create Service, exception caught: " + e.toString());
                    svc = Service.create(createURL(wsURLAsString + "?wsdl"), serviceQName);
                }
                catch(WebServiceException e1)
                {
                    throw new CSUException(methodName, "Failed to create Service, exception caught: " + e1.toString());
                }
            }
        }

        catch(Exception e)
        {
            // Every failure from encoding, URL layout or Service creation ends here as one
            // CSUException headed "Failed to create Service".
            throw new CSUException(methodName, "Failed to create Service, exception caught: " + e.toString());
        }
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW, methodName, "Created Service successfully");
        // MESSAGE mode means this code builds the whole SOAP envelope itself, and invoke returns
        // the complete reply SOAPMessage rather than just the body contents.
        Dispatch dispatch = svc.createDispatch(portQName, javax.xml.soap.SOAPMessage.class, javax.xml.ws.Service.Mode.MESSAGE);
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW, methodName, "Created Dispatch successfully");
        SOAPMessage message;
        try
        {
            // The default MessageFactory produces SOAP 1.1 messages, as the trace line below
            // records.
            MessageFactory messageFactory = MessageFactory.newInstance();
            message = messageFactory.createMessage();
        }
        catch(SOAPException soape)
        {
            throw new CSUException(methodName, "Failed to request SOAPMessage, exception caught: " + soape.toString());
        }
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW, methodName, "Created SOAPMessage (SOAP 1.1) successfully");
        SOAPBody soapBody;
        SOAPElement soapMsg;
        try
        {
            // The wrapper class name is javaPackage + "." + transactionNameAlt + "ImportWrapper".
            // It is loaded through the entry's class loader, so classes visible to that loader can
            // be found.
            iWrapper = (IImportWrapper)Loader.loadInstance(((WSTranEntry)tEntry).getJavaPackage() + "." + transactionNameAlt + "ImportWrapper", tEntry.getClassLoader());
        }
        catch(Exception e)
        {
            throw new CSUException(methodName, "Failed to create IImportWrapper, exception caught: " + e.toString());
        }
        // Copies the outbound message's command, location, credentials, dialect and exit state
        // into the wrapper so they are marshaled with the request. The import view is set only
        // when the entry has one.
        iWrapper.setCommand(outMsg.getCommand());
        iWrapper.setNextLocation(outMsg.getNextLocation());
        iWrapper.setClientId(outMsg.getUserid());
        iWrapper.setClientPassword(outMsg.getPassword());
        iWrapper.setDialect(outMsg.getDialect());
        iWrapper.setExitState(outMsg.getExitStateNum());
        if(tEntry.getImportView() != null)
            iWrapper.setIA(tEntry.getImportView());
        try
        {
            soapBody = message.getSOAPPart().getEnvelope().getBody();
            // The operation element gets the prefix "tns" in the target namespace. The import is
            // marshaled beneath it as an element named transactionNameAlt + "Import" with no
            // namespace, and saveChanges commits the message before it is sent or traced.
            soapMsg = soapBody.addChildElement(operationName, "tns", targetNamespace);
            // The JAXB context is built on each call from the runtime class returned by getImport.
            JAXBContext jaxbContext = JAXBContext.newInstance(iWrapper.getImport().getClass());
            Marshaller marshaller = jaxbContext.createMarshaller();
            JAXBElement jaxbElement = new JAXBElement(new QName(transactionNameAlt + "Import"), iWrapper.getImport().getClass(), iWrapper.getImport());
            marshaller.marshal(jaxbElement, soapMsg);
            message.saveChanges();
        }

        catch(Exception e)
        {
            throw new CSUException(methodName, "Failed to populate the message, exception caught: " + e.toString());
        }
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            try
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                message.writeTo(stream);
                String msgstr = stream.toString();
                // The trace text is cut to its first 32768 characters (0x8000). Any failure while
                // writing it is only traced, so tracing cannot fail the flow.
                if(msgstr.length() > 32768)
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "SOAP message created (truncated):\n" + msgstr.substring(0, 0x8000));
                else
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "SOAP message created:\n" + msgstr);
            }
            catch(Exception e)
            {
                Trace.record(Trace.MASK_COOPFLOW, methodName, "Exception occurred attempting to dump the SOAP message for tracing (ignored): " + e);
            }
        // Retry as long as the exit asks for it
        for(int trynum = 1; ; trynum++)
        {
            try
            {
                // Clears any Content-Length MIME header before each attempt, including retries
                // that send the same message object again.
                message.getMimeHeaders().removeHeader("Content-Length");
                // A SYNC request blocks in invoke and processes the reply at once. If the request
                // type is neither SYNC nor one of the async types, nothing is sent and the loop
                // still breaks.
                if(reqtok.requestType() == RequestToken.SYNC)
                    processResponse(tEntry, inMsg, dispatch.invoke(message));
                else
                if(reqtok.requestType() == RequestToken.ASYNC_POLL || reqtok.requestType() == RequestToken.ASYNC_FF)
                {
                    // For the asynchronous types, the worker thread performs the invoke. doFlow
                    // returns as soon as the thread is started, and the reply is collected later
                    // through getResponse.
                    AsyncWorker worker = new AsyncWorker(reqtok, dispatch, message);
                    worker.startReceiveThread();
                }
                break;
            }
            catch(CSUException ape)
            {
                // CSUExceptions, from processResponse or from starting the worker, are offered to
                // the exit together with the attempt number.
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "caught exeception trying to flow " + ape.getMessage() + " calling exit");
                // When the exit's processException returns false, the exit is freed and the
                // failure is rethrown. When it returns true, the loop sends the same message
                // again.
                if(!(ape instanceof CSUException) || !exit.processException(trynum, ape))
                {
                    if(Trace.isTracing(Trace.MASK_COOPFLOW))
                        Trace.record(Trace.MASK_COOPFLOW, methodName, "exit requested no retry");
                    exit.freeInstance();
                    exit = null;
                    throw new CSUException(methodName, "Failed to invoke the service: " + ape.toString());
                }
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "exit requested a retry");
            }
            catch(Exception e)
            {
                // Other exceptions, such as WebServiceException from invoke, get no retry.
                // processException throws in every case, so the break after it is never reached.
                processException(e);
                break;
            }
        }

        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW, methodName, "returned");
        // Releases the exit after a successful send or processing.
        exit.freeInstance();
        exit = null;
    }

    /**
     * Follows getCause recursively until it reaches a throwable with no cause or one that names
     * itself as its cause. For A caused by B caused by C, it returns C; for null it returns null.
     */
    private Throwable getRootCause(Throwable t)
    {
        if(t == null)
        {
            return null;
        } else
        {
            Throwable cause = t.getCause();
            return cause == null || cause == t ? t : getRootCause(cause);
        }
    }

    /**
     * Maps a failure to a CSUException from the root cause's message and always throws. "ABORT "
     * is checked before "ERROR ", and the text after the first match is kept. For example, "x
     * ABORT bad input" becomes "ABORT.REQUEST bad input". A null message gives a plain
     * CSUException built from the cause's toString.
     */
    private void processException(Exception exception)
        throws CSUException
    {
        String methodName = "WSDynamicCoopFlow.processException";
        String abortReply = "ABORT ";
        String abortText = "ABORT.REQUEST ";
        String errorReply = "ERROR ";
        String errorText = "SERVER.ERROR ";
        Throwable t = getRootCause(exception);
        String message = t.getMessage();
        if(message != null)
        {
            if(message.indexOf(abortReply) >= 0)
                throw new WSException(abortText + message.substring(message.indexOf(abortReply) + abortReply.length()));
            if(message.indexOf(errorReply) >= 0)
                throw new WSException(errorText + message.substring(message.indexOf(errorReply) + errorReply.length()));
            // Before rethrowing an unmatched message unchanged, the root cause's stack trace is
            // captured into a string and dumped to the trace.
            if(Trace.isTracing(Trace.MASK_COOPFLOW))
            {
                String traceName = methodName + ".WS.Exception";
                Trace.record(0, traceName, message);
                CharArrayWriter data = new CharArrayWriter();
                PrintWriter wtr = new PrintWriter(data);
                t.printStackTrace(wtr);
                Trace.dump(0, traceName, "Stack Trace:", data.toString());
            }
            throw new WSException(message);
        }
        throw new CSUException(methodName, "Failed to invoke the service, exception caught: " + t.toString());
    }

    /**
     * Returns the first direct child whose local name equals childName, ignoring namespaces, or
     * null if there is none. Nodes without a local name, such as text nodes, are skipped.
     */
    private Node getChild(Node parent, String childName)
    {
        for(Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            String localName = child.getLocalName();
            if(localName == null)
                continue;
            if(childName.equals(child.getLocalName()))
                return child;
        }

        return null;
    }

    /**
     * The response must be a SOAPMessage; the casts fail for anything else. Order: trace the
     * reply, reject faults, find the response and Export elements, load the export wrapper,
     * unmarshal, then copy the results into inMsg.
     */
    private void processResponse(ITranEntry iTranEntry, InMessage inMsg, Object response)
        throws CSUException
    {
        String methodName = "WSDynamicCoopFlow.processResponse";
        SOAPBody body = null;
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
            try
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((SOAPMessage)response).writeTo(stream);
                String msgstr = stream.toString();
                if(msgstr.length() > 32768)
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "SOAP message received (truncated):\n" + msgstr.substring(0, 0x8000));
                else
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "SOAP message received:\n" + msgstr);
            }
            catch(Exception e)
            {
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "Exception occurred attempting to retrieve SOAP message for tracing (ignored): " + e);
            }
        try
        {
            body = ((SOAPMessage)response).getSOAPPart().getEnvelope().getBody();
            // The fault CSUException is thrown inside this try, so the catch wraps it again as
            // "Failed to send/receive the message".
            if(body.hasFault())
            {
                SOAPFault msgf = body.getFault();
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "SOAP Fault occurred: " + msgf);
                throw new CSUException(methodName, msgf.toString());
            }
        }
        catch(Exception e)
        {
            throw new CSUException(methodName, "Failed to send/receive the message, exception caught: " + e.toString());
        }
        try
        {
            Node responseNode = null;
            Node resultNode = null;
            // These lookups mirror the request naming. With procedureNameAlt "T1", the code finds
            // "T1callResponse" directly under the body and then "T1Export" under that element.
            responseNode = getChild(body, iTranEntry.getProcedureNameAlt() + "callResponse");
            if(responseNode == null)
                throw new CSUException(methodName, "Failed to locate callResponse element within SOAP response");
            resultNode = getChild(responseNode, iTranEntry.getProcedureNameAlt() + "Export");
            if(resultNode == null)
                throw new CSUException(methodName, "Failed to locate Export element within SOAP response");
            IExportWrapper eWrapper = null;
            try
            {
                // Loaded the same way as the import wrapper, with "ExportWrapper" appended to the
                // package-qualified procedureNameAlt.
                eWrapper = (IExportWrapper)Loader.loadInstance(((WSTranEntry)iTranEntry).getJavaPackage() + "." + ((WSTranEntry)iTranEntry).getProcedureNameAlt() + "ExportWrapper", iTranEntry.getClassLoader());
            }
            catch(Exception e)
            {
                throw new CSUException(methodName, "Failed to create IExportWrapper, exception caught: " + e.toString());
            }
            JAXBContext jaxbContext = JAXBContext.newInstance(eWrapper.getExport().getClass());
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // Unmarshalling with an explicit declared type lets JAXB read the Export element
            // without a root-element mapping for its name.
            JAXBElement result = unmarshaller.unmarshal(resultNode, eWrapper.getExport().getClass());
            eWrapper.setExport(result.getValue());
            // Exit state number, message and type, and the command, are taken from the unmarshaled
            // wrapper and copied to the inbound message.
            inMsg.setExitStateNum(eWrapper.getExitState());
            inMsg.setExitStateMessage(eWrapper.getExitStateMessage());
            inMsg.setExitStateType(eWrapper.getExitStateType());
            inMsg.setCommand(eWrapper.getCommand());
            IExportView exportView = iTranEntry.getExportView();
            IExportView wrapperExportView = eWrapper.getOA();
            // The export view is copied only when both the entry and the wrapper have one. Views
            // of the same class are copied directly; otherwise the data is transferred through the
            // wrapper view's VDF.
            if(wrapperExportView != null && exportView != null)
            {
                if(exportView.getClass() == wrapperExportView.getClass())
                {
                    if(Trace.isTracing(Trace.MASK_COOPFLOW))
                        Trace.record(Trace.MASK_COOPFLOW, methodName, "Export Views are of the same class, copy the data.");
                    exportView.copyFrom(wrapperExportView);
                } else
                {
                    if(Trace.isTracing(Trace.MASK_COOPFLOW))
                        Trace.record(Trace.MASK_COOPFLOW, methodName, "Export View \"" + exportView.getClass() + "\" is not the same as \"" + wrapperExportView.getClass() + "\"");
                    exportView.setFromVDF(wrapperExportView.getVDF());
                }
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, methodName, "Copied Export View");
            }
        }
        catch(Exception e)
        {
            throw new CSUException(methodName, "Failed to unmarshall the results, exception caught: " + e.toString());
        }
    }

    /**
     * Used after an asynchronous doFlow on the same token. It blocks until the worker signals,
     * rethrows a recorded error (a CSUException as is, anything else wrapped), and otherwise
     * processes the stored reply.
     */
    public final void getResponse(ITranEntry iTranEntry, RequestToken reqtok, InMessage inMsg)
        throws CSUException
    {
        String methodName = "WSDynamicCoopFlow.getResponse";
        if(Trace.isTracing(Trace.MASK_COOPFLOW))
        {
            int token_id = reqtok.getID();
            Trace.record(0, methodName, "entered. getResponse for request token id: " + token_id + "; label:" + reqtok.getLabel() + "; pstep: " + reqtok.getProcName());
        }
        reqtok.waitForReplyMsg();
        Throwable caught = reqtok.getErrCondition();
        if(caught != null)
            if(caught instanceof CSUException)
            {
                throw (CSUException)caught;
            } else
            {
                Trace.record(0, methodName, "Caught Exception: " + caught);
                throw new CSUException(methodName, caught.toString());
            }
        // Slot 0 is where AsyncWorker.run stores the reply.
        processResponse(iTranEntry, inMsg, reqtok.unHookData(0));
    }

    /**
     * Keeps its own copy of the message, so getMessage and toString return exactly the text given
     * to the constructor, whatever CSUException does with its own message.
     */
    private class WSException extends CSUException
    {
        public WSException(String message)
        {
            super(message);
            this.message = message;
        }

        public String getMessage()
        {
            return message;
        }

        public String toString()
        {
            return getMessage();
        }

        private String message;
    }

    /**
     * One worker per asynchronous request. It owns an unstarted thread and an event semaphore.
     * startReceiveThread starts the thread and then posts the semaphore, and run waits for that
     * post before invoking. The outcome is stored in the RequestToken.
     */
    private static class AsyncWorker
        implements Runnable
    {

        public void startReceiveThread()
            throws CSUException
        {
            // run blocks in waitForRecvThreadActivation until the post made by activateRecvThread
            // right after start.
            recvThread.start();
            activateRecvThread();
        }

        private void activateRecvThread()
            throws CSUException
        {
            try
            {
                // An interrupt during the post becomes a CSUException, which doFlow's retry
                // handler passes to the exit.
                recvThreadMutex.post("Activate thread");
            }
            catch(InterruptedException e)
            {
                String method_name = "WSDynamicCoopFlow.AsyncWorker.activateRecvThread";
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, method_name, "Received an InterruptedException (error: " + e.getMessage() + ")");
                throw new CSUException(method_name, "Received an InterruptedException (" + e.getMessage() + ")");
            }
        }

        public void waitForRecvThreadActivation()
            throws CSUException
        {
            try
            {
                // This is CSUEventSemaphore's own wait with a label, not Object.wait.
                recvThreadMutex.wait("waitForReceiveThreadActivation");
            }
            catch(InterruptedException e)
            {
                String method_name = "WSDynamicCoopFlow.AsyncWorker.waitForRecvThreadActivation";
                if(Trace.isTracing(Trace.MASK_COOPFLOW))
                    Trace.record(Trace.MASK_COOPFLOW, method_name, "Received an InterruptedException (error: " + e.getMessage() + ")");
                throw new CSUException(method_name, "Received an InterruptedException (" + e.getMessage() + ")");
            }
        }

        public final void run()
        {
            try
            {
                waitForRecvThreadActivation();
                // The reply goes into slot 0 of the token, which getResponse reads with
                // unHookData(0).
                SOAPMessage reply = (SOAPMessage)dispatch.invoke(request);
                reqtok.hookData(0, reply);
            }
            catch(Exception e)
            {
                // Any failure, including an interrupted activation, is recorded on the token for
                // getResponse to rethrow.
                reqtok.setErrCondition(e);
            }
            finally
            {
                try
                {
                    // Signals the token in the finally block so that the success path and the
                    // failure path both mark the reply as available.
                    reqtok.replyMsgIsAvailable();
                }
                catch(CSUException e1)
                {
                    reqtok.setErrCondition(e1);
                }
            }
        }

        private Thread recvThread;
        private CSUEventSemaphore recvThreadMutex;
        private RequestToken reqtok;
        private SOAPMessage request;
        private Dispatch dispatch;

        /**
         * Builds the thread with this worker as its Runnable but does not start it;
         * startReceiveThread does that.
         */
        public AsyncWorker(RequestToken reqtok, Dispatch dispatch, SOAPMessage message)
        {
            recvThread = new Thread(this);
            recvThreadMutex = new CSUEventSemaphore();
            this.reqtok = reqtok;
            request = message;
            this.dispatch = dispatch;
        }
    }

}
