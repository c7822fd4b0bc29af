/*
 * Describes one dialog flow between procedure steps: the exit state or autoflow command that fires
 * it forward, the exit states it returns on, the command and execution mode of each leg, and
 * whether it is a transfer or a link. A backward definition takes its return behaviour from
 * backwardSource, the flow it is returning along, while a forward one reads its own flowsOn
 * fields, so most queries branch on direction first. The lookup methods scan a list of candidates
 * and record this definition as forwardSource on a matching link. loadCommand then picks the
 * command a procedure step receives, with "$#CURR#$" and "$#PREV#$" acting as markers.
 */
package com.ca.gen.fmrt;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

public class DialogFlowDefinition implements Cloneable, Serializable {

	/**
	 * Also used as the first line of toString output.
	 */
	public static final String ATTRIBUTE_NAME = "DialogFlowDefinition";
	
	//public dialog transfer types
	public static final int TRANSFER = 0;
	/**
	 * Values for type; isTransfer and isLink both return false for any other value, while toString
	 * prints any value other than LINK as TRANSFER.
	 */
	public static final int LINK = 1;
	
	//public destination types
	public static final int INTERNAL = 0;
	public static final int EXTERNAL = 1;
	public static final int REMOTE = 2;

	//public execution types
	public static final int EXECUTE_FIRST = 0;
	/**
	 * toString prints any execution type other than EXECUTE_FIRST as DISPLAY_FIRST.
	 */
	public static final int DISPLAY_FIRST = 1;

	//public direction types
	public static final int FORWARD = 0;
	public static final int BACKWARD = 1;
	/**
	 * A STATIC flow is neither forward nor backward, so isExecuteFirst and isPreserveExitState
	 * return false for it, and isDisplayFirst falls through to flowsOnExecutionType.
	 */
	public static final int STATIC = 2;
	
	/**
	 * Forward leg: how and with what command this flow is fired.
	 */
	private ExitState flowsOn;
	private String flowsOnAutoFlow;
	private String flowsOnAutoFlowCommand;
	private int flowsOnExecutionType;
	private String flowsOnViewMap;
	private String commandSent;
	private boolean sendExitState;
	
	/**
	 * Return leg, consulted through backwardSource when a backward definition is being evaluated.
	 */
	private ExitState[] returnsOn;
	private String returnsOnAutoFlow;
	private String returnsOnAutoFlowCommand;
	private int returnsOnExecutionType;
	private String returnsOnViewMap;
	private String commandReturned;
	private boolean returnExitState;
	
	private int direction;
	private int type;
	
	private String destination;
	/**
	 * Kept as a String; the int constructor converts, so 42 becomes "42".
	 */
	private String destinationHashCode;
	/**
	 * forwardSource is set by the lookup methods on links; backwardSource is the flow whose return
	 * fields drive a backward definition.
	 */
	private DialogFlowDefinition forwardSource;
	private DialogFlowDefinition backwardSource;
	

	public DialogFlowDefinition() {
	}

	public DialogFlowDefinition(
			ExitState flowsOn, 
			String flowsOnAutoFlow, 
			String flowsOnAutoFlowCommand, 
			int flowsOnExecutionType, 
			String flowsOnViewMap, 
			String commandSent, 
			boolean sendExitState, 
			ExitState[] returnsOn,
			String returnsOnAutoFlow, 
			String returnsOnAutoFlowCommand, 
			int returnsOnExecutionType, 
			String returnsOnViewMap, 
			String commandReturned, 
			boolean returnExitState, 
			int type, 
			int direction,
			String destination) {
				
		// Only the two view map names are interned, with null passed through; every other
		// reference, including the returnsOn array, is stored as given and so shared with the
		// caller.
		this.flowsOn = flowsOn;
		this.flowsOnAutoFlow = flowsOnAutoFlow;
		this.flowsOnAutoFlowCommand = flowsOnAutoFlowCommand;
		this.flowsOnExecutionType = flowsOnExecutionType;
		this.flowsOnViewMap = flowsOnViewMap == null ? null : flowsOnViewMap.intern();
		this.commandSent = commandSent;
		this.sendExitState = sendExitState;
		this.returnsOn = returnsOn;
		this.returnsOnAutoFlow = returnsOnAutoFlow;
		this.returnsOnAutoFlowCommand = returnsOnAutoFlowCommand;
		this.returnsOnExecutionType = returnsOnExecutionType;
		this.returnsOnViewMap = returnsOnViewMap == null ? null : returnsOnViewMap.intern();
		this.commandReturned = commandReturned;
		this.returnExitState = returnExitState;
		this.type = type;
		this.direction = direction;
		this.destination = destination;
		
	}

