package com.ca.gen.wmrt;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.fmrt.LoadModule;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.wmrt.commands.Command;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.Control;
import com.ca.gen.wmrt.controls.ListBox;
import com.ca.gen.wmrt.controls.ListBoxNoEntry;
import com.ca.gen.wmrt.controls.StatusBar;
import com.ca.gen.wmrt.controls.ToolBar;
import com.ca.gen.wmrt.controls.WindowDotSupport;
import com.ca.gen.wmrt.controls.listboxsupport.ListBoxPosition;
import com.ca.gen.wmrt.controls.listboxsupport.ListParms;
import com.ca.gen.wmrt.editpatterns.IMsgType;
import com.ca.gen.wmrt.events.Event;
import com.ca.gen.wmrt.events.EventTypes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

//_________________________________________________________________________
/**
 * Window is the parent class of all user defined Dialogs.
*/
//_________________________________________________________________________
public abstract class Window extends WindowDotSupport implements EventTypes {

	// Window classes
	public static final char PR_SUBWINDOW = 'S';
	public static final char PR_PRIMARYDIALOGBOX = 'P';
	public static final char PR_DIALOGBOX = 'D';
	public static final char PR_SERVER = 'X';
	// Modalities
	public static final char PR_MODAL = 'A';
	public static final char PR_SINGLE = 'O';
	public static final char PR_MULTIPLE = 'M';
	// Placements
	public static final char PR_MOUSE_PLACED = 'M';
	/**
	 * These char values repeat values used by other groups ('M', 'D' and 'S'). A value is only
	 * distinct within its own group, so compare it against the constant of the matching group.
	 */
	public static final char PR_DESIGN_PLACED = 'D';
	public static final char PR_SYSTEM_PLACED = 'S';
	// Alignments
	public static final char PR_ALIGNMNT_CASCAD = 'C';
	public static final char PR_ALIGNMNT_CENTER = 'E';
	public static final char PR_ALIGNMNT_UPLEFT = 'L';
	public static final char PR_ALIGNMNT_LOLEFT = 'l';
	public static final char PR_ALIGNMNT_UPRIGHT = 'R';
	public static final char PR_ALIGNMNT_LORIGHT = 'r';
	/**
	 * 'C' also equals PR_ALIGNMNT_CASCAD.
	 */
	public static final char PR_DFTARG_NORMAL = 'N';
	public static final char PR_DFTARG_CONDENSED = 'C';

	// Number of event slots, and the id that stands for all of them
	private static final int NUM_EVENTS = 30;
	/**
	 * ALL_EVENTS switches all NUM_EVENTS slots, including slot 0. Single event ids are only valid
	 * from 1 to NUM_EVENTS - 1, that is 1 to 29.
	 */
	private static final int ALL_EVENTS = -1;

	/** This window object belongs to the specified procedure step **/
	private transient WindowProcedureStep pStep;

	/**
	 * 0 means no pending error and 1 means an error is pending. Only reportError sets it, and only
	 * checkForError(true) clears it.
	 */
	private int errState = 0;

	private boolean errMsgFieldExists = false;

	/** This window object has generated a close event and the close event logic has been called **/
	private boolean closeEventActionHasProcessed;

	private boolean enabled = true;

	/** This flag identifies first time window is displayed in the map **/
	private boolean isOpened;
	/** This flag indicates that this window object is currently closing **/
	private boolean closing;
	/** control with input focus (set by validation) **/
	private Control errorControl = null;
	/** fully qualified class name of the window object */
	private String fullName;

	private Map controlMap = new HashMap(20);

	/** <eventParm = EventParm>... */
	private List eventParms = new ArrayList();

	/**
	 * <CONTROL ID VALUE, CONTROL RESOURCE ID VALUE>
	 * This is only used for finding Control when resource Id is
	 * passed from Browser.
	 */
	private Map idToResourceIdMap = new HashMap();

	/** enabled flag for each event id */
	private boolean[] eventStates = new boolean[NUM_EVENTS];
	private Map groupInfoMap = new HashMap();
	private ArrayList groupInfoList = new ArrayList();

	/**
	 * <pre>
	 * The <code> pStepId </code> identifies the window procedure step
	 * this window is used by.
	 * </pre>
	 */
	protected int pStepId;

	/** Window manages the commands for the whole window */
	protected Command[] commands;

	protected char windowClass;
	protected char windowPlacement;
	protected char modality;
	protected String windowName;
	protected String htmlfileName;
	protected int bitmapResource;
	protected char bitmapUsage;
	protected String execUnit;
	/** logical lang title */
	protected String title = "Undefined";

	/**
	 * <pre>
	 * The <code> windowId </code> is used to identify a Windows object instance.
	 * It is assigned lazily by getInternalHashCode().
	 * </pre>
	 */
	protected int windowId;

  /* Static initializer to fill in the static String Map */
  static {
  	// Registers this class name in ClassTypeMap when the class is first initialized.
  	ClassTypeMap.map.put(com.ca.gen.wmrt.Window.class.getName(), "Window");
  } /* Static initializer */


