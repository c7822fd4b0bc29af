/*
 * Keeps per-window registries of controls and serves name lookups over them. controlsMap maps a
 * type key to an inner map from control name to control; addObject fills it, and menus are built
 * into it lazily from getCommands on their first lookup. componentMap holds components looked up
 * by name for the OLE path. findControlObject picks the menu, OLE or plain registry path from the
 * type text. Trace helpers pass the calling method's name to the subclass's traceDetails, and
 * getResourceId fills a zero id from the window data of the runtime class.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.ObjectMap;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.commands.Command;

import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * WindowDotSupport maintains the control map for all controls on the Window, keyed by control type. Within this Map
 * is a map of menus, which are created from the window's menu commands. It also keeps a map of the window's
 * components and provides tracing helpers.
 * </p>
 */
public abstract class WindowDotSupport extends Viewable {

    public void SetBitmapBackground(String a1, String a2, String a3) {
    }

    public void Redraw() {
    }

    /**
     * Outer key is a type key (MenuItem.class for menus, ClassTypeMap.getType for added controls);
     * each value is a HashMap from control name to control.
     */
    private final Map controlsMap = new HashMap(20);

    private final Map componentMap = new HashMap();

    public final Map getControlsMap() {

        return controlsMap;
    }

    /**
     * <p>
     * Creates the menu items of this window from its menu commands, once.
     */
    protected final void createMenus() {
        traceEntry();
        Map menus = (Map) controlsMap.get(MenuItem.class);
        // Menus are built only while no MenuItem.class entry exists, so later calls reuse the
        // first set and ignore commands added afterwards; a repeated command name keeps the last
        // MenuItem.
        if (menus == null) {
            menus = new HashMap();
            Command commands[] = getCommands();
            for (int i = 0; i < commands.length; i++) {
                // control type 3 marks a menu command
                if (commands[i].getControlType() == 3) {
                    // The cast requires the runtime object to be a Window, or it throws
                    // ClassCastException.
                    menus.put(commands[i].getCommandName(), new MenuItem(commands[i], (Window) this));
                }
            }

            controlsMap.put(MenuItem.class, menus);
            traceMsg(" create menuitem count="+menus.size());
        }
        traceExit();
    }

    protected final Object findMenuObject(String objectName) {
        // createMenus runs first so the MenuItem.class entry exists before get; an unknown name
        // yields null.
        createMenus();
        Object target = ((Map) controlsMap.get(MenuItem.class)).get(objectName);
        traceExit("Found menu control object.");
        return target;
    }

    protected final Object findMenuObjectList() {
        traceEntry();
        createMenus();
        Map menus = (Map) controlsMap.get(MenuItem.class);
        traceExit("menuList="+(menus == null ? "null" : "not null"));
        return new ObjectMap(menus);
    }

    /**
     * The target must be a Control, or the cast below throws; a second control of the same type
     * key and name replaces the first.
     */
    public void addObject(Object target) {
        traceEntry();
        Class c = target.getClass();
        Map targetObjectMap = (Map) controlsMap.get(ClassTypeMap.getType(c));
        if (targetObjectMap == null) {
            targetObjectMap = new HashMap();
            controlsMap.put(ClassTypeMap.getType(c), targetObjectMap);
        }
        targetObjectMap.put(((Control) target).getName(), target);
        traceExit();
    }

    public final Object findObject(String objectType, String objectName) throws CSUException {
        Object object = null;
        try {
            // objectType is used as the outer key as given, without ClassTypeMap; a missing type
            // makes get on null throw, which issues message 7001 and leaves the result null.
            object = ((Map) controlsMap.get(objectType)).get(objectName);
        } catch (Exception ex) {
            MessageBundle.issueErrorMessage("wmrt", 7001, null, getParentWindow().getGlobData().getStateData().getMessageFile(), "com.ca.gen.wmrt.controls.WindowDotSupport");
        }
        return object;
    }

    protected final Object findObject(Class objectType, String objectName) {
        traceEntry();
        Map map = (Map) controlsMap.get(ClassTypeMap.getType(objectType));
        // an empty name stands for the only control of the type (tool bar, status bar)
        Object target = map == null ? null : objectName.length() == 0 && !map.isEmpty() ? map.values().iterator().next() : map.get(objectName);
        traceExit("found target object.");
        return target;
    }

    protected final Object findObjectList(Class objectType) {
        traceEntry("ObjectType="+objectType.getName());
        Map map = (Map) controlsMap.get(ClassTypeMap.getType(objectType));
        traceExit(" called. ObjectList=" + (map == null ? "null" : "not null"));
        // An empty collection rather than null lets callers iterate without a null check.
        return map == null ? new HashMap().values() : map.values();
    }

    protected final Object findObjectList(String type) {
        traceEntry("ObjectType="+type);
        Map map = (Map) controlsMap.get(type);
        traceExit(" called. ObjectList=" + (map == null ? "null" : "not null"));
        // An unknown type is wrapped as an empty map, so the result is never null.
        return new ObjectMap(map == null ? new HashMap() : map);
    }

