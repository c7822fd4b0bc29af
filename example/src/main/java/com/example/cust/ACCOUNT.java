package com.example.cust;

import com.ca.gen.abrt.ABBase;
import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Action block ACCOUNT (generated) of load module ACCTLM: shows the account of the customer
 * imported, whose name may be changed, and returns it.
 */
public class ACCOUNT extends ABBase {

	public ACCOUNT() {
		iefCGenName = "ACCOUNT";
		iefCGenModel = "CUSTOMERS";
	}

	/** On entry (link or transfer from CUSTLM): show the customer imported, who must have a number. */
	public void ACCOUNT(Object p1, IRuntimePStepContext p2, GlobData g, ACCOUNT_IA imp, ACCOUNT_OA exp) throws ABException {
		globdata = g;
		if (imp.ImpCustomerCustNo == 0) throw new ABException("ACCOUNT", "An account needs a customer number.");
		exp.ExpCustomerCustNo = imp.ImpCustomerCustNo;
		exp.ExpCustomerCustName = imp.ImpCustomerCustName;
	}

	/** Event Click of RETURN: back to the caller with the customer (ACCT_RETURN). */
	public void RETURN(Object p1, IRuntimePStepContext p2, GlobData g, ACCOUNT_IA imp, ACCOUNT_OA exp) {
		globdata = g;
		exp.ExpCustomerCustNo = imp.ImpCustomerCustNo;
		exp.ExpCustomerCustName = imp.ImpCustomerCustName;
		globdata.getStateData().setExitState(108);
	}
}
