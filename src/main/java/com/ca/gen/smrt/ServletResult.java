/*
 * Writes the HTTP response for one request cycle of a servlet-driven window runtime. doOutput
 * reads the request's dynamic command and writes one of four things: a full frame page, a
 * controller page of generated JavaScript, a cross-context launch page or a cross-context return
 * page. The controller page carries window data, updaters, alerts, errors, window closures and a
 * page launcher. While a request is processed, windows to close are queued through closeWindow and
 * updateCloseWindowState, and the next controller page consumes and clears that queue.
 * Cross-context flows go through setCrossContextFlow and setCrossContextDisplay, which set the
 * request's dynamic command and store the remote step that doXContextPageRequest later reads.
 * Custom serialization keeps the queue and pending scripts but not the request-bound fields, so
 * setRequest must be called before output after deserialization.
 */
package com.ca.gen.smrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.Alert;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.ErrorMessage;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.smrt.controls.ServletMessageBox;
import com.ca.gen.smrt.remote.ProcedureStepLoader;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.WindowProcedureStep;
import com.ca.gen.wmrt.WindowResult;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.ListIterator;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Extends WindowResult with HTML and JavaScript output. The CONTROLLER_ constants serve both as
 * request dynamic-command values read by doOutput and as page types passed to writeControllerPage,
 * and the two mappings differ.
 */
public class ServletResult extends WindowResult {

    // -----------------------------------------------------------------------
    // sendControllerPage command types
    // -----------------------------------------------------------------------
    static public final int CONTROLLER_INITIAL_PAGE = 0;

    /**
     * As a request command it becomes an UPDATE page when the session's display window is the
     * requesting window. setCrossContextFlow also sets it so that a failed remote step's errors
     * show on the current window.
     */
    static public final int CONTROLLER_LAUNCH_PAGE = 1;

    /**
     * As a request command, UPDATE_PAGE and INITIAL_PAGE both produce a full frame page in
     * doOutput. As a page type it rebuilds data and the updater for the display window.
     */
    static public final int CONTROLLER_UPDATE_PAGE = 2;

    /**
     * As a request command doOutput writes nothing for it. As a page type it refreshes base data
     * and finds the updater of the requesting window.
     */
    static public final int CONTROLLER_UPDATE_BASE = 3;

    /**
     * As a request command it produces an UPDATE page. As a page type it wraps the stored
     * aBCommand script in a JavaScript try/catch.
     */
    static public final int CONTROLLER_AB_COMMAND = 4;

    /**
     * As a request command it produces an AB_COMMAND page. writeControllerPage also switches to
     * this page type on its own whenever closePrimaryWindow is set.
     */
    static public final int CONTROLLER_CLOSE_PAGE = 5;

    /**
     * Needs a message box set through setMessageBox before the page is written; for this page type
     * no window closures are sent.
     */
    static public final int CONTROLLER_MESSAGEBOX = 6;

    /**
     * As a page type it only emits a doMultiURL call; the request command of the same value
     * produces an UPDATE page instead.
     */
    static public final int CONTROLLER_MULTIURL = 7;

    /**
     * Within this class it is checked only to skip window closures. writeControllerPage has no
     * case for it, so that page type reaches the default branch and is traced as unknown.
     */
    static public final int CONTROLLER_XCLINKRETURN = 8;

    // -----------------------------------------------------------------------
    // Member data
    // -----------------------------------------------------------------------
    private transient ServletRequest request;

    /**
     * sendWindowClosures assigns each queued window to this field in turn, so after that loop it
     * holds the last one. The CLOSE_PAGE branch uses it for the closing window's data and updater.
     * It is transient and null after deserialization.
     */
    private transient ServletWindow windowToClose;

    /**
     * A dialog whose opening waits until its procedure step's primary window is on screen, in
     * non-classic mode. The INITIAL_PAGE branch consumes and clears it and turns it into a
     * launchNewPage function.
     */
    private ServletWindow windowToOpen;

    /**
     * The remote procedure step chosen by setCrossContextDisplay. doXContextPageRequest reads its
     * remote URL, name and session state ID, so it must be set before a cross-context page is
     * written.
     */
    private transient ServletProcedureStep XContextPStep;

    /**
     * Windows queued for closing during the current request, filled by closeWindow and
     * updateCloseWindowState. sendWindowClosures and the LAUNCH_PAGE fallback search read it, and
     * it is cleared after each controller page.
     */
    private Stack closingWindows;

    /**
     * Set by sendWindowClosures when the requesting dialog, or the initial window, is among those
     * closing. It is reset to false at the end of writeControllerPage.
     */
    private boolean closeCurrentWindow = false;

    /**
     * Set when a non-dialog window, or any window in classic mode, is queued for closing; it
     * forces writeControllerPage to the CLOSE_PAGE type. It is reset only at the start of
     * sendWindowClosures.
     */
    private boolean closePrimaryWindow = false;

    /**
     * Script text emitted by the AB_COMMAND page type, set through either setABCommand overload.
     */
    private String aBCommand;

    /**
     * End-of-application script built when the initial window closes while no user window is
     * displayed. The CLOSE_PAGE branch uses it once as the page launcher and then sets it to null.
     */
    private String endPageCommand;

    /**
     * Supplies the entire window data string for the MESSAGEBOX page type.
     */
    private ServletMessageBox messageBox;

    // -----------------------------------------------------------------------
    // ServletResult()
    // -----------------------------------------------------------------------
    public ServletResult(ServletRequest req) {
        super();
        // The closing queue is created here rather than at its declaration, before reset runs.
        closingWindows = new Stack();
        // The request is stored before reset so that any later output method has a request to
        // read.
        request = req;
        this.reset(); // Initialize data members
    }

    // -----------------------------------------------------------------------
    // setCrossContextFlow()
    // -----------------------------------------------------------------------
    @Override
    public final void setCrossContextFlow(ProcedureStep nextPStep, DialogFlowDefinition nextFlow) throws Exception {
        String methodName = "ServletResult.setCrossContextFlow";
        if (request.getSession().getTracing().tracingMethods) {
            Trace.record(0, methodName, "Set Remote Flow to: " + nextPStep.getName());
        }
        // The loader runs the remote procedure step against this request; a return value other
        // than zero counts as failure.
        ProcedureStepLoader psl = new ProcedureStepLoader();
        int returnid = psl.invoke(nextPStep, nextFlow, request);
        // Either a non-zero return or the step's error switch set to 'Y' counts as failure.
        // doOutput clears the switch back to a blank after the response is written.
        if (returnid != 0 || nextPStep.getGlobData().getErrorData().getErrorEncounteredSW() == 'Y') {
            ErrorMessage.formatErrors(nextPStep.getSession(), false, false);
            Trace.record(0, methodName, "Show Error on current Window of " + nextPStep.getName()
                    + nextPStep.getGlobData().toString());
            // doOutput turns this command into an UPDATE page when the session's display window is
            // the requesting one, and into a LAUNCH page otherwise.
            request.setDynamicCommand(ServletResult.CONTROLLER_LAUNCH_PAGE);
        } else {
            // On success the step is stored and the request's command is set for a cross-context
            // page.
            setCrossContextDisplay(nextPStep, nextFlow);
        }
    }

