package com.ca.gen.smrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.nls.ChangeStringEncoding;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.FlowResult;
import com.ca.gen.wmrt.WindowRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** This class maps to the flow initiation in the JSP page. It carries all the
    information about the request to do work with and hides the access mechanism
    for that information.
    <p>
    The initial command and the clear screen transaction code are taken from the
    command line arguments passed as a request attribute.
    @see WindowRequest
 */
public class ServletRequest extends WindowRequest
{


	//Codes for the request type - these are used for doing specific work
	// on a window request
	public static final int DYNAMIC_INITIAL_REQUEST=0;   // Initial request flow
	/**
	 * Within this class only DOREQUEST, GETPAGE, CONTINUE and GETDATA are set from request
	 * parameters. Any other code gets here only through setDynamicCommand or the initial default.
	 */
	public static final int DYNAMIC_DOREQUEST=1;		// Conversational flow
	public static final int DYNAMIC_GETPAGE=2;			// Conversation no flow
	public static final int DYNAMIC_CONTINUE=3;			// Continue - used for Launch and link
	public static final int DYNAMIC_GETDATA=4;			// Get data - history include next page
	public static final int DYNAMIC_ABREQUEST=5;		// Abend of flow	
	public static final int DYNAMIC_MESSAGEBOX=6;		// A message Box event 
	public static final int DYNAMIC_XDFLOW=7;			// Execute Delete Flow - DELETE			
	public static final int DYNAMIC_NEW_CONTEXT=8; 
	public static final int DYNAMIC_LINK_BACK=9;
	public static final int DYNAMIC_XCLINKRETURN=10;
	
	/**
	 * Transient fields are not serialized. After deserialization they hold defaults until
	 * initialize or resetTransient supplies them.
	 */
	private transient javax.servlet.http.HttpServletRequest	httpRequest;
	private transient javax.servlet.http.HttpServletResponse httpResponse;
	private transient String clearScreenInputs = null;
	private transient int dynamicCommand;
	private transient int controlId;
	private transient int windowId;
	private transient boolean firstRequest;

	private transient Context initContext = null;
	private transient Context applContext = null;
	private transient Context envContext = null;

	//Stores all the parameters in a variety of formats (See code for details)
	private Vector parameters = new Vector();

	//Character set translation for flowname - each page could be different
	//Default to UTF-8
	private String encode = "UTF-8";

	// Context of the application, NOT the session context
	private String applicationPath;
	private String initiatingHostName;
	private String initiatingServer;
	private DialogFlowDefinition initiatingFlow;
	private Vector initiatingData;
	
	/** 
		 Creates generic page properties
	*/
	public ServletRequest(
		HttpServletRequest request,
		HttpServletResponse response,
		ServletSession session,
		String loadModuleName,Context initContext, Context applContext, Context envContext) throws CSUException
	{
        super();

        this.initContext = initContext;
        this.applContext = applContext;
        this.envContext = envContext;
        initialize(request,response, session,loadModuleName);
	}

    /** 
        This method should be called whenever a DSO is reinitialized since
        it resets all the transient data for this onject.
    */
    public void resetTransient(
        HttpServletRequest request,
        HttpServletResponse response, String loadModuleName) throws CSUException
    {
        //initialize transient data from external environment.
        this.httpRequest = request;
        // Only request, response and load module name are restored. Contexts, IDs, dynamicCommand
        // and clearScreenInputs keep their current values.
        this.httpResponse = response;
        this.setLoadModuleName(loadModuleName);
    }