  /**
   * Returns the id of this window object, derived from hashCode() the first
   * time it is requested and kept from then on.
   */
  public int getInternalHashCode() {
	  // If the window ID is 0, we have never generated a windowID
	  if (this.windowId == 0) {
	  	// If hashCode() is 0 the id stays 0 and is worked out again on every call; Math.abs leaves
	  	// Integer.MIN_VALUE negative, so the id is not guaranteed to be positive.
	  	windowId = Math.abs(hashCode());
	  }
	  return this.windowId;
  }

   private void writeObject(ObjectOutputStream stream)
      throws IOException {
      stream.defaultWriteObject();
   }

   /**
    * pStep is transient, so it is null after deserialization until setProcedureStep is called.
    * Tracing reports false until then.
    */
   private void readObject(ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
   }



   /** Override this in the generated class, if necessary **/
   protected void initialize() { }

   /**
    * reset the object to uninitialized state
   */
   public void reset(){
   		// Only the parent, the open/closing flags and the group data are cleared. Controls, event
   		// states, errState and windowId carry over to the reused instance.
   		setParent(null);
   		isOpened = false;
   		closing = false;
   		closeEventActionHasProcessed = false;
   		groupInfoMap.clear();
   		groupInfoList.clear();
   }

   /**
    * gets the windowname, loads the Object and resets it for use
   */
   public static Window getInstance(String windowName, WindowProcedureStep pStep)
    throws CSUException {

 	  String fullName;
 	  Window win = null;

	  // A null window name returns null without loading anything.
	  if (windowName != null) {
	 	  fullName = pStep.getFullyQualifiedWindowName(windowName);
	 	  win = (Window)instantiate(fullName, pStep);
	 	  win.reset();
		  win.fullName = fullName;
		  win.setProcedureStep(pStep);
	  }
	  return win;
    }

    public void freeInstance() {
 	}

	public void freeInstance(Window win) {
	}


   /** Loads and instantiates the named window class
    */
   private static Object instantiate (String fullName, WindowProcedureStep pStep)
   throws CSUException {
      Object instance = null;

	  try {
     	// Passing false to Class.forName defers static initialization of the window class until
     	// newInstance.
     	instance = Class.forName (fullName,
                             false,
                             LoadModule.getLoader()).newInstance();
      }
      catch (Throwable any) {
     			any.printStackTrace();
            MessageBundle.issueErrorMessage("wmrt", 7010, fullName, pStep.getMessageFile(), "Window.getInstance");
      }

      return instance;
   }



   // Used on the server to initialize a WINDOW
    public void openWindow(Window parent, WindowProcedureStep pStep) {

       if ( isTracingMethods() ) {
          Trace.record(0, "Window.openWindow", "name=" + name());
       }

       if ( isTracingDetails() ) {
          Trace.record(0, "Window.openWindow",
          				"Enter" +
                   		" - parent=" + ((parent == null) ? "null" : parent.name()) +
                   		", pStep=" + ((pStep == null)? "null" : pStep.getName()));
       }

		// The procedure step is set before name(), update() or tracing runs, because all of them
		// depend on pStep. Tracing is off while pStep is null.
		this.setParent(parent);
		this.setProcedureStep(pStep);

 		this.setName(name());
 		this.application = pStep;
 		this.Parent  = pStep;

		//  For all controls registered within this window call its initialize() method
		Iterator cvs = getControlValueIterator();
		Control con;
		while (cvs.hasNext()) {
			con = (Control)cvs.next();
			con.initialize();
		}

		if ( isTracingDetails() ) {
        	Trace.record(0, "Window", "enabling events");
     	}
  		// This must follow setProcedureStep and the control initialization, because update() reads
  		// the export view through pStep and then refreshes every control.
  		update(); // copy field values to exportview
  		// While the window is disabled, isEventAborted returns true for every event id until
  		// enable(true) is called.
  		this.enable(false); // disable windows during flow
  		// An already opened window is not added to the procedure step a second time.
  		if (!this.isOpened) {
  				this.pStep.addWindow(this); // If Window not in WindowStack, add it
  		}

		if (isTracingMethods()) {
                  Trace.record(0, "Window.openWindow", "Exit");
         }
    }


    // Removes this window from the procedure step's windows.
    public void closeWindow() {
       pStep.removeWindow(this);
       this.isOpened = false;
    }

	public boolean isOpened() {
		return isOpened;
	}

	public void setIsOpened() {
		isOpened = true;
	}

    // Enables all events of this window.
    /* Package Level */
    void setMakeFocus() throws CSUException {
       if (isTracingMethods())  {
          Trace.record(0, "Enter setMakeFocus", "name=" + name());
       }
       enableEvent(ALL_EVENTS);
       if (isTracingMethods()) {
          Trace.record(0, "Exit setMakeFocus", "name=" + name());
       }
    }


   public void inWindowMap() {

       if ( isTracingDetails() ) {
          Trace.record(0, "inWindowMap: ", "inWindowMap() called to update ImportView from VPA");
       }

		in_windowmap(this, pStep.getImportView(), pStep.getExportView());
   }


   public void outWindowMap() {

      String methName= "Window.outWindowMap";

      if ( isTracingDetails() ) {
          Trace.record(0, methName, "Update VPA from export view");
      }

      out_windowmap(this, pStep.getExportView());
   }

    // Update does a out_windowmap to copy values into the export view
    // and then updates the dynamic attributes of every control
    public void update() {
		outWindowMap();
		Iterator cvi = getControlValueIterator();
	    while (cvi.hasNext()) {
		   ((Control)cvi.next()).updateDynAttrs();
		}
     }