    // -----------------------------------------------------------------------
    // setCrossContextDisplay()
    // -----------------------------------------------------------------------
    @Override
    public final void setCrossContextDisplay(ProcedureStep nextPStep, DialogFlowDefinition nextFlow) throws Exception {
        String methodName = "ServletResult.setCrossContextDisplay";
        // The cast fails with ClassCastException for any step that is not a ServletProcedureStep.
        // doXContextPageRequest reads the stored step later.
        XContextPStep = (ServletProcedureStep) nextPStep;
        // Backward flows lead to an XCLINKRTN page and forward flows to an XCREQPAGE page, through
        // the dynamic command set here.
        if (nextFlow.isBackward()) {
            request.setDynamicCommand(ServletRequest.DYNAMIC_LINK_BACK);
            Trace.record(0, methodName, "Return Remote Flow from: " + nextPStep.getName());
        } else {
            request.setDynamicCommand(ServletRequest.DYNAMIC_NEW_CONTEXT);
            // Only forward flows clear the step's export view; a backward flow keeps it.
            XContextPStep.setExportView(null);
            Trace.record(0, methodName, "Forward Remote Flow to: " + nextPStep.getName());
        }
    }

    // -----------------------------------------------------------------------
    // doOutput()
    // -----------------------------------------------------------------------
    public final void doOutput(ServletSession session) throws Exception {
        String methodName = "ServletResult.doOutput";
        // Read before any branch runs, so the LAUNCH_PAGE comparison uses the display window as it
        // was on entry.
        ServletWindow pointedWindow = session.getDisplayWindow();
        DialogFlowDefinition xcFlow;
        ProcedureStep xcPStep;
        if (session.getTracing().tracingMethods) {
            Trace.record(0, methodName, "Command: " + request.getDynamicCommand());
        }
        // Only backward remote flows are handled here. The flow is cleared, then
        // setCrossContextFlow runs the step and rewrites the request's dynamic command, which the
        // switch below dispatches; a forward flow throws a CSUException.
        if (isRemoteFlow()) {
            xcPStep = getFlow().getToProcedureStep();
            xcFlow = getFlow().getDialogFlowDefinition();
            setFlow(null);
            if (xcFlow.isBackward()) {
                setCrossContextFlow(xcPStep, xcFlow);
            } else {
                throw new CSUException(methodName, "Remote Flow output undefined to: " + xcPStep);
            }
        }
        // Request commands map to output as follows: INITIAL and UPDATE give a frame page,
        // AB_COMMAND and MULTIURL give an UPDATE controller page, and CLOSE_PAGE gives an
        // AB_COMMAND page. The ServletRequest DYNAMIC_ labels share this switch, so they must
        // differ from the CONTROLLER_ labels used here or the class would not compile.
        switch (request.getDynamicCommand()) {
            case ServletResult.CONTROLLER_INITIAL_PAGE:
            case ServletResult.CONTROLLER_UPDATE_PAGE:
                sendFramePage(session);
                break;
            case ServletResult.CONTROLLER_LAUNCH_PAGE:
                // Send Update Page if the pointed window is the same as the
                // requesting one
                if (pointedWindow != null && pointedWindow.getInternalHashCode() == request.getWindowID()) {
                    sendControllerPage(ServletResult.CONTROLLER_UPDATE_PAGE, session);
                } else {
                    // A null display window also lands here; for example, display window hash 42
                    // with request window ID 7 gives a LAUNCH page.
                    sendControllerPage(ServletResult.CONTROLLER_LAUNCH_PAGE, session);
                }
                break;
            // UPDATE_BASE as a request command writes no response body from this method.
            case ServletResult.CONTROLLER_UPDATE_BASE:
                break;
            case ServletResult.CONTROLLER_AB_COMMAND:
                sendControllerPage(ServletResult.CONTROLLER_UPDATE_PAGE, session);
                break;
            case ServletResult.CONTROLLER_CLOSE_PAGE:
                sendControllerPage(ServletResult.CONTROLLER_AB_COMMAND, session);
                break;
            case ServletResult.CONTROLLER_MESSAGEBOX:
                sendControllerPage(ServletResult.CONTROLLER_MESSAGEBOX, session);
                break;
            case ServletResult.CONTROLLER_MULTIURL:
                sendControllerPage(ServletResult.CONTROLLER_UPDATE_PAGE, session);
                break;
            case ServletRequest.DYNAMIC_NEW_CONTEXT:
                doXContextPageRequest("XCREQPAGE", session);
                break;
            case ServletRequest.DYNAMIC_LINK_BACK:
                doXContextPageRequest("XCLINKRTN", session);
                break;
            case ServletRequest.DYNAMIC_XCLINKRETURN:
                sendXCPageLauncher(session);
                break;
            // Unsupported commands are only traced; no response body is written for them.
            default:
                Trace.record(0, methodName, "DynamicCommand '" + request.getDynamicCommand()
                        + "' is not supported!");
                break;
        }
        // The error switch is cleared after every output, so a 'Y' left by setCrossContextFlow
        // affects only this response.
        session.getGlobData().getErrorData().setErrorEncounteredSW(' ');
        if (session.getTracing().tracingMethods) {
            Trace.record(128, methodName, "Exit");
        }

    }

