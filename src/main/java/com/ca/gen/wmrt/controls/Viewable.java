package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.nls.ValidLabel;
import com.ca.gen.fmrt.Traceable;
import com.ca.gen.wmrt.Window;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base class of the window controls. Holds the state of a control and provides property access to it through get and
 * set methods. Each control type derives from this class.
 */

public abstract class Viewable implements Traceable, Serializable {
	public static final String FIELD = "Field";

	public static final String RADIO_BUTTON_GROUP = "RadioButtonGroup";

	public static final String PICTURE = "Picture";

	public static final String STATUS_BAR = "StatusBar";

	public static final String LIST_ITEM = "ListItem";

	public static final String LIST_ROW_ITEM = "ListRowItem";

	public static final String LIST_COLUMN_ITEM = "ListColumnItem";

	public static final String TOOLBAR = "Toolbar";

    public static final String BUTTON = "Button";

    public static final String CHECKBOX = "CheckBox";

    public static final String DROP_DOWN_LIST = "DropDownList";

    public static final String GROUPBOX = "GroupBox";

    public static final String LISTBOX = "ListBox";

    public static final String RADIOBUTTON = "RadioButton";

    public static final String LITERAL = "Literal";

    public static final String MENU = "Menu";

    public static final String WINDOW = "Window";
    
    public static final String HYPERTEXTLINK = "HypertextLink";

	/**
	 * A CSS class equal to this, ignoring case and surrounding spaces, makes the CSS getters
	 * return the design-time class instead.
	 */
	public static final String DEFAULT = "Default";

	// / <summary>
	// / Parent viewable of this control
	// / </summary>
	public Viewable parent;

	// / <summary>
	// / Resource identifier of this control.
	// / </summary>
	public int resourceId;

	// / <summary>
	// / Name of this control
	// / </summary>
	public String name = "";

	/**
	 * Transient and never written by writeObject, so after deserialization Parent and application
	 * are null until setParentPS and setApplication run again. Parent is a separate field from the
	 * serialized parent.
	 */
	public transient Object Parent;

	public transient Object application;

	// / <summary>
	// / Y location of this control
	// / </summary>
	public Integer top = new Integer(0);

	// / <summary>
	// / X location of this control
	// / </summary>
	public Integer left = new Integer(0);

	// / <summary>
	// / Width of this control
	// / </summary>
	public Integer width = new Integer(0);

	// / <summary>
	// / Height of this control
	// / </summary>
	public Integer height = new Integer(0);

	// / <summary>
	// / ForegroundColor of this control
	// / </summary>
	public Integer foregroundColor = new Integer(0);

	// / <summary>
	// / BackgroundColor of this control
	// / </summary>
	public Integer backgroundColor = new Integer(0);

	// / <summary>
	// / Enabled state of this control
	// / </summary>
	public String enabled = "";

	// / <summary>
	// / Visible state of this control
	// / </summary>
	public String visible = "";

	// / <summary>
	// / Focus of this control
	// / </summary>
	public String focus = "";

	// / <summary>
	// / Handle of this control
	// / </summary>
	public Integer handle = new Integer(0);

	// / <summary>
	// / Prompt string value of this control
	// / </summary>
	public String prompt = "";

	// / <summary>
	// / Prompt left position of this control
	// / </summary>
	public Integer promptLeft = new Integer(0);

	// / <summary>
	// / Prompt top position of this control
	// / </summary>
	public Integer promptTop = new Integer(0);

	// / <summary>
	// / Prompt width size of this control
	// / </summary>
	public Integer promptWidth = new Integer(0);

	// / <summary>
	// / Prompt height size of this control
	// / </summary>
	public Integer promptHeight = new Integer(0);

	// / <summary>
	// / Prompt fontType of this control
	// / </summary>
	public String promptFontType = "";

	// / <summary>
	// / Prompt fontStyle of this control
	// / </summary>
	public String promptFontStyle = "";