	/**
	 * All unset fields keep their defaults: direction 0 is FORWARD, type 0 is TRANSFER, and both
	 * exit state flags are false.
	 */
	public DialogFlowDefinition(String destination, int flowsOnExecutionType) {
		this.destination = destination;
		this.flowsOnExecutionType = flowsOnExecutionType;
	}
	
	public DialogFlowDefinition(String destination, int flowsOnExecutionType, int direction) {
		this(destination, flowsOnExecutionType);
		
		this.direction = direction;
		// A STATIC flow is created with sendExitState already true.
		if(direction == STATIC) {
			sendExitState = true;
		}
		
	}

	public DialogFlowDefinition(String destination, int flowsOnExecutionType, int direction, int destinationHashCode) {
		this(destination, flowsOnExecutionType, direction);
		
		this.destinationHashCode = Integer.toString(destinationHashCode);
	}

	/**
	 * The copy constructor forces FORWARD; the requested direction replaces it afterwards.
	 */
	public DialogFlowDefinition(DialogFlowDefinition orig, int direction) {
		this(orig);
		
		this.direction = direction;
	}

	public DialogFlowDefinition(DialogFlowDefinition orig, DialogFlowDefinition backwardDFD, int direction) {
		this(orig, direction);
		this.backwardSource = backwardDFD;	
	}

	
	// copies the definition; direction and backward source are not copied
	public DialogFlowDefinition(DialogFlowDefinition orig) {
		// The full constructor has no slots for forwardSource or destinationHashCode, so they are
		// assigned after delegating; flowsOn and returnsOn still refer to the original's objects.
		this(
			orig.flowsOn, 
			orig.flowsOnAutoFlow, 
			orig.flowsOnAutoFlowCommand, 
			orig.flowsOnExecutionType, 
			orig.flowsOnViewMap, 
			orig.commandSent, 
			orig.sendExitState, 
			orig.returnsOn,
			orig.returnsOnAutoFlow, 
			orig.returnsOnAutoFlowCommand, 
			orig.returnsOnExecutionType, 
			orig.returnsOnViewMap, 
			orig.commandReturned, 
			orig.returnExitState, 
			orig.type, 
			FORWARD,
			orig.destination);
		
		this.forwardSource = orig.forwardSource;
		this.destinationHashCode = orig.destinationHashCode;
		
	}

	
	/**
	 * Order matters: the current marker wins over the previous marker, and only when neither
	 * applies is the flow's own command used. For example, a backward flow whose source returned
	 * "$#PREV#$" restores the step's original command.
	 */
	protected void loadCommand(IDialogFlowDefinitionProcedureStep procedureStep, String command) {
		
		if(isCurrent(procedureStep)) {
			procedureStep.setCommand(command);
		} else if (isPrevious(procedureStep)) {
			procedureStep.setCommand(procedureStep.getOriginalCommand());
		} else {
			trySetCommand(procedureStep);
		}
	}

	/**
	 * A STATIC flow, or a backward flow without a source, leaves the step's command unchanged.
	 */
	private void trySetCommand(IDialogFlowDefinitionProcedureStep procedureStep) {

		if (isForward()) {
			procedureStep.setCommand(this.commandSent());
		} else if(isBackward() && backwardSource != null) {
			procedureStep.setCommand(backwardSource.commandReturned());
		}
			
	}

