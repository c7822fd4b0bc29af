package com.ca.gen.smrt.filters.compression;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class StaticCompressionRequestWrapper
	extends HttpServletRequestWrapper {
    
  StaticCompressionRequestWrapper(HttpServletRequest request) {
    super(request);
  }
    
  public String getRequestURI() 
  {
	// Do changes only if has .html or .js or .css extension.
	StringBuffer theURI = new StringBuffer(super.getRequestURI());
	insertGZExtension(theURI);
	return theURI.toString();
  }

  	/*
  	 * (non-Javadoc)
  	 * @see javax.servlet.http.HttpServletRequestWrapper
  	 */
  	public StringBuffer getRequestURL()
  	{
		StringBuffer theURI = new StringBuffer(super.getRequestURL().toString());
		insertGZExtension(theURI);
		return theURI;
  	}

  	/*
  	 * (non-Javadoc)
  	 * @see javax.servlet.http.HttpServletRequestWrapper.getServletPath()
  	 */
  	public String getServletPath()
  	{
  		StringBuffer theURI = new StringBuffer(super.getServletPath().toString());
  		insertGZExtension(theURI);
  		return theURI.toString();
  	}

  	// Does the actual work of inserting the .gz extension after .html, .js or .css.
  	private void insertGZExtension(StringBuffer theURI)
	{
		int insertPos = -1;
		insertPos = theURI.indexOf (".html");
		if ( insertPos != -1 ) insertPos += 5;
		else
		{
			insertPos = theURI.indexOf (".js");
			if ( insertPos != -1 ) insertPos += 3;
			else
			{
				insertPos = theURI.indexOf (".css");
				if ( insertPos != -1 ) insertPos += 4;

			}
		}
		if ( insertPos != -1 ) theURI.insert(insertPos, ".gz");

	}
}
