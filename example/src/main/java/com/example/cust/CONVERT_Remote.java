package com.example.cust;

import com.ca.gen.odc.coopflow.ejbrmi.EJBRMIRequest;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the Gen server's session bean for procedure step CONVERT (generated).
 */
public interface CONVERT_Remote extends Remote {
	Object CONVERTcall(EJBRMIRequest request, CONVERT_IA importView) throws RemoteException;
}