    // -----------------------------------------------------------------------
    // sendXCPageLauncher()
    // -----------------------------------------------------------------------
    public final void sendXCPageLauncher(ServletSession session) throws Exception {

        String methodName = "ServletResult.sendXCPageLauncher";
        String charset = request.getCharsetEncoding();
        String charsetBrowser = "text/html; " + charset;

        Browser browser = session.getBrowser();
        ServletWindow displayWindow = session.getDisplayWindow();
        ServletProcedureStep displayPStep = session.getDisplayProcedureStep();

        try {
            request.getHttpResponse().setContentType(charsetBrowser);
            PrintWriter outputWriter = request.getHttpResponse().getWriter();
            // In non-classic mode a dialog display window is kept in windowToOpen and the session
            // switches to the procedure step's primary window. The launch and close pages use the
            // same swap.
            if ((null != displayWindow) && (displayWindow.isDialog()) && (!request.isClassic())) {
                windowToOpen = displayWindow;
                session.setDisplayWindow((ServletWindow) displayPStep.getPrimaryWindow());
                displayWindow = session.getDisplayWindow();
            }
            getPageLauncher(session);
            // With a null or empty document root the plain context path is used; otherwise "_1" is
            // appended. For example, context "/app" with a document root set gives "/app_1". If
            // getContextPath throws, the value stays as the document root read here.
            String aContext = ServletApplication.getDocumentRoot();
            try {
                if (null == aContext || aContext.length() == 0) {
                    aContext = request.getContextPath();
                } else {
                    aContext = request.getContextPath() + "_1";
                }
            } catch (Exception e) {
                Trace.record(0, methodName, "request.getContextPath() Failed: " + e);
            }
            // The page launcher is built for the display window chosen above, since
            // getPageLauncher reads the session's display window.
            browser.writeXCPageLaunch(outputWriter, getPageLauncher(session), aContext);
            outputWriter.flush();
            outputWriter.close();
        } catch (IOException ioe) {
            Trace.record(0, "ServletSession", ioe.toString());
            ioe.printStackTrace();
        } catch (Exception e) {
            Trace.record(0, "ServletSession", e.toString());
            e.printStackTrace();
        }

    }

