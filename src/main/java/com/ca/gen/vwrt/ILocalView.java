package com.ca.gen.vwrt;

/**
 * <p>Title: ILocalView</p>
 * <p>Description: ILocalView is the interface for classes that implement the functionality
 * necessary to hold local view values.</p>
 */

public interface ILocalView extends IView {

    /**
     * freeInstance routine.
     */
    public void freeInstance();

}
