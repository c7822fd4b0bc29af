package com.ca.gen.abrt;

import com.ca.gen.vwrt.types.StringAttr;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

// <p>Class <code>StateData</code> holds all of the information that
// defines the current state of the generated application.  Units of
// work utilize these fields for the retrieval and storage of
// information used in the generated application.</p>
//
// <p>This class is an externalizable object.  Use of its public
// members allows for it to be loaded, and persisted as needed. It
// also provides public getter methods for the attributes it contains.
// Custom units of work can call the getter methods to retrieve state
// data.  Using the setter methods the state data can be updated.
//
public final class StateData implements Externalizable {

    /**
     * This pool keeps at most 20 freed instances for reuse. All access to the slots and to
     * countFree inside the pool methods is guarded by the array's monitor.
     */
    private static final StateData freeArray[] = new StateData[20];
    private static       int       countFree;

    /**
     * The <b>command</b> is the command of the current request.
     */
    @SuppressWarnings("javadoc")
    public String command;

    /**
     *
     * The <b>trancode</b> is a string which identifies the transaction
     * that is processing.
     */
    @SuppressWarnings("javadoc")
    public String trancode;

    /**
     *
     * The <b>exitState</b> is an integer containing the exit state of
     * the <b>trancode</b> currently executing.
     */
    public int exitState;

    /**
     *
     * The <b>exitInfoMsg</b> is the exit information message.
     */
    public String exitInfoMsg;

    /**
     * The <b>exitMsgType</b> is used to define the message type of the exitInfoMsg.
     */
    public char exitMsgType;

    /**
     *
     * The <b>NONE_MSGTYPE</b> exit message type ' ' (whitespace).
     */
    public final static char NONE_MSGTYPE = ' ';

    /**
     *
     * The <b>INFORMATION_MSGTYPE</b> exit message type 'I'.
     */
    public final static char INFORMATION_MSGTYPE = 'I';

    /**
     *
     * The <b>WARNING_MSGTYPE</b> exit message type 'W'.
     */
    public final static char WARNING_MSGTYPE = 'W';

    /**
     * The <b>ERROR_MSGTYPE</b> exit message type 'E'.
     */
    public final static char ERROR_MSGTYPE = 'E';

    /**
     * Represents the user ID.
     */
    @SuppressWarnings("javadoc")
    public String userId;

    /**
     * Represents the terminal ID.
     */
    @SuppressWarnings("javadoc")
    public String terminalId;

    /**
     * Represents the printer ID.
     */
    @SuppressWarnings("javadoc")
    public String printerId;

    /**
     * Represents the run-time type used to execute the application.
     */
    @SuppressWarnings("javadoc")
    public String runtimeType;

    /**
     * Represents the dialect.
     */
    @SuppressWarnings("javadoc")
    public String dialect;

    /**
     * Represents the message file.
     */
    @SuppressWarnings("javadoc")
    public String messageFile = "";

    /**
     * Represents the client user ID.
     */
    @SuppressWarnings("javadoc")
    public String clientUserId;

    /**
     * Represents the client password.
     */
    @SuppressWarnings("javadoc")
    public String clientPassword;

    /**
     * Represents the current agent block ID.
     */
    @SuppressWarnings("javadoc")
    public String currentABId;

    /**
     * Represents the current agent block name.
     */
    @SuppressWarnings("javadoc")
    public String currentABName;

    /**
     * Represents the last agent block name.
     */
    @SuppressWarnings("javadoc")
    public String lastABName;

    /**
     * Represents the current event type.
     */
    @SuppressWarnings("javadoc")
    public String currentEventType = "";

    /**
     * Represents the last statement number.
     */
    @SuppressWarnings("javadoc")
    public String lastStatementNumber;

    /**
     * Represents the last sub-statement number.
     */
    @SuppressWarnings("javadoc")
    public String lastSubStatementNumber;

    /**
     * Represents the current date.
     */
    @SuppressWarnings("javadoc")
    public int currentDate;

    /**
     *
     * Represents the current time.
     */
    @SuppressWarnings("javadoc")
    public int currentTime;

    /**
     *
     * Represents the next location.
     */
    @SuppressWarnings("javadoc")
    public String nextLocation;

    /**
     *
     * The <b>nextTran</b> is the next transaction to run.  After a
     * getInstance of <b>StateData</b>, this value is an empty string;
     * it is reset to empty string by the reset method.
     */
    @SuppressWarnings("javadoc")
    public String nextTran;