	private boolean isCurrent(IDialogFlowDefinitionProcedureStep procedureStep) {
		
		// Forward flows check both their own sent command and the step's initial request command
		// for the marker; backward flows check only the source's returned command.
		if( (isForward() && ( "$#CURR#$".equals(this.commandSent()) || ("$#CURR#$".equals(procedureStep.getRequestInitialCommand()))))
			|| 
			(isBackward() && backwardSource != null && "$#CURR#$".equals(this.backwardSource.commandReturned())) ) {					
			
			return true;
		} 
		
		return false;
	}

	
	private boolean isPrevious(IDialogFlowDefinitionProcedureStep procedureStep) {
		
		if(!isBackward())
			return false;
			
		if(backwardSource == null)
			return false;
			
		if("$#PREV#$".equals(backwardSource.commandReturned())) {
			return true;
		} else {
			return false;
		}
			
	}

	public boolean isExecuteFirst(IDialogFlowDefinitionProcedureStep procedureStep) {

		if(isBackward()) {
			// on a backward flow the return execution type of the source flow decides
			return ( (backwardSource != null) && (backwardSource.returnsOnExecutionType == EXECUTE_FIRST) );
		} 
		
		return isForward() && flowsOnExecutionType == EXECUTE_FIRST;
	
	}
	
	/**
	 * Reads this definition's own return mode regardless of direction.
	 */
	public boolean isReturnExecuteFirst() {
		return returnsOnExecutionType == EXECUTE_FIRST;		
	}

	public boolean isDisplayFirst() {
	
		if(isBackward()) {
			return ( (backwardSource != null) && (backwardSource.returnsOnExecutionType == DISPLAY_FIRST) );
		}
		else {
			// Unlike isExecuteFirst this branch also covers STATIC, so a STATIC flow marked
			// EXECUTE_FIRST answers false to both isExecuteFirst and isDisplayFirst.
			return flowsOnExecutionType == DISPLAY_FIRST;
		}

	}

	/** 
	 * Determines whether this is a backward flow returning from a transfer,
	 * unless the partition is reused.
	 */
	public boolean isReturnFlow(IDialogFlowDefinitionProcedureStep procedureStep, boolean isReusePartition) {
		return isBackward() && backwardSource != null && backwardSource.isTransfer() && !isReusePartition;
	}

	public boolean isPreserveExitState(IDialogFlowDefinitionProcedureStep procedureStep) {
		
		// Forward flows use their own sendExitState, backward flows use the source's
		// returnExitState; STATIC returns false even though its constructor sets sendExitState.
		return (isForward() && sendExitState()) || (isBackward() && backwardSource != null && backwardSource.returnExitState());
		 
	}
		
	/**
	 * returns the dialog flow of the specified autoflow command from the list,
	 *   and sets its forward source to this one if it is a link
	 * @param autoFlowCommand
	 */
	public DialogFlowDefinition getAutoFlowDialogFlowDefinition(List list, String autoFlowCommand)
	{
		DialogFlowDefinition autoFlowDialogFlowDefinition;
		DialogFlowDefinition nextDialogFlowDefinition;
		// autoFlowCommand must be non-null because equals is called on it. The first match wins,
		// and the list element itself is returned and, for a link, modified, rather than a copy;
		// null is returned when nothing matches.
		ListIterator iter = list.listIterator();
		autoFlowDialogFlowDefinition = null;
		
		
		while (iter.hasNext()) {
			nextDialogFlowDefinition = (DialogFlowDefinition) iter.next();
			
			if (autoFlowCommand.equals(nextDialogFlowDefinition.flowsOnAutoFlowCommand())) {
				if (nextDialogFlowDefinition.isLink())
					nextDialogFlowDefinition.setForwardSource(this);
				autoFlowDialogFlowDefinition = nextDialogFlowDefinition;
				break;
			}
		}
		
		return autoFlowDialogFlowDefinition;
	}
	
