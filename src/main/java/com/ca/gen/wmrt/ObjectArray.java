package com.ca.gen.wmrt;

public class ObjectArray {

    private Object[] objectArray;

    public ObjectArray(Object[] objectArray) {
        this.objectArray = objectArray;
    }

    /**
     * Returns the Object instance indicated by the index specified.
     *
     * @param theIndex One-based index of the Object instance desired.
     *
     * @return The specified Object instance if found; otherwise null.
     */
    public final Object Item(Integer theIndex) {

        // Use the passed index to retrieve the Object instance.
        Object theObject = null;
        int index = theIndex.intValue();
        if (index >= 1 && index <= objectArray.length) {
            theObject = objectArray[index - 1];
        }
        return theObject;
    }

    /**
     * Returns a count of the Object instances in this array.
     *
     * @return The count of Object instances in this array.
     */
    public final Integer Count() {
        return new Integer(objectArray.length);
    }
}