    /**
     *
     * The <b>transactionRetryLimit</b> is an integer number which
     * defines the number of times a transaction may be retried.
     * The reset method sets its value to 10, its default value.
     */
    public int transactionRetryLimit;

    /**
     * <code>transactionRetryCount</code> is the number of retries for
     * <it>THIS</it> transaction.  This value is reset to zero on
     * creation and when taken from the pool.
     */
    public int transactionRetryCount;

    /**
     * The no-arg constructor is public as Externalizable requires;
     * callers should use getInstance() for creation.
     */
    public StateData() { reset(); }

    /**
     * Static method for retrieving an instance from pool or to be
     * created.
     *
     * @return an instance of StateData.
     */
    public static final StateData getInstance() {
        // This first check runs without the lock, so an empty pool is served with a new instance
        // without contending for the monitor. The count is checked again under the lock before any
        // slot is read.
        if (countFree <= 0) {
            return new StateData();
        }

        synchronized(freeArray) {
            // Another thread may have emptied the pool between the unlocked check and acquiring
            // the lock, so the count is tested again here before indexing.
            if (countFree <= 0) {
                return new StateData();
            }

            // countFree is the number of filled slots, so the top entry sits at countFree - 1.
            // With countFree at 3, this takes freeArray[2] and leaves countFree at 2.
            final StateData  poolObj = freeArray[--countFree];

            // Clearing the slot means the pool no longer holds a reference to an instance that now
            // belongs to the caller. A later freeInstance of some other object can then reuse the
            // slot.
            freeArray[countFree] = null; // avoid garbage collection issues.

            // Pooled instances are reset here rather than in freeInstance, so whatever the
            // previous user left behind is cleared before reuse.
            poolObj.reset();
            return poolObj;
        }
    }

    /**
     * Method for pushing unused instance back to pool of objects.
     */
    public void freeInstance() {
        synchronized(freeArray) {
            // Once all 20 slots are filled, the instance is simply not kept and is left to garbage
            // collection. Nothing detects an instance freed twice. If that happens, it fills two
            // slots and two later getInstance callers share it, so callers must free an instance
            // once and stop using it afterwards.
            if (countFree < freeArray.length) {
                // This is a post-increment, so with countFree at 2 the instance goes into
                // freeArray[2] and countFree becomes 3.
                freeArray[countFree++] = this;
            }
        }
    }

    /**
     * Reset method for setting values back to defaults.
     */
    @SuppressWarnings("hiding")
    public final void reset() {
        command = "";
        trancode = "";
        nextLocation = "";

        exitState = 0;
        exitInfoMsg = "";
        exitMsgType = NONE_MSGTYPE;

        userId = "";
        terminalId = "";
        printerId = "";
        runtimeType = "";
        dialect = "";
        messageFile = "";

        clientUserId = "";
        clientPassword = "";
        currentABId = "";
        currentABName = "";
        currentEventType = "";
        lastABName = "";
        lastStatementNumber = "";
        // The sub-statement number defaults to "0" rather than "". This matches what
        // setLastStatementNumber and a null passed to setLastSubStatementNumber produce.
        lastSubStatementNumber = "0";
        currentDate = 0;
        currentTime = 0;
        // The retry limit defaults to 10, and the retry count restarts at zero for every reset or
        // pooled reuse.
        transactionRetryLimit = 10;
        transactionRetryCount = 0;

        nextTran = "";
    }

    /**
     * Initialize the bean in an externally-callable manner.
     *
     * @param  obj the object to reset.
     */
    public static final void reset(final StateData obj) {
        // A null argument is ignored and nothing is thrown.
        if (obj != null) {
            obj.reset();
        }
    }