	// / <summary>
	// / Prompt fontSize of this control
	// / </summary>
	public Integer promptFontSize = new Integer(0);

	// / <summary>
	// / Prompt background color of this control
	// / </summary>
	public Integer promptBackgroundColor = new Integer(0);

	// / <summary>
	// / Prompt foreground color of this control
	// / </summary>
	public Integer promptForegroundColor = new Integer(0);

	// / <summary>
	// / Value content of this control
	// / </summary>
	public String value = "";

	// / <summary>
	// / Edited value of this control
	// / </summary>
	public String editedValue = "";

	// / <summary>
	// / Edit pattern of this control
	// / </summary>
	public String editPattern = "";

	// / <summary>
	// / Column type of this control
	// / </summary>
	public String columnType = "";

	// / <summary>
	// / Font type of this control
	// / </summary>
	public String fontType = "";

	// / <summary>
	// / Font style of this control
	// / </summary>
	public String fontStyle = "";

	// / <summary>
	// / Font size of this control
	// / </summary>
	public Integer fontSize = new Integer(0);

	// / <summary>
	// / Maximized state of this control
	// / </summary>
	public String maximized = "";

	// / <summary>
	// / Minimized state of this control
	// / </summary>
	public String minimized = "";

	// / <summary>
	// / Bitmap name of this control
	// / </summary>
	public String bitmapName;

	// / <summary>
	// / Bitmap display mode of this control
	// / </summary>
	public String bitmapDisplayMode = "";

	// / <summary>
	// / Bitmap background of this control
	// / </summary>
	public String bitmapBackground = "";

	// / <summary>
	// / Current count of this control
	// / </summary>
	public Integer currentCount = new Integer(0);

	// / <summary>
	// / Readonly state of this control
	// / </summary>
	public String readOnly = "False";

	// / <summary>
	// / Multiline state of this control
	// / </summary>
	public String multiline = "False";

	// / <summary>
	// / Valid name of this control
	// / </summary>
	public String validName;

	// / <summary>
	// / Caption of this control
	// / </summary>
	public String caption = "";

	// / <summary>
	// / Window object type of this control
	// / </summary>
	public String objectType = "";

	// / <summary>
	// / Selected state of this control
	// / </summary>
	public String selected = "False";

	// / <summary>
	// / Column count of this control
	// / </summary>
	public Integer columnCount = new Integer(0);

	// / <summary>
	// / CSS class of this control
	// / </summary>
	public String cssClass = "";

	// / <summary>
	// / Original cssClass specified at design time.
	// / </summary>
	public String designedCssClass = "";

	// / <summary>
	// / Flag indicating if the cssClass has been changed.
	// / </summary>
	private boolean cssClassChanged = false;

	// / <summary>
	// / Prompt CSS class of this control
	// / </summary>
	public String promptCssClass = "";

	// / <summary>
	// / Original promptCssClass specified at design time.
	// / </summary>
	public String designedPromptCssClass = "";

	// / <summary>
	// / Flag indicating if the promptCssClass has been changed.
	// / </summary>
	private boolean promptCssClassChanged = false;

	// / <summary>
	// / Line CSS class of this control
	// / </summary>
	public String lineCssClass = "";

	// / <summary>
	// / Original lineCssClass specified at design time.
	// / </summary>
	public String designedLineCssClass = "";

	// / <summary>
	// / Flag indicating if the lineCssClass has been changed.
	// / </summary>
	private boolean lineCssClassChanged = false;

	// / <summary>
	// / Trace method entry point flag.
	// / </summary>
	@Override
	public abstract boolean isTracingMethods();

	// / <summary>
	// / Trace method details flag.
	// / </summary>
	@Override
	public abstract boolean isTracingDetails();

	// / <summary>
	// / Set the parent PS object of this control.
	// / </summary>
	// / <param name="aParentPS">An instance of PS</param>
	public final void setParentPS(Object aParentPS) {
		// Stores into the transient Parent field, not into parent, so getParent does not see this
		// value.
		this.Parent = aParentPS;
	}

