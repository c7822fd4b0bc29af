package com.ca.gen.wmrt;

import com.ca.gen.fmrt.LoadModule;

public abstract class WindowLoadModule extends LoadModule {

    /**
     * The ID to start the range of IDs for PDO fields.
     *
     */
    public static final int ID_START = 1;

    /**
     * The ID to start the range of IDs for metadata item ID's, the metadata IDs are between
     * MITEM_ID_START & GENERATED_ID_START
     *
     */
    public static final int MITEM_ID_START = 50;

    /**
     * The ID to start the range of generated IDs.
     */
    public static final int GENERATED_ID_START = 100;

    // Metadata Item IDs
    /**
    * The id to identify a resource string associated to a validation error
    */
    public static final int RCID_VALIDATION_ERROR = 1;

    /**
    * The id to identify a resource string associated to an exit state error
    */
    public static final int RCID_EXIT_STATE_ERROR = 2;

    /**
    * The long form used for the help file.
    */
    public static final int RCID_HELP_TITLE = 3;

    /**
    * The events object ID
    */
    public static final int RCMD_EVENTS_OBJECT = 4;

    /**
    * The short key.
    */
    public static final int HP_HELP_KEYS = 5;

    /**
    * The statusbar ID
    */
    public static final int IEF_STATBAR = 6;

    /**
    * The toolbar ID
    */
    public static final int IEF_TOOLBAR = 7;

    /**
     * The ID of the MDI "Cascade" menu item
     */
    public static final int RCMD_CASCADE = 52;

    /**
     * The ID of the MDI "Tile" menu item
     */
    public static final int RCMD_TILE = 53;

    /**
     * The ID of the "Windows" menu item
     */
    public static final int RCMD_WINDOW = 54;

    /**
    * The MDI "About" menu item ID
    */
    public static final int RCMD_ABOUT = 55;

    /**
    * The MDI "Help" menu item ID
    */
    public static final int RCMD_HELP = 56;

    /**
    * The MDI "Help For Help" menu item ID
    */
    public static final int RCMD_HELP_FOR_HELP = 57;

    /**
    * The MDI "Keys Help" menu item ID
    */
    public static final int RCMD_KEYS_HELP = 58;

    /**
    * The MDI "Help Index" menu item ID
    */
    public static final int RCMD_HELP_INDEX = 59;

    /** The "Extended Help" menu item ID */
    public static final int RCMD_EXTENDED_HELP = 60;

    /**
    * The MDI "Cut" menu item ID
    */
    public static final int RCMD_CUT = 61;

    /**
    * The MDI "Copy" menu item ID
    */
    public static final int RCMD_COPY = 62;

    /**
    * The MDI "Paste" menu item ID
    */
    public static final int RCMD_PASTE = 63;

    /**
    * The MDI "Clear" menu item ID
    */
    public static final int RCMD_CLEAR = 64;

    /**
    * The MDI "Undo" menu item ID
    */
    public static final int RCMD_UNDO = 65;

    /**
     * The MDI "Last OLE Client Object" menu item ID
     */
    public static final int RCMD_OBJECT = 66;

    /**
     * The MDI "Insert Object" menu item ID
     */
    public static final int RCMD_INSERT_OBJECT = 67;

    /**
    * The MDI "SaveAs Object..." menu item ID
    */
    public static final int RCMD_SAVEAS_OBJECT = 68;

    /**
    * The MDI "Load Object..." menu item ID
    */
    public static final int RCMD_LOAD_OBJECT = 69;

    /**
    * The MDI "Save Object...." menu item ID
    */
    public static final int RCMD_SAVE_OBJECT = 70;

    /**
    * The MDI "Paste Special" menu item ID
    */
    public static final int RCMD_PASTE_SPECIAL_OBJECT = 71;

    /**
    * The MDI "Object Return" menu item ID
    */
    public static final int RCMD_OLE_RETURN = 72;

    /**
    * The MDI "!ADB" menu item ID
    */
    public static final int RCDB_ABOUT = 55;

    /**
    * The MDI "!TL" menu item ID
    */
    public static final int RCTL_HELP = 56;

    /** The resource ID of the window icon
    */
    public static final int RCFD_ICON = 65534;
    /** The resource ID of the window version
    */
    public static final int RCFD_VER = 65533;

    /**
     * The resource ID of the icon data
     */
    public static final int RCFD_ICON_DATA = 65532;

    /** The ID to indicate an OK button
     */
    public static final int DID_OK = 1;

    /**
     * The ID of the MDI "Direct Window Calling Object" menu item
     */
    public static final int RCMD_RUNTIME_CALLING = 60100;
    public static final int RCMD_WDESIGNER_CALLING = 60101;
    public static final int RCMD_CFC_CALLING = 60102;
    public static final int RCMD_USER_CALLING = 60103;

    /**
    * The MDI "Object Verbs" menu item ID
    */
    public static final int IDM_OLE_VERB0 = 60200;
    /**
   * The MDI "Object Verbs" menu item ID
   */
    public static final int IDM_OLE_VERB1 = 60201;
    /**
   * The MDI "Object Verbs" menu item ID
   */
    public static final int IDM_OLE_VERB2 = 60202;
    /**
   * The MDI "Object Verbs" menu item ID
   */
    public static final int IDM_OLE_VERB3 = 60203;
    /**
   * The MDI "Object Verbs" menu item ID
   */
    public static final int IDM_OLE_VERB4 = 60204;
    /**
   * The MDI "Object Verbs" menu item ID
   */
    public static final int IDM_OLE_VERB5 = 60205;

    /**
     * The MDI "Object Verbs" menu item ID
     */
    public static final int IDM_OLE_VERB6 = 60206;

    /**
    * The MDI "Object Verbs" menu item ID
    */
    public static final int IDM_OLE_VERB7 = 60207;

    /**
    * The MDI "Object Verbs" menu item ID
    */
    public static final int IDM_OLE_VERB8 = 60208;

    /**
    * The MDI "Object Verbs" menu item ID
    */
    public static final int IDM_OLE_VERB9 = 60209;

}
