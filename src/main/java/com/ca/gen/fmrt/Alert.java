/*
 * Carries one alert's location, message, numeric type and title as a serializable value. The
 * constructor sets all four fields and nothing changes them afterwards. Equality compares type,
 * message and location but not the title, and toString prints location, title and message but not
 * the type.
 */
package com.ca.gen.fmrt;

import java.io.Serializable;

public class Alert implements Serializable {
    private String alertLocation;
    private String alertMsg;
    private int alertType;
    private String alertTitle;

    //holds information that will be used to create an alert instance.
    public Alert(String place, String message, int type, String title) {
        alertLocation = place;
        alertMsg = message;
        alertType = type;
        alertTitle = title;
    }

    /**
     * Two alerts are equal only when type, message and location all match, so alerts that differ
     * only by title compare equal. If this alert's message or location is null, the String.equals
     * call throws NullPointerException.
     */
    public final boolean equals(Object a) {
        boolean eq;
        if (null != a && a instanceof Alert){
            Alert al = (Alert)a;
            eq = false;
            if (alertType == al.getAlertType()) {
                if (alertMsg.equals(al.getAlertMessage())) {
                    if (alertLocation.equals(al.getAlertLocation())) {
                        eq = true;
                    }
                }
            }
        } else {
            eq = false;
        }

        return eq;
    }

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        // Each printed line ends with the platform's line separator, so the text differs between
        // operating systems.
        String NL = System.getProperty("line.separator");
        sb.append("Alert: ").append(NL);
        sb.append("alertLocation = ");
        sb.append(alertLocation).append(NL);
        sb.append("alertTitle = ");
        sb.append(alertTitle).append(NL);
        sb.append("alertMsg      = ").append(alertMsg).append(NL);

        return sb.toString();
    }

    //access methods
    public final String getAlertLocation() {
        return alertLocation;
    }

    public final String getAlertMessage() {
        return alertMsg;
    }

    public final int getAlertType() {
        return alertType;
    }

    public final String getAlertTitle() {
        return alertTitle;
    }
}
