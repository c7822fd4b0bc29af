/*
 * Stand-in for the server procedure step of a Gen server application: generated
 * code that runs inside a Gen server, an outside program. The stand-in servers of
 * this package run it for each request they receive.
 */
package standin;

/**
 * Computes the export view from the import view: the first import value with its
 * blanks trimmed, upper-cased, and its length. The exit state is that length. A
 * blank value fails the step.
 */
public class ServerProcedureStep {

	/** Error number of a failed step (csu message 30, "Application failed"). */
	public static final int FAILED = 30;

	public final String[] export;
	public final int exitState;
	public final String exitMessage;

	public ServerProcedureStep(String[] imports) {
		String text = imports.length > 0 && imports[0] != null ? imports[0].trim() : "";
		if (text.isEmpty()) {
			throw new IllegalArgumentException("the import text is blank");
		}
		export = new String[] {text.toUpperCase(), String.valueOf(text.length())};
		exitState = text.length();
		exitMessage = "Converted " + text.length() + " characters";
	}
}
