/*
 * Implements a FILTER over a repeating group view. A text condition such as 1 = "A" and 2 > 5 is
 * tokenized, rearranged into postfix order and evaluated against each row, and rows for which it
 * is false have their selection character switched to the invisible form. TIRFLTR runs parse,
 * which calls tokenizeCriteria and then parseToPostFix, and then runs filter, which calls testRow
 * for each row; the postfix Vector of TIRFLTRToken objects is the only state passed between the
 * phases. Attribute numbers in the condition are one-based indexes into the PVDescriptor array.
 * Failures become message numbers 154, 155 or 156 with the matching TIRMnnnE text.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.exits.common.CompareExit;
import com.ca.gen.vwrt.types.BaseAttr;
import com.ca.gen.vwrt.types.BigDecimalAttr;
import com.ca.gen.vwrt.types.BooleanAttr;
import com.ca.gen.vwrt.types.CharAttr;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.DoubleAttr;
import com.ca.gen.vwrt.types.FloatAttr;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.LongAttr;
import com.ca.gen.vwrt.types.ObjectAttr;
import com.ca.gen.vwrt.types.ShortAttr;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.vwrt.types.TimeAttr;
import com.ca.gen.vwrt.types.TimestampAttr;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Stack;
import java.util.Vector;

/**
 * Filters a Repeating Group View based on a search string.
 * Members of the Repeating Group View that do not meet the criteria are "filtered out".
 */
public final class TIRFLTR
{
    /**
     * Main entry point for implementation of the FILTER function.
     */
    public static final void TIRFLTR(Object ignoreMe, IRuntimePStepContext runContext, GlobData globalView, RGVDescriptor rgvDescriptor, String searchString)
    {
        // Recording the name first means every error raised below is reported against TIRFLTR.
        globalView.getErrorData().setFunctionName("TIRFLTR");
        
        // Verify data here
        short exitValue = 0;
        
        // The do-while(false) block lets each check break straight to the shared error reporting
        // below with exitValue already set.
        do
        {
            // If any problems retrieving data, end function and return error.
            if (rgvDescriptor == null ||
                searchString == null)
            {
                // Continue, since not much more we can really do.
                exitValue = 154;
                break;
            }
            
            // If the RGV is empty, there can't be anything to remove.
            if (rgvDescriptor.getCardinality() == 0)
            {
                // Continue, since not much more we can really do.
                exitValue = 0;
                // An empty group returns success before the search string is parsed, so even a
                // malformed condition raises no error in that case.
                break;
            }
            
            // Try to do the parse
            try
            {
                // postFixTokens is filled by parse and then only read by filter; parse empties it
                // before filling it.
                Vector postFixTokens = new Vector();
                short parseRC = parse(searchString, rgvDescriptor.getPVDescriptors(), postFixTokens);
                
                // parse reports 154 for a malformed condition, 155 when it yields no comparisons
                // and 156 when the descriptor array is null, and that code is used unchanged as
                // the message number.
                if (parseRC != 0)
                {
                    // Failed to parse: return an error and end filter
                    exitValue = parseRC;
                    break;
                }
                // otherwise apply the searchString to filter the RGV
                
                // Check the selection characters and delete appropriate rows
                short filterRC = filter(
                	ignoreMe, 
                	runContext,
                	globalView, 
                	rgvDescriptor, 
                	postFixTokens);
                if (filterRC != 0)
                {
                    // Failed
                    exitValue = filterRC;
                    break;
                }
                
                exitValue = 0;
            }
            catch (Exception e)
            {
                // Catch-all.
                exitValue = 156;
                // Any exception not handled inside parse or filter, for example a failed cast
                // while reading the select column, ends as 156.
                break;
            }
        }
        while (false);
        
        if (exitValue != 0)
        {
            globalView.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalView.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            // Exit codes double as message numbers, and the message key is built from the same
            // number, so 154 looks up TIRM154E; all three branches below build the key the same
            // way.
            globalView.getErrorData().setErrorMessageNumber(exitValue);
            if (exitValue == 156)
            {
                globalView.getErrorData().setErrorMessage(
                    MessageBundle.getMessage(
                    "abrt",
                    "TIRM" + exitValue + "E",
                    null,
                    globalView.getStateData().dialect));
            }
            else if (exitValue == 154)
            {
                globalView.getErrorData().setErrorMessage(
                    MessageBundle.getMessage(
                    "abrt",
                    "TIRM" + exitValue + "E",
                    null,
                    globalView.getStateData().dialect));
            
            }
            else
            {
                globalView.getErrorData().setErrorMessage(
                    MessageBundle.getMessage(
                    "abrt",
                    "TIRM" + exitValue + "E",
                    null,
                    globalView.getStateData().dialect));
            }
        }
    }

