package com.ca.gen.fmrt;

import com.ca.gen.abrt.GlobData;

/**
 * This is the Session information necessary to be passed between
 * the client and the server.
 *
 * We have a number of different sessions :
 * 1. The CallServer session, holding the global data, which the client has to hold onto.
 * 2. The so called Session, holding the pdps, and ui state information. The reason for being the client.
 */

public interface ISession extends IAttributes {
    /** provide access to the current session id
     * @return The current session id
     */
    public String getSessionId();

    /** Tracing flags
     * @return The current tracing flags
     */
    public FlowTrace getTracing();

    /** @see javax.servlet.http.HttpSession#getAttribute(java.lang.String)
     */
    public Object getAttribute(String key);

    /** @see javax.servlet.http.HttpSession#setAttribute(java.lang.String, java.lang.Object)
     */
    public void setAttribute(String key, Object value);

    /** Get the RemoteSessionState represented by a byte array
     * Only used by a CallFactory implementation
     */
    public byte[] getRemoteSessionState();

    /** Set the RemoteSessionState using a byte array
     * Only used by a CallFactory implementation
     */
    public void setRemoteSessionState(byte[] state);

    /** returns the pdp specified by key.
     * @param key The key for the pdp
     * @return The keyed pdp
     */
    public ProcedureStep getPStep(String key);

    /** adds a keyed pdp
     * @param key The key for the pdp
     * @param pstep The pdp we are saving
     */
    public void putPStep(String key, ProcedureStep pstep);

    /** clear out the saved steps
     */
    public void clearPSteps();

    /** get the list of all of the psteps
     * @return An array of the pSteps
     */
    public Object[] getPStepValueArray();

    /** remove a pdp
     * @param key The key for the pdp
     * @return The pdp that is being removed
     */
    public ProcedureStep removePStep(String key);

    /** Any time the display pdp changes this 'set' method is called.
     * @param pstep Display step to be saved on the session
     */
    public void setDisplayProcedureStep(ProcedureStep pstep);

    /** returns the current request
     * @return The current request
     */
    public FlowRequest getRequest();

    /** returns the current result
     * @return The current result
     */
    public FlowResult getResult();

    /** Return the globdata in order to update or use values from the caller from that context
     * @return The global data
     */
    public GlobData getGlobData();

    /** Set the flow definition for a remote flow.
     * This can be called during a return or a flow
     * This method must be called before executeExternal in the remote situation
     * @param remoteDfd The definition of the remote flow
     */
    public void setRemoteDfd(DialogFlowDefinition remoteDfd);

    /** We are trying to execute a new flow, the request and result should be set up before this.
     * @param executeStep The step we are trying to execute
     * @return an int value signifying the parent exit state.
     */
    public int executeExternal(ProcedureStep executeStep);

    /**  This is embedded for the convenience of the
     * Message handling.
     * @param alertMessage The information pertaining to the alert
     */
    public void addAlertMessage(Alert alertMessage);

    /** This is embedded for the convenience of the
     * Message handling.
     * @param errorMessage The information pertaining to the error.
     */
    public void addErrorMessage(ErrorMessage errorMessage);

    /**
     * Checks if there are error messages in the sessions
     * @return true if the error messages are not available in the session
     */
    boolean isErrorMessageListEmpty();

    /**
     * Checks if there are alert messages in the sessions
     * @return true if the alert messages are not available in the session
     */
    boolean isAlertMessageListEmpty();
}


// end of ISession.java
