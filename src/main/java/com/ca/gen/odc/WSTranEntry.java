package com.ca.gen.odc;

import java.util.Vector;

/**
 * This class contains the information required to match-up an entry in
 * the exit state entry table, and specifically are used by the 
 * co-operative flow object
 * webservice communication.
 */
public class WSTranEntry extends TranEntry
{
    private String baseURL = null;
    private String contextType = null;

    public WSTranEntry()
    {
        setBaseURL("");
        setContextType("");
   }

    public final String getCommType()
    {
        return "WS";
    }

    public final String getCoopflowClass()
    {
        return "com.ca.gen.odc.coopflow.ws.WSDynamicCoopFlow"; //$NON-NLS-1$
    }

    public final String getMsgobjClass()
    {
        // Not used for Web Service
        return null;
    }

    public final String getBaseURL()
    {
        return baseURL;
    }

    public final String getContextType() {
        return contextType;
    }
    
    public void initSpecific(Vector items)
    {
        if (items.size() < 2)
            return;
        setBaseURL((String) items.elementAt(0));
        setContextType((String) items.elementAt(1));
    }

    /**
     * Sets BaseURL.
     * @param theBaseURL The BaseURL to set
     */
    public final void setBaseURL(String theBaseURL)
    {
        this.baseURL = theBaseURL;
    }

    public final void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public final String toString()
    {
        return super.toString() + "\n" + //$NON-NLS-1$
        "BaseURL: " + baseURL + "\n" + //$NON-NLS-1$
        "ContextType: "+ contextType; //$NON-NLS-1$
        
    }
}
