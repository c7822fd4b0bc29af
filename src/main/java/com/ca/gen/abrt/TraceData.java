package com.ca.gen.abrt;

/**
 * The <code>TraceData</code> class contains data to be used for
 * debugging and tracing a developer's generated application.  These
 * values manage the creation of a debug session.
 *
 */
public final class TraceData {

    private static final TraceData freeArray[] = new TraceData[20];
    private static int countFree;

    /**
     * Trace data is supplied to a custom trace data provider.  Developer
     * can supply own trace data collection.
     */
    public static interface ICustomTraceData {

        /**
         * This method resets the values and is called when the owning <code>TraceData</code> is reset.
         */
        void reset();
    }

    /**
     * Set to <code>true</code> if tracing has started.
     * <code>false</code> is the default value for this property.
     */
    private boolean isTracing;

    /**
     * The name of the host of the debugger.  The default is <i>localhost</i>.
     */
    private String traceHost;

    /**
     * Port number used to connect.  The default values is <i>4567</i>.
     */
    private int tracePort;

    /**
     * Implementation class if one is needed.
     */
    private ICustomTraceData customTraceData;



    /**
     * Constructor is private, pooling (and creation of new instances) of the <code>TraceData</code>
     * class is controlled by a static method.
     */
    private TraceData() {
        reset();
    }

    /**
     * Creation method for the public based on pooling of objects
     * internally to keep management of instances synchronized and to
     * minimize creation overhead.
     *
     * @return an instance of <i>TraceData</i>.
     */
    public static final TraceData getInstance() {
        if (countFree <= 0) {
            return new TraceData();
        }

        synchronized(freeArray) {
            if (countFree <= 0) {
                return new TraceData();
            }

            final TraceData  poolObj = freeArray[--countFree];

            freeArray[countFree] = null; // avoid garbage collection
                                         // issues.
            return poolObj;
        }
    }

    /**
     * Resets the instance and places it back into the pool for reuse.
     */
    public void freeInstance() {
        synchronized(freeArray) {
            if (countFree < freeArray.length) {
                reset();
                freeArray[countFree++] = this;
            }
        }
    }

    /**
     * Reset method for returning values to their defaults: not tracing,
     * host <i>localhost</i>, port <i>4567</i> and no custom trace data.
     */
    public final void reset() {
        isTracing = false;
        traceHost = "localhost";
        tracePort = 4567;
        if (customTraceData != null) {
            customTraceData.reset();
            customTraceData = null;
        }
    }

    /**
     * Static method for the reset setting in a <code>TraceData</code>.
     *
     * @param in   object to <i>reset</i>.
     */
    public static final void reset(final TraceData in) {
        if (in != null) {
            in.reset();
        }
    }

    // ======================== STRING RETURN METHODS

    /**
     * Method toString returns the string representation of the object.
     *
     * @return the string representation of this object.
     */
    @Override
    public final String toString()
    {
        final String lf = System.getProperty("line.separator");
        return "TraceData: "
            + "isTracing = " + isTracing + lf
            + "           traceHost = " + traceHost + lf
            + "           tracePort = " + tracePort + lf;
    }

    // ======================== EXPLICIT GETTERS FOR INDIVIDUAL PROPERTIES

    /**
     * @return the <code>isTracing</code> value.  Set to
     * <code>true</code> if tracing has been started.
     */
    public final boolean getIsTracing() {
        return isTracing;
    }

    /**
     * @param isTracing  indicator that tracing has been started.
     */
    public final void setIsTracing(final boolean isTracing) {
        this.isTracing = isTracing;
    }

    /**
     * @return the <code>traceHost</code> value.  The network address
     * to send debugging information.
     */
    public final String getTraceHost() {
        return traceHost;
    }

    /**
     * @param traceHost  new value of network address for debugging messages.
     */
    public final void setTraceHost(final String traceHost) {
        if ( (traceHost == null) || (traceHost.length() == 0) ) {
            this.traceHost = "localhost";
        }
        else {
            this.traceHost = traceHost;
        }
    }

    /**
     * @return the <code>tracePort</code> value.
     */
    public final int getTracePort() {
        return tracePort;
    }

    /**
     * @param tracePort  new value for socket port number for debugging information.
     */
    public final void setTracePort(final int tracePort) {
        if (tracePort == 0) {
            this.tracePort = 4567;
        }
        else {
            this.tracePort = tracePort;
        }
    }

    /**
     * @param tracePort  new value for socket port number for debugging information.
     */
    public final void setTracePort(final String tracePort) {
        if ( (tracePort == null) || (tracePort.length() == 0) ) {
            this.tracePort = 4567;
        } else {
            try {
                this.tracePort = Integer.parseInt(tracePort);
            }
            catch (final NumberFormatException nfe) {
                this.tracePort = 4567;
            }
        }
    }


    /**
     * Accessor method gets custom trace data.
     *
     * @return the <b>customTraceData</b> value is returned to caller.
     */
    public final ICustomTraceData getCustomTraceData() {
        return customTraceData;
    }

    /**
     *
     * @param  customTraceData  according to developer requirements.
     */
    public final void setCustomTraceData(final ICustomTraceData customTraceData) {
        this.customTraceData = customTraceData;
    }

}
