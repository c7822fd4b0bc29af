/*
 * Loads the template document /ief_Templates.xml once for each context root and serves its
 * templates by browser version and template name. init reads the whole resource as UTF-8 text.
 * processBrowserSections then walks each browser-version element, and processTemplateSections
 * walks each template inside it, turning every source body into a list with convertTemplateToList.
 * Results sit in the static templates map as context root, then browser version, then template
 * name, then list. init must run for a context root before getTemplate can find anything for it.
 */
package com.ca.gen.smrt.browser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;

public class Templates {

	/**
	 * The parser does plain text search for these exact tags, so each must appear literally as
	 * <tag> and </tag> with no attributes.
	 */
	private final static String TEMPLATE_FILE	= "/ief_Templates.xml";
	private final static String TEMPLATE		= "template";
	private final static String NAME			= "name";
	private final static String BROWSER_VERSION	= "browser-version";
	private final static String SOURCE			= "source";

	/**
	 * Shared by all callers; init writes it while holding the class lock, and getTemplate reads it
	 * without that lock.
	 */
	private static final HashMap templates = new HashMap();

	public synchronized static void init(String inputContextRoot, ServletContext inputServletContext) {
		// Only the first init for a context root reads and parses the file; later calls with the
		// same root keep the stored map.
		if (templates.get(inputContextRoot) == null) {
			String templateXML = readTemplateFile(inputServletContext);
			HashMap browserMap = new HashMap();
			processBrowserSections(templateXML, browserMap);
			templates.put(inputContextRoot, browserMap);
		}
	}

	public static ArrayList getTemplate(String inputContextRoot, String inputBrowserVersion, String inputTemplateName) {
		HashMap browserMap = (HashMap) templates.get(inputContextRoot);
		// A missing context root or browser version falls back to an empty map, so the lookup ends
		// in the not-defined case below.
		if (browserMap == null) {
			browserMap = new HashMap();
		}
		
		HashMap templateMap = (HashMap) browserMap.get(inputBrowserVersion);
		if (templateMap == null) {
			templateMap = new HashMap();
		}
		
		ArrayList returnTemplate = (ArrayList) templateMap.get(inputTemplateName);
		if (returnTemplate == null) {
			System.out.println("Template.getTemplate(...) Template Name '" + inputTemplateName + "' is not defined for Browser '" + inputBrowserVersion + "' for '" + inputContextRoot +"'.");
			// The empty list is new on each call and is not stored, so an undefined name is
			// reported again on every lookup.
			returnTemplate = new ArrayList();
		}
		
		return returnTemplate;
	}
		
	private static String readTemplateFile(ServletContext inputServletContext) {
		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader bufferedReader = null;
		
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(inputServletContext.getResourceAsStream(TEMPLATE_FILE), "UTF-8"));
			
			String line = null;
			// readLine drops line ends, so a newline is appended after each line; getTagValue
			// strips the one after an opening tag and the one before a closing tag.
			do {
				line = bufferedReader.readLine();
				if (line != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
			} while (line != null);
			
		} catch (FileNotFoundException exception) {
			// On a read error the text read so far is returned, possibly empty, and parsing then
			// finds no sections.
			System.out.println(exception.getMessage());
		} catch (IOException exception) {
			System.out.println(exception.getMessage());
		}
		