	// / <summary>
	// / Returns the application object of this control
	// / </summary>
	// / <returns>application object</returns>
	public final Object getApplication() {
		return application;
	}

	// / <summary>
	// / Sets the application object of this control.
	// / </summary>
	// / <param name="parentApplication">the application object</param>
	public final void setApplication(Object parentApplication) {
		application = parentApplication;
	}

	/**
	 * Returns the parent of this control.
	 * 
	 * @return the viewable object that is the parent of this control
	 */
	public final Viewable getParent() {
		return parent;
	}

	public final void setParent(Viewable parent) {
		this.parent = parent;
	}

	public abstract Window getParentWindow();

	/**
	 * Not final so that a subclass can compute the id on demand. getResouseId reads the field
	 * directly and bypasses any such override.
	 */
	public int getResourceId() {
		return resourceId;
	}

	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public final String getValidName() {
		return validName;
	}

	/**
	 * An empty name falls back to a generated one; for example, resourceId 42 gives "RC42". name
	 * must not be null here.
	 */
	public final String getName() {
		if (name.length() == 0)
			return "RC" + resourceId;
		else
			return name;
	}

	public final Integer getTop() {
		return top;
	}

	public final Integer getLeft() {
		return left;
	}

	/**
	 * Unboxes width, so width must not be null when this is called.
	 */
	public int getWidth() {
		return width.intValue();
	}

	public void setWidth(int newWidth) {
		width = new Integer(newWidth);
	}

	public int getHeight() {
		return height.intValue();
	}

	public void setHeight(int newHeight) {
		height = new Integer(newHeight);
	}

	// / <summary>
	// / Set this control's name, and set ValidName property
	// / </summary>
	// / <param name="newName">The name of this control</param>
	public final void setName(String newName) {
		// name is assigned first because validName is derived through getName. With an empty name,
		// validName comes from the current resourceId, and a later setResourceId call does not
		// refresh it.
		name = newName;
		validName = ValidLabel.getValidHtmlLabel(getName());
	}

	public final Integer getForegroundColor() {
		return foregroundColor;
	}

	public final Integer getBackgroundColor() {
		return backgroundColor;
	}

	public final String getEnabled() {
		return enabled;
	}

	// / <summary>
	// / Set this control's Enabled state
	// / </summary>
	// / <param name="newEnabled">The state of this control</param>
	public final void setEnabled(String newEnabled) {
		enabled = newEnabled;
	}

	public final String getFocus() {
		return focus;
	}

	public final Integer getHandle() {
		return handle;
	}

	public final String getPrompt() {
		return prompt;
	}

	public final Integer getPromptLeft() {
		return promptLeft;
	}

	public final Integer getPromptTop() {
		return promptTop;
	}

	public final Integer getPromptWidth() {
		return promptWidth;
	}

	public final Integer getPromptHeight() {
		return promptHeight;
	}

	public final String getPromptFontType() {
		return promptFontType;
	}

	public final String getPromptFontStyle() {
		return promptFontStyle;
	}

	public final Integer getPromptFontSize() {
		return promptFontSize;
	}

	public final Integer getPromptBackgroundColor() {
		return promptBackgroundColor;
	}

	public final Integer getPromptForegroundColor() {
		return promptForegroundColor;
	}

	public String getValue() {
		return value;
	}

	public final String getEditedValue() {
		return editedValue;
	}

	// / <summary>
	// / Set this control's editedValue
	// / </summary>
	// / <param name="newEditedValue">The newEditedValue of this control</param>
	public final void setEditedValue(String newEditedValue) {
		editedValue = newEditedValue;
	}

	public final String getEditPattern() {
		return editPattern;
	}

	public final String getColumnType() {
		return columnType;
	}

	public final String getFontType() {
		return fontType;
	}

