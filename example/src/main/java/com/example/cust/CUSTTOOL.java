package com.example.cust;

import com.ca.gen.abrt.ABBase;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.functions.Invoker;
import com.ca.gen.abrt.functions.MessageBox;
import com.ca.gen.abrt.functions.TIRGCDS;
import com.ca.gen.abrt.functions.TIRGCEN;
import com.ca.gen.abrt.functions.TIRGWCL;
import com.ca.gen.abrt.functions.TIRGWOP;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.WindowProcedureStep;

/**
 * Action block CUSTTOOL (generated): the events of window TOOLWIN (its menu commands and the
 * click on a row of its list) and of the dialog TOOLDLG.
 */
public class CUSTTOOL extends ABBase {

	public CUSTTOOL() {
		iefCGenName = "CUSTTOOL";
		iefCGenModel = "CUSTOMERS";
	}

	private void start(Object p1, IRuntimePStepContext p2, GlobData g) {
		iefRuntimeParm1 = p1;
		iefRuntimeParm2 = p2;
		globdata = g;
	}

	/** On entry. */
	public void CUSTTOOL(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		exp.ExpResultText = "Ready";
	}

	/** Command ASK: a message box; its answer is the button pressed. */
	public void ASK(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		String answer = MessageBox.MessageBox(p1, p2, g, "Keep the list?", "Customers", "Question", 4, "", "", 0);
		exp.ExpResultText = "Answer " + answer;
	}

	/** Command OLE: reads the value of the OLE control CALC, sets it to the value doubled and calls its method label. */
	public void OLE(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) throws CSUException {
		start(p1, p2, g);
		Object calc = ((WindowProcedureStep) p2).GUIObject("TOOLWIN.CALC (OLEControl)");
		Object value = Invoker.GetProperty(calc, "Value", g, new Object[0], String.class, true, null, p2);
		int doubled = 2 * Integer.parseInt(String.valueOf(value).trim());
		Invoker.SetProperty(calc, "Value", g, Integer.toString(doubled), new Object[0], null, p2);
		Object label = Invoker.InvokeMethod(calc, "label", g, new Class[] { String.class }, new Object[] { "CALC" },
				String.class, true, null, p2);
		exp.ExpResultText = "CALC " + value + " -> " + doubled + ", " + label;
	}

	/** Commands DISABLE and ENABLE: the state of the command REFRESH. */
	public void DISABLE(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		TIRGCDS.TIRGCDS(p1, p2, g, StringAttr.getInstance("REFRESH"));
		exp.ExpResultText = "REFRESH disabled";
	}

	public void ENABLE(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		TIRGCEN.TIRGCEN(p1, p2, g, StringAttr.getInstance("REFRESH"));
		exp.ExpResultText = "REFRESH enabled";
	}

	/** Command REFRESH. */
	public void REFRESH(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		exp.ExpResultText = "Refreshed";
	}

	/** Commands OPEN and CLOSE (and the dialog's Close button): the dialog TOOLDLG. */
	public void OPEN(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		TIRGWOP.TIRGWOP(p1, p2, g, StringAttr.getInstance("TOOLDLG"));
	}

	public void CLOSE(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		TIRGWCL.TIRGWCL(p1, p2, g, StringAttr.getInstance("TOOLDLG"));
	}

	/** Click on a row of the list ITEMS: the row selected comes in the import view. */
	public void PICK(Object p1, IRuntimePStepContext p2, GlobData g, CUSTTOOL_IA imp, CUSTTOOL_OA exp) {
		start(p1, p2, g);
		exp.ExpResultText = imp.ImpPickedRow == 0 ? "Nothing picked"
				: "Picked " + CUSTTOOL_OA.ITEMS[imp.ImpPickedRow - 1];
	}
}
