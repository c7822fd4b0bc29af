package com.ca.gen.fmrt;

/**
 * Interface used between the Loader (containing this class) and the Loader's
 * dependant classes.
 */
public interface IFlowDefinitions {
    public DialogFlowDefinition[] getDialogFlows();
}
