package com.ca.gen.abrt.xcall.ddef;

import java.util.LinkedList;
import java.util.List;

/**
 * Root class for all data definitions
 */
public class DataDef 
{
    private int 				m_id;   // instance id
    private static List<DataDef> g_list = new LinkedList<DataDef>();
    private static int  		g_nextDataDefId = 0;

    /**
     * Every new instance registers itself in the shared list and stays there until freeInstance is
     * called.
     */
    public DataDef()
    { 
        add(this);
    }
    
    public int getId()
    {  
        return m_id;
    }
    
    public void freeInstance()
    {
        DataDef.remove(this);
    }

    private void setId(int id)
    { 
        m_id = id;
    }

    /**
     * Add DataDef to global list.
     * @param dataDef DataDef
     */
    static public void add(DataDef dataDef)
    {
        synchronized(g_list)
        { 
            // Registration and id assignment share one lock. Ids are pre-incremented, so the first
            // is 1, 0 is never assigned, and removed ids are not reused.
            g_list.add(dataDef);

            // Place next id on the data def
            dataDef.setId(++g_nextDataDefId);
        }
    }
    
    /**
     * Get DataDef from global list.
     * @param id
     * @return DataDef
     */
    static public DataDef get(int id)
    {
        synchronized(g_list)
        {
            for (DataDef dataDef : g_list)
            {
                if (dataDef.getId() == id)
                {
                    return dataDef;
                }
            }
        }
        // Returns null when no registered instance has this id.
        return null;
    }
    
    public static DataDef getInstance(int id)
    {
        return DataDef.get(id);
    }
       
    /**
     * Remove DataDef from global list.
     * @param dataDef
     */
    static public void remove(DataDef dataDef)
    {
        synchronized(g_list)
        {
            g_list.remove(dataDef);
        }
    }
    
}