	public final String getFontStyle() {
		return fontStyle;
	}

	public final Integer getFontSize() {
		return fontSize;
	}

	public final String getMaximized() {
		return maximized;
	}

	public final String getMinimized() {
		return minimized;
	}

	public String getBitmapName() {
		return bitmapName;
	}

	public void setBitmapName(String bitmapNameValue) {
		bitmapName = bitmapNameValue;
	}

	public String getBitmapDisplayMode() {
		return bitmapDisplayMode;
	}

	public final void setBitmapDisplayMode(String bitmapDisplayMode) {
		this.bitmapDisplayMode = bitmapDisplayMode;
	}

	public final String getBitmapBackground() {
		return bitmapBackground;
	}

	public final void setBitmapBackground(String bitmapBackground) {
		this.bitmapBackground = bitmapBackground;
	}

	public final Integer getCurrentCount() {
		return currentCount;
	}

	public final void setCurrentCount(Integer count) {
		this.currentCount = count;
	}

	public final void setColumnCount(Integer count) {
		this.columnCount = count;
	}

	public final Integer getColumnCount() {
		return columnCount;
	}

	public final String getReadOnly() {
		return readOnly;
	}

	// / <summary>
	// / Set this control's readOnly
	// / </summary>
	// / <param name="newReadOnly">The state of this control
	// readOnly</param>
	public final void setReadOnly(String newReadOnly) {
		readOnly = newReadOnly;
	}

	public final String getMultiline() {
		return multiline;
	}

	// / <summary>
	// / Set this control's multiline
	// / </summary>
	// / <param name="newMultiline">The state of this control
	// multiline</param>
	public final void setMultiline(String newMultiline) {
		multiline = newMultiline;
	}

	// / <summary>
	// / Get the resource identifier of this control
	// / </summary>
	// / <returns>resourceId</returns>
	public final int getResouseId() {
		return resourceId;
	}

	/**
	 * <p>
	 * Gets the text displayed for this control (if any).
	 * 
	 * @return the text label for this control
	 */

	public final String getCaption() {
		return caption;
	}

	// / <summary>
	// / Set the visible state of this control
	// / </summary>
	// / <param name="newVisible">The state of this control</param>
	public final void setVisible(String newVisible) {
		visible = newVisible;
	}

	public final String getVisible() {
		return visible;
	}

	/**
	 * <p>
	 * Records the type of this window control.
	 * 
	 * @param objectType
	 *            the object type of this control
	 */

	public final void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	// / <summary>
	// / Set CSS class to be used as default value.
	// / </summary>
	// / <param name="newCssClass"></param>
	public void setCssClass(String newCssClass) {
		// Current and design-time values are set together, so the class counts as unchanged and
		// getCssClass returns null until cssClass later differs. The changed flag is not cleared
		// here, so a class already marked changed stays changed.
		this.cssClass = newCssClass;
		this.designedCssClass = cssClass;
	}

	// / <summary>
	// / Gets the current value for the CSS class used by this control.
	// / </summary>
	// / <returns>Null is returned unless the current cssClass is
	// / different than the cssClass initially set at design time.</returns>
	public String getCssClass() {
		// Trimming writes back into the field, so each getter call also normalizes the stored
		// value.
		if (this.cssClass != null) {
			this.cssClass = this.cssClass.trim();
		}

		// The changed flag is sticky. Once the trimmed class differs from the design-time one, the
		// flag stays set even if the class is restored, and from then on the getter returns a
		// value instead of null. A null class neither sets nor clears the flag.
		if (this.cssClass != null && !cssClassChanged && !cssClass.equals(designedCssClass)) {
			cssClassChanged = true;
		}

		// Example: with design-time "btn", a current " default " is trimmed to "default", sets the
		// flag and returns "btn". A current "btn2" returns "btn2". A current "btn" that never
		// changed returns null.
		if (cssClassChanged) {
			if (this.cssClass != null && cssClass.equalsIgnoreCase(DEFAULT)) {
				return designedCssClass;
			} else {
				return cssClass;
			}
		} else {
			return null;
		}
	} // getCssClass

