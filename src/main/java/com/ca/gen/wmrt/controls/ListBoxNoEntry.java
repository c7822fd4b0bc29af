package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.controls.listboxsupport.ListBoxField;
import com.ca.gen.wmrt.controls.listboxsupport.ListBoxList;
import com.ca.gen.wmrt.controls.listboxsupport.ListParms;
import com.ca.gen.wmrt.editpatterns.Domain;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

/**
 * A list box whose cells take no input. Each column is described by a <code>ListBoxField</code>.
 */
public abstract class ListBoxNoEntry extends ListBox
{
	private ListBoxField[] fields;
	private String[] rowClasses;
	private int cssStartingRow;
	private short clickedRow = -1;

	/** css classes of the columns and of their prompts, 0-based */
	public String[] columnCssClass;
	public String[] columnPromptCssClass;

	public ListBoxNoEntry(int resourceId_, int index_, Viewable parent_, String name_, ListBoxField[] fields_,
	                      String[] rowClasses_, int cssStartingRow_, String cssClass_, String promptCssClass_)
	{
		super(resourceId_, index_, parent_, name_, cssClass_, promptCssClass_);
		fields = fields_;
		rowClasses = rowClasses_;
		cssStartingRow = cssStartingRow_;

		columnCssClass = new String[fields.length];
		columnPromptCssClass = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			columnCssClass[i] = fields[i].cssClass;
			columnPromptCssClass[i] = fields[i].promptCssClass;
		}

		if (isTracingDetails())
			Trace.record(128, "ListBoxNoEntry", "  resourceId=" + resourceId_ + " index=" + index_ + " columns=" + fields.length);
	}

	/**
	 * Sets the row (0-based) whose cells <code>getListBoxFields()</code> returns.
	 */
	public final void setClicked(short row)
	{
		clickedRow = row;
	}

	/**
	 * @return the cell controls of the clicked row, one per column, holding the
	 *         values and dynamic attributes of that row
	 */
	public final Control[] getListBoxFields()
	{
		Control[] cells = new Control[fields.length];

		for (int i = 0; i < fields.length; i++)
			cells[i] = new Cell(fields[i], this);

		ListParms parms = getListParms();
		for (int i = 0; i < parms.getListid().size(); i++) {
			ListBoxList element = parms.fetchElementFromList(i);
			if (element.getRow() == clickedRow && element.getColumn() >= 1 && element.getColumn() <= fields.length)
				cells[element.getColumn() - 1].setVPA(element.getPV(), element.getDA());
		}
		return cells;
	}

	/**
	 * @return the domains of the columns, 0-based
	 */
	public final Domain[] getDomains()
	{
		Domain[] domains = new Domain[fields.length];

		for (int i = 0; i < fields.length; i++)
			domains[i] = fields[i].getDomain();
		return domains;
	}

	public final String[] getRowClasses()
	{
		return rowClasses;
	}

	public final int getCssStartingRow()
	{
		return cssStartingRow;
	}

	/**
	 * Takes the selected rows from the browser: their 1-based numbers separated by blanks.
	 */
	public void populateVpa(Object obj)
	{
		if (isTracingDetails())
			Trace.record(128, "ListBoxNoEntry.populateVPA", "resourceId=" + getResourceId() + ", input=" + obj);

		StringTokenizer st = new StringTokenizer((String) obj);
		short[] rows = new short[st.countTokens()];

		for (int i = 0; i < rows.length; i++)
			rows[i] = (short) (Short.parseShort(st.nextToken()) - 1);
		getListParms().addSelectedRow((short) rows.length, rows);
	}

	/**
	 * A cell of the list box: a control of the column's resource id and domain that is not
	 * entered in the window.
	 */
	private static final class Cell extends Control
	{
		Cell(ListBoxField field, ListBoxNoEntry listBox)
		{
			super(field.getResourceId(), 0, listBox, "", field.getDomain(), field.cssClass, field.promptCssClass);
		}

		public void addWindowControl()
		{
		}

		public void populateVpa(Object obj)
		{
		}
	}

	private void writeObject(ObjectOutputStream aStream) throws IOException {
		aStream.writeObject(fields);
		aStream.writeObject(rowClasses);
		aStream.writeInt(cssStartingRow);
		aStream.writeShort(clickedRow);
		aStream.writeObject(columnCssClass);
		aStream.writeObject(columnPromptCssClass);
	}

	private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
		fields = (ListBoxField[]) aStream.readObject();
		rowClasses = (String[]) aStream.readObject();
		cssStartingRow = aStream.readInt();
		clickedRow = aStream.readShort();
		columnCssClass = (String[]) aStream.readObject();
		columnPromptCssClass = (String[]) aStream.readObject();
	}
}