    /**
     * Implementation of <code>Externalizable</code>
     * <b>readExternal</b> to import external object references to
     * StateData.
     *
     * @param  in the input stream for this read operation.
     * @exception  IOException if an I/O error occurs during
     *             deserialization.
     * @exception  ClassNotFoundException if the class of a serialized
     *             object during deserialization is unavailable.
     */
    @Override
    public void readExternal(final ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        final int version = in.readInt();

        // Any version from 1 upward is accepted. Fields introduced after version 1 are read only
        // when the version says they were written.
        if (version < 1) {
            throw new IOException("StateData.readExternal found unsupported version: " + version);
        }

        // Resetting first gives fields absent from older streams their defaults. A version 1
        // stream leaves currentEventType as "" and lastSubStatementNumber as "0".
        reset();

        // The read order must match writeExternal exactly, field by field and type by type. Each
        // readObject result is cast to String, so a stream holding another type here fails with a
        // ClassCastException.
        command = (String) in.readObject();
        trancode = (String) in.readObject();
        nextLocation = (String) in.readObject();

        exitState = in.readInt();
        exitInfoMsg = (String) in.readObject();
        exitMsgType = in.readChar();

        userId = (String) in.readObject();
        terminalId = (String) in.readObject();
        printerId = (String) in.readObject();
        runtimeType = (String) in.readObject();
        dialect = (String) in.readObject();
        messageFile = (String) in.readObject();

        clientUserId = (String) in.readObject();
        clientPassword = (String) in.readObject();
        currentABId = (String) in.readObject();
        currentABName = (String) in.readObject();
        lastABName = (String) in.readObject();
        lastStatementNumber = (String) in.readObject();

        currentDate = in.readInt();
        currentTime = in.readInt();
        transactionRetryLimit = in.readInt();
        transactionRetryCount = in.readInt();

        nextTran = (String) in.readObject();

        // Version 2 appended these two fields after nextTran. Anything added later must likewise
        // go at the end, behind a higher version check.
        if (version >= 2) {
            currentEventType = (String) in.readObject();
            lastSubStatementNumber = (String) in.readObject();
        }
    }

    /**
     * Implementation of <code>Externalizable</code>
     * <b>writeExternal</b> to export StateData to external object
     * references.
     *
     * @param  out the output stream for this write operation.
     * @exception  IOException if an I/O error occurs during
     *             serialization.
     */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // Every stream is written as version 2. Adding a field means raising this number,
        // appending the write at the end and guarding the matching read in readExternal.
        final int version = 2;

        out.writeInt(version);

        out.writeObject(command);
        out.writeObject(trancode);
        out.writeObject(nextLocation);

        out.writeInt(exitState);
        out.writeObject(exitInfoMsg);
        out.writeChar(exitMsgType);

        out.writeObject(userId);
        out.writeObject(terminalId);
        out.writeObject(printerId);
        out.writeObject(runtimeType);
        out.writeObject(dialect);
        out.writeObject(messageFile);

        out.writeObject(clientUserId);
        out.writeObject(clientPassword);
        out.writeObject(currentABId);
        out.writeObject(currentABName);
        out.writeObject(lastABName);
        out.writeObject(lastStatementNumber);

        out.writeInt(currentDate);
        out.writeInt(currentTime);
        out.writeInt(transactionRetryLimit);
        out.writeInt(transactionRetryCount);

        out.writeObject(nextTran);

        // These two fields come after nextTran so the layout matches the version 2 block at the
        // end of readExternal.
        out.writeObject(currentEventType);
        out.writeObject(lastSubStatementNumber);