	/**
	 * If the specified exit state fires a forward DFD,
	 * returns a clone with description of the forward dialog flow,
	 * and sets the forward source to this one if it is a link
	 * 
	 * @param exitstate
	 */
	public DialogFlowDefinition getForwardFlowDialogFlowDefinition(List list, int exitstate)
	{
		DialogFlowDefinition forwardDialogFlowDefinition = null, nextDialogFlowDefinition;
		
		ListIterator iter = list.listIterator();
		
		while (iter.hasNext()) {
			
			nextDialogFlowDefinition = (DialogFlowDefinition) iter.next();
			
			// Entries with no flowsOn are skipped and the first match wins. The forward source is
			// set on the list element before copying, so both the element and the returned copy
			// carry it; the copy has FORWARD direction and no backwardSource.
			if(nextDialogFlowDefinition.flowsOn() != null && nextDialogFlowDefinition.flowsOn().equals(exitstate)) {
				
				if (nextDialogFlowDefinition.isLink())
					nextDialogFlowDefinition.setForwardSource(this);
				
				// clone the DialogFlowDefinition
				forwardDialogFlowDefinition = new DialogFlowDefinition(nextDialogFlowDefinition);  
				break;
			}
		}	
		
		return forwardDialogFlowDefinition;
	}
	
	
	public boolean doExitMessage() {
		
		// True for a backward flow that does not return its exit state, or for a link that does
		// not send one; a forward transfer never asks for the message.
		return (this.isBackward() && !this.returnExitState()) || (this.isLink() && !this.sendExitState() ) ;
	}
	
	
	/**
	 * Use to determine whether to treat normal returns as ctrl/returns
	 */
	public boolean isReturnsOn(int exitState)
	{
		// Only link-type definitions can match, so a transfer always answers false.
		return isReturnsOnExitState(exitState, LINK, returnsOn);
	}
	
	/**
	 *  Check whether this dialog flow matches an exit state
	 *  
	 * @param exitState
	 * @param dialogType
	 * @param exits a null or empty array matches no exit state
	 */
	private boolean isReturnsOnExitState(int exitState, int dialogType, ExitState[] exits)
	{
		boolean ret = false;
				
		// A null or empty array yields false; each element must be non-null because equals is
		// called on it.
		if (this.type() == dialogType && exits != null) {
	
			int length = exits.length;
			
			for (int nextIndex = 0; nextIndex < length; nextIndex++) {
					
				// Returns at the first match, so duplicates in the array do not change the result.
				if ( exits[nextIndex].equals(exitState)) {
					return true;
				}
			}
	
		}
		
		return ret;		
	}

	public boolean isTransfer() {
		return TRANSFER == type;
	}
	
	public boolean isLink() {
		return LINK == type;
	}

	public boolean isForward() {
		return FORWARD == direction;
	}

	public boolean isBackward() {
		return BACKWARD == direction;
	}
	
	public boolean isStatic() {
		return STATIC == direction;
	}
	
	
	public ExitState flowsOn() {
		return flowsOn;
	}

	public String flowsOnAutoFlow() {
		return flowsOnAutoFlow;
	}
	
	public String flowsOnAutoFlowCommand() {
		return flowsOnAutoFlowCommand;
	}
	
	public int flowsOnExecutionType() {
		return flowsOnExecutionType;
	}

	public String flowsOnViewMap() {
		return flowsOnViewMap;
	}

	public String commandSent() {
		return commandSent;
	}

	public boolean sendExitState() {
		return sendExitState;
	}
	
	public ExitState[] returnsOn() {
		return returnsOn;
	}
	
	public String returnsOnAutoFlow() {
		return returnsOnAutoFlow;
	}

	public String returnsOnAutoFlowCommand() {
		return returnsOnAutoFlowCommand;
	}

	public int returnsOnExecutionType() {
		return returnsOnExecutionType;
	}

	public String returnsOnViewMap() {
		return returnsOnViewMap;
	}
	
	public void setCommandReturned(String command) {
		commandReturned = command;
	}
	
	public String commandReturned() {
		return commandReturned;
	}

	public boolean returnExitState() {
		return returnExitState;
	}

	public int type() {
		return type;
	}

	public int direction() {
		return direction;
	}
	
	public String getDestinationHashCode() {
		return destinationHashCode;
	}
	
	public void setDirection(int pdirection) {
		// Changing direction switches which fields the is* queries and loadCommand read.
		this.direction  = pdirection;
	}
	
	public DialogFlowDefinition forwardSource() {
		return forwardSource;
	}

	public DialogFlowDefinition backwardSource() {
		return backwardSource;
	}
	public String destination() {
		return destination;
	}
	


