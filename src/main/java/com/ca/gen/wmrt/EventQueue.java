package com.ca.gen.wmrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.CommandDefinition;
import com.ca.gen.wmrt.events.EventTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class describes the queuing system used when processing Events.<br>
 */
class EventQueue implements EventTypes {

    // the event queues
    private List changedQueue        = new ArrayList();
    private List loseFocusQueue      = new ArrayList();
    private List gainFocusQueue      = new ArrayList();
    private List activatedQueue      = new ArrayList();
    private List deactivatedQueue    = new ArrayList();
    private List scrollQueue         = new ArrayList();
    private List openQueue           = new ArrayList();
    private List closeQueue          = new ArrayList();
    private List commandQueue        = new ArrayList();
    private List flowQueue           = new ArrayList();

    // map into proper queues
    private List eventQueues         = new ArrayList();
    private Map queueMap             = new HashMap();

    EventQueue() {
        // queueMap and eventQueues hold the same list objects. An event added through a name
        // lookup is therefore seen by execute, isEmpty and clear.
        queueMap.put("Flow", flowQueue);
        queueMap.put("Command", commandQueue);
        queueMap.put("Open", openQueue);
        queueMap.put("Close", closeQueue);
        queueMap.put("ScrollTop", scrollQueue);
        queueMap.put("ScrollBottom", scrollQueue);
        queueMap.put("DoubleClick", scrollQueue);
        queueMap.put("GainFocus", gainFocusQueue);
        queueMap.put("LoseFocus", loseFocusQueue);
        queueMap.put("Changed", changedQueue);
        queueMap.put("Activated", activatedQueue);
        queueMap.put("Deactivated", deactivatedQueue);
        // ScrollTop, ScrollBottom and DoubleClick are grouped in scrollQueue

        // NOTE: the order of events is determined by the index
        // in the list.  If the order of events need to change,
        // then these list indexes need to change.

        // set the order of queues to execute
        eventQueues.add(0, deactivatedQueue);
        eventQueues.add(1, activatedQueue);
        eventQueues.add(2, changedQueue);
        eventQueues.add(3, loseFocusQueue);
        eventQueues.add(4, gainFocusQueue);
        eventQueues.add(5, scrollQueue);  // scroll and double click events
        eventQueues.add(6, closeQueue);
        eventQueues.add(7, flowQueue);
        eventQueues.add(8, openQueue);
        eventQueues.add(9, commandQueue);
    }