    // -----------------------------------------------------------------------
    // sendControllerPage()
    // -----------------------------------------------------------------------
    public final void sendControllerPage(int commandType, ServletSession session) throws Exception {

        String charset = request.getCharsetEncoding();
        String charsetBrowser = "text/html; " + charset;

        // Sets the content type, lets writeControllerPage fill the writer, then flushes and closes
        // it.
        try {
            request.getHttpResponse().setContentType(charsetBrowser);
            PrintWriter outputWriter = request.getHttpResponse().getWriter();
            writeControllerPage(outputWriter, commandType, session);
            outputWriter.flush();
            outputWriter.close();
        } catch (IOException ioe) {
            Trace.record(0, "ServletSession", ioe.toString());
            ioe.printStackTrace();
        } catch (Exception e) {
            Trace.record(0, "ServletSession", e.toString());
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // writeControllerPage()
    // -----------------------------------------------------------------------
    public final void writeControllerPage(PrintWriter outputWriter, int commandType, ServletSession session)
            throws Exception {
        String methodName = "ServletResult.writeControllerPage";
        String charset = request.getCharsetEncoding();
        String charsetBrowser = "text/html; " + charset;
        Browser browser = session.getBrowser();
        ServletWindow displayWindow = session.getDisplayWindow();
        if (session.getTracing().tracingMethods) {
            Trace.record(0, methodName, "Enter command=" + commandType);
        }
        // Four script fragments; any that the chosen case leaves empty are passed to
        // writeController as empty strings.
        String windowData = "";
        String pageLauncher = "";
        String closeWin = "";
        String windowUpdater = "";

        // The browser gets its content type and charset before any of its write helpers are
        // called.
        browser.setContentType(charsetBrowser);
        browser.setCharset(charset);

        //
        // For a message box or a cross-context link return no windows
        // need to be closed
        //
        if (commandType != CONTROLLER_MESSAGEBOX && commandType != CONTROLLER_XCLINKRETURN) {
            // Besides returning the close scripts, this call sets closeCurrentWindow,
            // closePrimaryWindow, windowToClose and possibly endPageCommand, which the switch
            // below depends on, so it must run first.
            closeWin = sendWindowClosures(displayWindow, browser);
        }

        //
        // If the primary window is closing, get the CLOSE_PAGE data
        //
        if (closePrimaryWindow) {
            // For MESSAGEBOX and XCLINKRETURN the flag is not recomputed above, so it keeps the
            // value left by the previous sendWindowClosures call.
            commandType = CONTROLLER_CLOSE_PAGE;
            if (request.getSession().getTracing().tracingDetails)
                Trace.record(0, methodName, "ClosePrimaryWindow = true");
        }
        ServletWindow windowToUpdate = null;
        ListIterator wc;
        ServletWindow window;
        ServletProcedureStep displayProcedureStep = session.getDisplayProcedureStep();
        // The step that started the request is looked up by the request's procedure step ID turned
        // into a string; the result may be null.
        ServletProcedureStep initProcedureStep = (ServletProcedureStep) session.getPStep(Integer.toString(session
                .getRequest().getProcedureStepID()));
        if (session.getTracing().tracingDetails)
            Trace.record(0, methodName, "ProcedureStep = " + displayProcedureStep.getName());
        //
        // Window data for the focus window is output
        //
        switch (commandType) {

            case CONTROLLER_INITIAL_PAGE:
                // Data covers only the display window here (see getWindowDataOutput), and that
                // window is marked opened. A deferred dialog then becomes the display window and
                // is emitted as a launchNewPage function with the already-open flag true, and
                // windowToOpen is cleared so it opens once.
                if (displayWindow != null) {
                    displayWindow.setIsOpened();
                    windowData = getWindowDataOutput(session, displayWindow, commandType);
                    windowUpdater = displayWindow.getWindowUpdater(session);
                }
                if (null != windowToOpen) {
                    displayWindow = windowToOpen;
                    displayWindow.setIsOpened();
                    session.setDisplayWindow(windowToOpen);
                    windowToOpen = null;
                    pageLauncher = "function launchNewPage(){\n" + getPageLauncher(true, session) + "};";
                }
                break;

            case CONTROLLER_LAUNCH_PAGE:
                //
                // Check the new Window
                //
                ServletWindow windowToDisplay;
                // The requesting window is searched for in the display step when it has the same
                // internal hash as the starting step, and otherwise in the starting step. A
                // starting step that is null or has a null hash is ignored. For example, a request
                // from step A while step B is displayed searches A's window cache for the request
                // window ID.
                if (initProcedureStep != null && initProcedureStep.getInternalHashCode() != null) {
                    if (displayProcedureStep.getInternalHashCode() == initProcedureStep.getInternalHashCode()) {
                        windowToDisplay = findLastWindowDisplayed(displayProcedureStep);
                    } else {
                        windowToDisplay = findLastWindowDisplayed(initProcedureStep);
                    }
                } else {
                    windowToDisplay = findLastWindowDisplayed(displayProcedureStep);
                }
                //
                // If no displayed window matches, the requesting window may be
                // one that is closing -- look through the closingWindows stack
                // to get this window
                //
                if (windowToDisplay == null) {
                    for (int i = 0; i < this.closingWindows.size(); i++) {
                        window = (ServletWindow) this.closingWindows.get(i);
                        if (this.request.getWindowID() == window.getInternalHashCode()) {
                            windowToDisplay = window;
                            break;
                        }
                    }
                    // Only a dialog found in the closing queue gets data, a forced base update and
                    // an updater; a non-dialog found there leaves windowData empty. Non-modal
                    // dialogs in non-classic mode also get a doBaseUpdate call.
                    if (windowToDisplay != null) {
                        if (windowToDisplay.isDialog()) {
                            // Builds the datainitialize javascript for the window
                            windowData = getWindowDataOutput(session, windowToDisplay, commandType);
                            // this forces a base update
                            windowData += "    parent.base.updateWindowData();\n";
                            windowUpdater = windowToDisplay.getWindowUpdater(session);
                            if (!windowToDisplay.isModal()) {
                                if (!request.isClassic()) {
                                    windowData += "\n    base.Controller.doBaseUpdate(location.pathname,location.href);\n";
                                }
                            }
                        }
                    }
                } else {
                    windowData = getWindowDataOutput(session, windowToDisplay, commandType);
                    windowUpdater = windowToDisplay.getWindowUpdater(session);
                }
                // When the requesting window is closing and the display window is null or already
                // opened, the case ends with no page launcher. An empty windowData is then
                // replaced by a line resetting parent.base.eventinProcess.
                if (closeCurrentWindow) {
                    if (!closeCurrentWindow || displayWindow == null || displayWindow.isOpened()) {
                        if (windowData.equals("")) {
                            windowData += "\nparent.base.eventinProcess = false;\n";
                        }
                        break;
                    }
                }
                // Otherwise, in non-classic mode, a dialog whose primary window is not yet open is
                // deferred in windowToOpen and the primary window is launched instead. The
                // resulting display window is marked opened before the launcher is built.
                if (displayWindow != null) {
                    if ((displayWindow.isDialog()) && (null != displayProcedureStep)
                            && (null != displayProcedureStep.getPrimaryWindow())) {
                        if (!displayProcedureStep.getPrimaryWindow().isOpened()) {
                            if (!request.isClassic()) {
                                windowToOpen = displayWindow;
                                session.setDisplayWindow((ServletWindow) displayProcedureStep.getPrimaryWindow());
                                displayWindow = session.getDisplayWindow();
                            }
                        }
                    }
                    displayWindow.setIsOpened();
                }
                // getPageLauncher reads the session's display window, so it must follow the swap
                // above.
                pageLauncher = getPageLauncher(session);
                break;

            case CONTROLLER_UPDATE_PAGE:
                // Refreshes data for all cached windows of the display window's step (see
                // getWindowDataOutput) and takes that window's updater. A non-modal dialog in
                // non-classic mode also triggers doBaseUpdate.
                if (displayWindow != null) {
                    windowData = getWindowDataOutput(session, displayWindow, commandType);
                    windowUpdater = displayWindow.getWindowUpdater(session);
                    if ((displayWindow.isDialog()) && !displayWindow.isModal()) {
                        if (!request.isClassic()) {
                            windowData += "\n    base.Controller.doBaseUpdate(location.pathname,location.href);";
                        }
                    }
                }
                // The check runs after the data is built. The thrown exception stops the page
                // before writeController; sendControllerPage catches and traces it.
                if (ServletRequest.DYNAMIC_XDFLOW == this.request.getDynamicCommand()) {
                    throw new Exception("Cannot support DYNAMIC_XDFLOW for UPDATE");
                }
                break;

            case CONTROLLER_UPDATE_BASE:
                // Data covers only primary and primary-dialog windows, plus a forced base refresh.
                // The updater comes from the cached window matching the request window ID and
                // stays empty when none matches or the display step is null.
                if (displayWindow != null) {
                    windowData = getWindowDataOutput(session, displayWindow, commandType);
                    // this forces a base update
                    windowData += "    parent.base.updateWindowData();\n";
                }
                // find window handle
                windowToUpdate = null;
                if (displayProcedureStep != null) {
                    wc = displayProcedureStep.getWindowCacheIterator();
                    while (wc.hasNext()) {
                        // returns an instance of an internal window
                        window = (ServletWindow) wc.next();
                        if (this.request.getWindowID() == window.getInternalHashCode()) {
                            windowToUpdate = window;
                            break;
                        }
                    }
                }
                if (windowToUpdate != null) {
                    windowUpdater = windowToUpdate.getWindowUpdater(session);
                }
                break;

            case CONTROLLER_AB_COMMAND:
                if (displayWindow != null) {
                    // Builds the datainitialize for the window
                    getWindowDataOutput(session, displayWindow, commandType);
                }
                // The stored script runs inside a JavaScript try block whose catch shows the error
                // message in an alert. A doABCommand call with the page's path and URL follows.
                windowData = "try { \n" + aBCommand;
                windowData += "\n} catch(e) { alert(e.message); }";
                windowData += "\ndoABCommand(location.pathname,location.href);";
                break;

            case CONTROLLER_CLOSE_PAGE:
                // windowToClose is the last window sendWindowClosures visited; its data and
                // updater are emitted only when it exists.
                if (windowToClose != null) {
                    StringBuffer workBuffer = new StringBuffer(2000);
                    windowToClose.getWindowDataOutput(workBuffer, session);
                    windowData = workBuffer.toString();
                    windowUpdater = windowToClose.getWindowUpdater(session);
                }
                //
                // Exception: The initial window is closing -- return the endPage
                // function
                //
                if ((null != endPageCommand)) {
                    pageLauncher = endPageCommand;
                    // Clearing it makes the end-page script a one-time launcher; a later close
                    // page builds a normal launcher.
                    endPageCommand = null;
                } else {
                    // When a primary window is closing while a dialog is displayed, non-classic
                    // mode swaps to the step's primary window and defers the dialog before the
                    // launcher is built, as in LAUNCH_PAGE.
                    if ((null != windowToClose)
                            && (windowToClose.isPrimary() || windowToClose.isPrimaryDialog())) {
                        if ((null != displayWindow) && displayWindow.isDialog()) {
                            if (!request.isClassic()) {
                                windowToOpen = displayWindow;
                                session.setDisplayWindow((ServletWindow) displayProcedureStep.getPrimaryWindow());
                                displayWindow = session.getDisplayWindow();
                            }
                        }
                    }
                    pageLauncher = getPageLauncher(session);
                }
                break;

            case CONTROLLER_MESSAGEBOX:
                // messageBox must have been set through setMessageBox before this page type is
                // requested.
                windowData = messageBox.getDataOutput(browser, request);
                break;

            case CONTROLLER_MULTIURL:
                windowData = "\ndoMultiURL(location.pathname,location.href);";
                break;

            default:
                // The page is still written after an unknown type, with only the fragments set
                // before the switch, such as close scripts.
                Trace.record(0, methodName, "Unknown command: " + commandType);
        }

        // Same context URL rule as in sendXCPageLauncher: context path alone, or with "_1" when a
        // document root is set.
        String computedURL = ServletApplication.getDocumentRoot();
        try {
            if (null == computedURL || computedURL.length() == 0) {
                computedURL = request.getContextPath();
            } else {
                computedURL = request.getContextPath() + "_1";
            }
        } catch (Exception e) {
            Trace.record(0, methodName, "request.getContextPath() Failed: " + e);
        }

        // With errors pending, the first parent.base.launchWindow call is delayed 200 ms in
        // setTimeout; launchers already holding setTimeout are left alone. For example,
        // x;parent.base.launchWindow(a);y becomes
        // x;setTimeout("parent.base.launchWindow(a)",200);y. The check must precede
        // writeController, whose getErrors argument empties the error list.
        if (!session.isErrorMessageListEmpty() && (!pageLauncher.equals("")) && !pageLauncher.contains("setTimeout")) {
            int idx = pageLauncher.indexOf("parent.base.launchWindow");
            if (idx != -1) {
                StringBuffer newPageLauncher = new StringBuffer(pageLauncher.substring(0, idx));
                newPageLauncher.append("setTimeout(\"");
                int endIdx = pageLauncher.indexOf(";", idx);
                // Without a semicolon after the call the launcher is left unchanged.
                if (endIdx != -1) {
                    newPageLauncher.append(pageLauncher.substring(idx, endIdx));
                    newPageLauncher.append("\",200);");
                    newPageLauncher.append(pageLauncher.substring(endIdx + 1));
                    pageLauncher = newPageLauncher.toString();
                }
            }
        }
        // Arguments are evaluated left to right, so getAlerts drains the alert queue before
        // getErrors drains the error list.
        browser.writeController(outputWriter, windowUpdater, getAlerts(session, displayWindow), getErrors(session),
                windowData, closeWin, pageLauncher, computedURL);

        // Reset closing fields for next iteration.
        closeCurrentWindow = false;
        // The closing queue therefore only spans the events behind one controller page;
        // closePrimaryWindow is not reset here.
        closingWindows.clear();
        if (request.getSession().getTracing().tracingMethods) {
            Trace.record(128, methodName, "Exit");
        }

    }

    // -------------------------------------------------------------------------
    // getErrors()
    // -------------------------------------------------------------------------
    private String getErrors(ServletSession session) {
        String methodName = "ServletResult.getErrors";
        // With no pending errors an empty string is returned and the browser's error wrapper is
        // not called.
        if (!session.isErrorMessageListEmpty()) {
            int idx = 0;
            String theNewLine = System.getProperty("line.separator");
            StringBuffer errData = new StringBuffer(200);
            // The closeOnError flag line, when requested, comes before every error entry.
            if (request.isCloseOnError()) {
                errData.append("base.closeOnError=true;" + theNewLine);
            }
            // Each message is split on the characters of the platform line separator, skipping
            // empty lines, and each line becomes one base.errors entry. The index runs across all
            // messages: "A" then "B" newline "C" give base.errors[0]="A", [1]="B" and [2]="C".
            while (!session.isErrorMessageListEmpty()) {
                ErrorMessage em = session.removeNextErrorMessage();
                Trace.record(0, methodName, "\n" + em.getErrorMessage().toString());
                StringTokenizer stLines = new StringTokenizer(em.getErrorMessage().toString(), theNewLine, false);
                while (stLines.hasMoreTokens()) {
                    StringBuffer message = new StringBuffer(stLines.nextToken());
                    // Escapes quotes and backslashes for a JavaScript string literal. The i++
                    // inside insert moves past the original character so it is not escaped twice;
                    // for example, a"b becomes a\"b.
                    for (int i = 0; i < message.length(); i++) {
                        if ((message.charAt(i) == '"') || (message.charAt(i) == '\\')) {
                            message.insert(i++, '\\');
                        }
                    }
                    errData.append("base.errors[" + idx + "] = \"" + message.toString() + "\";" + theNewLine);
                    idx++;
                }
            }
            // The error list is empty once this returns.
            return session.getBrowser().getError(errData.toString());
        } else {
            return "";
        }

    }

    // -------------------------------------------------------------------------
    // getAlerts()
    // -------------------------------------------------------------------------
    private String getAlerts(ServletSession session, ServletWindow currentUserWindow) {
        Browser browser = session.getBrowser();
        StringBuffer alertMessage = new StringBuffer();
        // Drains every pending alert. When the window has an error message field, only alerts of
        // type 4102 are output and the rest are removed silently; with no such field, or a null
        // window, every alert is output.
        while (!session.isAlertMessageListEmpty()) {
            Alert am = session.removeNextAlertMessage();

            if (currentUserWindow != null) {
                if ((currentUserWindow.isErrMsgFieldExists() && (am.getAlertType() == 4102))
                        || (!currentUserWindow.isErrMsgFieldExists())) {
                    alertMessage.append(browser.getAlert(am));
                }
            } else {
                alertMessage.append(browser.getAlert(am));
            }
        }
        return alertMessage.toString();
    }

    // -------------------------------------------------------------------------
    // sendWindowClosures()
    // -------------------------------------------------------------------------
    private String sendWindowClosures(ServletWindow currentUserWindow, Browser browser) {
        StringBuffer closeWindows = new StringBuffer(90);
        boolean closingInitialWindow = false;
        ServletWindow initialWindow = null;
        // Reset on every call, so only windows queued in this cycle decide the close-page type.
        closePrimaryWindow = false;
        // Walks the queue in insertion order, so windowToClose ends up as the last queued window.
        for (int i = 0; i < this.closingWindows.size(); i++) {
            windowToClose = (ServletWindow) closingWindows.get(i);
            // A non-classic dialog gets its own close script unless it is the requesting window or
            // the request has no initiating page name. In those cases it is remembered and closed
            // last through closeCurrentWindow.
            if ((windowToClose).isDialog() && !request.isClassic()) {
                if (request.getInitiatingPageName() != null
                        && windowToClose.getInternalHashCode() != request.getWindowID()) {
                    closeWindows.append(browser.getCloseWindow(windowToClose.name(), windowToClose
                            .getInternalHashCode()));
                } else {
                    closeCurrentWindow = true;
                    initialWindow = windowToClose;
                }
            } else {
                // A non-dialog window, or any window in classic mode, closing while no user window
                // is displayed ends the session. The session is flagged expired and endPageCommand
                // closes child windows and loads ief_EndPage.html into the application window.
                if (currentUserWindow == null) {
                    closeCurrentWindow = true;
                    closePrimaryWindow = true;
                    initialWindow = windowToClose;
                    closingInitialWindow = true;
                    ((ServletSession) request.getSession()).setExpiredFlag(true);
                    endPageCommand = "if (parent.doPageLauncher == true) {\n";
                    endPageCommand += "   parent.base.closeChildren();";
                    endPageCommand += "   base.AppWindow.location.replace((typeof parent.context=='undefined'?'':parent.context)+\""
                            + "ief_EndPage.html" + "\");\n}\n";
                } else {
                    // With a window still displayed this only flags the primary-close case, which
                    // switches the page type to CLOSE_PAGE.
                    closePrimaryWindow = true;
                }
            }
        }
        // The remembered window is closed after the others. If it was the initial window, all
        // collected scripts are dropped and a single space is returned, so closeWin is non-empty
        // but holds no script.
        if (closeCurrentWindow) {
            if (closingInitialWindow) {
                // close entire window as this is the initial non dialog
                // window
                closeWindows.setLength(0);
                closeWindows.append(" ");
            } else {
                closeWindows.append(browser.getCloseWindow(initialWindow.name(), initialWindow.getInternalHashCode()));
            }
        }
        return closeWindows.toString();
    }

    // -------------------------------------------------------------------------
    // getPageLauncher()
    // -------------------------------------------------------------------------
    private String getPageLauncher(ServletSession session) {
        // Builds the launcher for a window that is not yet inside an open page.
        return getPageLauncher(false, session);
    }

    // -------------------------------------------------------------------------
    // getPageLauncher()
    // -------------------------------------------------------------------------
    private String getPageLauncher(boolean alreadyInOpenWindow, ServletSession session) {
        String methodName = "ServletResult.getPageLauncher";
        Browser browser = session.getBrowser();
        ServletWindow displayWindow = session.getDisplayWindow();
        if (session.getTracing().tracingMethods) {
            Trace.record(128, methodName, "Enter forcePageLauncher=" + alreadyInOpenWindow);
        }

        // The target is the application path, a slash and the JSP page name.
        StringBuffer baseTarget = new StringBuffer(150);
        baseTarget.append(request.getApplicationPath());
        baseTarget.append("/");
        baseTarget.append(request.getJSPPage());

        // With sub-session "s1", time 1000 and window hash 42 the query is
        // ?<SUBSESSION_ID>=s1&DYNAMIC=GETPAGE&TIMEID=1000&WINDOWID=42. TIMEID changes on each
        // call.
        StringBuffer appURL = new StringBuffer(90).append("");
        appURL.append("?" + ServletManager.SUBSESSION_ID + "=");
        appURL.append(session.getSubSessionId());
        appURL.append("&DYNAMIC=GETPAGE");
        appURL.append("&TIMEID=");
        appURL.append(new Date().getTime());
        appURL.append("&WINDOWID=");
        // The session's display window must be non-null here.
        appURL.append(displayWindow.getInternalHashCode());
        String windowType = null;
        String pageLauncher = null;
        // Redisplaying the requesting window yields updatePage(); with no browser launcher, and
        // other non-dialogs launch as primary windows. In non-classic mode dialogs are checked as
        // modal, then modeless multiple, then modeless single.
        if (request.isClassic()) {
            if (request.getWindowID() == displayWindow.getInternalHashCode()) {
                pageLauncher = "updatePage();\n";
            } else {
                windowType = ServletWindow.PRIMARY_WINDOW;
            }
        } else {
            if (displayWindow.isDialog()) {
                if (displayWindow.isModal()) {
                    windowType = ServletWindow.MODAL_DIALOG;
                } else if (displayWindow.isMultiple()) {
                    windowType = ServletWindow.MODELESS_MULTIPLE_DIALOG;
                } else {
                    windowType = ServletWindow.MODELESS_SINGLE_DIALOG;
                }
            } else if (request.getWindowID() == displayWindow.getInternalHashCode()) {
                pageLauncher = "updatePage();\n";
            } else {
                windowType = ServletWindow.PRIMARY_WINDOW;
            }
        }
        // The browser builds a launcher only when a window type was chosen; it receives the name,
        // target, URL, size, JSession ID and sub-session, and alreadyInOpenWindow is passed
        // through.
        if (windowType != null) {
            pageLauncher = browser.getPageLauncher(alreadyInOpenWindow, windowType, displayWindow.name(), baseTarget
                    .toString(), appURL.toString(), displayWindow.getHeight(), displayWindow.getWidth(),
                    ((ServletSession) request.getSession()).getJSessionId(), session.getSubSessionId());
        }
        if (request.getSession().getTracing().tracingMethods) {
            Trace.record(128, methodName, "Exit");
        }
        return pageLauncher;
    }

    // -------------------------------------------------------------------------
    // sendFramePage()
    // -------------------------------------------------------------------------
    public final void sendFramePage(ServletSession session) throws Exception {

        String methodName = "ServletResult.sendFramePage";
        String charset = request.getCharsetEncoding();
        String charsetBrowser = "text/html; " + charset;
        Browser browser = session.getBrowser();
        ServletProcedureStep displayProcedureStep = session.getDisplayProcedureStep();
        ServletWindow windowToDisplay = session.getDisplayWindow();

        // The content type is set before the writer is obtained, since the servlet API ignores a
        // charset set after getWriter.
        request.getHttpResponse().setContentType(charsetBrowser);
        // ---------------------------------------------------------------
        // Determine the window to display
        // ---------------------------------------------------------------
        if (null == windowToDisplay) {
            // Without a display window the step's primary window is used; if that is null too, a
            // CSUException ends the request.
            session.setDisplayWindow((ServletWindow) displayProcedureStep.getPrimaryWindow());
            windowToDisplay = session.getDisplayWindow();
        }
        if (null == windowToDisplay) {
            throw new CSUException(methodName, "No window identified for display!");
        }
        if (null != displayProcedureStep) {
            // A WINDOWID parameter picks the cached window with that internal hash. A non-numeric
            // value throws NumberFormatException from the Integer constructor, and an ID matching
            // no cached window keeps the current choice.
            String id = request.getHttpRequest().getParameter("WINDOWID");
            windowSearch: {
                if (null != id) {
                    int windowId = new Integer(id).intValue();
                    for (ListIterator it = displayProcedureStep.getWindowCacheIterator(); it.hasNext();) {
                        ServletWindow w = (ServletWindow) it.next();
                        if (w.getInternalHashCode() == windowId) {
                            windowToDisplay = w;
                            // The labelled break leaves both the loop and the block at the first
                            // match.
                            break windowSearch;
                        }
                    }
                } else if ((!request.isClassic()) && (windowToDisplay.isDialog())) {
                    // The dialog window is opened later; the primary window is displayed first.
                    windowToOpen = windowToDisplay;

                    // The first primary or primary-dialog window in the cache becomes the frame
                    // window. If none exists, the dialog stays as the frame window and is also
                    // kept in windowToOpen.
                    for (ListIterator it = displayProcedureStep.getWindowCacheIterator(); it.hasNext();) {
                        ServletWindow w = (ServletWindow) it.next();
                        if (w.isPrimary() || w.isPrimaryDialog()) {
                            windowToDisplay = w;
                            break;
                        }
                    }
                }
            }
            // The chosen window becomes the session's display window before the frame is written.
            session.setDisplayWindow(windowToDisplay);
        }

        // ---------------------------------------------------------------
        // Output the Frames page
        // ---------------------------------------------------------------
        PrintWriter outputWriter = request.getHttpResponse().getWriter();
        browser.setContentType(charsetBrowser);
        browser.setCharset(charset);

        // The window writes its own frame page, given this request, this result and the configured
        // browser.
        windowToDisplay.getWindowFrameOutput(request, this, browser, outputWriter);
        // Close the writer!
        outputWriter.close();
    }

    // ---------------------------------------------------------------
    // getWindowDataOutput()
    // ---------------------------------------------------------------
    private String getWindowDataOutput(ServletSession session, ServletWindow windowToDisplay, int commandType) {
        String methodName = "ServletResult.getWindowDataOutput";

        // Data is gathered across the whole window cache of the target window's procedure step,
        // not only the target window.
        WindowProcedureStep displayProcedureStep = windowToDisplay.getProcedureStep();
        if (session.getTracing().tracingMethods) {
            Trace.record(0, methodName, "Enter pStepName=" + displayProcedureStep.getName());
        }

        ServletWindow currentWindow;
        ListIterator windowCache = displayProcedureStep.getWindowCacheIterator();
        StringBuffer workBuffer = new StringBuffer(4000);

        while (windowCache.hasNext()) {
            // returns an instance of an internal window
            currentWindow = (ServletWindow) windowCache.next();

            // Where has the key focus been set ?
            if ((CONTROLLER_INITIAL_PAGE == commandType) || request.isClassic()) {
                // For an initial page or in classic mode only the target window's data is written.
                if (currentWindow == windowToDisplay) {
                    // Builds the datainitialize for the window
                    currentWindow.getWindowDataOutput(workBuffer, session);
                }
            } else {
                // UPDATE_BASE limits output to primary and primary-dialog windows; every other
                // page type writes data for all cached windows.
                if (CONTROLLER_UPDATE_BASE == commandType) {
                    if ((currentWindow).isPrimary() || ((currentWindow).isPrimaryDialog())) {
                        // Builds the datainitialize for the window
                        currentWindow.getWindowDataOutput(workBuffer, session);
                    }
                } else {
                    // Builds the datainitialize javascript for the window
                    currentWindow.getWindowDataOutput(workBuffer, session);
                }
            }
        }
        // Forces update of data in base
        if (request.getDynamicCommand() != CONTROLLER_UPDATE_PAGE
                && request.getDynamicCommand() != CONTROLLER_INITIAL_PAGE) {
            // The guarded base.updateWindowData call is added only when the request's own command
            // is neither UPDATE_PAGE nor INITIAL_PAGE and the page type is neither LAUNCH_PAGE nor
            // CLOSE_PAGE. For example, an AB_COMMAND request producing an UPDATE page gets it.
            if (CONTROLLER_LAUNCH_PAGE != commandType && commandType != CONTROLLER_CLOSE_PAGE) {
                workBuffer.append("    if (parent.doPageLauncher == true) {\n").append(
                        "        base.updateWindowData();\n    }\n");
            }
        }
        if (request.getSession().getTracing().tracingMethods) {
            Trace.record(128, methodName, "Exit");
        }

        return workBuffer.toString();
    }

    // -------------------------------------------------------------------------
    // closeWindow()
    // -------------------------------------------------------------------------
    @Override
    public final void closeWindow(Window winctx) {
        // Only windows already opened are queued, with no duplicate check, unlike
        // updateCloseWindowState.
        if (winctx.isOpened()) {
            closingWindows.add(winctx);
        }
    }

    // -------------------------------------------------------------------------
    // isAlreadyClosing()
    // -------------------------------------------------------------------------
    @Override
    public final boolean isAlreadyClosing(Window winctx) {
        // Membership uses the Stack's contains, which compares with equals.
        return closingWindows.contains(winctx);
    }

    // -------------------------------------------------------------------------
    // removeFromClosingWindows()
    // -------------------------------------------------------------------------
    @Override
    public final void removeFromClosingWindows(String windowName) {
        // =========================================
        // Look at all currently closing windows
        // =========================================
        for (int i = 0; i < this.closingWindows.size(); i++) {
            // Matches by window name, and only single or modal windows are removed, so a
            // multiple-instance window with that name stays queued.
            Window window = (ServletWindow) closingWindows.get(i);
            if (window.name().equals(windowName)) {
                if (window.isSingle() || window.isModal()) {
                    closingWindows.remove(window);
                }
            }
        }

    }

    // -------------------------------------------------------------------------
    // updateCloseWindowState()
    // -------------------------------------------------------------------------
    public final void updateCloseWindowState(Window window) {
        // Queues the window whether or not it is opened, unlike closeWindow, but never twice.
        if (!isAlreadyClosing(window)) {
            closingWindows.add(window);
        }
    }

    // -------------------------------------------------------------------------
    // setRequest()
    // -------------------------------------------------------------------------
    public final void setRequest(ServletRequest inRequest) {
        // request is transient and not written by writeObject, so a deserialized result needs this
        // call before any output method runs.
        request = inRequest;
    }

    // -------------------------------------------------------------------------
    // setABCommand()
    // -------------------------------------------------------------------------
    public final void setABCommand(StringBuffer abCommand) {
        // Converts the buffer to a String and stores it through the String overload.
        setABCommand(abCommand.toString());
    }

    // -------------------------------------------------------------------------
    // setABCommand()
    // -------------------------------------------------------------------------
    public final void setABCommand(String abCommand) {
        this.aBCommand = abCommand;
    }

    // -------------------------------------------------------------------------
    // setMessageBox()
    // -------------------------------------------------------------------------
    public final void setMessageBox(ServletMessageBox msgBox) {
        this.messageBox = msgBox;
    }

    // -------------------------------------------------------------------------
    // toString()
    // -------------------------------------------------------------------------
    @Override
    public final String toString() {
        // Reflective dump of the fields declared by this class only, not inherited ones; each is
        // made accessible and formatted by dumpData.
        StringBuffer sb = new StringBuffer();
        String endLine = System.getProperty("line.separator");
        Field[] fields = this.getClass().getDeclaredFields();
        sb.append(this.getClass().getName());
        sb.append(": ");

        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();

            // --------------------------------------------------------------
            // If the first character of name is upper, it's probably static
            // --------------------------------------------------------------
            if (fieldName.charAt(0) >= 'a') {
                // Only names starting with a character at or above 'a' pass, so the upper-case
                // constants and XContextPStep are skipped.
                String msg = endLine + "   " + fieldName;
                try {
                    fields[i].setAccessible(true);
                    sb.append(dumpData(fields[i].get(this), msg));

                } catch (Exception e) {
                    // A field that cannot be read prints its label and the exception instead of
                    // stopping the dump.
                    sb.append(msg);
                    sb.append("Caught ");
                    sb.append(e.toString());
                }
            }
        }

        sb.append(endLine);
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // dumpData()
    // -------------------------------------------------------------------------
    private String dumpData(Object o, String fieldName) {
        // -----------------------------------------------------------------
        // If field value is null, get out of here!
        // -----------------------------------------------------------------
        if (o == null) {
            // A null value prints as the label followed by ": null".
            return fieldName + ": null";
        }

        // -----------------------------------------------------------------
        // If field data is an array, recurse until you hit bottom
        // -----------------------------------------------------------------
        Class objectClass = o.getClass();
        // Arrays are expanded element by element with indexed labels, recursing into nested
        // arrays; a two-element array labelled x prints x[0] and x[1]. Non-arrays, including the
        // Stack, print through their own toString.
        if (objectClass.isArray()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < Array.getLength(o); i++) {
                sb.append(dumpData(Array.get(o, i), fieldName + "[" + i + "]"));
            }
            return sb.toString();
        }

        // -----------------------------------------------------------------
        // If we get here, the field data is a simple value
        // -----------------------------------------------------------------
        return fieldName + ": \"" + o.toString() + "\"";
    }

    // -------------------------------------------------------------------------
    // doXContextPageRequest()
    // -------------------------------------------------------------------------
    private void doXContextPageRequest(String xcCommand, ServletSession session) throws Exception {
        String methodName = "ServletResult.doXContextPageRequest";
        Browser browser = session.getBrowser();
        String charsetParm = "text/html;" + request.getCharsetEncoding();
        // Reads the remote step stored by setCrossContextDisplay.
        String targetURL = XContextPStep.getRemoteURL();
        // The page name is the text after the last slash, so "a/b/Page.jsp" gives "Page.jsp". A
        // URL without a slash yields the whole string, since lastIndexOf returns -1.
        String pageName = targetURL.substring(targetURL.lastIndexOf('/') + 1);
        if (request.getSession().getTracing().tracingMethods) {
            Trace.record(0, methodName, "Request X-Context " + targetURL);
        }
        browser.setCharset(request.getCharsetEncoding());
        browser.setContentType(charsetParm);
        request.getHttpResponse().setContentType(charsetParm);

        try {
            String computedURL = ServletApplication.getDocumentRoot();
            try {
                if (null == computedURL || computedURL.length() == 0) {
                    computedURL = request.getContextPath();
                } else {
                    computedURL = request.getContextPath() + "_1";
                }
            } catch (Exception e) {
                Trace.record(0, methodName, "request.getContextPath() Failed: " + e);
            }
            PrintWriter outputWriter = request.getHttpResponse().getWriter();
            // getAlerts with a null window outputs every pending alert. The page also carries
            // XCREQPAGE or XCLINKRTN, the step and page names, the requesting window ID, the
            // session state ID, the target URL and the context URL.
            browser.writeCrossContextLaunch(outputWriter, getAlerts(session, null), xcCommand, XContextPStep.getName(),
                    pageName, request.getWindowID(), XContextPStep.getSessionStateID(), targetURL, computedURL);
            outputWriter.close();
        } catch (Exception e) {
            // Failures are traced and printed but not rethrown to doOutput.
            Trace.record(0, methodName, "Failed: " + e);
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // writeObject()
    // -----------------------------------------------------------------------
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Exactly these seven values are written, in a fixed order that readObject must mirror.
        // The transient fields are not written.
        out.writeObject(windowToOpen);
        out.writeObject(closingWindows);
        out.writeBoolean(closeCurrentWindow);
        out.writeBoolean(closePrimaryWindow);
        out.writeObject(aBCommand);
        out.writeObject(endPageCommand);
        out.writeObject(messageBox);
    }

    // -----------------------------------------------------------------------
    // readObject()
    // -----------------------------------------------------------------------
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads the same types in the same order as writeObject. request, windowToClose and
        // XContextPStep stay null until they are set again.
        windowToOpen = (ServletWindow) in.readObject();
        closingWindows = (Stack) in.readObject();
        closeCurrentWindow = in.readBoolean();
        closePrimaryWindow = in.readBoolean();
        aBCommand = (String) in.readObject();
        endPageCommand = (String) in.readObject();
        messageBox = (ServletMessageBox) in.readObject();
    }

    // -----------------------------------------------------------------------
    // findLastWindowDisplayed()
    // -----------------------------------------------------------------------
    public ServletWindow findLastWindowDisplayed(ServletProcedureStep displayProcedureStep) {
        // Returns the first cached window of the given step whose internal hash equals the
        // request's window ID, or null when none does.
        ListIterator windowCache = displayProcedureStep.getWindowCacheIterator();
        ServletWindow windowToDisplay = null;
        while (windowCache.hasNext()) {
            ServletWindow currentWindow = (ServletWindow) windowCache.next();
            if (this.request.getWindowID() == currentWindow.getInternalHashCode()) {
                windowToDisplay = currentWindow;
                break;
            }
        }
        return windowToDisplay;
    }

    /**
     * Null until setCrossContextDisplay runs, and again after deserialization.
     */
    public ServletProcedureStep getXContextPStep() {
        return XContextPStep;
    }

}
