package com.ca.gen.fmrt;

import com.ca.gen.csu.exception.CSUException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An instance of this class is created by a CallServer implementation and is
 * used by procedure servers to return information captured during the
 * processing of an external procedure.
 */
public abstract class FlowResult implements Serializable {
    private transient Flow flow;

    private boolean isRtnFromNDPStep;

    private boolean isDfltRtnFromNDPStep;

    private boolean isReturnsOnExitState;

    public void reset() {
        isDfltRtnFromNDPStep = false;
        isReturnsOnExitState = false;
        isRtnFromNDPStep = false;
    }

    public final boolean isFlow() {
        return flow != null;
    }

    public final boolean isRemoteFlow() {
        ProcedureStep flowToProcedureStep = getFlowToProcedureStep();

        return flowToProcedureStep != null ? flowToProcedureStep.isRemote() : false;
    }

    public final ProcedureStep getFlowToProcedureStep() {
        return isFlow() ? flow.getToProcedureStep() : null;
    }

    public final boolean isDfltRtnFromNDPStep() {
        return isDfltRtnFromNDPStep;
    }

    public final void setDfltRtnFromNDPStep(boolean flag) {
        isDfltRtnFromNDPStep = flag;
    }

    public final void setReturnsOnExitState(boolean flag) {
        isReturnsOnExitState = flag;
    }

    public final boolean isReturnsOnExitState() {
        return isReturnsOnExitState;
    }

    public final void setRtnFromNDPStep(boolean rtnFromNDPStep) {
        this.isRtnFromNDPStep = rtnFromNDPStep;
    }

    public final boolean isRtnFromNDPStep() {
        return this.isRtnFromNDPStep;
    }

    /**
    This information will be used to set up a flow from an Display Procedure Step
    to an Dialog Procedure Step which is internal to the same Display Procedure Step.
    In an RMI call this information holds the key or information that needs to be returned
    to the client to know to switch to another context.
    */
    public void setCrossContextFlow(ProcedureStep toStep, DialogFlowDefinition dfd)
        throws Exception {
        throw new com.ca.gen.csu.exception.CSUException("FlowResult.setCrossContextFlow",
            "ServletResult must process Cross Context Flow setup.");
    }
    public void setCrossContextDisplay(ProcedureStep toStep, DialogFlowDefinition dfd)
        throws Exception {
        throw new com.ca.gen.csu.exception.CSUException("FlowResult.setCrossContextDisplay",
            "ServletResult must process Cross Context Flow setup.");
    }

    public final void setFlow(Flow flow) {
        this.flow = flow;
    }

    public final Flow getFlow() {
        return flow;
    }

    /**
     * Write the object for serialization. This routine deals with the transient flow stored inside
     * this object.  Basically this just prevents the system from trying to serialize the parent flow object.
     * @param oos - the object output stream to write the object to.
     * @throws IOException - On error when dealing with the output
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException {
        oos.writeBoolean(isRtnFromNDPStep);
        oos.writeBoolean(isDfltRtnFromNDPStep);
        oos.writeBoolean(isReturnsOnExitState);
    }

    /**
     * Read the object from an input stream.
     * @param ois - The stream to read the data from
     * @throws IOException - On error with the stream
     * @throws ClassNotFoundException - This should never be thrown since no objects are serialized.
     */
    private void readObject(ObjectInputStream ois)
        throws java.io.IOException, java.lang.ClassNotFoundException {
        isRtnFromNDPStep = ois.readBoolean();
        isDfltRtnFromNDPStep = ois.readBoolean();
        isReturnsOnExitState = ois.readBoolean();
    }

}