    /** 
        Gets the data from the servlet request and stores it in the
        parameters of this request.
    */
    public void initialize(
        HttpServletRequest request,
        HttpServletResponse response,
        ServletSession session,
        String loadModuleName) throws CSUException
    {
		super.initialize();
        super.setSession(session);
        
		String methodName = "ServletRequest.initialize";
		//initialize transient data from external environment.
		this.httpRequest = request;
		this.httpResponse = response;
	
		firstRequest = false;
		this.setControlID(0);
		dynamicCommand = DYNAMIC_INITIAL_REQUEST;		// Default to initial request
		// Cleared first because the same object is reinitialized for later requests and
		// parseParameters inserts at fixed indexes.
		parameters.clear();
		setLoadModuleName(loadModuleName);
		
		// A GET request is the first request of the application.
		if (request.getMethod().equalsIgnoreCase("get"))
		{
			// A GET carries no page data, so parameters stays empty and dynamicCommand stays
			// DYNAMIC_INITIAL_REQUEST.
			firstRequest = true;
					// Use defaults in create!
		}
		else // Any other method carries the page data as parameters
		{
			 parseParameters();
		}

		// The mask is set after parseParameters, so trace checks made while parsing use the mask
		// already in effect.
		Trace.setMask(ServletApplication.getTraceMask());			
						
		// Does some processing to get the APPL value. Can't use context due to JSP environment
		String requestURI = request.getRequestURI();
		// The application path is the URI before the servlet path, e.g. URI /app/svc/x with
		// servlet path /svc gives /app.
		applicationPath = requestURI.substring(0,requestURI.indexOf(request.getServletPath()));
		
		String contentType = request.getContentType();
		// A content type starting with "binary" skips the command line and the local model name.
		if (null != contentType && contentType.startsWith("binary"))
		{
			Trace.record(0, methodName,"Application Content on URL: " + applicationPath);		
		}
		else
		{
			parseCommandLine();
			this.setLocalModelName((String)request.getAttribute("localName"));
								// No commandLineList w/ the name of the LMOD entries
								// in a JRO for pooling, so, get it from the request.
		}
	}

	/** 
		Process the data coming from a URL. The data is encoded uniquley here by
		Huffman encoding or by a Method Flow (encoded in the PAGEDATA field of JRO).
	*/
	public boolean parsePageData(String pageData) throws CSUException
	{
		// 'H' anywhere selects Huffman decoding and is tested before 'M'. 'M' page data is not
		// parsed here and true is returned.
		boolean isVectorProperty = false;

		// Decode or not.
		if (pageData.indexOf('H') != -1)
			pageData = HuffmanCompression.decodeTree(pageData);
		else if (pageData.indexOf('M') != -1)
			isVectorProperty = true;

		if (!isVectorProperty)
			setParameterData(pageData);

		return isVectorProperty;
	}

	/**
	 * Decodes the hex page data, splits it with toArrayString and stores the item count as a Short
	 * at index 0. Index 0 must already exist, which the placeholder from parseParameters provides;
	 * on an empty vector the final setElementAt throws.
	 */
	public void setParameterData(String pageData) throws CSUException
	{
		// Now, its NS encoding - make it unicode
		if (pageData.length() > 0)
		{
			// An odd digit count or a non-hex digit raises an index or number exception here,
			// rethrown as CSUException. Empty page data skips decoding and stores a count of 0.
			try
			{
				StringBuffer convertPageData = new StringBuffer(pageData.length());

				// Position of the 'u' that ends the multi byte mode, 0 while in single byte mode
				int multiByteEnd = 0;
				int i = 0;

				// First char is a transfer key!
				if (pageData.charAt(0) == 'u')
					i = 1;

				// Example: "41u00e9u42" gives 'A' from "41". The 'u' at 2 switches to four-digit
				// groups up to the 'u' at 7, giving U+00E9. That 'u' is then skipped and "42"
				// gives 'B'.
				while (i < pageData.length())
				{
					if (multiByteEnd == 0) // single byte mode
					{
						if (pageData.charAt(i) != 'u') // Scanning for U
							convertPageData.append((char)Integer.parseInt(pageData.substring(i,i+2), 16));
						else // Bump and change mode
						{
							i++;	
							// With no closing 'u', indexOf gives -1, which is not 0, so the rest
							// of the string is read as four-digit groups.
							multiByteEnd = pageData.indexOf('u', i); 
							continue;
						}
						i += 2;
					}
					else // multi byte mode
					{					
						convertPageData.append((char)Integer.parseInt(pageData.substring(i,i+4), 16));
						i += 4;
						// The closing 'u' is seen only when a group ends exactly on it. A
						// misaligned 'u' falls inside a group and makes parseInt fail.
						if (multiByteEnd == i) // Back to single byte
						{
							multiByteEnd = 0;
							i++;
						}
					}
				}
				
				pageData = convertPageData.toString();
			}
			catch (Exception e)
			{
				System.out.println("ServletRequest.setParameterData(" + pageData + ")");
				throw new CSUException(e);
			}
		}

		// Place at the zero element 
		parameters.setElementAt(new Short((short)toArrayString(pageData, parameters)), 0);		
	}