    /**
     * Returns true if an event of the given type is already queued for the window.
     * For 'Activated' the 'Open' queue is searched as well.
     *
     * @param window - The window object
     * @param eventType - The event Type (for example: Changed, Scroll, etc.)
     * @return boolean - true if it's queued already
     */
    public final boolean isQueued(Window window, String eventType) {
        // The window is matched by reference. The type is compared as well because the scroll
        // queue holds ScrollTop, ScrollBottom and DoubleClick together, and the flow queue also
        // receives any unmapped type.
        List queue = getQueue(eventType);
        for (int i = 0; i < queue.size(); i++) {
            EventData eData = (EventData) queue.get(i);
            if (eData.getWindow() == window && eData.getEventType().equals(eventType)) {
                return true;
            }
        }
        // Activated event should not be queued if opened but not yet activated.
        if (eventType.equalsIgnoreCase("Activated")) {
            // An Activated entry sits in the Open queue when it was added with the three-argument
            // queue that names "Open" as the target queue.
            List openEventQueue = getQueue("Open");
            for (int i = 0; i < openEventQueue.size(); i++) {
                EventData eData = (EventData) openEventQueue.get(i);
                if (eData.getWindow() == window && eData.getEventType().equals(eventType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Create an event of the type eventType and store it in the queue for that type with
     * the window parameter. There is no event handler assigned at this point.
     * @param window a <code>Window</code> value
     * @param eventType a <code>String</code> value
     */
    public final void queue(Window window, String eventType) {
        // Duplicates are not filtered here; isQueued is the test for that.
        getQueue(eventType).add(new EventData(window, eventType));
    }

    /**
     * Replaces the pending flow event with a new one.
     * @param eventType a <code>String</code> value
     * @param execs an <code>int</code> value
     */
    public final void queue(String eventType, int execs) {
        // Only the head entry is removed, so at most one pending entry is dropped per call.
        List queue = getQueue("Flow");
        if (!queue.isEmpty()) {
            queue.remove(0);
        }

        // A cancelled flow only removes the pending one.
        if (!"Cancelled".equals(eventType)) {
            queue.add(new EventData(eventType, execs));
        }
    }

    /**
     * This method queues an event for later execution.
     * @param eventType a <code>String</code> value
     * @param eventHandler a <code>String</code> value
     * @param cmd a <code>CommandDefinition</code> value
     */
    public final void queue(String eventType, String eventHandler, CommandDefinition cmd) {
        // An event type with no entry in queueMap is stored in the flow queue by getQueue.
        getQueue(eventType).add(new EventData(eventType, eventHandler, cmd));
    }

    /*
     * Queues an event of the given type in the queue of the given event name.
     */
    public final void queue(Window window, String eventType, String eventname) {
        getQueue(eventname).add(new EventData(window, eventType));
    }

    /**
     * Executes queued events in queue order until a flow event is reached
     * or all queues are empty.
     */
    public final void execute(WindowProcedureStep procStep) throws CSUException {
        String myMethod = "EventQueue.execute";
        // Each pass runs at most one event, taken from the first non-empty queue in priority
        // order, and then the scan restarts at the top. Events that a handler queues are therefore
        // ordered against those already waiting. For example, with Changed and Command pending,
        // Changed runs first; if its handler queues a Deactivated, that runs before Command.
        while (!isEmpty()) {
            if (Trace.isTracing(32)) {
                Trace.record(
                    0,
                    myMethod,
                    "Procedure Step "
                        + procStep.getName()
                        + " Queue has "
                        + eventQueues.size()
                        + " entries.");
            }
            for (int i = 0; i < eventQueues.size(); i++) {
                List q = (List) eventQueues.get(i);
                if (!q.isEmpty()) {
                    EventData eData = (EventData) q.remove(0);
                    if (Trace.isTracing(32)) {
                        Trace.record(
                            0,
                            myMethod,
                            "Procedure Step " + procStep.getName() + " handling queued event: " + eData);
                    }
                    // Only the exact type "Flow" stops processing. Other types that fell into the
                    // flow queue run like any other event. Stopping here leaves the Open and
                    // Command queues untouched, since they come after the flow queue in order.
                    if ("Flow".equals(eData.getEventType())) {
                        // set the queue back to the top
                        // and then exit the loop
                        q.add(0, eData);
                        return;
                    }
                    procStep.findExecuteWindowEvent(eData);
                    break;
                }
            }
        }
    }

    /**
     * @return <code>true</code> if there is a flow event
     */
    public final boolean isFlowQueued() {
        List queue = getQueue("Flow");
        if (!queue.isEmpty()) {
            for (int i = 0; i < queue.size(); i++) {
                EventData eData = (EventData) queue.get(i);
                // The type is checked because the flow queue can also hold unmapped types routed
                // there by getQueue.
                if ("Flow".equals(eData.getEventType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This method removes a passed in event from the queue, if found.
     */
    public final void removeEventFromQueue(String windowName, String eventName) {
        List q = getQueue(eventName);
        if (!q.isEmpty()) {
            for (int i = 0; i < q.size(); i++) {
                EventData eData = (EventData) q.get(i);
                // Unlike isQueued, this matches the window by name, and only the first match is
                // removed.
                if (eventName.equals(eData.getEventType()) && windowName.equals(eData.getWindow().name())) {
                    q.remove(i);
                    return;
                }
            }
        }

    }

    /**
     * Clear out the Event Queue.
     */
    public final void clear() {
        // The three scroll names share one list, so each of the ten distinct lists is cleared
        // exactly once.
        for (int i = 0; i < eventQueues.size(); i++) {
            List q = (List) eventQueues.get(i);
            q.clear();
        }
    }

    public final void clearFlowEvents() {
        List indexes = new ArrayList();
        // First get all of the indexes of flow events.
        for (int i = 0; i < flowQueue.size(); i++) {
            EventData eData = (EventData) flowQueue.get(i);
            // Entries of other types in the flow queue are kept.
            if ("Flow".equals(eData.getEventType())) {
                indexes.add(new Integer(i));
            }
        }

        // Now remove each event in the order large index to small
        // so that removing one does not affect the index of another.
        for (int i = indexes.size(); i > 0; i--) {
            Integer index = (Integer) indexes.remove(i - 1);
            flowQueue.remove(index.intValue());
        }

    }

    /**
     * @return <code>true</code> if there are no queued events
     */
    private boolean isEmpty() {
        for (int i = 0; i < eventQueues.size(); i++) {
            List q = (List) eventQueues.get(i);
            if (!q.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /*
     * Get the queue to store the event in.
     */
    private List getQueue(String event) {
        // Any name without an entry in queueMap, including null, maps to flowQueue.
        return queueMap.get(event) != null ? (List) queueMap.get(event) : flowQueue;
    }

    /**
     * This class describes a <code>Window</code>'s event that has not been executed. It includes the window,
     * the event type, the event handler and the command.
     *
     */
    class EventData {
        private Window window;
        private String eventType;
        private String eventHandler;
        private CommandDefinition command;

        /**
         * Return a String representation used for tracing.
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("   Event Type: ").append(eventType);
            sb.append("   Handler: ").append(eventHandler);
            sb.append("   Command: ").append(command);
            sb.append("   Window:  ").append(window);
            return sb.toString();
        }

        public EventData(String eventType, String eventHandler, CommandDefinition command) {
            this.eventType = eventType;
            this.eventHandler = eventHandler;
            this.command = command;
        }
        /**
         * @param window a <code>Window</code> value
         * @param eventType a <code>String</code> value
         */
        public EventData(Window window, String eventType) {
            this.window = window;
            this.eventType = eventType;
        }
        /**
         * @param eventType a <code>String</code> value
         * @param numberOfExecs an <code>int</code> value
         */
        public EventData(String eventType, int numberOfExecs) {
            this.eventType = eventType;
        }

        /**
         * @return a <code>Window</code> value
         */
        public Window getWindow() {
            return window;
        }
        /**
         * @return a <code>String</code> value
         */
        public String getEventType() {
            return eventType;
        }
        /**
         * @return a <code>String</code> value
         */
        public String getEventHandler() {
            return eventHandler;
        }
        /**
         * @return a <code>CommandDefinition</code> value
         */
        public CommandDefinition getCommand() {
            return command;
        }
        /**
         * @return a <code>boolean</code> value
         */
        public boolean hasWindowAttached() {
            // Entries built by the handler or flow constructors carry no window.
            return window != null;
        }
    }
}
