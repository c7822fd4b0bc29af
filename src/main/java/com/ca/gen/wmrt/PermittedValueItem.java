package com.ca.gen.wmrt;

import com.ca.gen.wmrt.controls.Viewable;

import java.io.Serializable;

/**
 * This class represents a PermittedValue item.
 *
 */
public class PermittedValueItem implements Serializable {

    public PermittedValueItem(
        Viewable control,
        Integer rowId,
        int listVpaIndex) {
    }
}