	public boolean parseParameters() throws CSUException
	{
		Enumeration enumeration;
		String key;
		String convert;
		String[] values;
		boolean isVectorProperty = false;
		String methodName = "ServletRequest.parseParameters";

		// Index 0 is reserved for the item count written by setParameterData. It stays an empty
		// string when there is no PAGEDATA or the page data holds 'M'.
		parameters.add(0, "");	// Placeholder for the element count

		// Process all the request parameters and add them to the parameters vector.
		enumeration = httpRequest.getParameterNames();

		// For each of the parameters
		while (enumeration.hasMoreElements())
		{
			// HOSTNAME must be tested before NAME, since every key ending in HOSTNAME also ends in
			// NAME. Only the first value of a recognised key is used, and an unknown DYNAMIC value
			// leaves dynamicCommand unchanged.
			key = (String)enumeration.nextElement();
			// Determine the values
			values = httpRequest.getParameterValues(key);
			// Determine DYNAMIC from the parameter
			if (key.endsWith("DYNAMIC"))
			{
				// set dynamicCommand to correspond to this dynamic parameter
				if (values[0].equalsIgnoreCase("GETPAGE"))
				{
					dynamicCommand = DYNAMIC_GETPAGE;	
				}
				else if (values[0].equalsIgnoreCase("CONTINUE"))
				{
					dynamicCommand = DYNAMIC_CONTINUE;	
				}
				else if (values[0].equalsIgnoreCase("GETDATA"))
				{
					dynamicCommand = DYNAMIC_GETDATA;	
				}
				else if (values[0].equalsIgnoreCase("DOREQUEST"))
				{
					dynamicCommand = DYNAMIC_DOREQUEST;	
				}
				else if (values[0].equalsIgnoreCase("DONSREQUEST")) // From non-STAR
				{
					dynamicCommand = DYNAMIC_DOREQUEST;	
				}
				if (Trace.isTracing(Trace.MASK_RUNTIME))
				{
					Trace.record(0, methodName, key + " = " + values[0]);	
				}			
			}
			else if (key.endsWith("HOSTNAME"))
			{
				try
				{
					initiatingHostName =
						ChangeStringEncoding.convert(values[0], encode);
					if (Trace.isTracing(Trace.MASK_RUNTIME))
					{
						Trace.record(0, methodName, key + " = " + initiatingHostName);	
					}				
				}
				catch(UnsupportedEncodingException e) 
				{ 
					Trace.record(0, methodName, e.toString());
					e.printStackTrace();
				}
			}
			else if (key.endsWith("NAME")) 
			{
				try
				{
					convert = ChangeStringEncoding.convert(values[0], encode);
					this.setName(convert);
					if (Trace.isTracing(Trace.MASK_RUNTIME))
					{
						Trace.record(0, methodName, key + " = " + convert);	
					}					
				}
				catch(UnsupportedEncodingException e) 
				{ 
					Trace.record(0, methodName, e.toString());
					e.printStackTrace();
				}
			}
			else if (key.endsWith("PAGEDATA")) // If it has PAGEDATA,
			{
				// The key goes in at index 1, and toArrayString then inserts at 1, 2 and so on.
				// The decoded items end up at 1..count with this key right after them.
				parameters.add(1, key);
				isVectorProperty = parsePageData(values[0]);
			}
			else if (key.endsWith("PSTEPID"))
				setProcedureStepID((Integer.parseInt(values[0])));
			else if (key.endsWith("WINDOWID"))
				setWindowID((Integer.parseInt(values[0])));
			else							// Else everything else as a single item
			{
				parameters.add(key);		// Name
				parameters.add(values);		// Values - multiple values	
			}
		}
		
		return isVectorProperty;
	}

