/*
 * Acts as a server-side proxy for a control that lives in the browser page. Each property write,
 * property read or method call becomes a JavaScript statement, which is handed to the
 * ServletResult through setABCommand. notifyAndWait then parks the calling thread until the client
 * replies. Chained accesses made without impliedUsage do not contact the client; they return new
 * proxies whose command string extends the parent's path, for example Grid1.Cell(1, 2). Scalar
 * answers come back in the ABRESULT request parameter, while object answers are registered on the
 * client under a generated name and later addressed through findABControl.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.smrt.ServletRequest;
import com.ca.gen.smrt.ServletResult;
import com.ca.gen.smrt.ServletSession;
import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.controls.OLEControl;

import java.io.Serializable;
import java.lang.reflect.Constructor;

public class ServletOLEControl extends OLEControl implements Serializable {

	/**
	 * Lazily assigned session-wide unique id; zero means not yet assigned.
	 */
	private int internalHashCode;

	/**
	 * The id is fetched once from ServletSession.getUniqueId and then reused, so repeated calls
	 * give the same suffix. It dereferences parent first, so parent must already be set.
	 */
	public int getInternalHashCode() {
		if (internalHashCode == 0) {
			ServletSession session = (ServletSession) parent.getWindowRequest().getSession();
			internalHashCode = ServletSession.getUniqueId();
		}
		
		return internalHashCode;
	}
	
	/**
	 * JavaScript path to this control, such as Grid1 or Grid1.Cell(1, 2), extended by the chaining
	 * constructors and prefixed by prependDocument.
	 */
	private StringBuffer command = new StringBuffer();

	/**
	 * Selects the addressing style: true means the object is registered on the client and found
	 * with findABControl; false means it is reached through the browser document object.
	 */
	private boolean isOnTheClient;
	
	/**
	 * Name under which the client registry knows this object; setProperty, invokeMethod and equals
	 * pass it to findABControl.
	 */
	private String jsName;
	
	public ServletOLEControl(int resId, Window parentWindow, String controlName, int controlType) {
		super(resId, parentWindow, controlName, controlType);
		
		command.append(name);
		jsName = command.toString();
	}

	/**
	 * Creates a fresh client-side handle named after the source control plus a unique id, e.g.
	 * Grid1 with id 42 gives Grid1 42 joined as Grid142.
	 */
	public ServletOLEControl(ServletOLEControl antecedent) {
		super();
		resourceId = antecedent.resourceId;
		parent = antecedent.parent;
		name = antecedent.name;
		type = antecedent.type;
		
		// parent was assigned above because getInternalHashCode reads it.
		command.append(antecedent.name + getInternalHashCode());
		jsName = command.toString();
	}

	public ServletOLEControl(ServletOLEControl antecedent, boolean onTheClient) {
		this(antecedent);
		isOnTheClient = onTheClient;
	}

	/**
	 * Extends the path without a round trip: command Grid1, method Cell and params {1, 2} give
	 * Grid1.Cell(1, 2); null params give Cell().
	 */
	public ServletOLEControl(ServletOLEControl antecedent, String methodName,
			Object[] params) {
		super();
		resourceId = antecedent.resourceId;
		parent = antecedent.parent;
		name = antecedent.name;
		type = antecedent.type;
		
		command.append(antecedent.command);
		command.append(".");
		command.append(methodName);
		command.append("(");
		for (int i = 0; params != null && i < params.length; i++) {
			command.append(params[i]);
			if (i < params.length - 1)
				command.append(", ");
		}
		command.append(")");
	}

	/**
	 * Property counterpart of the chaining constructor: Grid1 plus Color gives Grid1.Color.
	 */
	public ServletOLEControl(ServletOLEControl antecedent, String propertyName) {
		super();
		resourceId = antecedent.resourceId;
		parent = antecedent.parent;
		name = antecedent.name;
		type = antecedent.type;
		
		command.append(antecedent.command);
		command.append(".");
		command.append(propertyName);
	}

	/**
	 * Wraps an object already registered on the client under jsName, so later calls are addressed
	 * with findABControl.
	 */
	public ServletOLEControl(String jsName, ServletOLEControl antecedent) {
		super();
		resourceId = antecedent.resourceId;
		parent = antecedent.parent;
		type = antecedent.getType();
		name = antecedent.name;
		isOnTheClient = true;
		
		command.append(jsName);
		this.jsName = command.toString();
	}

	/**
	 * With type 0 the statement takes setter form, so Text = "abc" becomes setText("abc");.
	 * Otherwise it is an assignment, Text(1,"k")="abc";. prependDocument then adds this control's
	 * path before the result is sent and the thread waits.
	 */
	public void setProperty(String propertyName, GlobData globData,
			Object value, Object[] indices, ServletRequest request,
			ServletResult result) {

		StringBuffer s = new StringBuffer();

		if (type == 0)
			s.append("set");
		s.append(propertyName);

		if (type == 0)
			s.append("(");
		else {
			for (int i = 0; indices != null && i < indices.length; i++) {
				if (i == 0)
					s.append("(");
				// Index formatting: numbers stay raw, nested proxies become their path, true and
				// false are lower-cased literals, and anything else is quoted.
				if (indices[i] instanceof Integer || indices[i] instanceof Double)
					s.append(indices[i].toString());
				else if (indices[i] instanceof ServletOLEControl) {
					StringBuffer sb = new StringBuffer(((ServletOLEControl) indices[i]).command.toString());
					prependDocument(sb);
					s.append(sb.toString());
				} else {
					String stmp = indices[i].toString().trim();
					if (indices[i].toString().equalsIgnoreCase("true") || indices[i].toString().equalsIgnoreCase("false"))
						s.append(stmp.toLowerCase());
					else {
						s.append("\"");
						s.append(stmp);
						s.append("\"");
					}
				}

				if (i == indices.length - 1)
					s.append(")");
				else
					s.append(",");
			}
			s.append("=");
		}

		// String values are trimmed and escaped. Strings reading true or false, ignoring case,
		// become JavaScript booleans instead.
		if (value instanceof String) {
			String stmp = ((String) value).trim();
			if (stmp.equalsIgnoreCase("true") || stmp.equalsIgnoreCase("false"))
				s.append(stmp.toLowerCase());
			else {
				s.append("\"");
				s.append(escapeJsString(stmp));
				s.append("\"");
			}
		} else if (value instanceof ServletOLEControl) {
			String specialjsName = null;
			if (!((ServletOLEControl) value).isOnTheClient) {
				ServletSession session = (ServletSession) request.getSession();
				Browser browser = session.getBrowser();
				specialjsName = browser.getDocument() + "." + ((ServletOLEControl) value).command;
			} else {
				specialjsName = "parent.findABControl(\"" + ((ServletOLEControl) value).jsName + "\")";
			}

			s.append(specialjsName);
		} else
			s.append(value);

		if (type == 0)
			s.append(")");

		s.append(";");
		prependDocument(s);
		result.setABCommand(s);
		notifyAndWait(request, result);
	}

	/**
	 * Without impliedUsage this only returns a chained proxy. With Object.class it registers the
	 * result on the client and returns a handle to it. Otherwise the value is assigned to
	 * parent.abResult, read back from ABRESULT and built with retValType's String constructor.
	 */
	public Object getProperty(String propertyName, GlobData globData,
			Object[] indices, Class retValType, boolean impliedUsage,
			ServletRequest request, ServletResult result) {

		Object retVal = null;

		if (impliedUsage) {
			StringBuffer s = new StringBuffer();

			if (type == 0)
				s.append("get");
			s.append(propertyName);

			for (int i = 0; indices != null && i < indices.length; i++) {
				if (i == 0)
					s.append("(");
				if (indices[i] instanceof Integer
						|| indices[i] instanceof Double)
					s.append(indices[i].toString());
				else if (indices[i] instanceof ServletOLEControl) {
					StringBuffer sb = new StringBuffer(((ServletOLEControl) indices[i]).command.toString());
					prependDocument(sb);
					s.append(sb.toString());
				} else {
					String stmp = indices[i].toString().trim();
					if (indices[i].toString().equalsIgnoreCase("true") || indices[i].toString().equalsIgnoreCase("false"))
						s.append(stmp.toLowerCase());
					else {
						s.append("\"");
						s.append(stmp);
						s.append("\"");
					}
				}

				if (i == indices.length - 1)
					s.append(")");
				else
					s.append(",");
			}

			if (type == 0)
				s.append("()");

			prependDocument(s);

			// Result: parent.base.addABControl("Grid142",<doc>.Grid1.Color); so the client stores
			// the object under the new handle's name.
			if (retValType == Object.class) {
				retVal = new ServletOLEControl(this, true);
				s.append(");");
				s.insert(0, "\",");
				s.insert(0, ((ServletOLEControl) retVal).command.toString());
				s.insert(0, "\"");
				s.insert(0, "parent.base.addABControl(");
				
				result.setABCommand(s);
				notifyAndWait(request, result);
			} else {
				s.append(";");
				s.insert(0, "parent.abResult=");
				result.setABCommand(s);
				notifyAndWait(request, result);

				String stmp = request.getHttpRequest().getParameter("ABRESULT");

				// If the client sent no ABRESULT, retVal stays null and no error is recorded.
				if (stmp != null) {
					stmp.trim();
					// Boolean answers are normalized to True or False before conversion.
					if (stmp.equalsIgnoreCase("true"))
						stmp = "True";
					else if (stmp.equalsIgnoreCase("false"))
						stmp = "False";
					
					try {
						Constructor retValConst = retValType.getConstructor(new Class[]{String.class});
						retVal =  retValConst.newInstance(new Object[]{stmp});
					} catch (Exception e) {
						retVal = null;
						String tmp = MessageBundle.getMessage("smrt", 7203, new String[]{propertyName, command.toString()}, globData.getStateData().getMessageFile());
						globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
						globData.getErrorData().setLastStatus("AE");
						globData.getErrorData().setErrorMessage(tmp);
						globData.getErrorData().setErrorMessageNumber((short)0);
					}
				}
			}
		} else
			retVal = new ServletOLEControl(this, propertyName);

		return retVal;
	}

	/**
	 * Works like getProperty, with one extra case: a null retValType sends the call as a plain
	 * statement and returns null once the client has answered.
	 */
	public Object invokeMethod(String methodName, GlobData globData,
			Class[] ptypes, Object[] params, Class retValType, boolean impliedUsage,
			ServletRequest request, ServletResult result) {

		Object retVal = null;

		if (impliedUsage) {
			StringBuffer s = new StringBuffer();
			s.append(methodName);
			s.append("(");

			for (int i = 0; params != null && i < params.length; i++) {
				// ptypes must be parallel to params. String-typed arguments are quoted after
				// trimming, proxies are looked up by jsName on the client, and others are written
				// raw.
				if (ptypes[i] == String.class) {
					s.append("\"");
					s.append(((String) params[i]).trim());
					s.append("\"");
				} else if (params[i] instanceof ServletOLEControl) {
					s.append("parent.base.findABControl(\"" + ((ServletOLEControl) params[i]).jsName + "\")");
				} else
					s.append(params[i]);

				if (i < params.length - 1)
					s.append(", ");
			}

			s.append(")");
			
			if (retValType == null) {
				s.append(";");
				prependDocument(s);
				result.setABCommand(s);
				notifyAndWait(request, result);
			} else if (retValType == Object.class) {
				retVal = new ServletOLEControl(this, true);
				s.append(");");
				prependDocument(s);
				s.insert(0, "\",");
				s.insert(0, ((ServletOLEControl) retVal).command.toString());
				s.insert(0, "\"");
				s.insert(0, "parent.base.addABControl(");
				result.setABCommand(s);
				notifyAndWait(request, result);
			} else {
				s.append(";");
				prependDocument(s);
				s.insert(0, "parent.abResult=");

				result.setABCommand(s);
				notifyAndWait(request, result);

				String stmp = request.getHttpRequest().getParameter("ABRESULT");
				if (stmp != null) {
					stmp.trim();
					if (stmp.equalsIgnoreCase("true"))
						stmp = "True";
					else if (stmp.equalsIgnoreCase("false"))
						stmp = "False";

					try {
						Constructor retValConst = retValType.getConstructor(new Class[]{String.class});
						retVal =  retValConst.newInstance(new Object[]{stmp});
					} catch (Exception e) {
						retVal = null;
						String tmp = MessageBundle.getMessage("smrt", 7204, new String[]{methodName, command.toString()}, globData.getStateData().getMessageFile());
						globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
						globData.getErrorData().setLastStatus("AE");
						globData.getErrorData().setErrorMessage(tmp);
						globData.getErrorData().setErrorMessageNumber((short)0);
					}
				}
			}
		} else
			retVal = new ServletOLEControl(this, methodName, params);

		return retVal;
	}

	/**
	 * Server-side: <doc>.Grid1. is put before s. Client-side: parent.base.findABControl("Grid1").
	 * is put before s. The insertions run in reverse order because each one goes to position 0.
	 */
	private void prependDocument(StringBuffer s) {
		if (!isOnTheClient) {
			s.insert(0, ".");
			s.insert(0, command.toString());
			ServletRequest request = (ServletRequest) parent.getWindowRequest();
			s.insert(0, ".");
			ServletSession session = (ServletSession) request.getSession();
			s.insert(0, session.getBrowser().getDocument());
		} else {
			s.insert(0, "\").");
			s.insert(0, command.toString());
			s.insert(0, "parent.base.findABControl(\"");
		}
	}

	/**
	 * Prefixes backslashes and double quotes with a backslash, so a"b becomes a\"b, letting the
	 * text sit inside a double-quoted literal.
	 */
	private static String escapeJsString(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\' || c == '"')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * The dynamic command is switched to DYNAMIC_ABREQUEST for the exchange and restored
	 * afterward, so the outer request continues with its own command. Callers read ABRESULT after
	 * this returns.
	 */
	private void notifyAndWait(ServletRequest request, ServletResult result) {
		int saveCommand = request.getDynamicCommand();
		request.setDynamicCommand(ServletRequest.DYNAMIC_ABREQUEST);

		ServletSession session = (ServletSession) request.getSession();
		ServletSession.SessionMutex lock = session.getSessionMutex();
		
		// wake the waiting request thread and block until the client answers
		synchronized (lock) {
			try {
				lock.notify();
				lock.wait();
			} catch (InterruptedException e) {
			}
		}
		request.setDynamicCommand(saveCommand);
	}

	/**
	 * For two proxies the comparison runs on the client, and the result is taken from ABRESULT,
	 * which the reply is expected to carry. Any other object is compared by identity.
	 */
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof ServletOLEControl) {
			StringBuffer sb = new StringBuffer("parent.abResult=eval('");
			sb.append("parent.findABControl(\"" + this.jsName + "\")");
			sb.append("==");
			sb.append("parent.findABControl(\"" + ((ServletOLEControl)obj).jsName + "\")");
			sb.append("');");
			ServletRequest request = (ServletRequest) parent.getWindowRequest();
			ServletResult result = (ServletResult) parent.getWindowResult();

			result.setABCommand(sb);
			notifyAndWait(request, result);

			equal = request.getHttpRequest().getParameter("ABRESULT").equalsIgnoreCase("true");
		} else
			equal = this == obj;

		return equal;
	}
}