	// / <summary>
	// / Set CSS class of prompt control.
	// / </summary>
	// / <param name="newPromptCssClass"></param>
	public void setPromptCssClass(String newPromptCssClass) {
		// Same contract as setCssClass, applied to the prompt class.
		this.promptCssClass = newPromptCssClass;
		this.designedPromptCssClass = promptCssClass;
	}

	// / <summary>
	// / Get CSS class of prompt control.
	// / </summary>
	// / <returns></returns>
	public String getPromptCssClass() {
		// Same rules as getCssClass: trims the stored value, sets a sticky changed flag, maps
		// DEFAULT to the design-time class and returns null while unchanged.
		if (this.promptCssClass != null) {
			this.promptCssClass = this.promptCssClass.trim();
		}

		if (this.promptCssClass != null && !promptCssClassChanged
				&& !promptCssClass.equals(designedPromptCssClass)) {
			promptCssClassChanged = true;
		}

		if (promptCssClassChanged) {
			if (this.promptCssClass != null
					&& promptCssClass.equalsIgnoreCase(DEFAULT)) {
				return designedPromptCssClass;
			} else {
				return promptCssClass;
			}
		} else {
			return null;
		}
	} // getPromptCssClass

	// / <summary>
	// / Set CSS class of the line control.
	// / </summary>
	// / <param name="newLineCssClass"></param>
	public void setLineCssClass(String newLineCssClass) {
		// Same contract as setCssClass, applied to the line class.
		this.lineCssClass = newLineCssClass;
		this.designedLineCssClass = lineCssClass;
	}

	// / <summary>
	// / Get CSS class of the line control.
	// / </summary>
	// / <returns></returns>
	public String getLineCssClass() {
		// Same rules as getCssClass, applied to the line class and its own changed flag.
		if (this.lineCssClass != null) {
			this.lineCssClass = this.lineCssClass.trim();
		}

		if (this.lineCssClass != null && !lineCssClassChanged
				&& !lineCssClass.equals(designedLineCssClass)) {
			lineCssClassChanged = true;
		}

		if (lineCssClassChanged) {
			if (this.lineCssClass != null
					&& lineCssClass.equalsIgnoreCase(DEFAULT)) {
				return designedLineCssClass;
			} else {
				return lineCssClass;
			}
		} else {
			return null;
		}
	} // getLineCssClass

	// / <summary>
	// / Write the state of this control to the stream.
	// / </summary>
	// / <param name="oos"></param>
	private void writeObject(ObjectOutputStream oos)
			throws IOException {
		// Fields are written in a fixed order that readObject must mirror exactly. A new field has
		// to be inserted at the same position on both sides, and streams written before such a
		// change cannot be read after it. Writing parent also serializes the parent chain; Java
		// serialization restores shared or cyclic references as the same objects. Transient fields
		// and validName are not written.
		oos.writeObject(parent);
		oos.writeInt(resourceId);
		oos.writeObject(name);
		oos.writeObject(top);
		oos.writeObject(left);
		oos.writeObject(width);
		oos.writeObject(height);
		oos.writeObject(foregroundColor);
		oos.writeObject(backgroundColor);
		oos.writeObject(enabled);
		oos.writeObject(visible);
		oos.writeObject(focus);
		oos.writeObject(handle);
		oos.writeObject(prompt);
		oos.writeObject(promptLeft);
		oos.writeObject(promptTop);
		oos.writeObject(promptWidth);
		oos.writeObject(promptHeight);
		oos.writeObject(promptFontType);
		oos.writeObject(promptFontStyle);
		oos.writeObject(promptFontSize);
		// Foreground is written before background here, opposite to the declaration order.
		// readObject follows this same order.
		oos.writeObject(promptForegroundColor);
		oos.writeObject(promptBackgroundColor);
		oos.writeObject(value);
		oos.writeObject(editedValue);
		oos.writeObject(editPattern);
		oos.writeObject(columnType);
		oos.writeObject(fontType);
		oos.writeObject(fontStyle);
		oos.writeObject(fontSize);
		oos.writeObject(maximized);
		oos.writeObject(minimized);
		oos.writeObject(bitmapName);
		oos.writeObject(bitmapDisplayMode);
		oos.writeObject(bitmapBackground);
		oos.writeObject(currentCount);
		oos.writeObject(readOnly);
		oos.writeObject(multiline);
		oos.writeObject(caption);
		oos.writeObject(objectType);
		oos.writeObject(selected);
		oos.writeObject(cssClass);
		oos.writeObject(designedCssClass);
		// The changed flags are stored so that a restored control keeps returning its changed CSS
		// class instead of null.
		oos.writeBoolean(cssClassChanged);
		oos.writeObject(promptCssClass);
		oos.writeObject(designedPromptCssClass);
		oos.writeBoolean(promptCssClassChanged);
		oos.writeObject(lineCssClass);
		oos.writeObject(designedLineCssClass);
		oos.writeBoolean(lineCssClassChanged);
		oos.writeObject(columnCount);
	}