		return stringBuffer.toString();
	}

	private static void processBrowserSections(String inputString, HashMap inputHash) {
		boolean finished = false;
		int tagStart = 0;
		int tagEnd = inputString.length(); 
		while (!finished) {
			// The open index points just past <browser-version> and the close index at the start
			// of </browser-version>, both searched from tagStart to the end of the text.
			int openBrowserTag = findOpenTag(inputString, BROWSER_VERSION, tagStart, tagEnd);
			int closeBrowserTag = findCloseTag(inputString, BROWSER_VERSION, tagStart, tagEnd);
			if (openBrowserTag != -1 && closeBrowserTag != -1) {
				
				String browserVersion = getTagValue(inputString, NAME, openBrowserTag, closeBrowserTag).trim();
				// Sections with the same name share one map, so their templates merge, and a later
				// template replaces an earlier one of the same name.
				HashMap browserMap = (HashMap) inputHash.get(browserVersion);
				if (browserMap == null) {
					browserMap = new HashMap();
					inputHash.put(browserVersion, browserMap);
				}
				
				processTemplateSections(inputString, browserMap, openBrowserTag, closeBrowserTag);
				// The 3 covers the </ and > around the tag name, so for browser-version the next
				// search starts 15 + 3 = 18 characters past the close index.
				tagStart = closeBrowserTag + BROWSER_VERSION.length() + 3;
			} else {
				finished = true;
			}
		}
	}

	private static void processTemplateSections(String inputString, HashMap inputHash, int inputTagStart, int inputTagEnd) {
		boolean finished = false;
		// The search stays inside the enclosing browser section, from just after its open tag to
		// the start of its close tag.
		while (!finished && inputTagStart < inputTagEnd){
			int openTemplateTag = findOpenTag(inputString, TEMPLATE, inputTagStart, inputTagEnd);
			int closeTemplateTag = findCloseTag(inputString, TEMPLATE, inputTagStart, inputTagEnd);
			if (openTemplateTag != -1 && closeTemplateTag != -1) {
			
				// name and source are taken from their first occurrences between this template's
				// open and close tags.
				String templateName = getTagValue(inputString, NAME, openTemplateTag, closeTemplateTag).trim();
				String template		= getTagValue(inputString, SOURCE, openTemplateTag, closeTemplateTag);

				if (templateName != null && template != null) {
					inputHash.put(templateName, convertTemplateToList(template));
					// Moves past </template>, 8 + 3 = 11 characters after the close index, so the
					// next template in the section is found.
					inputTagStart = closeTemplateTag + TEMPLATE.length() + 3;
				}
			} else {
				finished = true;
			}
		}
	}

	/**
	 * Returns the text between the first open and first close of the tag in the range, minus at
	 * most one leading and one trailing newline; <source>\nabc\n</source> gives abc. Returns null
	 * when either tag is missing.
	 */
	private static String getTagValue(String inputString, String inputTag, int inputTagStart, int inputTagEnd) {
		int openTag = findOpenTag(inputString, inputTag, inputTagStart, inputTagEnd);
		int closeTag = findCloseTag(inputString, inputTag, inputTagStart, inputTagEnd);

		if (openTag != -1 && closeTag != -1) {
			StringBuffer stringBuffer = new StringBuffer(inputString.substring(openTag, closeTag));
			if (stringBuffer.charAt(0) == '\n') {
				stringBuffer.delete(0,1);
			}
			
			if (stringBuffer.charAt(stringBuffer.length()-1) == '\n') {
				stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length());
			}
			
			return stringBuffer.toString();
		}

		return null;
	}
	
	private static int findOpenTag(String inputString, String inputTag, int inputTagStart, int inputTagEnd) {
		String inputSubString = inputString.substring(inputTagStart, inputTagEnd);

		StringBuffer stringBuffer = new StringBuffer("<");
		stringBuffer.append(inputTag);
		stringBuffer.append(">");
		int returnIndex = inputSubString.indexOf(stringBuffer.toString());
		
		if (returnIndex != -1) {
			// Converts to an index into the whole string just past the tag: with inputTagStart 10
			// and <name> at offset 5, the result is 5 + 6 + 10 = 21.
			returnIndex += stringBuffer.length()+inputTagStart;
		}
		
		return returnIndex;
	}
	
	private static int findCloseTag(String inputString, String inputTag, int inputTagStart, int inputTagEnd) {
		String inputSubString = inputString.substring(inputTagStart, inputTagEnd);

		StringBuffer stringBuffer = new StringBuffer("</");
		stringBuffer.append(inputTag);
		stringBuffer.append(">");
		int returnIndex = inputSubString.indexOf(stringBuffer.toString());
		
		if (returnIndex != -1) {
			// This points at the < of the close tag, so substring(open, close) yields only the
			// content.
			returnIndex += inputTagStart;
		}
		
		return returnIndex;
	}
	
	/**
	 * Splits a body into literal Strings and Integer placeholders written as {digits}; a{12}b
	 * becomes "a", 12, "b". A brace not followed by digits and } stays in the literal text,
	 * because previousIdentifier is not moved.
	 */
	private static ArrayList convertTemplateToList(String inputTemplate) {
		ArrayList returnTemplate = new ArrayList();
		int previousIdentifier = 0;
		int nextIdentifier = inputTemplate.indexOf('{');
		
		while (nextIdentifier >= 0) {
			int identifier = 0;
			
			int scanIndex = nextIdentifier + 1;
			char scanCharacter = inputTemplate.charAt(scanIndex);
			if (Character.isDigit(scanCharacter)) {
				while (Character.isDigit(scanCharacter)) {
					// Builds the decimal number digit by digit: for {12}, 1, then 1*10+2 = 12.
					identifier = (identifier * 10) + Character.digit(scanCharacter, 10);
					scanCharacter = inputTemplate.charAt(++scanIndex);
				}
				
				if (scanCharacter == '}') {
					// Skips an empty literal, so adjacent placeholders such as {1}{2} yield only
					// the two Integers.
					if (previousIdentifier < nextIdentifier) {
						returnTemplate.add(inputTemplate.substring(previousIdentifier, nextIdentifier));
					}
					
					returnTemplate.add(new Integer(identifier));
					previousIdentifier = scanIndex + 1;
				}
			}
			
			nextIdentifier = inputTemplate.indexOf('{', scanIndex);
		}
		
		// Adds the text after the last placeholder, or the whole body when there was none.
		if (previousIdentifier < inputTemplate.length()) {
			returnTemplate.add(inputTemplate.substring(previousIdentifier));
		}
		
		return returnTemplate;
	}
}
