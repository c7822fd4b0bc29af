/*
 * Stand-in for BEA Jolt's bea.jolt.JoltRemoteService (the Tuxedo Java client),
 * which no registry serves. The runtime only names it as a parameter type in
 * com.ca.gen.odc.msgobj.ITUXDynamicMessage; it carries no behaviour here.
 */
package bea.jolt;

/**
 * Empty stand-in for the Jolt remote service handle.
 */
public class JoltRemoteService {
}
