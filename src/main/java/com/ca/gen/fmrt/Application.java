/*
 * Keeps one Application object per name in a static map, and holds trace and encoding settings
 * that all of them share. When the class loads, the static block reads the trace type, the trace
 * mask bits and the encoding from the "applicationmanager" data bundle. Each newly created
 * Application reads the trace type and mask again. getTraceSettings turns the first configured
 * trace property into two FlowTrace flags, and setTraceMask ORs bits into the global Trace mask
 * for each switch set to "on". Static initializers run in source order, so dataBundle and tracing
 * already exist when the static block uses them.
 */
package com.ca.gen.fmrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.DataBundle;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Application implements Serializable {

    /**
     * These are the trace type codes chosen by getTraceSettings. TRACE_NOTSET (0) means no
     * recognised value was found, and the FlowTrace flags are left as they were.
     */
    static final int TRACE_NOTSET = 0;
    static final int TRACE_NONE = 1;
    static final int TRACE_FULL = 2;
    static final int TRACE_DETAILS = 3;
    static final int TRACE_METHODS = 4;

    /**
     * Maps an application name to its Application. getInstance reads and updates it only while
     * holding the map's own lock.
     */
    protected static HashMap applications = new HashMap();

    protected static FlowTrace tracing = new FlowTrace();

    /**
     * These are the bundle keys that getTraceSettings checks, in order. While the list is empty,
     * no key is read and the flags keep their current values.
     */
    protected static List traces = new ArrayList();

    protected static String encoding;
    protected static DataBundle dataBundle = 
        new DataBundle(null, "applicationmanager"); 

    protected String name;

    static
    {
        // This block depends on dataBundle, which is created by the field initializer above it.
        getTraceSettings(traces, tracing);

        setTraceMask();

        setEncoding();
    }

    /**
     *Returns the Application registered under the given name, creating it on first use.
     *@return the Application for the name
     */
    public static Application getInstance(String applicationName)
            throws CSUException
    {
        Application a= null;

        String method = "Application.getInstance";
        try
        {
            // The lookup and the insert happen under one lock, so concurrent callers asking for
            // the same new name get the same object.
            synchronized ( applications )
            {
                a = (Application )applications.get (applicationName);
                if (a == null) {
                    a = new Application();
                    applications.put(applicationName, a);
                    a.name = applicationName;
                    // Trace flags and mask are reapplied only when a name is seen for the first
                    // time, not on later lookups.
                    getTraceSettings(traces, tracing);
                    setTraceMask();
                }
            }
            return a;
        }
        catch (Exception e)
        {
            // Any exception is rethrown as a CSUException whose message is message 7010 from the
            // "fmrt" bundle, formatted with the exception's text.
            String msg = MessageBundle.getMessage("fmrt",
                    7010,
                    new Object[] {e.toString()},
                    null);
            throw new CSUException(method, msg);
        }
    }

    /**
     * Does nothing, and the instance stays registered in the map.
     */
    public void freeInstance() {
    }

    public static void getTraceSettings(List properties, FlowTrace tl)
    {
        int type = 0;

        Object value = null;

        String traceType = null;
        int count = 0;

        // the first property that has a value decides the trace type
        while (count < properties.size() && properties.get(count) != null)
        {
            // Each list entry is a bundle key, and a null entry stops the scan. For example, with
            // keys ["a","b"], where "a" is missing and "b" is "details", the type becomes 3, so
            // details tracing is turned on and methods tracing is turned off.
            traceType = dataBundle.getString
            ((String )properties.get(count));
            if (traceType != null)
            {
                if (traceType.compareToIgnoreCase ("NONE") == 0)
                {
                    type = (TRACE_NONE);
                }
                else if (traceType.compareToIgnoreCase ("FULL") == 0)
                {
                    type = (TRACE_FULL);
                }
                else if (traceType.compareToIgnoreCase ("DETAILS") == 0)
                {
                    type = (TRACE_DETAILS);
                }
                else if (traceType.compareToIgnoreCase ("METHODS") == 0)
                {
                    type = (TRACE_METHODS);
                }
                // The loop stops at the first key that has any value, even one that is not
                // recognised. A value such as "verbose" leaves the type at 0, and later keys are
                // never checked.
                break;
            }
            count++;
        }
        // Every recognised type sets both flags. NOTSET leaves both flags unchanged.
        switch (type)
        {
        case (TRACE_NONE):
            {
                tl.tracingDetails = tl.tracingMethods = false;
            } break;
        case (TRACE_FULL):
            {
                tl.tracingDetails = tl.tracingMethods = true;
            } break;
        case (TRACE_DETAILS):
            {
                tl.tracingDetails = true; tl.tracingMethods = false;
            } break;
        case (TRACE_METHODS):
            {
                tl.tracingDetails = false; tl.tracingMethods = true;
            } break;
        case (TRACE_NOTSET):
        default:
        break;
        }
    }

    public static FlowTrace getApplicationTracing () {
	return tracing;
    }

    protected static void setTraceMask() {

        // The mask starts from the current global mask and bits are only added, so no bit that is
        // already set is cleared here. Bit 0x80 is always added.
        int mask = Trace.getMask();
        mask |= 0x80;

        Object value = null;
        // A switch counts only when its value is "on", ignoring case; a missing key or any other
        // value leaves that bit out. For example, with a starting mask of 0, trace.csu=ON and
        // trace.message=on give 0x80|1|0x20 = 0xA1.
        if ((value = dataBundle.getString("trace.runtime")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 0x100;
            }
        }
        if ((value = dataBundle.getString("trace.csu")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 1;
            }
        }
        if ((value = dataBundle.getString("trace.cooperative")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 0x10;
            }
        }
        if ((value = dataBundle.getString("trace.message")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 0x20;
            }
        }
        if ((value = dataBundle.getString("trace.dynamiclib")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 0x40;
            }
        }
        if ((value = dataBundle.getString("trace.application")) != null)
        {
            if (((String)value).compareToIgnoreCase ("on") == 0)
            {
                mask |= 0x1000;
            }
        }

        Trace.setMask (mask);
    }

    private static void setEncoding() {
        // The encoding is read once, when the class loads. It is null if the bundle returns null
        // for the key, a case the other reads in this class allow for.
        encoding = dataBundle.getString("encoding");
    }

    public static String getEncoding() {
        return encoding;
    }
}
