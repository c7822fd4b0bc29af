package com.example.cust;

import com.ca.gen.abrt.ABBase;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Action block ACCTRATE (generated) of load module ACCTLM: rates the account of a customer;
 * its procedure step has no window and is used by other steps.
 */
public class ACCTRATE extends ABBase {

	public ACCTRATE() {
		iefCGenName = "ACCTRATE";
		iefCGenModel = "CUSTOMERS";
	}

	public void ACCTRATE(Object p1, IRuntimePStepContext p2, GlobData g, ACCTRATE_IA imp, ACCTRATE_OA exp) {
		globdata = g;
		exp.ExpAccountRating = "Customer " + imp.ImpCustomerCustNo + " rated " + (imp.ImpCustomerCustNo < 100 ? "A" : "B");
	}
}