	/**
	 * Stub method
	 */
	public void showWindow() {
	}

	/**
	 * Stub method.
	 */
	public void refreshWindowState() {
	}




   // Iterate the list of controls, and set the value of any that are
   // part of the WindowRequest's parameter list.
   public void populateVpa() {
      String methName = "Window.populateVpa";
      Enumeration params = null;
      WindowRequest request = getWindowRequest();
      String eventId, eventType;
      int dataCount;

      /* inner variables for populateVpa */
      String controlId;
      String value;



      // Will only populate windows if the parms exist.
      params = request.getParameters();
      if (params.hasMoreElements()) {
         /* first param is the data count, followed by the event id,
            the event type and pairs of <CONTROLID>, <CONTROL VALUE> */
         Object dataCountParam = params.nextElement();
         // The parameter layout is a Short count, the event id, the event type, then (control id,
         // value) pairs. The count includes the event id and type, so 2 is subtracted: a count of
         // 6 leaves 4, which is two pairs. A first element that is not a Short ends the method
         // with nothing populated.
         if (!(dataCountParam instanceof Short)){
            // got an error, return
            return;
         }
         // Assign: the event id and event type are not control data
         dataCount = ((Short)dataCountParam).intValue() - 2;

         // Assign: ID of the event that caused the server trip
         eventId = params.nextElement().toString();
         // Assign: associated with the ID, type => click, double, keypress, etc..
         eventType = params.nextElement().toString();

         if (isTracingDetails()){
            Trace.record(0, methName, "dataCount=" + dataCount +
			                          ",eventId=" + eventId +
			                          ",eventType=" + eventType );
         }

         // loop and process all other param/values
         while (dataCount > 0 && params.hasMoreElements()) {
            // Each pair uses up 2 of the count. The loop also stops when the parameters run out,
            // so a count that is too large cannot read past the end.
            dataCount -= 2;
            controlId = (String)params.nextElement();
            value  = (String)params.nextElement();

			// A failure on one pair is traced and swallowed, so the remaining pairs are still
			// applied.
			try {
               // The first two characters of the control id are skipped and the rest must parse as
               // an int. That int goes through idToResourceIdMap to find the control. An unknown
               // id gives null and the pair is skipped.
               Control con = this.getControl(Integer.parseInt(controlId.substring(2)));
               if (con != null) {
                  if (isTracingDetails()) {
                     Trace.record(0, methName, "processing control " + controlId +
                                               " with data >" + value + "<");
                  }
                  con.populateVpa(value);
               }
			}
			catch(Exception e) {
      			Trace.record(0, methName, "Control "+ controlId + " with data '" + value + "' FAILED: " + e);
	            e.printStackTrace();
			}
		}

		// List box top rows are saved only when the request carried parameters.
		updateLbPosition();

     }  // if data exist from browser
   } /* WindowRequest::populateVpa */


	/**
	 * Description: <look for the listbox item in LbPositionList and save new top row>
	 **/
	void updateLbPosition() {

		if ( isTracingMethods() ) {
			Trace.record(0, " updateLbPosition()", "Enter " );
		}

		//find the listbox item in LbPositionList
		Control con = null;
		Iterator cntIter = getControlValueIterator();
		while (cntIter.hasNext()) {
			con = (Control)cntIter.next();
			// style 7 is a list box
			if (con.getStyle() != 7) {
				continue;
			}
			boolean found = false;
			if (isTracingDetails()) {
				Trace.record(0, "updateLbPosition()", " found listbox control= " + con.getResourceId());
			}
			Iterator iter = this.pStep.lbPositionListIterator();
			while (iter.hasNext()) {
				ListBoxPosition lbPosition = (ListBoxPosition) iter.next();
				// Every matching entry is updated; the search does not stop at the first match.
				if ((lbPosition.get_win_resId() == this.getResourceId())
				&& (lbPosition.get_lb_resId() == con.getResourceId())) {
					lbPosition.set_topRow(((ListBox)con).get_topRow());
					found = true;
				}
			}
			// If this listbox isn't found in the LbPositionList, it means that
			// the listbox must be displayed first time, so insert it into theLbPositionList
			if (!found) {
				// A list box with no saved entry yet gets one with its current top row.
				ListBoxPosition lbPosition = new ListBoxPosition(this.getResourceId(), con.getResourceId(), ((ListBox)con).get_topRow());
				this.pStep.lbPositionListAdd(lbPosition);
			}
		}

		if ( isTracingMethods() ) {
			Trace.record(0, " updateLbPosition()", "Exit " );
		}

	}