    /**
     * Parses the searchString and converts into a structure that easily called by the filter() method.
     * Checks for valid searchString syntax and constructs of searchString.
     * If ill formed searchString, returns 154.
     * If execution fails, return 156.
     * If no rules found, return 155.
     * Otherwise, return 0.
     * @param searchString
     * @param newVector
     * @return the status of the parsing.
     */
    private static final short parse(String searchString, PVDescriptor[] descriptor, Vector newVector)
    {
        // The descriptor check comes first, so a null array yields 156 even when the search string
        // is also null.
        if (descriptor == null)
        {
            return 156;
        }
        else if (searchString == null)
        {
            return 154;
        }
        
        // Trimming removes leading and trailing blanks, so a condition made only of blanks counts
        // as having no rules (155) rather than as malformed.
        String thisSearch = searchString.trim();
        if (thisSearch.length() == 0)
        {
            return 155;
        }
        
        // The output vector is emptied first so that no tokens left in it by the caller take part
        // in the evaluation.
        newVector.removeAllElements();
        
        /*
         * Allowed tokens are: attr numbers, literals (bare or double-quoted)
         *                     ( ) = <> < <= > >= and or
         * Each comparison is an attribute number followed by a comparison
         * operator and a literal.
         * Attribute numbers start at 1.
         */
        
        Vector tokens = new Vector();
        // Tokenizing fails only on an unterminated quote; every other character sequence becomes
        // some token, which leaves syntax errors to parseToPostFix.
        short parseFlags = tokenizeCriteria(tokens, thisSearch);
        if (parseFlags != 0)
        {
            return parseFlags;
        }
        else
        {
            // TYPE_NONE marks the outermost level, the only level where an and or an or starts a
            // nested parse for its right-hand side.
            parseFlags = parseToPostFix(tokens, descriptor, newVector, TIRFLTRToken.TYPE_NONE);
            if (parseFlags != 0)
            {
                return parseFlags;
            }
        }
        
        // Make sure everything got parsed.
        if (newVector.isEmpty())
        {
            // Input that parses but emits nothing reaches this check: "()" consumes its
            // parentheses without producing a comparison, so it returns 155.
            return 155;
        }
        
        // It's all good!
        return 0;
    }

