/*
 * Holds integer codes for the SOAP 1.1 and SOAP 1.2 web-service variants.
 */
package com.ca.gen.abrt.xcall;

public final class XCallGlobalInfo {
    public static final int         WS_SOAP11               = 11;
    public static final int         WS_SOAP12               = 12;
}
