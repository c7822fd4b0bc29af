package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.PermittedValueItem;
import com.ca.gen.wmrt.editpatterns.Domain;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SingleLineEdit extends Control {

	static {
		ClassTypeMap.map.put(SingleLineEdit.class.getName(), "Field");
	}

	private List				pvList;				// list of PermittedValues


	/**
	 * Constructor
	 */
	public SingleLineEdit(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {

		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);

		setObjectType("Field");
		setStyle((short) 1);
		
		setSpecialData(new String[][]{    {"\r", " "},
			{"\n", " "},
			{"\\", "\\\\u005C"},
			{"\"", "\\\\\\\""},
			{"'", "\\\\\\'"},
			{null,null}});
		
		if (isTracingDetails())
			Trace.record(128,	"SingleLineEdit", "   resourceId=" + resourceId + "  index=" + index);
	}

	public void populateVpa(Object edittedValueObj)
	{
		String vpa = super.getVPA();

		if (isTracingDetails())
			Trace.record(128, "SingleLineEdit.populateVPA",
			 "resourceId=" + getResourceId() + ",VPA=" + (vpa == null ? "null" : vpa) + ", input=" + ((String)edittedValueObj));

		if (vpa == null) {
			;

		} else {
			StringAttr vpaAttr = StringAttr.getInstance(vpa);

			int rc = this.getDomain().editForInput( (String)edittedValueObj, vpaAttr, getParentWindow().getWindowRequest().getUserExit());

			// if the data entered by the user is not valid
			if (rc != 0) {
				getParentWindow().reportError(this, (short) rc);
			} else {
				setVPA(vpaAttr.toString());
				setEditedValue(vpaAttr.toString());
			}

		}
	}

	/**
	 * Creates the list of permitted value items from the domain
	 */
	private void createPvitems() {
		final String m = "SingleLineEdit.createPvitems";

		if (isTracingMethods())
			Trace.record(0, m, "Enter");

		Domain dmn = getDomain();

		if (dmn.permit != null) {

			int count	= dmn.permit.length;
			pvList = new ArrayList(count);

			for (int i = 0; i < count; i++) {
				pvList.add(new PermittedValueItem(this, new Integer(i), 0));
			}
			

			if (isTracingDetails())
				Trace.record(0, m, "array count="+ count );
		}

		if (isTracingDetails())
			Trace.record(0, m, "" + (pvList == null ? "null" : "not null"));
	}

	/**
	 * Cut method
	 */
	public final void Cut() {
		//TODO implement
	}

	/**
	 * Copy method
	 */
	public final void Copy() {
		//TODO implement
	}

	/**
	 * Paste method
	 * TODO implement
	 */
	public final void Paste() {
	}

	/**
	 * Clear method
	 * TODO implement
	 */
	public final void Clear() {
	}

	/**
	 * Undo method
	 * TODO implement
	 */
	public final void Undo() {
	}
	;

	/**
	 * SetSelection method
	 * TODO implement
	 */
	public final void SetSelection(Integer locStart, Integer locEnd) {
	}
	;

	public final Object ListPermittedValues() {

		if (pvList == null) {
			createPvitems();
		}

		if (isTracingDetails())
			Trace.record(0, "SingleLineEdit.ListPermittedValues", "calledd. pvList=" + (pvList == null ? "null" : "not null"));

		return pvList;
	}
	;


	/**
	 * Reconstitute parms from serialized stream
	 */
	private void readObject(ObjectInputStream input)
		throws IOException, ClassNotFoundException {
		
		pvList	= (List)input.readObject();
	}


	/**
	 * Serialize out parms
	 */
	private void writeObject(ObjectOutputStream output) throws IOException
	{
		output.writeObject(pvList);
	}


}