    protected final Object findOLEObject(String oleName) {
        return componentMap.get(oleName);
    }

    public final Object findControlObject(String objectType, String objectName) throws CSUException {

        Object object = null;
        traceMsg("objectClass="+objectType+"  objectName="+objectName);
        // Reduces the class name to its simple name, for example "MenuItem", by dropping
        // everything up to the last dot.
        int lastDotIndex = MenuItem.class.getName().lastIndexOf(".");
        String menuObjectIdentifier = MenuItem.class.getName().substring(lastDotIndex + 1);

        lastDotIndex = OLEControl.class.getName().lastIndexOf(".");
        String oleObjectIdentifier = OLEControl.class.getName().substring(lastDotIndex + 1);

        // The test is a substring match on the simple name: objectType "Menu" gives
        // "MenuItem".indexOf("Menu") = 0, so it takes the menu path; an empty objectType also
        // matches here.
        if (menuObjectIdentifier.indexOf(objectType) > -1)
            object = findMenuObject(objectName);
        else if (oleObjectIdentifier.indexOf(objectType) > -1)
            object = findOLEObject(objectName);
        else {
            // Other types go to the string-keyed lookup, which may issue its not-found message.
            object = findObject(objectType, objectName);
        }
        return object;
    }

    protected final void traceEntry() {
        // Checking the flag first means the stack trace in getCaller is built only while detail
        // tracing is on.
        if (isTracingDetails()) {
            traceDetails("Entry", getCaller());
        }
    }

    protected final void traceEntry(String traceMsg) {
        if (isTracingDetails()) {
            traceDetails(traceMsg == null ? "Entry" : "Entry - " + traceMsg, getCaller());
        }
    }

    protected final void traceMsg(String traceMsg) {
        if (isTracingDetails()) {
            traceDetails(traceMsg, getCaller());
        }
    }

    protected final void traceExit() {
        if (isTracingDetails()) {
            traceDetails("Exit", getCaller());
        }
    }

    protected final void traceExit(String traceMsg) {
        if (isTracingDetails()) {
            traceDetails(traceMsg == null ? "Exit" : "Exit - " + traceMsg, getCaller());
        }
    }

    // Reads the calling method from the fourth line of a fresh stack trace.
    private final String getCaller() {
        String caller = "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Printed frames are: the Throwable line, getCaller, the trace helper, then the helper's
        // caller; so getCaller must be called directly from a trace helper for the fourth line to
        // name the right method.
        new Throwable().printStackTrace(pw);
        LineNumberReader lnr = new LineNumberReader(new StringReader(sw.toString()));
        try {
            lnr.readLine();
            lnr.readLine();
            lnr.readLine();
            caller = lnr.readLine();
        } catch (Exception e) {
        }
        // From a line like "at pkg.Cls.method(Cls.java)" this keeps "pkg.Cls.method".
        return caller.substring(caller.indexOf("at ") + 3, caller.indexOf("("));
    }

    protected abstract void traceDetails(String msg, String caller);

    @Override
    public abstract boolean isTracingDetails();

    protected abstract Command[] getCommands();

    public final Map getComponentMap() {

        return componentMap;
    }

    /**
     * Returns the resource identifier of this window. If it is not set yet, it is looked up from the window data of
     * this class.
     * 
     * @return the resource id of this window
     */

    @Override
    public final int getResourceId() {
        // Zero counts as unset; if the lookup fails the id stays 0 and the next call tries again.
        if (super.getResourceId() == 0) {
            int errorMsgNumber = 0;
            Object[] errorMsgParams = null;
            try {
                // The window data is an array whose element 1 holds the resource id as an Integer.
                setResourceId(((Integer) Window.getWindowData(getClass())[1]).intValue());
            } catch (NoSuchMethodException e) {
                errorMsgNumber = 7007;
                errorMsgParams = new Object[] { getClass(), e.getMessage()};
            } catch (IllegalAccessException e) {
                errorMsgNumber = 7003;
                errorMsgParams = new Object[] { getClass(), e.getMessage()};
            } catch (InvocationTargetException e) {
                errorMsgNumber = 7004;
                errorMsgParams = new Object[] { getClass(), e.getMessage()};
            } finally {
                // The finally block also runs on success, when errorMsgNumber is 0 and nothing is
                // recorded; failures are recorded only while the procedure step traces details,
                // otherwise 0 is returned silently.
                if (errorMsgNumber != 0 && getParentWindow().getProcedureStep().isTracingDetails()) {
                    Trace.record(Trace.MASK_RUNTIME, "WindowDotSupport.getResourceId", MessageBundle.getMessage("wmrt", errorMsgNumber, (Object) errorMsgParams, getParentWindow().getProcedureStep().getFlowRequest().getMessageFile()));
                }
            }
        }
        return super.getResourceId();
    }
}