   public Event searchListboxEvents() throws CSUException {

		Event networkEvent = null;

		WindowRequest request = this.getWindowRequest();
		Control con = this.getControl(request.getControlID());

		if (con instanceof ListBoxNoEntry) {
			String eType = request.getEventType();
			// First check if listbox itself has an event
			networkEvent = findEvent(con.getResourceId(), eType);
			// If listbox itself doesnt have event then look in fields, only when there is click or double click
			// Find the field that has an event based on parm
			if (networkEvent == null
				&& (
				                      ("Click".equalsIgnoreCase(eType) ||
				                       "DoubleClick".equalsIgnoreCase(eType)))){
				// Parameter 2 starts with a cell reference of the form R<row>C<col> followed by a
				// space. For "R3C2 ...", rowString is "3" and colString is "2", giving r = 2 and c
				// = 1 as zero-based indexes. Without a space, substring throws. Values outside the
				// short range make parseShort throw.
				String parm1 = (String)request.getParameterAt(2);
				// Now compute which element of the ListBox has an event
				String rowColString = parm1.substring(0, parm1.indexOf(' ', 0));
				int cIndex = rowColString.indexOf('C', 0);
				String rowString = rowColString.substring(1, cIndex);
				String colString = rowColString.substring(cIndex + 1);
				int r = Short.parseShort(rowString) - 1;
				int c = Short.parseShort(colString) - 1;
				ListBoxNoEntry lb = (ListBoxNoEntry)con;

				// Must set row # before calling getListBoxFields(), because the structure of
				// the field, which contains the event, is determined by getListBoxFields()
				lb.setClicked((short)r);
				// Column c indexes the field array built for the clicked row, so it must be below
				// that array's length.
				Control field = lb.getListBoxFields()[c];
				networkEvent = findEvent(field.getResourceId(), eType);
			}
			// Update the shared variable and non shared variable (ImportView).
			pStep.setupEvent(networkEvent);
			// Events are set up and the import view refreshed only for ListBoxNoEntry controls.
			// Any other control returns null with no setup.
			pStep.refreshImportView(this);
		}
		return networkEvent;
   }


   /** Check if there is an event that matches the requested type
   */
   public boolean hasEvent(String eType) {
      return findEvent(0, eType) != null;
   }

   /** Search for an event that matches the resource id and the
       requested event type. A resource id of 0 stands for this
       window's own resource id.
   */
   public Event findEvent(int eResId, String eType) {
      if (eType == null) {
         return null;
      }
      Event[] events = findEvents(this.getClass());
      // A resource id of 0 is replaced by this window's own resource id before searching.
      if (eResId == 0) {
         eResId = getResourceId();
      }
      return Event.findEvent(eResId, eType, events);
   }

   /** Returns the events of the given window class, as reported
       by its static getEvents() method.
   */
   public Event[] findEvents(java.lang.Class cls) {
      Event[] events = null;
      try {
         // getEvents is called as a static method on the given class. Any reflection failure is
         // printed and null is returned.
         events = (Event[])cls.
            getMethod("getEvents", (Class[])null).
            invoke((Object[])null, (Object[])null);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return events;
   }


   public Event findSetupEvent(int eResId, String eType)
   throws CSUException {
      if ( isTracingDetails()) {
       Trace.record(0, "Window.findSetupEvent", " eType= " + eType);
      }
	  return pStep.setupEvent(findEvent(eResId, eType));
   }


   public boolean findExecuteFirstEvent(String eType)
    throws CSUException{
      Event nextEvent = findSetupEvent(0, eType);
      return nextEvent != null && findExecuteFirstEvent(pStep, nextEvent);
   }


   /** Searches the named window for an event of the requested
      type, sets it up and executes it. Returns true if the
      event was found.
	*/
    public static boolean findExecuteFirstEvent(String windowName,
                                                WindowProcedureStep pStep,
                                                String eType)
     throws CSUException {

      boolean success = false;
      String fullName;

  	  if (windowName != null) {
	 	  fullName = pStep.getFullyQualifiedWindowName(windowName);
		  try {
                        Object[] winData =
                           getWindowData(WindowProcedureStep.getLoader(),
                                         fullName);
               // Slot 1 of the window data holds the window resource id as an Integer, and slot 0
               // holds the Event array.
               Event nextEvent =
                  pStep.setupEvent(Event.findEvent(((Integer)winData[1]).intValue(),
                                                    eType, (Event[])winData[0]));
			   success = nextEvent != null && findExecuteFirstEvent(pStep, nextEvent);
		  }
		  catch (ClassNotFoundException ex) {
			   MessageBundle.issueErrorMessage("wmrt" ,7001, fullName, pStep.getFlowRequest().getMessageFile(), "Window.findExecuteFirstEvent");
		  }
		  catch (NoSuchMethodException ex) {
			   MessageBundle.issueErrorMessage("wmrt" ,7007, fullName, pStep.getFlowRequest().getMessageFile(), "Window.findExecuteFirstEvent");
		  }
		  catch (IllegalAccessException ex) {
			   MessageBundle.issueErrorMessage("wmrt" ,7003, new Object[] {fullName, ex.getMessage()}, pStep.getFlowRequest().getMessageFile(), "Window.findExecuteFirstEvent");
		  }
		  catch (InvocationTargetException ex) {
			   MessageBundle.issueErrorMessage("wmrt" ,7004, new Object[] {fullName, ex.getMessage()}, pStep.getFlowRequest().getMessageFile(), "Window.findExecuteFirstEvent");
		  }

	  }
      return success;
   }

   public static Object[] getWindowData(ClassLoader loader, String className)
     throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

	 // The class is loaded through LoadModule.getLoader() without being initialized.
	 return getWindowData(Class.forName(className, false, LoadModule.getLoader()));
   }


   public static Object[] getWindowData(Class win_class)
     throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      Object[] windowData = new Object[2];
      Object events;

