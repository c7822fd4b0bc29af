package com.ca.gen.wmrt;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.DBMSData;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.nls.ValidLabel;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.jndi.ContextLookupExit;
import com.ca.gen.fmrt.CommandDefinition;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.Flow;
import com.ca.gen.fmrt.FlowRequest;
import com.ca.gen.fmrt.ISession;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.wmrt.events.Event;
import com.ca.gen.wmrt.events.EventParm;
import com.ca.gen.wmrt.events.EventTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * A composite of windows working together in one session
 */
public abstract class WindowProcedureStep extends ProcedureStep implements EventTypes, Serializable
{
    protected transient List availableWindows = new ArrayList(); //used for managing external windows

    /**
     * Window instances in open order. The last one is the most recent, which is why lookups search
     * in reverse.
     */
    private List windowCache = new ArrayList();

    private Window currentWindow;
    // window last handed to the session for display
    private Window displayWindow;

    // primaryWindow is the parent window in the api mapping sense 
    // which is a window or dialog open for the life of the PS
    private Window primaryWindow;
    /**
     * Windows removed from windowCache while the flow does not clean up on transfer, kept so they
     * can be found by window id.
     */
    private List browserControlledCache = new ArrayList();
    private List lbposition_list = new ArrayList();
    private List disabledCommands = new ArrayList();
    private List markedCommands = new ArrayList();

    private transient boolean closing;
    private transient String clearScreen;
    /**
     * True only while openWindow is preprocessing, and reset in finally.
     */
    private boolean padOpen;
    private transient String padWindowName; // name of the current window being closed
    private boolean displayed;
    private boolean initialRequest;
    private String eventType;

    private transient Window closeEventActionWindow; // flag to avoid running two close windows events assigned to the same window

    private String WindowName = null;
    private String ControlName = null;
    private String ControlType = null;

    public transient String loadName;
    public String Name = "";
    public String FullName = "";
    public Object Parent = this;

    // Additional qualifying objects
    public String ObjectType = "Application";

    private transient EventQueue eventQueue;

    // preserve event data for momentary replacement
    private transient String xEventType;
    private transient String xEventHandler;
    private transient CommandDefinition xCommand;

    /**
     * The order of fields written here must match readObject exactly. The transient fields are not
     * written and are rebuilt or left at their defaults after reading.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        out.writeObject(windowCache);
        out.writeObject(browserControlledCache);
        out.writeObject(lbposition_list);
        out.writeObject(disabledCommands);
        out.writeObject(markedCommands);

        out.writeBoolean(padOpen);
        out.writeBoolean(displayed);
        out.writeBoolean(initialRequest);

        out.writeObject(eventType);
        out.writeObject(WindowName);
        out.writeObject(ControlName);
        out.writeObject(ControlType);

        // these use checkpoint restart
        out.writeObject(currentWindow);
        out.writeObject(displayWindow);
        out.writeObject(primaryWindow);
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException
    {
        // availableWindows is transient, so it arrives as null and must be a fresh list before
        // initAvailableWindows fills it.
        availableWindows = new ArrayList(); // populated by initAvailableWindows

        windowCache = (List) in.readObject();
        browserControlledCache = (List) in.readObject();
        lbposition_list = (List) in.readObject();
        disabledCommands = (List) in.readObject();
        markedCommands = (List) in.readObject();

        padOpen = in.readBoolean();
        displayed = in.readBoolean();
        initialRequest = in.readBoolean();

        eventType = (String) in.readObject();
        WindowName = (String) in.readObject();
        ControlName = (String) in.readObject();
        ControlType = (String) in.readObject();

        // these use checkpoint restart
        currentWindow = (Window) in.readObject();
        displayWindow = (Window) in.readObject();
        primaryWindow = (Window) in.readObject();

        // initialize transient fields if present
        initAvailableWindows();

        Iterator iter = windowCache.iterator();
        Window w;
        while (iter.hasNext()) {
            w = (Window) iter.next();
            setTransientInWindow(w);
        }
        // The current, display and primary windows are read as separate objects and may not all be
        // in the cache, so each is rewired on its own; null entries are skipped.
        setTransientInWindow(currentWindow);
        setTransientInWindow(displayWindow);
        setTransientInWindow(primaryWindow);
    }

    /**
     * Points w back at this step as its procedure step, application and parent procedure step. A
     * null window is ignored.
     */
    private void setTransientInWindow(Window w) throws java.io.IOException, java.lang.ClassNotFoundException
    {
        if (w != null) {
            w.setProcedureStep(this);
            w.setApplication(this);

            // parent procedure step will not be on checkpoint restart,  
            //  must set it afterwards.
            w.setParentPS(this);
        }
    }

    // init available windows in subclass constructors and on deserialization
    protected abstract void initAvailableWindows();

    public WindowProcedureStep()
    {
        super();
        // This runs after this class's field initializers, so availableWindows is already an empty
        // list. It runs before any subclass field initializers.
        initAvailableWindows();
    }

    @Override
    protected final boolean isExecuteFirst()
    {

        // Do not execute event when:
        // 1) It is not a user event : Executing events in case of system initiated events 
        //      (eg focus/lostFocus/populateWindow etc)
        //      will result in false data getting synchronized the windows.
        // 2) This is default return from an ndp step
        // 3) one of the return flags is set
        // 4) It is backward flow

        boolean retVal = false;

        FlowRequest req = getFlowRequest();
        // The first event is skipped only when all of these hold together: not a user event, not a
        // default return from an ndp step, no return on exit state, and a backward flow. In any
        // other case the decision is left to the superclass.
        if (!isUserEventContext() && !req.isDfltRtnFromNDPStep() && !req.isReturnsOnExitState()
            && (req.isFlow() == true) && req.getFlow().isBackward()) {
            retVal = false;
        } else {
            retVal = super.isExecuteFirst();
        }

        return retVal;
    }

    //portable windows runtime methods