	/**
	 * Returns the index of the next separator at or after startPosition that is directly followed
	 * by "RC", digits and a blank, or the string length when none is left. Char 126 is searched
	 * first, and char 8254 only when no 126 remains. Example: in "x~y~RC0 z" the first separator
	 * is skipped and 3 is returned.
	 */
	public int findDelimeter(int startPosition,String parmData)
	{
		int foundPosition = 0;
		int maxLength = parmData.length();
		String textData = parmData;
		boolean foundDelimeter = false; // Set up for the RC delimeter.

		while (!foundDelimeter)
		{
			// looks for a contiguous field separator.
			foundPosition = textData.indexOf((char)126, startPosition);
			if (foundPosition == -1)
				foundPosition = textData.indexOf((char)8254, startPosition);

			// A separator in the last position ends the search and is returned without the RC
			// check.
			if ((foundPosition >= 0) && (maxLength != foundPosition + 1)) {
				// NS behavior -> find a string in position foundPosition.
				// if we found an RC return code delimeter, skip it.
				// Find the next valid delimeter
				// Now find the next delimeter
				if (textData.indexOf("RC", foundPosition + 1) == foundPosition + 1)
				{
					// Given the search above, the text starts with a 'RC'
					int foundXtraDelimeter =
						textData.indexOf(' ', foundPosition + 3);

					if (foundXtraDelimeter == -1)
						startPosition = foundPosition + 1;
					else
					{
						String xtraDelimeterValue =
							textData.substring(
								foundPosition + 3,
								foundXtraDelimeter);
						try
						{
							// See if the character after the RC is numeric
							Integer.parseInt(xtraDelimeterValue);

							// Its numeric, therefore it is a valid RC term.
							foundDelimeter = true;
						}
						//Exceptions will be throw if the next field wasn't a number.
						catch (NumberFormatException e) { //  search for next delimeter
							startPosition = foundPosition + 1;
						}
					}
				}
				else
					startPosition = foundPosition + 1;
			}
			else
			{
				foundDelimeter = true;
				if (foundPosition < 0)
					foundPosition = maxLength;
			}
		}
		return foundPosition;
	}

	//Copy strings into an array list
	public int toArrayString(String targetString, java.util.List a) throws CSUException
	{
		// Splits page data into name/value pairs inserted from index 1 and returns the number of
		// items added. The digits after the first two characters of the first name give the
		// control ID. The text after the first blank of the first value is the event type.
		// Example: "ID7 X EV" adds "ID7" and "X EV", sets control ID 7 and event type "EV", and
		// returns 2.
		int i = 0; // Format is an Array of Strings followed by an Array of Strings
		int indexNumber = 0;
		int oldIndexNumber = -1;
		int maxLength;

		if (targetString == null || targetString.length() == 0)
			return 0;

		// The loop ends once a delimiter lands on or past the last index, so a trailing separator
		// starts no new pair.
		maxLength = targetString.length() - 1;
		i = 0;
		oldIndexNumber = 0;

		try
		{
			while (indexNumber < maxLength)
			{
				indexNumber = targetString.indexOf(' ', oldIndexNumber);
				String sString = targetString.substring(oldIndexNumber, indexNumber);

				if (i == 0)
				{
					// Only NumberFormatException is wrapped below; other runtime exceptions from
					// substring propagate unchanged.
					this.setControlID(Integer.parseInt(sString.substring(2)));
				}
				
				// Store the String in the parms
				a.add(i + 1, new String(sString));
				// Skip to past position (assumes use of delimiter there)
				oldIndexNumber = indexNumber + 1;
				// Move to next item
				i++;
				// Look for end token
				indexNumber = findDelimeter(oldIndexNumber, targetString);
				// Get the datatype and value
				sString = targetString.substring(oldIndexNumber, indexNumber);

				if (i == 1) // First data item, the event type follows the first blank
				{
					this.setEventType(sString.substring(sString.indexOf(' ') + 1));
					// Store the String in the parms
					a.add(i + 1, sString);
				}
				else
				{
					// Store the String in the parms
					a.add(i + 1, sString);
				}

				oldIndexNumber = indexNumber + 1;
				i++;
			}
		}
		catch (NumberFormatException e)
		{
			throw new CSUException(e);
		}

		return i;
	}

