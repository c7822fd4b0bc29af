package com.ca.gen.abrt.functions;

/**
 * This class is used to convert searchString into postFix tokens that are used by TIRFLTR.filter() 
 * to apply the condition of searchString to a RGV.
 * There are a number of non-instantiated types that define the search request and the logical operators present.
 * @see com.ca.gen.abrt.functions.TIRFLTR
 */
final class TIRFLTRToken
{
    /** 
     * Type for nothing - used when there is no enclosing operator. 
     */
    public static final int TYPE_NONE = 0;

    /** 
     * Type used for literal operands, including attribute numbers before they are resolved. 
     */
    public static final int DATA_LITERAL = 1;

    /** 
     * Type used for all data that are view (view attribute numbers). 
     */
    public static final int DATA_PV = 2;

    /** 
     * Type used for data that are booleans (true/false). 
     */
    public static final int DATA_BOOLEAN = 3;

    /** 
     * Type used for the operator "and". 
     * Evaluated as true if and only if both arguments are true. 
     */
    public static final int OP_AND = 21;

    /** 
     * Type used for the operator "or". 
     * Evaluated as true if and only if either arguments are true. 
     */
    public static final int OP_OR = 22;

    /** 
     * Type used for the operator "equals": "=". 
     */
    public static final int OP_EQUALS = 23;

    /** 
     * Type used for the operator "not equal": "<>". 
     */
    public static final int OP_NOT_EQUAL = 24;

    /** 
     * Type used for the operator "less than": "<". 
     */
    public static final int OP_LESS_THAN = 25;

    /** 
     * Type used for the operator "less than or equal": "<=". 
     */
    public static final int OP_LESS_THAN_EQUAL = 26;

    /** 
     * Type used for the operator "greater than": ">". 
     */
    public static final int OP_GREATER_THAN = 27;

    /** 
     * Type used for the operator "greater than or equal": ">=". 
     */
    public static final int OP_GREATER_THAN_EQUAL = 28;

    /** 
     * Type used for the operator "left paren". 
     */
    public static final int LEFT_PAREN = 41;

    /** 
     * Type used for the operator "right paren". 
     */
    public static final int RIGHT_PAREN = 42;
    
    public int type;
    public Object data;
    
    TIRFLTRToken(int type, Object data)
    {
        this.type = type;
        this.data = data;
    }
}
