package com.ca.gen.wmrt;

import java.util.Iterator;
import java.util.Map;

public class ObjectMap {

    private Map objectMap;

    public ObjectMap(Map objectMap) {
        this.objectMap = objectMap;
    }

    /**
     * Returns the Object instance indicated by the index specified.
     *
     * @param theIndex Key or one-based position of the Object instance desired.
     *
     * @return The specified Object instance if found; otherwise null.
     */
    public final Object Item(Integer theIndex) {

        // Use the passed index to retrieve the Object instance.
        Object theObject = null;
        if (theIndex.intValue() >= 1 && theIndex.intValue() <= objectMap.size()) {
            theObject = objectMap.get(theIndex);
            if (theObject != null) {
                return theObject;
            }
            Iterator it = objectMap.values().iterator();
            int pos = 1;
            while (it.hasNext()) {
                theObject = it.next();
                if (pos == theIndex.intValue()) {
                    break;
                }
                if (theObject != null) {
                    pos++;
                    theObject = null;
                }
            }
        }
        return theObject;
    }

    /**
     * Returns a count of the Object instances in this map.
     *
     * @return The count of Object instances in this map.
     */
    public final Integer Count() {
        return new Integer(objectMap.size());
    }
}