	public void setForwardSource(DialogFlowDefinition forwardSource) {
		this.forwardSource = forwardSource;
	}

	public void setBackwardSource(DialogFlowDefinition backwardSource) {
		this.backwardSource = backwardSource;
	}
	
	public void setSendExitState(boolean sendExitState) {
		this.sendExitState = sendExitState;
	}

	public void setReturnExitState(boolean returnExitState) {
		this.returnExitState = returnExitState;
	}

	public void setDestinationHashCode(String destinationHashCode) {
		this.destinationHashCode = destinationHashCode; 
	}
	

	@Override
	public String toString(){
		
		StringBuffer sb = new StringBuffer(ATTRIBUTE_NAME);
		
		// Uses the platform line separator, so the text differs between systems.
		String newLine = System.getProperty("line.separator");
		
		sb.append(newLine);
		sb.append("flowsOn:               ");
		sb.append(this.flowsOn);				// an ExitState	
		sb.append(newLine);
		sb.append("flowsOnAutoFlow:       ");
		sb.append(this.flowsOnAutoFlow);
		sb.append(newLine);
		sb.append("flowsOnAutoFlowCommand:       ");
		sb.append(this.flowsOnAutoFlowCommand);
		sb.append(newLine);
		sb.append("flowsOnExecutionType:  ");
		sb.append(this.flowsOnExecutionType == EXECUTE_FIRST ? "EXECUTE_FIRST" : "DISPLAY_FIRST");
		sb.append(newLine);
		sb.append("flowsOnViewMap:        ");
		sb.append(this.flowsOnViewMap);
		sb.append(newLine);
		sb.append("commandSent:           ");
		sb.append(this.commandSent);
		sb.append(newLine);
		sb.append("sendExitState:         ");
		sb.append(this.sendExitState);
		sb.append(newLine);
		sb.append("returnsOn:             ");
		sb.append(this.returnsOn);				// an ExitState[]
		sb.append(newLine);
		sb.append("returnsOnAutoFlow:     ");		
		sb.append(this.returnsOnAutoFlow);
		sb.append(newLine);
		sb.append("returnsOnAutoFlowCommand:     ");		
		sb.append(this.returnsOnAutoFlowCommand);
		sb.append(newLine);
		sb.append("returnsOnExecutionType:");
		sb.append(this.returnsOnExecutionType == EXECUTE_FIRST ? "EXECUTE_FIRST" : "DISPLAY_FIRST");
		sb.append(newLine);
		sb.append("returnsOnViewMap:      ");
		sb.append(this.returnsOnViewMap);
		sb.append(newLine);
		sb.append("commandReturned:       ");
		sb.append(this.commandReturned);
		sb.append(newLine);
		sb.append("returnExitState:       ");
		sb.append(this.returnExitState);
		sb.append(newLine);
		sb.append("direction:             ");
		
		// Values outside the three direction constants print as Unknown rather than failing.
		switch(this.direction) {
		case FORWARD:
			sb.append("FORWARD");
			break;
		case BACKWARD:
			sb.append("BACKWARD");
			break;
		case STATIC:
			sb.append("STATIC");
			break;
		default:
			sb.append("Unknown");
			break;
		}

		sb.append(newLine);
		sb.append("type:                  ");
		sb.append(this.type == LINK ? "LINK" : "TRANSFER");
		sb.append(newLine);
		sb.append("destination:           ");
		sb.append(this.destination);		
		sb.append(newLine);
		sb.append("destinationHashCode:   ");	
		sb.append(this.destinationHashCode);		
		sb.append(newLine);
		
		return sb.toString();
	}
	
	/**
	 * A field-by-field clone, unlike the copy constructor: direction, backwardSource and
	 * commandReturned are kept, and arrays and sources are shared with the original.
	 */
	public DialogFlowDefinition copy() {
		DialogFlowDefinition newDFD = null;
		
		try {
			// The class implements Cloneable, so Object.clone does not throw here; were it to,
			// null would be returned.
			newDFD = (DialogFlowDefinition) this.clone();
		} catch (CloneNotSupportedException e) {
		}
		
		return newDFD;
	}
}