    /**
     * Converts a searchString into a vector of tokens in the order they appear.
     * @param tokens
     * @param thisSearch
     * @return status of tokenization.
     */
    private static final short tokenizeCriteria(Vector tokens, String thisSearch)
    {
        // The string is scanned once from left to right, and each branch advances i past what it
        // consumed, so the loop always ends.
        int i = 0;
        while (i < thisSearch.length())
        {
            char thisChar = thisSearch.charAt(i);
            
            switch(thisChar)
            {
                // Only the space character separates tokens; a tab or any other blank falls into
                // the default branch and becomes part of a literal.
                case ' ':
                    // eat whitespace
                    i++;
                    break;
                case '"':
                    // quoted literal runs up to the closing quote
                    i++;
                    // No escape is recognised, so a quoted literal cannot contain a double quote,
                    // and "" yields an empty literal.
                    String quoted = "";
                    while (i < thisSearch.length() &&
                           thisSearch.charAt(i) != '"')
                    {
                        quoted += thisSearch.charAt(i);
                        i++;
                    }
                    if (i < thisSearch.length() && thisSearch.charAt(i) == '"')
                    {
                        tokens.addElement(new TIRFLTRToken(TIRFLTRToken.DATA_LITERAL, quoted));
                        i++;
                        break;
                    }
                    // Reaching the end of the string without a closing quote is the one tokenizing
                    // error.
                    return 154;
                case '(':
                    tokens.addElement(new TIRFLTRToken(TIRFLTRToken.LEFT_PAREN, null));
                    i++;
                    break;
                case ')':
                    tokens.addElement(new TIRFLTRToken(TIRFLTRToken.RIGHT_PAREN, null));
                    i++;
                    break;
                case '=':
                    tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_EQUALS, null));
                    i++;
                    break;
                // The two-character forms are tried first: "<>" is not-equal, "<=" is
                // less-or-equal, and any other following character, or none, leaves a plain "<".
                case '<':
                    if (i + 1 < thisSearch.length())
                    {
                        if (thisSearch.charAt(i + 1) == '>')
                        {
                            tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_NOT_EQUAL, null));
                            i++; i++; // == i += 2
                            break;
                        }
                        else if (thisSearch.charAt(i + 1) == '=')
                        {
                            tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_LESS_THAN_EQUAL, null));
                            i++; i++; // == i += 2
                            break;
                        }
                    }
                    tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_LESS_THAN, null));
                    i++;
                    break;
                // ">=" is matched before ">", as with "<" above; there is no "=<" or "=>" form,
                // and such text tokenizes as two operators that parseToPostFix then rejects with
                // 154.
                case '>':
                    if (i + 1 < thisSearch.length())
                    {
                        if (thisSearch.charAt(i + 1) == '=')
                        {
                            tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_GREATER_THAN_EQUAL, null));
                            i++; i++; // == i += 2
                            break;
                        }
                    }
                    tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_GREATER_THAN, null));
                    i++;
                    break;

                default:
                    // Keywords match case-insensitively and only as whole words: "AND" or "Or"
                    // become operators, while "andy" or "order" go to the literal branch because
                    // isWordEnd rejects the letter that follows.
                    if (Character.toLowerCase(thisSearch.charAt(i)) == 'a' &&
                        i  + 2 < thisSearch.length() &&
                        Character.toLowerCase(thisSearch.charAt(i+1)) == 'n' &&
                        Character.toLowerCase(thisSearch.charAt(i+2)) == 'd' &&
                        isWordEnd(thisSearch, i + 3))
                    {
                        tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_AND, null));
                        i++; i++; i++; // == i += 3
                    }
                    else if (Character.toLowerCase(thisSearch.charAt(i)) == 'o' &&
                             i + 1 < thisSearch.length() &&
                             Character.toLowerCase(thisSearch.charAt(i+1)) == 'r' &&
                             isWordEnd(thisSearch, i + 2))
                    {
                        tokens.addElement(new TIRFLTRToken(TIRFLTRToken.OP_OR, null));
                        i++; i++; // == i += 2
                    }
                    else
                    {
                        // A bare literal runs to the next space, parenthesis or comparison
                        // character; a double quote does not end it, so x"y" becomes one literal
                        // that includes the quotes.
                        String thisOperand = "";
                        while (i < thisSearch.length() &&
                               thisSearch.charAt(i) != ')' &&
                               thisSearch.charAt(i) != '(' &&
                               thisSearch.charAt(i) != '=' &&
                               thisSearch.charAt(i) != '<' &&
                               thisSearch.charAt(i) != '>' &&
                               thisSearch.charAt(i) != ' ')
                        {
                            thisOperand += thisSearch.charAt(i);
                            i++;
                        }
                        tokens.addElement(new TIRFLTRToken(TIRFLTRToken.DATA_LITERAL, thisOperand));
                    }
                    break;
            }
        }
        
        return 0;
    }

    /**
     * Tells whether a keyword ending just before pos stands as a whole word.
     */
    private static boolean isWordEnd(String s, int pos)
    {
        // The end of the string counts as a word boundary, so a trailing "and" or "or" still
        // becomes an operator token; parseToPostFix then rejects it with 154 because its
        // right-hand side is empty.
        if (pos >= s.length())
        {
            return true;
        }
        char c = s.charAt(pos);
        return c == ' ' || c == '(' || c == ')' || c == '=' || c == '<' || c == '>' || c == '"';
    }

    /**
     * Re-organizes a vector of tokens in correct precedence and into postFix order.
     * @param inVector
     * @param thisDescriptor
     * @param outVector
     * @param enclosingOperator
     * @return status of parse process.
     */
    private static final short parseToPostFix(Vector inVector, PVDescriptor[] thisDescriptor, Vector outVector, int enclosingOperator)
    {
        // An empty input at any level means a missing operand, such as the right-hand side of a
        // trailing "or" or the contents after a lone "(", and is malformed.
        if (inVector.isEmpty())
        {
            return 154;
        }
        
        // Every level consumes tokens from the front of the one shared inVector, so nested calls
        // and their callers share a single cursor; a nested call hands control back by leaving the
        // token it cannot handle at the front.
        while (!inVector.isEmpty())
        {
            TIRFLTRToken thisToken = (TIRFLTRToken) inVector.remove(0);
            switch (thisToken.type)
            {
                case TIRFLTRToken.LEFT_PAREN:
                    // The group's contents are parsed as an outermost level of their own, and the
                    // matching ")" must then be next; "(1 = a" runs out of tokens and fails below
                    // with 154.
                    short subRC = parseToPostFix(inVector, thisDescriptor, outVector, TIRFLTRToken.TYPE_NONE);
                    if (subRC != 0)
                    {
                        // something went wrong in the subset.
                        return subRC;
                    }
                    if (inVector.isEmpty())
                    {
                        return 154;
                    }
                    TIRFLTRToken lastToken = (TIRFLTRToken) inVector.remove(0);
                    if (lastToken.type != TIRFLTRToken.RIGHT_PAREN)
                    {
                        return 154;
                    }
                    break;
                case TIRFLTRToken.RIGHT_PAREN:
                    // The current depth is over.
                    inVector.insertElementAt(thisToken, 0);
                    return 0;
                case TIRFLTRToken.DATA_LITERAL:
                    // This is lhs of pv search.
                    int whichPV = 0;
                    try
                    {
                        // The left side must be a one-based attribute number: "0" and "-1" give
                        // 154 directly, and text such as "abc" gives 154 through the
                        // NumberFormatException caught below. Numbers past the end of the array
                        // also end in 154.
                        if ((whichPV = Integer.parseInt((String)thisToken.data)) < 1 ||
                            (whichPV - 1) > thisDescriptor.length)
                        {
                            return 154;
                        }
                        TIRFLTRToken base = new TIRFLTRToken(TIRFLTRToken.DATA_PV, thisDescriptor[whichPV - 1]);
                        // remove(0) throws when the condition stops early, as in "1 =", and the
                        // catch below turns that into 154.
                        TIRFLTRToken operator = (TIRFLTRToken) inVector.remove(0);
                        switch (operator.type)
                        {
                            case TIRFLTRToken.OP_EQUALS:
                            case TIRFLTRToken.OP_GREATER_THAN:
                            case TIRFLTRToken.OP_GREATER_THAN_EQUAL:
                            case TIRFLTRToken.OP_LESS_THAN:
                            case TIRFLTRToken.OP_LESS_THAN_EQUAL:
                            case TIRFLTRToken.OP_NOT_EQUAL:
                                // Good
                                TIRFLTRToken compare = (TIRFLTRToken) inVector.remove(0);
                                if (compare.type != TIRFLTRToken.DATA_LITERAL)
                                {
                                    return 154;
                                }
                                // Postfix order writes the attribute, then the literal, then the
                                // operator, so testRow pops them in reverse: the literal first and
                                // the attribute second.
                                outVector.addElement(base);
                                outVector.addElement(compare);
                                outVector.addElement(operator);
                                break;
                            default:
                                return 154;
                        }
                    }
                    catch (Exception e)
                    {
                        return 154;
                    }
                    break;
                case TIRFLTRToken.OP_AND:
                case TIRFLTRToken.OP_OR:
                    // And and or carry no relative precedence. At the outermost level an operator
                    // parses only the next comparison or group as its right side and returns on
                    // meeting the next and/or, which gives left-to-right grouping. For example 1=a
                    // or 2=b and 3=c emits 1=a, 2=b, OR, 3=c, AND, meaning (1=a or 2=b) and 3=c.
                    if (enclosingOperator == TIRFLTRToken.TYPE_NONE)
                    {
                        short subRC2 = parseToPostFix(inVector, thisDescriptor, outVector, thisToken.type);
                        if (subRC2 != 0)
                        {
                            // something went wrong in the subset.
                            return subRC2;
                        }

                        outVector.addElement(thisToken);
                        break;
                    }
                    else
                    {
                        // current op is done - link into existing op.
                        inVector.insertElementAt(thisToken, 0);
                        return 0;
                    }
                default:
                    // A comparison operator where a comparison should begin, as in a leading "=",
                    // lands here.
                    return 154;
            }
        }
        
        return 0;
    }

    /**
     * Actually apply the parameters to filter the RGV.
     * @param ignoreMe
     * @param runContext
     * @param globalView
     * @param rgvDescriptor
     * @param postFixTokens
     * @return status of filter process.
     */
    private static final short filter(
    	Object ignoreMe, 
    	IRuntimePStepContext runContext, 
    	GlobData globalView, 
    	RGVDescriptor rgvDescriptor, 
    	Vector postFixTokens)
    {
    	// First pull out the select characters
    	PVDescriptor[] pvDescriptors = rgvDescriptor.getPVDescriptors();
    	// The select-character column is itself one of the PV arrays, located by
    	// getSelectCharOffset; the type of its elements decides how each character is read and
    	// later written back.
    	Object views = pvDescriptors[rgvDescriptor.getSelectCharOffset()].getPV();
    	
    	// Rows are counted by the group's cardinality rather than by the array length, so elements
    	// beyond the cardinality are never read or changed.
    	for (int i = 0; i < rgvDescriptor.getCardinality(); i ++)
    	{
    		Object thisView = Array.get(views, i);
    		char selectChar;
    		// A Character, BaseAttr or String element is accepted, and an empty attribute or
    		// string is read as a blank; any other element type stops the scan with 154.
    		if (thisView instanceof Character)
    		{
    			selectChar = ((Character) thisView).charValue();
    		}
    		else if (thisView instanceof BaseAttr)
    		{
    			if (((BaseAttr) thisView).toString().length() >= 1)
    			{
    				selectChar = ((BaseAttr) thisView).toString().charAt(0);
    			}
    			else
    			{
    				selectChar = ' ';
    			}
    		}
    		else if (thisView instanceof String)
    		{
    			if (((String) thisView).length() >= 1)
    			{
    				selectChar = ((String) thisView).charAt(0);
    			}
    			else
    			{
    				selectChar = ' ';
    			}
    		}
    		else
    		{
    			return 154;
    		}

    		// Rows for which TIRGSEL with CHECK_VISIBLE returns false are skipped and left
    		// untouched.
    		if (TIRGSEL.TIRGSEL(ignoreMe, runContext, globalView, 
    			selectChar, TIRGSEL.CHECK_VISIBLE))
    		{
    			// testRow returns 0 when the condition is false for this row, and such rows are
    			// the ones switched to the invisible select character; 1 keeps the row unchanged
    			// and -1 aborts the scan.
    			switch (testRow(
    				pvDescriptors, 
    				i, 
    				postFixTokens))
    			{
    				case 0:
    					// mark row
    					char newSelect = TIRSSEL.TIRSSEL(ignoreMe, runContext, globalView, 
    						selectChar, TIRSSEL.SET_INVISIBLE);

    		    		// The new character is stored in the same form it was read in: a Character
    		    		// element is replaced, a BaseAttr is updated in place, and a String keeps
    		    		// everything after its first character.
    		    		if (thisView instanceof Character)
    		    		{
    		    			Array.set(views, i, new Character(newSelect));
    		    		}
    		    		else if (thisView instanceof BaseAttr)
    		    		{
    		    			((BaseAttr) thisView).setNativeChar(newSelect);
    		    		}
    		    		else if (thisView instanceof String)
    		    		{
    		    			if (((String) thisView).length() >= 1)
    		    			{
    		    				Array.set(views, i, String.valueOf(newSelect) + ((String) thisView).substring(1));
    		    			}
    		    			else
    		    			{
    		    				Array.set(views, i, String.valueOf(newSelect));
    		    			}
    		    		}
    		    		
    					break;
    				case 1:
    					// do nothing
    					break;
    				// Returning mid-scan leaves earlier rows already marked, because each change
    				// is written as soon as its row is tested.
    				default:
    					// error
    					return 154;
    			}
    		}
    	}
    	return 0;
    }
    
    /**
     * Checks whether the PV values in the current row meet the criteria of the filter method.
     * @param thisDescriptor
     * @param row
     * @param postFixTokens
     * @return 1 if values in the row meet criteria, 0 if they don't, -1 on error.
     */
    private static final short testRow(PVDescriptor[] thisDescriptor, int row, Vector postFixTokens)
    {
        // Add to Stack
        Stack termStack = new Stack();
        
        // Evaluates the postfix tokens with a stack: literals and attribute tokens are pushed,
        // each comparison pops a literal and an attribute and pushes a boolean, and each and/or
        // pops two booleans and pushes one.
        try
        {
	        // Go through list
	        for (int i = 0; i < postFixTokens.size(); i++)
	        {
	            TIRFLTRToken current = (TIRFLTRToken) postFixTokens.elementAt(i);
	            switch (current.type)
	            {
	                case TIRFLTRToken.DATA_LITERAL:
	                case TIRFLTRToken.DATA_PV:
	                    // Nothing to do.
	                    termStack.push(current);
	                    break;

	                case TIRFLTRToken.OP_AND:
	                case TIRFLTRToken.OP_OR:
	                    // Need two boolean pieces
	                    if (termStack.size() < 2)
	                    {
	                        // error
	                        return -1;
	                    }
	                    else
	                    {
	                        TIRFLTRToken secondOperand = (TIRFLTRToken) termStack.pop();
	                        // Operands of and/or must already be boolean results; anything else,
	                        // such as an and with only one comparison before it, returns -1.
	                        if (secondOperand.type != TIRFLTRToken.DATA_BOOLEAN)
	                        {
	                            // error
	                            return -1;
	                        }
	                        
	                        TIRFLTRToken firstOperand = (TIRFLTRToken) termStack.pop();
	                        if (firstOperand.type != TIRFLTRToken.DATA_BOOLEAN)
	                        {
	                            // error
	                            return -1;
	                        }

	                        switch (current.type)
	                        {
	                            case TIRFLTRToken.OP_AND:
	                                termStack.push(
	                                    new TIRFLTRToken(
	                                        TIRFLTRToken.DATA_BOOLEAN,
	                                        new Boolean(
	                                            ((Boolean)firstOperand.data).booleanValue() &&
	                                            ((Boolean)secondOperand.data).booleanValue())));
	                                break;
	                            case TIRFLTRToken.OP_OR:
	                                termStack.push(
		                                new TIRFLTRToken(
		                                        TIRFLTRToken.DATA_BOOLEAN,
		                                        new Boolean(
		                                            ((Boolean)firstOperand.data).booleanValue() ||
	                                            ((Boolean)secondOperand.data).booleanValue())));
	                                break;
	                            default:
	                                // error
	                                return -1;
	                        }
	                    }
	                    
	                    break;
	                    
	                case TIRFLTRToken.OP_EQUALS:
	                case TIRFLTRToken.OP_GREATER_THAN:
	                case TIRFLTRToken.OP_GREATER_THAN_EQUAL:
	                case TIRFLTRToken.OP_LESS_THAN:
	                case TIRFLTRToken.OP_LESS_THAN_EQUAL:
	                case TIRFLTRToken.OP_NOT_EQUAL:
	                    // First pull out correct data.
	                    if (termStack.size() < 2)
	                    {
	                        // error
	                        return -1;
	                    }
	                    
	                    // The pop order mirrors the attribute, literal, operator order written by
	                    // parseToPostFix, so the literal comes off the stack first.
	                    TIRFLTRToken rightOperand = (TIRFLTRToken) termStack.pop();
	                    if (rightOperand.type != TIRFLTRToken.DATA_LITERAL)
	                    {
                            // error
                            return -1;
	                    }

	                    TIRFLTRToken leftOperand = (TIRFLTRToken) termStack.pop();
	                    if (leftOperand.type != TIRFLTRToken.DATA_PV)
	                    {
                            // error
                            return -1;
	                    }
	                    // Wrap the row's value in an attribute
	                    Object thisPV = Array.get(((PVDescriptor)leftOperand.data).getPV(), row);
	                    BaseAttr thisAttr;
	                    if (thisPV instanceof BaseAttr)
	                    {
	                    	thisAttr = (BaseAttr)thisPV;
	                    }
	                    else if (thisPV instanceof Integer)
	                    {
	                        switch (((PVDescriptor)leftOperand.data).getPVType())
	                        {
	                            case PVDescriptor.PV_TYPE_DATE:
	                            	thisAttr = DateAttr.getInstance((Integer)thisPV);
	                                break;
	                            case PVDescriptor.PV_TYPE_TIME:
	                            	thisAttr = TimeAttr.getInstance((Integer)thisPV);
	                                break;
	                            default:
	                            	thisAttr = IntAttr.getInstance((Integer)thisPV);
	                                break;
	                        }	                		
	                    }
	                    else if (thisPV instanceof String)
	                    {
	                        switch (((PVDescriptor)leftOperand.data).getPVType())
	                        {
	                            case PVDescriptor.PV_TYPE_TIMESTAMP:
	                            	thisAttr = TimestampAttr.getInstance((String)thisPV);
	                                break;
	                            default:
	                            	thisAttr = StringAttr.getInstance((String)thisPV);
	                                break;
	                        }	                		
	                    }
	                    else if (thisPV instanceof Character)
	                    {
	                    	thisAttr = CharAttr.getInstance(((Character)thisPV).charValue());
	                    }
	                    else if (thisPV instanceof BigDecimal)
	                    {
	                    	thisAttr = BigDecimalAttr.getInstance((BigDecimal)thisPV);
	                    }
	                    else if (thisPV instanceof Boolean)
	                    {
	                    	thisAttr = BooleanAttr.getInstance((Boolean)thisPV);
	                    }
	                    else if (thisPV instanceof Short)
	                    {
	                    	thisAttr = ShortAttr.getInstance((Short)thisPV);
	                    }
	                    else if (thisPV instanceof Double)
	                    {
	                    	thisAttr = DoubleAttr.getInstance((Double)thisPV);
	                    }
	                    else if (thisPV instanceof Float)
	                    {
	                    	thisAttr = FloatAttr.getInstance((Float)thisPV);
	                    }
	                    else if (thisPV instanceof Long)
	                    {
	                    	thisAttr = LongAttr.getInstance((Long)thisPV);
	                    }
	                    else 
	                    {
	                    	// Element types not matched above are compared through a generic
	                    	// ObjectAttr.
	                    	thisAttr = ObjectAttr.getInstance(thisPV);
	                    }
	                    
	                    switch (current.type)
	                    {
	                        // Each operator maps to a test on the sign of CompareExit.compareTo
	                        // with the literal always on the right, so 2 > 5 is true for rows
	                        // whose attribute 2 compares greater than "5".
	                        case TIRFLTRToken.OP_EQUALS:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) == 0
	                                )
	                            ));
	                            break;
	                        case TIRFLTRToken.OP_GREATER_THAN:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) > 0
	                                )
	                            ));
	                            break;
	                        case TIRFLTRToken.OP_GREATER_THAN_EQUAL:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) >= 0
	                                )
	                            ));
	                            break;
	                        case TIRFLTRToken.OP_LESS_THAN:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) < 0
	                                )
	                            ));
	                            break;
	                        case TIRFLTRToken.OP_LESS_THAN_EQUAL:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) <= 0
	                                )
	                            ));
	                            break;
	                        case TIRFLTRToken.OP_NOT_EQUAL:
	                        	termStack.push(new TIRFLTRToken(
	                                TIRFLTRToken.DATA_BOOLEAN,
	                                new Boolean(
	                                    CompareExit.compareTo(thisAttr, (String)rightOperand.data) != 0
	                                )
	                            ));
	                            break;	                            
	                        default:
	                            // error
	                            return -1;
	                    }
	                    break;
	                    
	                default:
	                    // error
	                    return -1;
	            }
	        }
	        
	        // See what we have on the stack to return
	        if (termStack.size() != 1)
	        {
	            // error
	            return -1;
	        }
	        // Only a single leftover entry gets this far; two comparisons with no and/or between
	        // them, such as 1 = a 2 = b, parse without error but leave two booleans and are
	        // rejected with -1 just above.
	        TIRFLTRToken result = (TIRFLTRToken) termStack.pop();
	        if (result.type != TIRFLTRToken.DATA_BOOLEAN)
	        {
	            // error
	            return -1;
	        }
	        
	        // False becomes 0, which filter treats as a row to hide, and true becomes 1.
	        if (!((Boolean)result.data).booleanValue())
	        {
	            return 0;
	        }
	        else
	        {
	            return 1;
	        }
        }
        catch (Exception e)
        {
        	// You never know.
        	return -1;
        }
        
    }
}
