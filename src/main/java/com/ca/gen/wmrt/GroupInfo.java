package com.ca.gen.wmrt;

import com.ca.gen.csu.trace.Trace;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class represents a link between an Entity or Group View rowId and a Window.
 *
 */
public class GroupInfo implements Serializable {
    private long groupId;
    private int listVpaIndex;
    private int position;
    private Window window;

    /**
     * Constructs a fully-initialized GroupInfo instance.
     */
    public GroupInfo(long groupId, int listVpaIndex, int position, Window window) {
        setGroupId(groupId);
        setListVpaIndex(listVpaIndex);
        setPosition(position);
        setWindow(window);
        if (window != null && window.getProcedureStep() != null && window.getProcedureStep().isTracingDetails()) {
            Trace.record(128, "GroupInfo.GroupInfo", " groupId=" + groupId + " listVpaIndex="
                    + listVpaIndex + " position=" + position);
        }
    }

    /**
     * Sets the value of groupId.
     *
     * @param groupId - A rowId value.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the value of groupId.
     *
     * @return A rowId value.
     */
    public final long getGroupId() {
        return this.groupId;
    }

    /**
     * Sets the value of listVpaIndex.
     *
     * @param listVpaIndex - A list or lightListVpaIndex value.
     */
    public final void setListVpaIndex(int listVpaIndex) {
        this.listVpaIndex = listVpaIndex;
    }

    /**
     * Returns the value of listVpaIndex.
     *
     * @return A list or lightListVpaIndex value.
     */
    public final int getListVpaIndex() {
        return this.listVpaIndex;
    }

    /**
     * Sets the value of position.
     *
     * @param position - A position value.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the value of position.
     *
     * @return A position value.
     */
    public final int getPosition() {
        return this.position;
    }

    /**
     * Sets the value of window.
     *
     * @param window - A Window instance.
     */
    public final void setWindow(Window window) {
        this.window = window;
    }

    /**
     * Returns the value of window.
     *
     * @return A Window instance.
     */
    public final Window getWindow() {
        return this.window;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeLong(groupId);
        out.writeInt(listVpaIndex);
        out.writeInt(position);
        out.writeObject(window);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        groupId = in.readLong();
        listVpaIndex = in.readInt();
        position = in.readInt();
        window = (Window) in.readObject();
    }
}
