package com.ca.gen.wmrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.fmrt.FlowRequest;
import com.ca.gen.fmrt.FlowResult;
import com.ca.gen.wmrt.events.EventTypes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Enumeration;

public abstract class WindowRequest extends FlowRequest implements EventTypes {

    private String eventType;

    /**
     * Sets all of the fields in this object to their initial state.
     * <p>
     *
     * <i>This method should only be called by methods of this or
     * subclasses.</i>
     */
    protected void initialize() {
        super.initialize();
        eventType = null;
    }

    /**
     * Get the value of eventType.
     * @return Value of eventType.
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Set the value of eventType.
     * @param v  Value to assign to eventType.
     */
    public void setEventType(String v) {
        this.eventType = v;
    }

    public String toString() {
        String nl = System.getProperty("line.separator");
        String retValue = this.getClass().getName() + ": ";
        Field[] flds = this.getClass().getDeclaredFields();
        Object value = null;
        String data = null;
        for (int offset = 0; offset < flds.length; offset++) {
            data = nl + "   " + flds[offset].getName();
            try {
                flds[offset].setAccessible(true);
                value = flds[offset].get(this);
                retValue += dumpData(value, data);
            } catch (IllegalAccessException iae) {
                retValue += "IllegalAccessException caught";
            } catch (IllegalArgumentException iae) {
                retValue += "IllegalArgumentException caught";
            }
        }
        return retValue + nl;
    }

    private String dumpData(Object theObj, String name) {
        if (theObj == null) {
            return name + ": null";
        }
        if (theObj.getClass().isArray()) {
            String result = "";
            for (int i = 0; i < Array.getLength(theObj); i++) {
                result += dumpData(Array.get(theObj, i), name + "[" + i + "]");
            }
            return result;
        }
        return name + ": \"" + theObj.toString() + "\"";
    }

    /**
     * Load the fields in this object from the flow result and set the event type to the default.
     *
     */
    public void loadRequestObject(FlowResult flowResult) throws CSUException {
        super.loadRequestObject(flowResult);
        this.eventType = "Default";
    }

    public abstract int getWindowID();

    public abstract int getControlID();

    public abstract boolean isUseDso();

    public abstract boolean isUseJta();

    public abstract Enumeration getParameters();

    public abstract Object getParameterAt(int i);

    /**
     * Return all of the fields that have been marked to be cleared on screen input.
     */
    public abstract String getClearScreenInputs();

    /*
     * Serialize only the event type.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(eventType);
    }

    /*
     * Deserialize the event type.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        eventType = (String) in.readObject();
    }

}