	/** 
	Get the clear screen inputs and the command line arguments from the request.
	*/
	private void parseCommandLine() throws CSUException
	{
		int i = 0;

		// The value is taken from the request attribute first, then the request parameter, then
		// the session attribute.
		this.clearScreenInputs = (String)httpRequest.getAttribute("clearScreenInputs");
        if (this.clearScreenInputs == null)
            this.clearScreenInputs = httpRequest.getParameter("clearScreenInputs");
       	if (this.clearScreenInputs == null)
			this.clearScreenInputs = 
				(String)httpRequest.getSession().getAttribute("clearScreenInputsForGen");
       	
       	//If the clearscreeninputs was picked up from the session, then remove it
       	//from the session now.	
       	if (httpRequest.getSession().getAttribute("clearScreenInputsForGen") != null) {
       		// The session copy is removed whenever present, even if an earlier source supplied the
       		// value, so it applies to one request only. getSession() creates a session when there
       		// is none.
       		httpRequest.getSession().removeAttribute("clearScreenInputsForGen");
       	}
		String commandLineArgs = (String)httpRequest.getAttribute("commandLineArguments");
        
        if (null == commandLineArgs)
        	return;

		//Process the tokenized commandline arguments
		StringTokenizer st = new StringTokenizer(commandLineArgs.toString());
		while (st.hasMoreTokens())
		{
			String d = st.nextToken();

			int argLength = d.length();

			// Switches starting with '/' or '-' have no effect and do not advance the positional
			// counter.
			if (d.charAt(0) == '/' || d.charAt(0) == '-')
			{
				String value = d.substring(1);

				if (argLength > 9	&& value.substring(0, 9).compareToIgnoreCase("DBGLEVEL=") == 0)
				{
				}
				else if (argLength > 9 && value.substring(0, 9).compareToIgnoreCase("CMIDEBUG=") == 0)
				{
					// Ignored!
				}
				else if (
					argLength > 1
						&& value.substring(0, 1).compareToIgnoreCase("V") == 0)
				{
					// Ignored!
				}

				// Else ignored this is not processed, just ignored
			}
			else
			//The first one is always the java command
			{
				// Positional arguments: 0 is the java command, 1 the clear screen transaction
				// code, 2 the initial command (stored upper-cased). Later ones are ignored.
				switch (i++)
				{
					case 0 : //java command
					    int offset=0;
					    for(int idx=0; (idx > -1) && ((idx+1) < d.length()); idx = d.indexOf('\\',idx+1)) {
							offset = idx;
					    }
						if (offset > 0)
						    offset++;
						break;
					case 1 : // clear screen transaction code
						this.setClearScreenTranCode(d);
						break;
					case 2 :
					    this.setInitialCommand(d.toUpperCase());
					    break;
					default : //unprocessed
						break;
				}
			}
		}
	}

	/** Implement the toString method for description of this class
	 */
    public final String toString()
    {
		// Used to dump data in a generic way.
		StringBuffer buffer = new StringBuffer();
		String lineSeparator = System.getProperty("line.separator");
		Field[] fields = getClass().getDeclaredFields();
		buffer.append(getClass().getName());
		buffer.append(": ");
		buffer.append(lineSeparator);
		buffer.append("   Flow name = ");
		buffer.append(this.getName());
		
		for (int j = 0 ; j < fields.length; j++)
		{
			String fieldName = fields[j].getName();
			// The filter uses the first character of the name, not the modifier, so names starting
			// with an uppercase letter, such as the DYNAMIC_ constants, are skipped. Only fields
			// declared in this class are listed.
			if (fieldName.charAt(0) >= 'a')	//	Dont dump statics
			{
				fieldName = lineSeparator + "   " + fieldName;
				// Might be an array or object, so recurse on array type data values.
				
				try
				{
					fields[j].setAccessible(true);
					
					Object data = fields[j].get(this);
					buffer.append(dumpData(data, fieldName));
				}
		        catch (Exception e)
		        { 
		        	buffer.append(fieldName);
		            buffer.append(e.toString());
		        }
			} // else not data member
		} //for
		
		buffer.append(lineSeparator);
		
		return buffer.toString();
    }

	// recursively dump the data into a string buffer
	private String dumpData(Object data, String fieldName)
	{
		if (data == null)
		{
			return fieldName + ": null";
		}
		
		Class dataClass = data.getClass();
		
		if (dataClass.isArray())
		{
			StringBuffer dataBuffer = new StringBuffer();
			int length = Array.getLength(data);

			for (int i = 0; i < length; i++) {
				Object objectInArray = Array.get(data, i);
				dataBuffer.append(dumpData(objectInArray, fieldName + "[" + i + "]"));
			} 
			return dataBuffer.toString();
		}
		else
		{
			return fieldName + ": \"" + data.toString() + "\"";
		}
	}
	
	/**
	// Update the flow and reset data objects without closing r.os. 
	// The design is linear here as we cannot access and modify the
	// s or hashtables in conncurrent environments.
	*/
	public void loadRequestObject(FlowResult fResult) throws CSUException
	{
		// Request data is dropped after the superclass update; windowId, dynamicCommand and the
		// contexts are kept.
		super.loadRequestObject(fResult);
		
		parameters.clear();
		this.clearScreenInputs = null;
		this.controlId = 0;
	}
	