      Object resId;
      try {
         // A failing getEvents() leaves slot 0 null and continues. A failing getWindowResourceId()
         // propagates to the caller. Both methods are invoked with a null target, so they must be
         // static.
         events = win_class
           .getMethod("getEvents", (Class[])null)
           .invoke((Object[])null, (Object[])null);
      }
      catch (Exception e) {
         events = null;
		 System.err.println("Method not found for Object: "+win_class.getName() + ".getEvents()");
		 e.printStackTrace();
      }
	  windowData[0]=events;

		 resId = win_class
           .getMethod("getWindowResourceId", (Class[])null)
           .invoke((Object[])null, (Object[])null);
   	  windowData[1]=resId;
    return windowData;
   }



   /** Method shared by this class and the static call,
       findExecuteFirstEvent(windowName, ...).
   */
   public static boolean findExecuteFirstEvent(WindowProcedureStep pStep,
                                               Event nextEvent)
   throws CSUException {
       // Nothing is executed for a null event, and the result then is false.
       if (nextEvent != null) {
		   pStep.executeFirstEvent();
		   if (pStep.isTracingDetails()) {
					 Trace.record(0, "Window.findExecuteFirstEvent", " found and processed eType= " + nextEvent.getEventType());
		   }
	}
      return nextEvent != null;
   }


   boolean closeSync() {
   	return false;
   }
   void close() {
   	return;
   }


   /** Finds the command with the given resource id
   */
   public Command getCmd(int resId) {
      Command cmd;
      if (commands() != null) {
         for (int i = 0; i < commands().length; i++) {
            cmd = commands()[i];
            if (cmd.getResourceId() == resId) {
               return cmd;
            }
         }
      }
      return null;
   }


   /** Find the proper Command object from its command text.
   */
   public Command getCmd(String commandText) {
      Command cmd;
      if (commands() != null) {
         for (int i = 0; i < commands().length; i++) {
            cmd = commands()[i];
            // commandText must not be null. The first command with equal text wins.
            if (commandText.equals(cmd.getCommandText())) {
               return cmd;
            }
         }
      }
      return null;
   }


   /** Handles a command issued within the window. The exit
       command closes the window; any other command is
       recorded as the last command. Always returns 0.
   */
   int processCommand(int resId) {

      if (isTracingDetails()) {
         Trace.record(0, "Window::processCommand",
                      "window name=" + this.name() + "cmd = " + resId);
      }
      Command cmd = getCmd(resId);
      // Resource id 51 is the exit command. Any other id, including one with no matching command,
      // reaches setLastCommandInfo, possibly with null.
      switch (resId) {
          case 51: // exit command
            close();
            break;
         default:
            setLastCommandInfo(cmd);
            break;

      }
      return 0;
   }


   boolean check(boolean resetFocus) { //resetFocus parm exists only for compliance with Dialog
   	return checkForError(resetFocus);
   }


   /** Returns true while an error is pending. If resetFocus is
       true, the error state is cleared instead and false returned.
   */
   boolean checkForError(boolean resetFocus) {
      // Clearing the error re-enables every event, including any that were disabled before the
      // error.
      if (errState > 0) {
         if (resetFocus) {
            errState = 0;
            enableEvent(ALL_EVENTS);
            return false;
         }
         return true;
      }
      return false;
   }


   /** Place the control in to common error reporting mode
   */
   public void reportError(Control con, short type) {
      // Only the first error records its control and disables the events. Later reports keep the
      // first control as the error control until the state is cleared.
      if (errState == 0) {
         errState = 1;
         this.errorControl = con;
         disableEvent(ALL_EVENTS);
      }
      switch (type) {
         case IMsgType.WR_EPTRN_ERROR:
            if (errorControl.getDomain() == null) {

            }
            break;

         default:
            break;
      }
      // The focus always returns to the control of the first pending error, not to the control
      // just reported.
      errorControl.setFocus();
   }

   void setLastCommandInfo(Command cmd) { } // hook for subclasses

    /** Display the window
    */
   public void displayWindow() throws CSUException{
      enableEvent(ALL_EVENTS);
      setMakeFocus();
   }



	/** Populate actual controls with VPA data
	 */
	public void populateWindow() throws CSUException {

		String methName = "Window.populateWindow";
		Control con;
		Object valueObj;
		Iterator cvi = getControlValueIterator();
		while (cvi.hasNext()) {
			valueObj = cvi.next();
			// A map value that is not a Control stops population with a CSUException.
			if (valueObj instanceof Control) {
				con = (Control) valueObj;
				con.getValue();
			} else {
				Trace.record(0, methName, "Unknown Control Type: " + valueObj.getClass().getName());
				throw new CSUException(methName,"Unknown Control Type: " + valueObj.getClass().getName());
			}
		}
		return;
	}



    void dequeuePendingEvents() {

    }


   /** This method tells the disable method to flag the given
    *  event as disabled.
    *
    * @param eventId The Event ID
    */
   public void disableEvent(int eventId) {
      enableEvent(eventId, false);
   }


   /** This method tells the enable method to flag the given
    *  event as enabled.
    *
    * @param eventId The Event ID
    */
   public void enableEvent(int eventId) {
      enableEvent(eventId, true);
   }


   /** This method flags the given event as enabled or disabled
    *  based on the boolean.
    *
    * @param eventId The Event ID
    * @param bool  The boolean telling whether to enable or disable
    */
   public void enableEvent(int eventId, boolean bool) {
      if (eventId == ALL_EVENTS) {
         for (int i = 0; i < NUM_EVENTS; i++) {
            this.eventStates[i] = bool;
         }

      } else if ((eventId > 0) &&
                 (eventId < NUM_EVENTS)) {
         // Ids outside 1..29 are ignored without error.
         this.eventStates[eventId] = bool;
      }
   }


   /** This method will identify if an event is enabled or disabled.
    *  Return true if enabled
    *
    * @param eventId The Event ID
    */
   boolean isEventEnabled(int eventId) {
      // Id 0 and out-of-range ids always count as disabled.
      return (eventId > 0) &&
             (eventId < NUM_EVENTS) &&
             ((this.eventStates[eventId] == true));
   }


   /**
	* This method will identify if an event is to be aborted or not.
    *
    * @param eventId The Event ID
    * @return boolean true if aborted
    */
   boolean isEventAborted(int eventId) {
      // An out-of-range id, a disabled window or a disabled slot all mean the event is aborted.
      return (eventId <= 0) ||
             (eventId >= NUM_EVENTS) ||
             (this.enabled == false ||
             this.eventStates[eventId] == false);
   }

   /**
    * This method will enable a window.
    * @param bool boolean
    */
   void enable(boolean bool) {
      this.enabled = bool;
   }


     public void setPosition(long id, int pos) {
        GroupInfo thisGroup = findGroupInfo(id);
        if (thisGroup == null) {
           // A new group starts with list index -1 and no window, so setListid can still register
           // its list box later.
           thisGroup = new GroupInfo(id, -1, pos, null);
		   groupInfoList.add(thisGroup);
	    } else {
	        thisGroup.setPosition(pos);
		}
    } /* setPosition */




	/**
   * Find the position that corresponds to the specified Group
   **/
   public int getPosition(long id) {
      GroupInfo gi = findGroupInfo(id);
      int posInWin;
      if ((gi == null) ||
        	 (gi.getPosition() <= -1)) {

		    // A position of -1 or below counts as unknown, so the procedure step is searched
		    // instead.
		    posInWin = pStep.searchWindowPositionInGroup(id, this);
	  }
      else { // get position in local memory
         posInWin = gi.getPosition();
      }
      return posInWin;
   } /* getPosition */



    int getPositionInWindow(long id, GroupInfo gi) {
        short posInWin=0;
        Window win = gi.getWindow();
        ListParms listParms = ((ListBox)win.getControlValue(gi.getListVpaIndex())).getListParms();
        if (listParms.getNumberSelected() > 0) {
           if (this.getParent() != null) {
              posInWin = listParms.getSelected(0);
           }
           else {
              posInWin = listParms.getSelected(0);
           }
        }
		// It is not possible to get the selected row off a
		// non-selectable list. It should default to 0, not -1.
		if (posInWin < 0) {
			// A negative selection is stored as position 0.
			posInWin = 0;
		}

        // get position in local memory
        this.setPosition(id, posInWin);
        this.setListid(id, gi.getListVpaIndex(), win);
        return posInWin;
    }

    /* Get GroupInfo object from list of these objects */
    GroupInfo findGroupInfo(long id) {

       Iterator giList = this.groupInfoList.iterator();
       GroupInfo aGroup = null;
       while (giList.hasNext()){
          aGroup = (GroupInfo)giList.next();
          if (aGroup.getGroupId() == id) {
             break;
          } else {
             aGroup = null;
		  }
       }
       return aGroup;
   }

  /**
   * Registers the list box of the given group, unless a list box is already registered for it.
   **/
   public void setListid(long groupid, int listVpaIndex, Window win) {

       // A list index of -1 means no list box is registered for the group yet. Only such an entry
       // is completed here.
       GroupInfo gi = findGroupInfo(groupid);
       if (gi == null) {
           gi = new GroupInfo(groupid, listVpaIndex, -1, win);
           groupInfoList.add(gi);
		} else if (gi.getListVpaIndex() == -1) {
           gi.setListVpaIndex(listVpaIndex);
           gi.setWindow(win);
		}

   } /* setListid */

  /**
   * <pre>
   * <code> getListid </code> returns the list parameters of the list box registered
   * for the given group, looking first in this window and then in the other
   * cached windows.
   * </pre>
   **/
   public ListParms getListid(long groupId) {
		ListParms retVal = null;
		GroupInfo gi;
		int listVpaIndex;
		Window win;

		if ( isTracingMethods() ) {
			Trace.record(0, "Window::getListid()",   "Enter - this window=" +  this.name() + "   groupId=" + groupId);
		}

		gi = findGroupInfo(groupId);
		if ((gi != null) && (gi.getListVpaIndex() != -1)) {
	       //Try to get it from the current window gi
  		   win = gi.getWindow();
		   listVpaIndex = gi.getListVpaIndex();
		   if ( isTracingDetails() ) {
			   Trace.record(0, "Window::getListid() 1. return "," window=" +  win.name() + " groupId=" + groupId + " vpaIndex=" + listVpaIndex);
		   }

		   retVal = ((ListBox)win.getControlValue(listVpaIndex)).getListParms();
		}

		if (retVal == null && (!pStep.isWindowCacheEmpty())) {
			//Still didn't find it, try to get it from other windows in the cache
			ListIterator iter = pStep.getWindowCacheIterator();
			while (iter.hasNext()) {
				win = (Window) iter.next();
				// Windows with this window's resource id are skipped.
				if (win != null && win.getResourceId() != this.getResourceId()) { //Skip this window
					gi = win.findGroupInfo(groupId);
					if ((gi != null) && (gi.getListVpaIndex() != -1)) {
						// register it for this window together with the window that owns the list
						this.setListid(groupId, gi.getListVpaIndex(),gi.getWindow());
						// setListid does not overwrite a registration that already has a list
						// index. Later matches in the cache still change retVal.
						win = gi.getWindow();
						int vpaIndex = gi.getListVpaIndex();
						if ( isTracingDetails() ) {
							Trace.record(0, "Window::getListid() 2. return "," window=" +  win.name() + " groupId=" + groupId + " vpaIndex=" + vpaIndex);
						}

						retVal = ((ListBox)win.getControlValue(vpaIndex)).getListParms();
					}
				}
			}
		}

		if ( isTracingMethods() ) {
			Trace.record(0, "Window::getListid()",   "Exit");
		}

		return retVal;
	}



   // Abstract methods
   /** Maps the views to this dialog window object.
    *
    * @param dialog     The Dialog/Window
    * @param importView The Import View
    * @param exportView The Export View
    */
   public abstract void in_windowmap(Window dialog,
                   IImportView importView,
                   IExportView exportView);

   /* Maps the passed export view to this dialog.
   */
   public abstract void out_windowmap(Window dialog,
                      IExportView exportView);



   // Booleans
   public boolean isPrimaryDialog() {
         return getWindowClass() == PR_PRIMARYDIALOGBOX;
   }

   public boolean isDialog() {
      return getWindowClass() == PR_DIALOGBOX;
   }

   public boolean isPrimary() {
        return getWindowClass() == PR_SUBWINDOW;
   }

   public boolean isModal() {
         return getModality() == PR_MODAL;
   }

   public boolean isSingle() {
         return getModality() == PR_SINGLE;
   }

   public boolean isMultiple() {
      return getModality() == PR_MULTIPLE;
   }

   public boolean isMousePlaced() {
      return windowPlacement == PR_MOUSE_PLACED;
   }

   public boolean isDesignPlaced() {
      return windowPlacement == PR_DESIGN_PLACED;
   }

   public boolean isSystemPlaced() {
      return windowPlacement == PR_SYSTEM_PLACED;
   }

   // returns the name of this dialog window object
   public String name() {
       return getWindowName();
   }

   public String htmlName() {
      return getHtmlFileName();
   }

   // returns the fully qualified class name of this dialog window object
   public String getFullName() {
      return this.fullName;
   }

   // returns the bitmap name of this dialog window object
   String bitmapName() {
     return getBitmapName();
   }


   // returns the bitmap resource id of this dialog window object
   int bitmapResource() {
      return bitmapResource;
   }

   // returns the bitmap usage type of this dialog window
   char bitmapUsage() {
      return getBitmapUsage();
   }


   // returns the exec unit name for this dialog window
   public String execUnit() {
      return getExecUnit();
   }

   public Map getIdToResourceIdMap() {
        return this.idToResourceIdMap;
    }

   public boolean isErrMsgFieldExists() {
        return this.errMsgFieldExists;
   }
  public void setErrMsgFieldExists(boolean errMsgFieldExists) {
        this.errMsgFieldExists = errMsgFieldExists;
  }


  public boolean isCloseEventActionHasProcessed() {
        return this.closeEventActionHasProcessed;
  }
  public void setCloseEventActionHasProcessed(boolean closeEventActionHasProcessed) {
       this.closeEventActionHasProcessed = closeEventActionHasProcessed;
   }


   public Command[] commands() {
        return getCommands();
   }

   /**
    * This overloads rather than overrides Object.equals, so collections and hash maps do not use
    * it. getWindowName() must not be null.
    */
   boolean equals(Window dlgWin) {
      return this.pStep == dlgWin.pStep &&
     		 this.getResourceId() == dlgWin.getResourceId() &&
             this.getWindowName().equals(dlgWin.name());
   }

   public boolean isClosing() {
   		return this.closing;
   }

   public void setClosing(boolean bool) {
   		this.closing = bool;
   }

   public GlobData getGlobData() {
     return pStep.getGlobData();
   }


	public WindowProcedureStep getProcedureStep() {
		return pStep;
	}

	protected void setProcedureStep(WindowProcedureStep pStep) {

		String methName = "Window.setProcedureStep";

		try {
           // A null procedure step is only traced. The previous pStep stays in place.
           if (pStep == null) {
                throw new Exception ("Cannot set Window Procedure step NULL");
        	}

			this.pStep = pStep;
		}
        catch(Exception e) {
			Trace.record(0, methName, e.toString());
			e.printStackTrace();
        }
	}


	public WindowRequest getWindowRequest() {
		return pStep.getWindowRequest();
	}

	public WindowResult getWindowResult() {
		return pStep.getWindowResult();
	}

	public void Close() {
		traceEntry();
		// This asks the procedure step to close the window by name. The package-level close() does
		// nothing here.
		pStep.closeWindow(getName());
		traceExit();
	}

	public final Object Button(String value) throws CSUException {
		return findObject("Button", value);
	}

	public final Object CheckBox(String value) throws CSUException {
	  return findObject("CheckBox", value);
	}

	public final Object DropDownList(String value) throws CSUException {
	  return findObject("DropDownList", value);
	}

	public final Object Field(String value) throws CSUException {
		return findObject("Field", value);
	}

	public final Object ListBox(String value) throws CSUException {
	  return findObject("ListBox", value);
	}

	public final Object Menu(String value) {
	  return findMenuObject(value);
	}

	public final Object Picture(String value) throws CSUException{
	   return findObject("Picture", value);
	}

	public final Object RadioButtonGroup(String value) throws CSUException {
	   return findObject("RadioButtonGroup", value);
	}

	public final Object Literal(String value) throws CSUException{
	  return findObject("Literal", value);
   	}

	public final Object GroupBox(String value) throws CSUException {
	  return findObject("GroupBox", value);
	}

	public final Object ToolBar() {
       return findObject(ToolBar.class,"");
   	}

	public final Object StatusBar() {
       return findObject(StatusBar.class,"");
   	}

	public final Object HypertextLink(String value) throws CSUException {
       return findObject("HypertextLink", value);
   	}

	public final Object Buttons() {
       return findObjectList("Button");
   	}

	public final Object CheckBoxes() {
      return findObjectList("CheckBox");
   	}

	public final Object DropDownLists() {
       return findObjectList("DropDownList");
   	}

	public final Object Fields() {
       return findObjectList("Field");
   	}

	public final Object ListBoxes() {
       return findObjectList("ListBox");
   	}

	public final Object Menus() {
       return findMenuObjectList();
   	}

	public final Object Pictures() {
       return findObjectList("Picture");
   	}

	public final Object RadioButtonGroups() {
       return findObjectList("RadioButtonGroup");
   	}

	public final Object Literals() {
       return findObjectList("Literal");
   	}

	public final Object GroupBoxes() {
       return findObjectList("GroupBox");
   	}

	public final Object HypertextLinks() {
       return findObjectList("HypertextLink");
   	}

   public void putControlMap(Integer resId, Control value) {
        controlMap.put(resId, value);
   }


   /**
    * controlMap is a HashMap, so controls are initialized, updated and populated in no fixed
    * order.
    */
   public Iterator getControlValueIterator() {
   	//return iterator of control values rather than keys of the control map
   	return controlMap.values().iterator();
   }

   public Control getControlValue(int resourceId) {
   	return (Control)controlMap.get(new Integer(resourceId));
   }

   public Control getControl(int controlId) {
   	// A control id with no resource id mapping looks up the null key and so normally yields null.
   	Integer resourceId = (Integer)idToResourceIdMap.get(new Integer(controlId));
   	return (Control)controlMap.get(resourceId);
   }

   public Object OLEControl(String childName) {
	   return findOLEObject(childName);
   }

	public UserExit getUserExit() {
		return pStep.getUserExit();
	}

   @Override
   protected void traceDetails(String message, String caller) {
   	if ( isTracingDetails() ) {
         Trace.record(0, caller, message);
      }
   }

  protected Map getControlMap() {
  	return this.controlMap;
  }

   @Override
   protected Command[] getCommands() {
   		return this.commands;
   }

	@Override
	public boolean isTracingMethods () {
		// Tracing is off whenever no procedure step is set.
		return pStep != null && pStep.isTracingMethods();
	}

	@Override
	public boolean isTracingDetails () {
		return pStep != null && pStep.isTracingDetails();
	}

	@Override
	public Window getParentWindow() {
        // A window is its own parent window for WindowDotSupport lookups.
        return this;
    }

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List getEventParms() {
		return eventParms;
	}

	public void setEventParmAttr(int eventParmID, String attrName, int attrID, String attrValue) {
	}

   public void setPStepId(int pStepId) {
       this.pStepId = pStepId;
   }
   public int getPStepId(){
   	  return pStepId;
   }
   public void setWindowClass(char winClass){
	   this.windowClass = winClass;
   }
   public char getWindowClass(){
   	  return windowClass;
   }
   public void setModality(char modality){
	   this.modality = modality;
   }
   public char getModality(){
   	  return modality;
   }
   public void setWindowName(String windowName){
	   this.windowName = windowName;
   }
   public String getWindowName(){
   	  return windowName;
   }
   public void setHtmlFileName(String htmlfileName){
	   this.htmlfileName = htmlfileName;
   }
   public String getHtmlFileName(){
   	  return htmlfileName;
   }
   public void setBitmapUsage(char bitmapUsage){
	   this.bitmapUsage = bitmapUsage;
   }
   public char getBitmapUsage(){
   	  return bitmapUsage;
   }
   public void setExecUnit(String execUnit){
	   this.execUnit = execUnit;
   }
   public String getExecUnit(){
   	  return execUnit;
   }

   @Override
   public void addObject(Object object) {//add the window to the object and map it
	  ((Control)object).addWindowControl(this);
      // The control is linked to this window before the base class registers it.
      super.addObject(object);

   }

}