	// / <summary>
	// / Read the state of this control from the stream.
	// / </summary>
	// / <param name="in"></param>
	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Reads in exactly the order writeObject wrote. A mismatch shows up as a
		// ClassCastException or as values landing in the wrong fields.
		parent = (Viewable) in.readObject();
		resourceId = in.readInt();
		name = (String) in.readObject();
		top = (Integer) in.readObject();
		left = (Integer) in.readObject();
		width = (Integer) in.readObject();
		height = (Integer) in.readObject();
		foregroundColor = (Integer) in.readObject();
		backgroundColor = (Integer) in.readObject();
		enabled = (String) in.readObject();
		visible = (String) in.readObject();
		focus = (String) in.readObject();
		handle = (Integer) in.readObject();
		prompt = (String) in.readObject();
		promptLeft = (Integer) in.readObject();
		promptTop = (Integer) in.readObject();
		promptWidth = (Integer) in.readObject();
		promptHeight = (Integer) in.readObject();
		promptFontType = (String) in.readObject();
		promptFontStyle = (String) in.readObject();
		promptFontSize = (Integer) in.readObject();
		promptForegroundColor = (Integer) in.readObject();
		promptBackgroundColor = (Integer) in.readObject();
		value = (String) in.readObject();
		editedValue = (String) in.readObject();
		editPattern = (String) in.readObject();
		columnType = (String) in.readObject();
		fontType = (String) in.readObject();
		fontStyle = (String) in.readObject();
		fontSize = (Integer) in.readObject();
		maximized = (String) in.readObject();
		minimized = (String) in.readObject();
		bitmapName = (String) in.readObject();
		bitmapDisplayMode = (String) in.readObject();
		bitmapBackground = (String) in.readObject();
		currentCount = (Integer) in.readObject();
		readOnly = (String) in.readObject();
		multiline = (String) in.readObject();
		caption = (String) in.readObject();
		objectType = (String) in.readObject();
		selected = (String) in.readObject();
		cssClass = (String) in.readObject();
		designedCssClass = (String) in.readObject();
		cssClassChanged = in.readBoolean();
		promptCssClass = (String) in.readObject();
		designedPromptCssClass = (String) in.readObject();
		promptCssClassChanged = in.readBoolean();
		lineCssClass = (String) in.readObject();
		designedLineCssClass = (String) in.readObject();
		lineCssClassChanged = in.readBoolean();
		columnCount = (Integer) in.readObject();

		// validName is not stored in the stream. It is recomputed from the restored name and
		// resourceId, so it matches what setName would produce.
		validName = ValidLabel.getValidHtmlLabel(getName());
	}
}