        // Flushing pushes the buffered fields to the underlying stream before the method returns.
        out.flush();
    }

    /**
     * Method toString returns the string representation of the object,
     * with the client password masked.
     */
    @Override
    public final String toString()
    {
        // The platform line separator is used, so the output's line endings follow the running
        // system.
        final String lf = System.getProperty("line.separator");
        return "StateData: "
            + "command = " + command + lf
            + "           trancode = " + trancode + lf
            + "           nextLocation = " + nextLocation + lf
            + "           exitState = " + exitState + lf
            + "           exitInfoMsg = " + exitInfoMsg + lf
            + "           userId = " + userId + lf
            + "           terminalId = " + terminalId + lf
            + "           printerId = " + printerId + lf
            + "           runtimeType = " + runtimeType + lf
            + "           dialect = " + dialect + lf
            + "           messageFile = " + messageFile + lf
            + "           clientUserId = " + clientUserId + lf
            + "           clientPassword = " + "********" + lf
            + "           currentABId = " + currentABId + lf
            + "           currentABName = " + currentABName + lf
            + "           currentEventType = " + currentEventType + lf
            + "           lastABName = " + lastABName + lf
            + "           lastStatementNumber = " + lastStatementNumber + lf
            + "           lastSubStatementNumber = " + lastSubStatementNumber + lf
            + "           currentDate = " + currentDate + lf
            + "           currentTime = " + currentTime + lf
            + "           transactionRetryLimit = " + transactionRetryLimit + lf
            + "           transactionRetryCount = " + transactionRetryCount + lf
            + "           nextTran = " + nextTran + lf;
    }

    // ======================== EXPLICIT GETTERS FOR INDIVIDUAL PROPERTIES

    /**
     * @return the value of StateData.command.
     */
    public final String getCommand() { return command; }

    /**
     * The <b>setCommand</b> sets the value of command, limited to
     * 80 characters.
     *
     * @param command the value to set.
     */
    public final void setCommand(final String command) {
        // Each String setter in this class passes its own length to StringAttr.valueOf. These
        // lengths should stay consistent with whatever consumes the fields.
        this.command = StringAttr.valueOf(command, (short) 80);
    }

    /**
     * @return the value of StateData.trancode.
     */
    public final String getTranCode() { return trancode; }

    /**
     * @param trancode the transaction code of the current transaction.
     */
    public final void setTranCode(final String trancode) {
        this.trancode = StringAttr.valueOf(trancode, (short) 8);
    }

    /**
     * @return the value of StateData.exitState.
     */
    public final int getExitState() { return exitState; }

    /**
     * @param <b>exitState</b> sets the exit state value of the
     *        current transaction.
     */
    public final void setExitState(final int exitState) {
        this.exitState = exitState;
    }

    /**
     * @return the value of StateData.exitInfoMsg.
     */
    public final String getExitInfoMsg() { return exitInfoMsg; }

    /**
     * @param exitInfoMsg the exit information message.
     */
    public final void setExitInfoMsg(final String exitInfoMsg) {
        this.exitInfoMsg = StringAttr.valueOf(exitInfoMsg, (short) 80);
    }

    /**
     * @return the value of StateData.exitMsgType.
     */
    public final char getExitMsgType() {
        return exitMsgType;
    }

    /**
     * @param exitMsgType  The new exit message type.
     */
    public final void setExitMsgType(final char exitMsgType) {
        this.exitMsgType = exitMsgType;
    }

    /**
     * @return the value of StateData.userId.
     */
    public final String getUserId() { return userId; }

    /**
     * @param <b>userId</b> sets the user Id that will run the transaction.
     */
    public final void setUserId(final String userId) {
        this.userId = StringAttr.valueOf(userId, (short) 8);
    }

    /**
     * @return the value of StateData.terminalId.
     */
    public final String getTerminalId() { return terminalId; }

    /**
     * @param <b>terminalId</b> sets the value of the terminal Id.
     */
    public final void setTerminalId(final String terminalId) {
        this.terminalId = StringAttr.valueOf(terminalId, (short) 8);
    }

    /**
     * @return the value of StateData.printerId.
     */
    public final String getPrinterId() { return printerId; }

    /**
     * @param <b>printerId</b> sets the printer's Id.
     */
    public final void setPrinterId(final String printerId) {
        this.printerId = StringAttr.valueOf(printerId, (short) 8);
    }

    /**
     * @return the value of StateData.runtimeType.
     */
    public final String getRuntimeType() { return runtimeType; }

    /**
     * @param <b>runtimeType</b> sets the runtime type used to run
     *        the application.
     */
    public final void setRuntimeType(final String runtimeType) {
        this.runtimeType = StringAttr.valueOf(runtimeType, (short) 4);
    }

    /**
     * @return the value of StateData.dialect.
     */
    public final String getDialect() { return dialect; }

    /**
     * @param  dialect  the dialect.
     */
    public final void setDialect(final String dialect) {
        this.dialect = StringAttr.valueOf(dialect, (short) 8);
    }

    /**
     * @return the message file.
     */
    public String getMessageFile() {
        return messageFile;
    }

    /**
     * @param messageFile  name of the message file; null is stored as empty.
     */
    public void setMessageFile(final String messageFile) {
        // Unlike most setters, this one passes no length through StringAttr. Null becomes "" so
        // the field never holds null after a set.
        if (messageFile == null) {
            this.messageFile = "";
        }
        else {
            this.messageFile = messageFile;
        }
    }

    /**
     * @return the <b>clientUserId</b> specifies the client user ID.
     */
    public final String getClientUserId() { return clientUserId; }

    /**
     * @param  clientUserId  the client user ID.
     */
    public final void setClientUserId(final String clientUserId) {
        this.clientUserId = StringAttr.valueOf(clientUserId, (short) 64);
    }

    /**
     * @return the value of StateData.clientPassword.
     */
    public final String getClientPassword() { return clientPassword; }

    /**
     * @param  clientPassword  the client password.
     */
    public final void setClientPassword(final String clientPassword) {
        // The password is held as plain text in this field and written as-is by writeExternal.
        // Only toString masks it.
        this.clientPassword = StringAttr.valueOf(clientPassword, (short) 64);
    }

    /**
     * @return the value of StateData.currentABId.
     */
    public final String getCurrentABId() { return currentABId; }

    /**
     * @param   currentABId  the identifier for the agent block's instance ID.
     */
    public final void setCurrentABId(final String currentABId) {
        // Null is stored as "" and the value is not passed through StringAttr, so no length is
        // applied here.
        if (currentABId == null) {
            this.currentABId = "";
        }
        else {
            this.currentABId = currentABId;
        }
    }

    /**
     * @return the value of StateData.currentABName.
     */
    public final String getCurrentABName() { return currentABName; }

    /**
     * @param  currentABName  the agent block's name.
     */
    public final void setCurrentABName(final String currentABName) {
        this.currentABName = StringAttr.valueOf(currentABName, (short) 32);
        currentEventType = ""; // changing the AB name clears the current event type
    }

    /**
     * @return the value of StateData.lastABName.
     */
    public final String getLastABName() { return lastABName; }

    /**
     * @param  lastABName  the agent block's previous name.
     */
    public final void setLastABName(final String lastABName) {
      this.lastABName = StringAttr.valueOf(lastABName, (short) 32);
    }

    /**
     * @return the value of StateData.currentEventType.
     */
    public final String getCurrentEventType() { return currentEventType; }

    /**
     * @param  currentEventType  the current event type.
     */
    public final void setCurrentEventType(final String currentEventType) {
      this.currentEventType = StringAttr.valueOf(currentEventType, (short) 32);
    }

    /**
     * @return the value of StateData.lastStatementNumber.
     */
    public final String getLastStatementNumber() { return lastStatementNumber; }

    /**
     * @param lastStatementNumber  The last statement number.
     */
    public final void setLastStatementNumber(final String lastStatementNumber) {
        if (lastStatementNumber == null) {
            this.lastStatementNumber = "";
        }
        else {
            this.lastStatementNumber = lastStatementNumber;
        }
        // Setting a new statement number always restarts the sub-statement number at "0", even
        // when the same number is set again.
        lastSubStatementNumber = "0";
    }

    /**
     * @return the value of StateData.lastSubStatementNumber.
     */
    public final String getLastSubStatementNumber() { return lastSubStatementNumber; }

    /**
     * @param lastSubStatementNumber  The last sub-statement number.
     */
    public final void setLastSubStatementNumber(final String lastSubStatementNumber) {
        // Null maps to "0", the same default that reset and setLastStatementNumber use.
        if (lastSubStatementNumber == null) {
            this.lastSubStatementNumber = "0";
        }
        else {
            this.lastSubStatementNumber = lastSubStatementNumber;
        }
    }

    /**
     * @return the value of StateData.currentDate.
     */
    public final int getCurrentDate() { return currentDate; }

    /**
     * Use this method to initialize the current date.
     *
     * @param  currentDate  new value of the current date
     */
    public final void setCurrentDate(final int currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * @return the value of StateData.currentTime.
     */
    public final int getCurrentTime() { return currentTime; }

    /**
     * Use this method to initialize the current time.
     *
     * @param  currentTime  new value of the current time
     */
    public final void setCurrentTime(final int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * @return the value of StateData.nextLocation.
     */
    public final String getNextLocation() { return nextLocation; }

    /**
     *
     * @param  nextLocation  the next location.
     */
    public final void setNextLocation(final String nextLocation) {
        // nextLocation is given a far larger length than the other string fields.
        this.nextLocation = StringAttr.valueOf(nextLocation, (short) 1000);
    }

    /**
     * @return the nextTran value is returned to caller.
     */
    public final String getNextTran() { return nextTran; }

    /**
     *
     * @param  nextTran  the next transaction to run after the current
     *         one has completed.
     */
    public final void setNextTran(final String nextTran) {
        this.nextTran = StringAttr.valueOf(nextTran, (short) 80);
    }

    /**
     *
     * @return the transaction retry limit.
     */
    public final int getTransactionRetryLimit() { return transactionRetryLimit; }

    /**
     *
     * @param  transactionRetryLimit  the new transaction retry limit.
     */
    public final void setTransactionRetryLimit(final int transactionRetryLimit) {
        this.transactionRetryLimit = transactionRetryLimit;
    }

    /**
     * @return the <code>transactionRetryCount</code> value is returned to caller.
     */
    public final int getTransactionRetryCount() { return transactionRetryCount; }

    /**
     * @param  transactionRetryCount the number of retries of the
     *         current transaction.
     */
    public final void setTransactionRetryCount(final int transactionRetryCount) {
        this.transactionRetryCount = transactionRetryCount;
    }

}