    public boolean isThreads()
    {
        return ServletApplication.isThread();
    }
	public boolean isClassic()
    {
		return ServletApplication.isClassic();
    }
	
	public boolean cleanupOnTransfer()
	{
		return !this.isBrowserControlledHistory();	
	}
	
	/**
	 * Only the presence of the attribute matters; its value is ignored.
	 */
	public boolean isCloseOnError()
	{
		//Close on error is requested through a request attribute.
		return httpRequest.getAttribute("closeOnError") != null;
	}
	
	// Retrieve page based on the current page name.
	public String getJSPPage ()
	{
		// The page is the last dotted segment of the load module name, lower-cased, plus "_" and
		// the dialect unless it is the default. Example: "a.b.Main" gives "main.jsp". A name with
		// no dot is used whole.
		String loadModuleName = this.getLoadModuleName();
		StringBuffer jspPageName = 
			new StringBuffer(loadModuleName.substring(
				loadModuleName.lastIndexOf(".")+1).toLowerCase());
				
		if (!this.isDefaultDialect())
		{
			jspPageName.append("_" + this.getLowerDialect());
		}										  
		jspPageName.append(".jsp");
					
		return jspPageName.toString();
	}
	// Return the request and the contexts for use in the connecters
	public Object getRequestObjects()
	{
		// Callers read by position: 0 request, 1 initial context, 2 environment context. The
		// application context is not included.
		Vector v = new Vector(3);
		v.add(this.httpRequest);
		v.add(this.initContext);
		v.add(this.envContext);
		return v;
	}
	
	// Return the character set encoding
	public String getCharsetEncoding()
	{
		// Gives "charset=UTF-8" by default and an empty string when encode is null or empty.
		if ((encode != null) && (encode.length() >= 1))
		{
			return "charset=" + encode;
		}
		return "";	
	}
	/** Get the context information for the current page*/
	public String getContextPath() throws CSUException
	{
		try
		{
			return this.httpRequest.getContextPath();
		}
		catch (Exception e) 
		{
			String methodName = "ServletRequest.getContextPath";
			Trace.record(0, methodName, "Failed! " + e);
			throw new CSUException(methodName,e.toString());
		}
	}
	/** Return the URL with the request */
	public String getRequestURL() throws CSUException
	{
		String methodName = "ServletRequest.getRequestURL";
		try
		{
			String returnURL = this.httpRequest.getRequestURL().toString();
			// Everything after the last '/' of the request URL is replaced by the JSP page, e.g.
			// .../app/svc becomes .../app/main.jsp.
			return returnURL.substring(0,returnURL.lastIndexOf("/")+1)+getJSPPage();
		}
		catch (Exception e) 
		{
			Trace.record(0, methodName, "Failed! " + e);
			throw new CSUException(methodName, e.toString());
		}
	}
	/** Get the initial flow name */
	public DialogFlowDefinition getInitialFlow()
	{
		return this.initiatingFlow;
	}
	/** Get the initial data block in a Vector. */
	public Vector getInitialData()
	{
		return this.initiatingData;
	}

	/** Traverses the data and calls trace. */
	private void traceHeaderValue(String key,Enumeration data)
	{
		if (null != data)
			while (data.hasMoreElements())
			{
				Trace.record(0, 
					"ServletRequest.traceHeaderValue",
					key + " = " + data.nextElement());
			}
	}
	/** Get the request headers to determine the cookies, cache options, authorization */
	 
	public Hashtable getRequestHeaders()
	{
		Hashtable headers = new Hashtable();
		Enumeration enumeration = httpRequest.getHeaderNames();
		while (enumeration.hasMoreElements())
		{
			String key = (String)enumeration.nextElement();
			// getHeaders is called again for tracing because an Enumeration can be walked only
			// once, so the one stored in the table stays unread.
			headers.put(key,httpRequest.getHeaders(key));
			
			if (Trace.isTracing(Trace.MASK_RUNTIME))
			{
				traceHeaderValue(key,httpRequest.getHeaders(key));
			}
		}		
		
		return headers;
	}