    protected final void addWindow(Window w)
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.addWindow", "Enter windowName=" + w.getName());
        }

        // A window is cached once, and never alongside a primary, primary dialog, single or modal
        // window of the same window name.
        if (!windowCache.contains(w) && !isSingleOpen(w)) {
            windowCache.add(w);
        }
    }

    /**
     * True when the cache already holds a window with this window name that allows one instance
     * only. Other windows may have several cached instances.
     */
    protected final boolean isSingleOpen(Window w)
    {
        Window ww;
        boolean found = false;

        for (int j = 0; j < windowCache.size(); j++) {
            ww = (Window) windowCache.get(j);
            if (ww.getWindowName().equals(w.getWindowName())) {
                if (ww.isPrimary() || ww.isPrimaryDialog() || ww.isSingle() || ww.isModal()) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    protected final void removeWindow(Window w)
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.removeWindow removing",
                "Enter windowName=" + w.getName());
        }

        windowCache.remove(w);
        // Unless the flow cleans up on transfer, the removed window is kept so that getWindow can
        // recover it by window id.
        if (!getFlowRequest().cleanupOnTransfer()) {
            browserControlledCache.add(w);
        }
    }

    // also counts as processed when a command has been set
    @Override
    protected final boolean hasEventOrCommandBeenProcessed()
    {
        return (getCommand() != null || super.hasEventOrCommandBeenProcessed());
    }

    protected final Window getLastCachedWindow()
    {
        // Throws IndexOutOfBoundsException on an empty cache, so callers check for emptiness
        // first.
        return (Window) windowCache.get(windowCache.size() - 1);
    }

    /**
     * Reactivates an open single window with this full name. Deactivated is queued for the
     * previous current window and Activated for this one.
     */
    protected final boolean isModelessSingleAndIsOpen(String windowFullName)
    {
        for (int i = 0; i < windowCache.size(); i++) {
            Window w = (Window) windowCache.get(i);
            if (w.isSingle() && w.getFullName().equals(windowFullName)) {
                queueEvent(getCurrentWindow(), "Deactivated");
                setCurrentWindow(w);
                queueEvent(getCurrentWindow(), "Activated");
                getCurrentWindow().openWindow(null, this);
                return true;
            }
        }
        return false;
    }

    protected final String getFullyQualifiedWindowName(String aWindowName)
    {
        // A name without a dot is qualified. For example, "Main" in load module "Orders" becomes
        // "Orders.Windows.Main". A null name passes through unchanged.
        if ((aWindowName != null) && (aWindowName.indexOf('.') < 0)) {
            aWindowName = getLoadModuleName() + ".Windows." + aWindowName;
        }
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.getFullyQualifiedWindowName",
                "Returning '" + aWindowName + "'");
        }
        return aWindowName;
    }

    // reverse transfer back to previous host or return from procedure step to previous request
    @Override
    protected final Flow getReturnFlow()
    {
        String m = "WindowProcedureStep.getReturnFlow";

        if (isTracingMethods()) {
            Trace.record(128, m, "Enter");
        }

        Flow retFlow = null;

        // A non-null padWindowName means a pad close is pending, and the current window is left
        // for that to handle.
        if ((padWindowName == null) && (currentWindow != null)) {
            // check if window closing because we are already in a cleanup mode
            if (!getWindowResult().isAlreadyClosing(currentWindow)) {
                yetAnotherCloseWindow(currentWindow);
            }
        }

        //check for exit state return
        int exitState = getStateData().getExitState();
        if (getDialogFlowDefinition().isReturnsOn(exitState)) {
            getFlowResult().setReturnsOnExitState(true);

            Window w;
            WindowResult result = getWindowResult();
            // Closing can change windowCache, so the loop works from a copy.
            ArrayList tempList = new ArrayList();
            ListIterator iter = windowCache.listIterator();
            while (iter.hasNext()) {
                tempList.add(iter.next());
            }
            // close each window from a copy of the cache
            for (int i = 0; i < tempList.size(); i++) {
                w = (Window) tempList.get(i);

                // check if window closing because we are already in a cleanup mode
                if (!result.isAlreadyClosing(w)) {
                    yetAnotherCloseWindow(w);
                }
            }
        }

        //  if procedure step has closed all windows, determine return flow
        if (windowCache.isEmpty()) {
            retFlow = super.getReturnFlow();
        }
        if (isTracingMethods()) {
            Trace.record(128, m, "Exit");
        }

        return retFlow;
    }

    // forward transfer to another procedure step
    @Override
    protected final Flow getForwardFlow(DialogFlowDefinition dialogFlow)
    {
        if (isTracingMethods()) {
            Trace.record(128,
                "WindowProcedureStep.getForwardFlow", "Enter");
        }

        // bring the export view up to date from the windows before transferring
        refreshExportView();

        Flow retFlow = super.getForwardFlow(dialogFlow);

        // what if transfer failed, do not want to close windows
        if (retFlow != null) {
            // Only a transfer from a displayed step closes the windows. A failed transfer returns
            // null and leaves them open.
            if (dialogFlow.isTransfer() && isDisplayed()) {
                if ((padWindowName == null) && (currentWindow != null)) {
                    // check if window closing because we are already in a cleanup mode
                    if (!getWindowResult().isAlreadyClosing(currentWindow)) {
                        yetAnotherCloseWindow(currentWindow);
                    }
                }

                Window w;
                WindowResult result = getWindowResult();
                ListIterator iter = windowCache.listIterator();
                ArrayList tempList = new ArrayList();
                while (iter.hasNext()) {
                    tempList.add(iter.next());
                }
                // close each window from a copy of the cache
                for (int i = 0; i < tempList.size(); i++) {
                    w = (Window) tempList.get(i);

                    // check if window closing because we are already in a cleanup mode
                    if (!result.isAlreadyClosing(w)) {
                        yetAnotherCloseWindow(w);
                    }
                }
            }
        }
        return retFlow;
    }

    /**
     * Closes w in three steps. First, decide whether this close cascades. Second, record the
     * close, queue Deactivated and Close, and close the window. Third, if cascading, close every
     * window left in the cache. closeAll stays true when w or availableWindows is null.
     */
    protected final void yetAnotherCloseWindow(Window w)
    {
        String m = "WindowProcedureStep.yetAnotherCloseWindow";
        boolean closeAll = true;
        if (isTracingDetails()) {
            Trace.record(0, m,
                "window=" + w + "  availableWindows=" + availableWindows + "  windowCache=" + windowCache);
        }
        //1st step, figure out which windows need to be closed
        if ((w != null) && (availableWindows != null)) {
            // closing the first available window closes all
            closeAll = w.getName().equals((String) availableWindows.get(0));
        }

        //2nd step, run close methods on all those windows
        if (!windowCache.isEmpty()) {
            try {
                // store window closing in status
                if (!isReturnWithoutExecution()) {
                    getWindowResult().closeWindow(w);
                }

                // window close event
                if (!w.isCloseEventActionHasProcessed()) {
                    queueEvent(w, "Deactivated");
                    queueEvent(w, "Close");
                }

                w.closeWindow();

                // After the current window closes, the most recently cached window becomes
                // current. When none are left, the display window is cleared as well.
                if (w == getCurrentWindow()) {
                    if (windowCache.size() == 0) {
                        setCurrentWindow(null);
                        displayWindow = null;
                    } else {
                        setCurrentWindow(getLastCachedWindow());
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                handleWindowException(ex);
            }
        }
        //3rd step,  if closing multiple windows, call method again
        //         with each window in the cache
        if (closeAll) {
            setClosing(true);
            // This loop ends only when each close removes that window from windowCache. Closing
            // the first available window again nests another cascade, which empties the same
            // cache.
            while (!windowCache.isEmpty()) {
                yetAnotherCloseWindow((Window) windowCache.get(0));
            }

        }
    }

    /**
     * There is only one saved slot, so a nested store overwrites the outer one before it is
     * restored.
     */
    private final void storeEventData()
    {
        xEventType = getEventType();
        xEventHandler = getEventHandler();
        xCommand = getCommand();
    }

    private final void restoreEventData()
    {
        setEventType(xEventType);
        setEventHandler(xEventHandler);
        setCommand(xCommand);
    }

    protected final Event setupEvent(Event anEvent)
    {
        // setup
        if (anEvent != null) {
            setEventType(anEvent.getEventType());
            setEventHandler(anEvent.getEventHandler());

            // A non-empty event command wins. Otherwise the state data command is used, but only
            // when the event has a handler.
            if (anEvent.getCommand() != null && anEvent.getCommand().length() > 0) {
                setCommand(anEvent.getCommand());
            } else if (getEventHandler() != null && getStateData().getCommand() != null) {
                setCommand(getStateData().getCommand());
            }

            if (isTracingDetails()) {
                Trace.record(0, "WindowProcedureStep.setupEvent", "Event type: "
                    + eventType + "   event command: " + getCommand() + "   event handler: " + getEventHandler());
            }
        }
        // pass event along for processing
        return anEvent;
    }

    // overload for queued event data
    protected final void setupEvent(EventQueue.EventData ed)
    {
        setEventType(ed.getEventType());
        setEventHandler(ed.getEventHandler());

        if (ed.getCommand() != null && ed.getCommand().getCommandText().length() > 0) {
            setCommand(ed.getCommand());
        } else if (getEventHandler() != null && getStateData().getCommand() != null) {
            setCommand(getStateData().getCommand());
        }

        if (isTracingDetails()) {
            Trace.record(0, "WindowProcedureStep.setupEvent", "Event type: " + eventType
                + "   event command: " + getCommand() + "   event handler: " + getEventHandler());
        }

    }

    // this methods needs to be updated when changes are made to process method
    protected final void executeFirstEvent() throws com.ca.gen.csu.exception.CSUException
    {
        // Both flags bracket process, so that isExecuteFirst treats this as a user event.
        setExecuteFirst(true);
        setUserEventContext(true);
        process();
        setUserEventContext(false);
        setExecuteFirst(false);
    }

    @Override
    public final void markCommand(String command)
    {
        if (!markedCommands.contains(command)) {
            markedCommands.add(command);
        }
    }

    @Override
    public final void unmarkCommand(String command)
    {
        markedCommands.remove(command);
    }

    @Override
    public final void enableCommand(String command)
    {
        disabledCommands.remove(command);
    }

    @Override
    public final void disableCommand(String command)
    {
        if (!disabledCommands.contains(command)) {
            disabledCommands.add(command);
        }
    }

    // intentionally empty
    @Override
    public final void refreshWindow()
    {
    }

    protected final void refresh()
    {
        refresh(true);
    }

    // refreshes the import view and maps all cached windows into it
    protected final void refreshImportView(Window aWindow)
    {
        refreshImportView(aWindow, false);
    }

    /**
     * With override, the backward-flow guard is bypassed. Outside the initial request, an override
     * also returns before any window maps in, so only event parameters and the export view reach
     * the import view.
     */
    protected final void refreshImportView(Window aWindow, boolean override)
    {

        IImportView iv = getImportView();
        if (iv == null) {
            return;
        }

        FlowRequest request = getFlowRequest();
        // if flow initiated entry and backward transfer,
        // then do not overlay importview on return 
        if (!request.isFlow() || !request.getFlow().isBackward() || override) {
            IExportView ev = getExportView();
            // The import view is reset before mapping, so values from an earlier request do not
            // carry over.
            iv.reset();

            if ((iv != null) && (ev != null)) {
                mapEventParameters(ev);
                outin_viewmap(iv, ev);
            }
            // if override initiated in method call, then only refresh the specified window
            if (override && !this.isInitialRequest()) {
                return;
            } else {
                // The first full refresh ends the initial request, and later override calls then
                // take the early return.
                this.setInitialRequest(false);
            }

            try {
                ListIterator iter = windowCache.listIterator();
                while (iter.hasNext()) {
                    Window w = (Window) iter.next();
                    // aWindow is skipped here and mapped last, so its values overwrite those
                    // mapped from other windows.
                    if (w != aWindow) {
                        w.inWindowMap();
                    }
                }
            } catch (Exception ex) {
                com.ca.gen.csu.trace.Trace.record(0,
                    "WindowProcedureStep.refreshImportView", aWindow.toString() + "' " + override + ") Caught: " + ex);
                ex.printStackTrace();
            }

            // the given window is mapped last
            if (aWindow != null) {
                aWindow.inWindowMap();
            }
        }
    }

    /**
     * Maps event parameter values into expView for the current window. The request parameters
     * start with a Short count of keys plus values. The first key/value pair is skipped, and then
     * CvNNNNN keys are read until the number equals the request's control id.
     */
    protected final void mapEventParameters(IExportView expView)
    {
        if (currentWindow != null) {
            String xml = null;
            List eventParms = currentWindow.getEventParms();

            if (eventParms.size() > 0) {
                Enumeration params = getWindowRequest().getParameters();
                if (!params.hasMoreElements()) {
                    //nothing to do ...
                    return;
                }
                //get
                int paramLen = ((Short) params.nextElement()).intValue();
                // The count includes both keys and values, so each pair reduces it by 2.
                paramLen = paramLen - 2; //skip the first key/value pair
                params.nextElement().toString(); //skip key name
                params.nextElement().toString(); //skip key value

                int id = getWindowRequest().getControlID(); //get the control id from the request object.

                //now read the remaing pairs
                while ((paramLen > 0) && (params.hasMoreElements())) {
                    String paramKey = (String) params.nextElement();
                    // check for parameter number, must be CvNNNNN 
                    new Integer(paramKey.substring(2)).intValue();
                    // For example, key "Cv00042" gives k = 42. A non-numeric suffix throws
                    // NumberFormatException.
                    int k = Integer.parseInt(paramKey.substring(2));
                    xml = (String) params.nextElement();
                    if (k == id) {
                        break;
                    }
                    paramLen -= 2;
                }
            }

            for (int x = 0; x < eventParms.size(); x++) {
                EventParm parm = (EventParm) eventParms.get(x);
                if (parm.equals(getWindowRequest().getControlID(), getWindowRequest().getEventType())) {
                    parm.map(expView, xml);
                }
            }
        }
    }

    protected final void refreshExportView()
    {
        if (!windowCache.isEmpty()) {
            ListIterator iter = windowCache.listIterator();
            while (iter.hasNext()) {
                Window w = (Window) iter.next();
                w.update();
            }
        }
    }

    // utility method to update all windows
    protected final void refresh(boolean ableToStopProcess)
    {
        String m = "WindowProcedureStep.refresh";
        if (isTracingDetails()) {
            Trace.record(0, m, "refresh each active window:");
        }

        ListIterator iter = windowCache.listIterator();
        while (iter.hasNext()) {
            Window w = (Window) iter.next();
            if (isTracingDetails()) {
                Trace.record(0, m, w.getFullName());
            }
            w.update();
        }
    }

    // flag used when transferring between window procedure steps to determine if either are displayable,  
    // or if the step has no windows displayable via the browser
    @Override
    public final boolean isDisplayable()
    {
        // Available windows make the step displayable even when the superclass says it is not.
        if (super.isDisplayable()) {
            return true;
        } else {
            return (availableWindows != null && !availableWindows.isEmpty());
        }
    }

    // flag used by lightweight procedure steps to determine if a complex transformation needs to be performed
    @Override
    public final boolean isDisplayed()
    {
        return displayed;
    }

    //---------------------------------------------------------------------------
    // the following is js migration methods.
    //   
    //  These are the methods that are used internally to emulate activeX methods
    //--------------------------------------------------------------------------
    public Object Application()
    {
        return this;
    }

    @Override
    public final Object getApplicationObject()
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.getApplicationObject", " enter.");
        }

        Object tempObj = this;
        // Sets FullName, Name and loadName as a side effect.
        setLoadName(getLoadModuleName());
        return tempObj;
    }

    /**
     * With no current window, returns the newest cached window, or else a new instance of the
     * first available window. It returns null when there is no current window and no available
     * windows.
     */
    private final Window getDefaultWindow() throws com.ca.gen.csu.exception.CSUException
    {
        // If cache empty and available windows exist
        Window win;
        if ((currentWindow == null) && (!availableWindows.isEmpty())) {
            if (!windowCache.isEmpty()) {
                win = (Window) windowCache.get(windowCache.size() - 1); // last cached window
            } else {
                win = Window.getInstance((String) availableWindows.get(0), this);
            }
        } else {
            win = currentWindow;
        }
        return win;
    }

    /**
     * Displays the current window.
     */
    protected final void displayPage() throws com.ca.gen.csu.exception.CSUException
    {
        // Click window will transfer a window and will require a refresh
        //   before it is displayed as part of a pad
        refreshExportView();

        if (currentWindow != null) {
            if (getFlowRequest().isDfltRtnFromNDPStep()) {
                getFlowRequest().setDfltRtnFromNDPStep(false);
            }

            displayed = true;
            currentWindow.displayWindow();
            //set primary in window procedure step where
            //we have a windows list
            if (availableWindows.size() > 0) {
                Window w = null;
                for (int j = 0; j < windowCache.size(); j++) {
                    w = (Window) windowCache.get(j);
                    if (w.isPrimary() || w.isPrimaryDialog()) {
                        setPrimaryWindow(w);
                    }

                }
            }

            ISession sess = getSession();
            setDisplayWindow(currentWindow, sess);
        }
    }

    /**
     * A window is new unless the step is closing. A single window is compared with the last cached
     * window by name, and any other window by identity. A forward flow always counts as new. A
     * null window is never new.
     */
    protected final boolean isNewWindow(Window w)
    {
        boolean isNew = false;
        if (w != null) {
            boolean windowListNotSame = false;
            //if singleton, test if name works; if w == cache last element
            if (w.isSingle()) {
                // if cache not empty and window name equal cache lastElement name
                windowListNotSame = ((windowCache.isEmpty()) || !(w.name().equals(
                    getLastCachedWindow().name())));
            } else {
                // if cache not empty and window equal cache lastElement
                windowListNotSame = ((windowCache.isEmpty()) || (w != getLastCachedWindow()));
            }

            // if not closing and is lastElement window or forward flow
            if (!isClosing() && (windowListNotSame || (getFlowRequest().isFlow() && getFlowRequest().getFlow()
                .isForward()))) {
                isNew = true;
            }
        }

        return isNew;
    }

    protected final void findExecuteWindowEvent(EventQueue.EventData ed)
        throws com.ca.gen.csu.exception.CSUException
    {
        String m = "WindowProcedureStep.findExecuteWindowEvent";
        if (isTracingDetails()) {
            Trace.record(0, m, "Event Type: " + ed.getEventType());
        }
        // save current event data; restored after the event runs
        storeEventData();

        if (ed.hasWindowAttached()) {
            //window found for this event
            Event ev = ed.getWindow().findSetupEvent(0, ed.getEventType());
            if (ev != null) {
                // Open and Activated populate the window before its data is mapped into the import
                // view.
                if ("Open".equalsIgnoreCase(ed.getEventType()) || "Activated".equalsIgnoreCase(ed.getEventType())) {
                    ed.getWindow().populateWindow();
                }

                refreshImportView(ed.getWindow(), true);

                if (ev != null && (ev.getImportExport() != 'N')) {
                    inout_viewmap(getImportView(), getExportView());
                }

                if ("Close".equalsIgnoreCase(ed.getEventType())) {
                    // Marks the window so that yetAnotherCloseWindow does not queue Deactivated
                    // and Close for it again. The marker is cleared once the event has run.
                    closeEventActionWindow = ed.getWindow(); // flag
                    closeEventActionWindow.setCloseEventActionHasProcessed(true);
                }
                executeFirstEvent();
                closeEventActionWindow = null;

            }

        } else //non-window event broadcast
        {
            setupEvent(ed);
            executeFirstEvent();
        }

        // The saved event data is restored for both window and broadcast events, so the event that
        // was interrupted continues with its own type, handler and command.
        restoreEventData();
    }

    protected final Window getWindow(String windowName)
    {
        return getWindow(windowName, false, false);
    }

    /**
     * Searches newest first. A non-classic request matches on the request's window id, and a
     * classic request matches on the name. A window that is not found may be recovered from the
     * browser-controlled cache.
     */
    protected final Window getWindow(String windowName, boolean padClose, boolean preprocessing)
    {
        String m = "WindowProcedureStep.getWindow";
        Window win = null;
        if (isTracingMethods()) {
            Trace
                .record(
                    0,
                    m,
                    "Enter windowName='" + windowName + "' Pad Close=" + padClose + " Preprocessing=" + preprocessing
                        + ".");
        }
        if ((windowName != null) && (!windowCache.isEmpty())) {
            boolean isFullName = (windowName.indexOf('.') != -1);
            ListIterator iter;

            //  go in reverse because last instance will be on top
            Collections.reverse(windowCache);
            iter = windowCache.listIterator();

            // optimization to avoid string comparisons
            if (!getWindowRequest().isClassic()) {
                do {
                    win = (Window) iter.next();
                } while (getWindowRequest().getWindowID() != win.getInternalHashCode() && iter.hasNext());
            } else {
                do {
                    win = (Window) iter.next();
                } while (!win.name().equals(windowName) && iter.hasNext());
            }

            // if you padding close a window, you want to find a different window to make the current one
            if (padClose
                && !windowName.equals(isFullName ? win.getFullName() : win.getName())) {
                iter = windowCache.listIterator();
                do {
                    win = (Window) iter.next();
                } while (!windowName.equals(isFullName ? win.getFullName() : win.getName())
                    && iter.hasNext());
            }

            // return list to the proper order
            Collections.reverse(windowCache);

            // A dotted name is compared with the full name, and any other name with the short
            // name.
            if (!windowName.equals(isFullName ? win.getFullName() : win.getName())) {
                win = null;
            }
        }

        if (win != null) {
            //fix for pad behavior
            if (win.isMultiple()) {
                // While openWindow preprocesses a pad open, a multiple-instance window is not
                // reused, so the open creates a new instance.
                if (padOpen && !preprocessing) {
                    //pad open calls back to openWindow - we want to create a new window in that case
                    win = null;
                }
            }
        }

        if (!padClose && (win == null)) {
            //move the window from the end of browser cache to the 
            //end of windowcache.
            if (!getFlowRequest().cleanupOnTransfer()) {
                ListIterator tempIter = browserControlledCache.listIterator();
                // take the first window matching the request's window id
                while (tempIter.hasNext()) {
                    Window tempWin = (Window) tempIter.next();
                    if (getWindowRequest().getWindowID() == tempWin.getInternalHashCode()) {
                        win = tempWin;
                        if (isTracingMethods()) {
                            Trace.record(0, "WindowProcedureStep.getWindow adding",
                                "windowName=" + win.getName());
                        }
                        windowCache.add(win); // add to end of list                 
                        break;
                    }
                }
                if (win != null) {
                    browserControlledCache.remove(win);
                }
            }
        }

        if (isTracingMethods()) {
            Trace.record(0, m, "Returning window: " + win);
        }
        return win;

    }

    @Override
    public final void openWindow(String windowName)
    {
        // Reopening clears the window's queued Close and its closing status first, so an open
        // within the same request cancels an earlier close.
        if (windowName != null) {
            // remove pad name
            if ((padWindowName != null) && (padWindowName.equals(getFullyQualifiedWindowName(windowName)))) {
                padWindowName = null;
            }

            getEventQueue().removeEventFromQueue(windowName, "Close");
            getWindowResult().removeFromClosingWindows(windowName);

            // An open primary, primary dialog, single or modal window of that name is reused as
            // current instead of being opened again.
            Window win = windowAlreadyOpen(windowName);
            if (win == null) {
                try {
                    // getWindow reads padOpen during preprocessing. It is reset in finally, so it
                    // is true only while this open runs.
                    this.padOpen = true;
                    // deactivate current window, in case one is actually open
                    if ((currentWindow != null) && !currentWindow.name().equals(windowName)) {
                        queueEvent(currentWindow, "Deactivated");
                    }

                    openWindowPreProcess(windowName);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    handleWindowException(ex);
                } finally {
                    this.padOpen = false;
                }
            } else {
                setCurrentWindow(win);
            }
        }
    }

    protected final Window windowAlreadyOpen(String windowName)
    {
        Window win = null;
        if (windowCache != null) {
            for (int i = 0; i < windowCache.size(); i++) {
                win = (Window) windowCache.get(i);
                if (win.getWindowName().equals(windowName)) {
                    if (win.isPrimary() || win.isPrimaryDialog() || win.isSingle() || win.isModal()) {
                        return win;
                    }
                }
            }
        }
        win = null;
        return win;
    }

    protected final Window openWindowPreProcess(String windowName)
    {
        if (windowName != null) {
            if (isTracingMethods()) {
                Trace.record(0, "WindowProcedureStep.openWindowPreProcess",
                    "Enter windowName=" + windowName + "  windowCache size=" + windowCache.size());
            }
            try {

                // Only names in availableWindows, as given or upper-cased, become current.
                // Otherwise the current window stays as it is and is reopened below.
                String shortWindowName = ValidLabel.getValidLabel(windowName);
                // only allow windows associated with this procedure step to be opened as current
                if (availableWindows.contains(shortWindowName)
                    || availableWindows.contains(shortWindowName.toUpperCase())) {
                    Window tempWin = getCurrentWindow();
                    setCurrentWindow(getWindow(windowName));
                    if (getCurrentWindow() == null) {
                        setCurrentWindow(Window.getInstance(windowName, this));
                        // deactivate is not executed here, unlike the PDF, since we may need to return to 
                        //   the one and only window when the open is handled.  
                        queueEvent(getCurrentWindow(), "Open");
                        queueEvent(getCurrentWindow(), "Activated", "Open");

                    } else {
                        // never deactivate here, since we would call this twice then, need to hand control
                        // back to the browser and open the window on the next request so we can use the requestID
                        // to track the window properly.  Deactivate will be queued before close always anyway
                        if (tempWin != getCurrentWindow()) {
                            queueEvent(getCurrentWindow(), "Activated");
                        }
                    }
                }

                if (getCurrentWindow() != null) {
                    // pass null viewname since that is not used here like the eab for ncaf
                    getCurrentWindow().openWindow(null, this);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                handleWindowException(ex);
                setCurrentWindow(null);
            }
            if (isTracingMethods()) {
                Trace.record(0, "WindowProcedureStep.openWindowPreProcess",
                    "Returning current window: " + getCurrentWindow());
            }
        } else //open with no window name - open current window
        {
            try {
                setCurrentWindow(getDefaultWindow());

                // both open and activated here due to external support
                queueEvent(this.getCurrentWindow(), "Open");
                queueEvent(this.getCurrentWindow(), "Activated", "Open");
                getCurrentWindow().openWindow(null, this);
            } catch (Exception ex) {
                ex.printStackTrace();
                handleWindowException(ex);
                setCurrentWindow(null);
            }
        }

        return getCurrentWindow();
    }

    /**
     * Pad close. If a window's Open is still queued, the pending open is dropped. Otherwise any
     * windows left from the previous pad close are closed, and this window's name is stored so
     * that its close is deferred. Names that do not match go through an immediate close.
     */
    @Override
    public final void closeWindow(String windowName)
    {
        Window win = null;

        if (windowName != null) {
            String lwFullName = getFullyQualifiedWindowName(windowName);

            // always try to get window in the non-pad syntax
            win = getWindow(windowName, true, false);
            if (win != null && windowName.equals(win.name())) {
                if (getEventQueue().isQueued(win, "Open")) {
                    // window not opened yet: just drop the pending open
                    getEventQueue().removeEventFromQueue(win.name(), "Open");
                } else {
                    // close any windows still pending from the previous pad close
                    if (padWindowName != null) {
                        // This loop stops only when getWindow no longer finds a window under the
                        // pad name, so every matching window must leave the cache as it is closed.
                        for (Window padWin = getWindow(padWindowName, true, false); padWin != null; padWin = getWindow(
                            padWindowName, true, false)) {
                            yetAnotherCloseWindow(padWin);
                        }
                    }
                    // now set the pad name to remove the previous window
                    padWindowName = lwFullName;
                }
            } else if ((win = getWindow(windowName)) != null) {
                // we get the window withOUT pad close processing, but we will ignore pad services
                yetAnotherCloseWindow(win);
            }
        }
    }

    @Override
    public final void initGlobData() throws com.ca.gen.csu.exception.CSUException
    {
        String m = "WindowProcedureStep.initGlobData";

        super.initGlobData();
        getStateData().setTranCode(getClearScreen());
        getStateData().setRuntimeType("GUI");

        final DBMSData dd = getDBMSData();

        // Only initialize the DBMS connection if it is not already set.
        if (dd.getTransactionManager() == null || dd.getDBMSManager() == null) {
            final int txnType;
            final int dbManType;
            Object txnContext = null;

            // JTA needs a UserTransaction from the application context, and a failed or null
            // lookup becomes a CSUException. JDBC passes a null context in the array.
            if (getWindowRequest().isUseJta()) {
                txnType = DBMSData.TXMGR_TYPE_JTA;

                try {
                    txnContext = ContextLookupExit.lookup(getFlowRequest().getApplContext(), "UserTransaction");
                } catch (final Exception ex) {
                    final String errMsg = "Lookup \"UserTransaction\" caught Exception: " + ex;
                    Trace.record(0, m, errMsg);
                    throw new CSUException(m, errMsg);
                }

                if (txnContext == null) {
                    final String errMsg = "Lookup \"UserTransaction\" returned null.";
                    Trace.record(0, m, errMsg);
                    throw new CSUException(m, errMsg);
                }
            } else {
                txnType = DBMSData.TXMGR_TYPE_JDBC;
            }

            if (getWindowRequest().isUseDso()) {
                dbManType = DBMSData.DBMGR_TYPE_DSO;
            } else {
                dbManType = DBMSData.DBMGR_TYPE_JDBC;
            }

            try {
                dd.setTransactionManager(getLoader(), txnType, new Object[] { txnContext });
            } catch (final ABException e) {
                final String errMsg = "ABException setting transaction manager: " + e;
                Trace.record(0, m, errMsg);
                throw new CSUException(m, errMsg);
            }

            try {
                dd.setDBMSManager(getLoader(), dbManType, getFlowRequest().getInitialContext(), getFlowRequest()
                    .getApplEnvContext());
            } catch (final ABException e) {
                final String errMsg = "ABException setting database manager: " + e;
                Trace.record(0, m, errMsg);
                throw new CSUException(m, errMsg);
            }
        }
    }

    /**
     * For example, "Orders.MAIN" gives loadName and Name "MAIN" with FullName "Orders.MAIN". A
     * name without a dot, or one starting with a dot, is kept whole.
     */
    protected final void setLoadName(String theLoadName)
    {
        //set combined name
        FullName = theLoadName;

        // make local name for gui work
        int periodLoc = theLoadName.indexOf('.');
        if (periodLoc > 0) {
            loadName = theLoadName.substring(periodLoc + 1);
        } else {
            loadName = theLoadName;
        }

        Name = loadName;
    }

    /**
     * Parses "WIN.Control (Type)" into window "WIN", control "Control" and type "Type". Without "
     * (" the window itself is returned. Without a dot after the first character the application is
     * returned.
     */
    public final Object GUIObject(String nameString) throws com.ca.gen.csu.exception.CSUException
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.GUIObject", "Enter - nameString="
                + nameString);
        }
        String windowName = null, controlName = null, controlType = null;
        int periodLoc = 0;
        int subStrPosition = 0;
        int parenPos = 0;
        Object obj = null;

        // locate period separating windowName from controlName controlType
        periodLoc = nameString.indexOf('.');
        if (periodLoc > 0) {
            windowName = nameString.substring(0, periodLoc);

            String cntrlName = nameString.substring(periodLoc + 1);

            parenPos = cntrlName.indexOf(" (");
            if (parenPos > 0) {
                controlName = cntrlName.substring(0, parenPos);
                subStrPosition = parenPos + 2;
                String cntrlType = cntrlName.substring(subStrPosition);
                int parenPos1 = cntrlType.indexOf(')');
                if (parenPos1 > 0) {
                    controlType = cntrlType.substring(0, parenPos1);
                } else {
                    // no closing parenthesis: take the rest
                    controlType = cntrlType;
                }
            }
        }

        // without a window name the application itself is returned
        Window win = null;
        if (windowName != null && windowName.length() > 0) {
            if (isTracingDetails()) {
                Trace.record(0, "WindowProcedureStep..GUIObject", " windowName=>"
                    + windowName + "<");
            }

            win = (Window) Window(windowName);

            if (win != null && controlType != null && controlType.length() > 0) {
                if (isTracingDetails()) {
                    Trace.record(0, "WindowProcedureStep..GUIObject", " controlName=>"
                        + controlName + "<" + "  controlType=>" + controlType + "<");
                }

                obj = win.findControlObject(controlType, controlName);
            } else {
                // This is null when no window with that name is open.
                obj = win;
            }
        } else {
            obj = this;
        }
        if (isTracingMethods()) {
            Trace.record(128, "GUIObject", " ends. ");
        }
        return obj;
    }

    public final Object CurrentWindow()
    {
        return getCurrentWindow();
    }

    /**
     * The current window is checked first, then the cache in order, by full or short name. Returns
     * null when nothing matches.
     */
    public final Object Window(String windowName) throws com.ca.gen.csu.exception.CSUException
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.Window", " enter windowName="
                + windowName);
        }
        Window tempObj = null;
        ListIterator iter;
        Window win;
        if ((getCurrentWindow() != null)
            && (getCurrentWindow().getFullName().equals(windowName) || getCurrentWindow().name()
                .equals(windowName))) {
            tempObj = getCurrentWindow();
        } else if (!windowCache.isEmpty()) {
            for (iter = windowCache.listIterator(); iter.hasNext(); ) {

                win = (Window) iter.next();
                if (win != null) {
                    if (win.getFullName().compareTo(windowName) == 0 || win.name().compareTo(windowName) == 0) {
                        tempObj = win;
                        if (isTracingDetails()) {
                            Trace.record(0, "WindowProcedureStep.Window", windowName
                                + " found. ");
                        }
                        break;
                    }

                }
            }
        }
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.Window", " exits. windowName="
                + windowName);
        }
        return tempObj;
    }

    public final Object Windows() throws com.ca.gen.csu.exception.CSUException
    {
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.Windows", " enter. ");
        }

        int winSize = 0;
        winSize += windowCache.size();
        if (isTracingDetails()) {
            Trace.record(0, "WindowProcedureStep.Windows", " found window=" + winSize);
        }
        Object[] winList = null;
        ObjectArray oa = null;
        // An empty cache returns null, not an empty array.
        if (winSize > 0) {
            winList = new Object[winSize];
            // Starts at -1 so that the pre-increment fills index 0 first. winSize + 1 is then the
            // number of slots filled.
            winSize = -1; // index of the last filled slot

            //invoked from activex, does not need to be reversed - read order always works
            ListIterator iter = windowCache.listIterator();
            Window win;
            while (iter.hasNext()) {
                win = (Window) iter.next();
                if (win != null) {
                    winList[++winSize] = win;
                }
            }
            oa = new ObjectArray(winList);
        }
        if (isTracingMethods()) {
            Trace.record(0, "WindowProcedureStep.Windows", " exit. winList size="
                + (winSize + 1));
        }
        return oa;
    }

    /**
     * ActiveX emulation stubs: these have no effect. Getters return 0, "" or null, and the color
     * methods return the value they were given.
     */
    public final void Quit()
    {}

    public final Object GetObject(String arg0, String arg1)
    {
        return null;
    }

    public final Object CreateObject(String arg0)
    {
        return null;
    }

    public final Object CreateNetObject(String arg0, String arg1, String arg2, Object arg3)
    {
        return null;
    }

    public final Integer BackgroundColor(String nameString, Integer val)
    {
        return val;
    }

    public final Integer ForegroundColor(String nameString, Integer val)
    {
        return val;
    }

    public final Integer PromptBackgroundColor(String nameString, Integer val)
    {
        return val;
    }

    public final Integer PromptForegroundColor(String nameString, Integer val)
    {
        return val;
    }

    public final Integer GetLeft(String nameString)
    {
        return new Integer(0);
    }

    public final void SetLeft(String nameString, Integer val)
    {}

    public final Integer GetTop(String nameString)
    {
        return new Integer(0);
    }

    public final void SetTop(String nameString, Integer val)
    {}

    public final Integer GetWidth(String nameString)
    {
        return new Integer(0);
    }

    public void SetWidth(String nameString, Integer val)
    {}

    public final Integer GetHeight(String nameString)
    {
        return new Integer(0);
    }

    public final void SetHeight(String nameString, Integer val)
    {}

    public final Integer GetPromptLeft(String nameString)
    {
        return new Integer(0);
    }

    public final void SetPromptLeft(String nameString, Integer val)
    {}

    public final Integer GetPromptTop(String nameString)
    {
        return new Integer(0);
    }

    public final void SetPromptTop(String nameString, Integer val)
    {}

    public final Integer GetPromptWidth(String nameString)
    {
        return new Integer(0);
    }

    public final void SetPromptWidth(String nameString, Integer val)
    {}

    public final Integer GetPromptHeight(String nameString)
    {
        return new Integer(0);
    }

    public final void SetPromptHeight(String nameString, Integer val)
    {}

    public final String GetVisible(String nameString)
    {
        return "";
    }

    public final void SetVisible(String nameString, String val)
    {}

    public final String GetCaption(String nameString)
    {
        return "";
    }

    public final void SetCaption(String nameString, String val)
    {}

    public final Integer GetHandle(String nameString)
    {
        return new Integer(0);
    }

    public final void SetFont(String nameString, String fontface, String fontstyle, Integer fontsize)
    {}

    public final void SetFontDynamically(String nameString)
    {}

    public final void UpdateExcelCell(String arg0, String arg1, Integer arg2, Integer arg3, String arg4)
    {}

    public final String ValueFromExcelCell(String arg0, String arg1, Integer arg2, Integer arg3)
    {
        return "";
    }

    public final Object OpenExcelDocument(String arg0, String arg1)
    {
        return null;
    }

    public final Object OpenWordDocument(String arg0)
    {
        return null;
    }

    public final void ClearDisplayProperties(String arg0)
    {}

    public final void SaveDisplayProperties(String arg0, String arg1)
    {}

    public final void RestoreDisplayProperties(String arg0)
    {}

    //----------------------------------------------------------------------------
    //  utility methods - for runtime, special handling, etc
    //----------------------------------------------------------------------------

    public final String getClearScreen() throws com.ca.gen.csu.exception.CSUException
    {
        // lazy init for clearTran in current immediate flow
        if (clearScreen == null) {
            DialogFlowDefinition d = getDialogFlowDefinition();
            if (d.destination() != null) {
                clearScreen = getLoadModule().getPStepClearTran(d.destination());
            }

        }
        return clearScreen;
    }

    /**
     * Records the exception in the error data with status "UE" and message number 0. It does not
     * throw.
     */
    protected final void handleWindowException(java.lang.Exception ex)
    {

        Trace.record(0, "WindowProcedureStep.handleWindowException", ex.toString());
        getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
        getErrorData().setLastStatus("UE");
        getErrorData().setErrorMessage(ex.toString());
        getErrorData().setErrorMessageNumber((short) 0);
    }

    /**
     * Returns the last dotted segment. For example, "Orders.Windows.Main" gives "Main".
     */
    protected final String getShortName(String longName)
    {
        String shortName = longName;
        StringTokenizer tokenizer = new StringTokenizer(longName, ".");
        while (tokenizer.hasMoreElements()) {
            shortName = tokenizer.nextToken();
        }
        return shortName;
    }

    /**
     * Looks for a handler in the current window, then in cached windows from newest to oldest,
     * then in available windows not yet checked, creating instances for them. Windows that fail to
     * instantiate are skipped.
     */
    @Override
    public final void triggerUserEvent(String value)
    {

        if (value != null) {
            value = value.trim();

            // need to know which window had the event before we queue it
            Window win = null;
            Window tmpWin = null; // pass window not controlName

            HashMap wList = new HashMap();

            // check if current window has it, if so send to it, no matter which window
            if (currentWindow != null && currentWindow.hasEvent(value)) {
                win = currentWindow;
            }

            ListIterator iter;
            // check if window is cached if we didn't find an event in the current screen
            if (win == null && windowCache.size() > 0) {
                // now go in reverse order so most recent get queued first
                Collections.reverse(windowCache);
                iter = windowCache.listIterator();
                while (iter.hasNext()) {
                    tmpWin = (Window) iter.next();
                    // Records the names already checked, so the available-window pass does not
                    // instantiate them again.
                    wList.put(tmpWin.name(), "");
                    if (tmpWin.hasEvent(value)) {
                        win = tmpWin;
                        break;
                    }
                }
                Collections.reverse(windowCache);
            }

            // still not found and external
            ListIterator names;
            if (win == null && !availableWindows.isEmpty()) {
                for (names = availableWindows.listIterator(); names.hasNext(); ) {
                    String name = (String) names.next();
                    if (!wList.containsKey(name)) {
                        try {
                            tmpWin = Window.getInstance(name, this);
                            if (tmpWin.hasEvent(value)) {
                                win = tmpWin;
                                break;
                            }
                        } catch (CSUException ex) {
                        }
                    }
                }
            }

            // the event is queued even when no window handles it
            queueEvent(win, value, true);
        }
    }

    protected final boolean isInitiatesTheDialogBox()
    {
        // we no longer store up the commands - we dispatch up to a given point,
        //   remote call or non-part- dialog-box handler,  then clear local
        //  events.  This resolves data synch problem.
        return ((getCommand() != null) && (getCommand().getInitDialogWindow() != null));
    }

    protected final void executeEvents() throws com.ca.gen.csu.exception.CSUException
    {
        getEventQueue().execute(this);
    }

    @Override
    protected final void queueEvent(String eventType)
    {
        getEventQueue().queue(null, eventType);
    }

    @Override
    protected final void queueEvent(String eventType, int windowID)
    {
        getEventQueue().queue(eventType, windowID);
    }

    protected final void queueEvent(Window win, String eventType)
    {
        queueEvent(win, eventType, false);
    }

    /**
     * A forced event is always queued. Otherwise it is queued only when the window has a handler
     * for it and it is not already queued, so duplicates are avoided.
     */
    protected final void queueEvent(Window win, String eventType, boolean forceQueue)
    {
        if (forceQueue) {
            getEventQueue().queue(win, eventType);
        } else if (win != null && win.hasEvent(eventType) && !getEventQueue().isQueued(win, eventType)) {
            getEventQueue().queue(win, eventType);
        }
    }

    protected final void queueEvent(String eventType, String value, CommandDefinition cmd)
    {
        getEventQueue().queue(eventType, value, cmd);
    }

    protected final void queueEvent(Window win, String eventType, String value)
    {
        getEventQueue().queue(win, eventType, value);
    }

    @Override
    protected final boolean isFlowQueued()
    {
        return getEventQueue().isFlowQueued();
    }

    /**
     * The queue is transient, so after deserialization the step starts with an empty queue.
     */
    protected final EventQueue getEventQueue()
    {
        // created lazily
        if (eventQueue == null) {
            eventQueue = new EventQueue();
        }

        return eventQueue;
    }

    protected final void clearFlowEvents()
    {
        getEventQueue().clearFlowEvents();
    }

    protected final WindowRequest getWindowRequest()
    {
        // The session's request must be a WindowRequest, or this throws ClassCastException.
        return (WindowRequest) getSession().getRequest();
    }

    protected final WindowResult getWindowResult()
    {
        return (WindowResult) getSession().getResult();
    }

    /**
     * Returns the position from the first cached window whose group info has a list index and a
     * window. Returns 0 when no window qualifies.
     */
    int searchWindowPositionInGroup(long g_id, Window gr_window)
    {
        int i, wpos;
        Window w;
        GroupInfo ginfo;
        wpos = 0;

        for (i = 0; i < windowCache.size(); i++) {
            w = (Window) windowCache.get(i);
            if (w != null) {
                //try to look for the g_action for the specified group
                ginfo = w.findGroupInfo(g_id);
                if (ginfo != null && ginfo.getListVpaIndex() != -1 && ginfo.getWindow() != null) {
                    wpos = w.getPositionInWindow(g_id, ginfo); //get window pos inside the window
                    break; // first window holding the group decides
                }
            }
        }
        return wpos;
    }

    // Accessor Methods and Refactored Code
    public final Window getCurrentWindow()
    {
        return currentWindow;
    }

    public final void setCurrentWindow(Window window)
    {
        currentWindow = window;
    }

    public final void setDisplayWindow(Window window, ISession session)
    {
        this.displayWindow = window;
        if (session != null) {
            session.setDisplayProcedureStep(this);
        }
    }

    public final Window getDisplayWindow()
    {
        if (displayWindow != null) {
            // The step is reattached on every read, because the display window may have been
            // handed out to the session.
            displayWindow.setProcedureStep(this);
        }
        return displayWindow;
    }

    protected final void setPrimaryWindow(Window primaryWindow)
    {
        this.primaryWindow = primaryWindow;
    }

    public final Window getPrimaryWindow()
    {
        return this.primaryWindow;
    }

    /**
     * Iterates the live cache, not a copy, so changes made through the iterator alter windowCache.
     */
    public final ListIterator getWindowCacheIterator()
    {
        return windowCache.listIterator();
    }

    public final boolean isWindowCacheEmpty()
    {
        return windowCache.isEmpty();
    }

    public final List getListBoxPositionList()
    {
        // Returns the live list, not a copy.
        return lbposition_list;
    }

    protected final ListIterator lbPositionListIterator()
    {
        return lbposition_list.listIterator();
    }

    protected final void lbPositionListAdd(Object o)
    {
        lbposition_list.add(o);
    }

    public final List getDisabledCommandsList()
    {
        return disabledCommands;
    }

    protected final ListIterator disabledCommandsIterator()
    {
        return disabledCommands.listIterator();
    }

    protected final ListIterator markedCommandsIterator()
    {
        return markedCommands.listIterator();
    }

    protected final void setInitialRequest(boolean b)
    {
        initialRequest = b;
    }

    protected final boolean isInitialRequest()
    {
        return initialRequest;
    }

    protected final boolean availableWindowsContains(String windowName)
    {
        return availableWindows.contains(windowName);
    }

    protected final boolean isAvailableWindowsEmpty()
    {
        return availableWindows.isEmpty();
    }

    protected final String availableWindowsGet(int index)
    {
        return (String) availableWindows.get(index);
    }

    // transient state flag 
    protected final void setClosing(boolean b)
    {
        closing = b;
    }

    protected final boolean isClosing()
    {
        return closing;
    }

    protected final String getPadWindowName()
    {
        return padWindowName;
    }

    protected final void setPadWindowName(String string)
    {
        padWindowName = string;
    }

    protected final String getEventType()
    {
        return eventType;
    }

    protected final void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

}
