package com.example.cust;

import com.ca.gen.abrt.ABBase;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Action block CUSTSHOW (generated): shows one customer, whose name may be changed, and
 * returns it.
 */
public class CUSTSHOW extends ABBase {

	public CUSTSHOW() {
		iefCGenName = "CUSTSHOW";
		iefCGenModel = "CUSTOMERS";
	}

	/** On entry: show the customer imported. */
	public void CUSTSHOW(Object p1, IRuntimePStepContext p2, GlobData g, CUSTSHOW_IA imp, CUSTSHOW_OA exp) {
		globdata = g;
		exp.ExpCustomerCustNo = imp.ImpCustomerCustNo;
		exp.ExpCustomerCustName = imp.ImpCustomerCustName;
	}

	/** Event Click of RETURN: back to CUSTLIST with the customer. */
	public void RETURN(Object p1, IRuntimePStepContext p2, GlobData g, CUSTSHOW_IA imp, CUSTSHOW_OA exp) {
		globdata = g;
		exp.ExpCustomerCustNo = imp.ImpCustomerCustNo;
		exp.ExpCustomerCustName = imp.ImpCustomerCustName;
		globdata.getStateData().setExitState(103);
	}
}