	public String convertCookieToString(Cookie c)
	{
		StringBuffer cookieStr = new StringBuffer(c.getName());
		cookieStr.append("=").append(c.getValue());

		String d = c.getDomain();	
		if(d!=null) {
			cookieStr.append("; Domain=").append(d);	
		}		
		d = c.getPath();
		if(d!=null) {
			cookieStr.append("; Path=").append(d);	
		}
		int i = c.getMaxAge();	
		// A negative max age means none was set, so it is left out.
		if(i>=0) {
			cookieStr.append("; MaxAge=").append(i);	
		}
		if(c.getSecure()) {
			cookieStr.append("; Secure");
		}
		d = c.getComment();
		if(d!=null) {
			cookieStr.append("; #").append(d);			
		}
		return cookieStr.toString();
	}
	
	public void setDynamicCommand(int command)
	{
		this.dynamicCommand = command;
	}
	public int getDynamicCommand()
	{
		return this.dynamicCommand;
	}
	public void setHttpRequest(HttpServletRequest request)
	{
		this.httpRequest = request;
	}
	public HttpServletRequest getHttpRequest()
	{
		return this.httpRequest;
	}
	public void setHttpResponse(HttpServletResponse response)
	{
		this.httpResponse = response;
	}
	public HttpServletResponse getHttpResponse()
	{
		return this.httpResponse;
	}

	// Return the initiating page name.
	public String getInitiatingPageName()
	{
		return this.getName();
	}	
	public void setInitiatingHostName(String hostName)
	{
		this.initiatingHostName = hostName;
	}	
	public String getInitiatingHostName()
	{
		return this.initiatingHostName;
	}	
    public String getApplicationPath()
    {
        return this.applicationPath;
    }
    
     public boolean isFirstRequest()
     {
        return firstRequest;
     }
     
     public void setFirstRequest(boolean firstRequest)
    {
        this.firstRequest = firstRequest;
    }

	public boolean isBrowserControlledHistory()
	{
		return ServletApplication.isBrowserControlledHistory();
	}
                 	                        
    /** Get the maximum time when the page should time out. */
    public long getMaxInactiveInterval() {
		// The interval is in seconds, per the servlet session API. getSession() creates a session
		// when there is none.
		return httpRequest.getSession().getMaxInactiveInterval();
    }
	//Return the enumeration of parameters
	public Enumeration getParameters() { return parameters.elements(); }

	public boolean isParameterEmpty() { return parameters.isEmpty(); }

	/**
	 * Returns null instead of throwing when the index is past the end.
	 */
	public Object getParameterAt(int index) { return (parameters.size() > index ? parameters.elementAt(index) : null); }
	
	public boolean isUseDso() { return ServletApplication.isUseDso(); }
	public boolean isUseJta() { return ServletApplication.isUseJta(); }
	
	public String getClearScreenInputs() { return this.clearScreenInputs; }
	
	public int getWindowID() { return this.windowId;}	
	private void setWindowID(int i) {this.windowId = i;}

	public int getControlID() { return this.controlId;}	
	private void setControlID(int id) {this.controlId = id;}

	public boolean isTracing() { return ServletApplication.isTracing(); }
	public String getTraceHost() { return ServletApplication.getTraceHost(); }
	public int getTracePort() { return ServletApplication.getTracePort(); }

	public Context getInitialContext()
	 {
		return initContext;
	}

	public Context getApplContext()
	{
		return applContext;
	}

	public Context getApplEnvContext()
	{
		return envContext;
	}

	public String getRemoteProcedureStepName()
	{
		return ServletApplication.getRemoteProcedureStepName();
	}
	
	// Streaming code has to handle this data structure as a set of special cases.
	
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
		// There is no defaultWriteObject call, so only these fields are written. readObject must
		// read them in the same order, and a new serialized field has to be added to both.
		stream.writeObject(parameters);
		stream.writeObject(encode);
		stream.writeObject(applicationPath);
		stream.writeObject(initiatingHostName);
		stream.writeObject(initiatingServer);
		stream.writeObject(initiatingFlow);
		stream.writeObject(initiatingData);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
		parameters = (Vector)stream.readObject();
		encode = (String)stream.readObject();
		applicationPath = (String)stream.readObject();
		initiatingHostName = (String)stream.readObject();
		initiatingServer = (String)stream.readObject();
		initiatingFlow = (DialogFlowDefinition)stream.readObject();
		initiatingData = (Vector)stream.readObject();			
    }	
}
