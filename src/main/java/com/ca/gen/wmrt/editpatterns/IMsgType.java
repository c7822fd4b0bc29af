/*
 * Groups the message category codes (int, 1 to 8) and the WR_ codes (short, 1 to 5) as shared
 * constants.
 */
package com.ca.gen.wmrt.editpatterns;

/**
 * Message Type Categories
 */

public
interface IMsgType
{
	public final static int  	CONFIRM 		=  1;
	public final static int  	WARNING  		=  2;
	public final static int  	ERROR   		=  3;
	public final static int  	FATAL   		=  4;
	public final static int  	PVAL   			=  5;
	public final static int  	INPUT   		=  6;
	public final static int  	EDIT    		=  7;
	public final static int  	INFO    		=  8;

	/**
	 * The WR_ codes are numbered separately from the categories above, so WR_PVAL_ERROR and
	 * CONFIRM both equal 1 and cannot be told apart by value alone.
	 */
	public final static short  	WR_PVAL_ERROR   	= 1;
	public final static short  	WR_INPUT_REQD   	= 2;
	public final static short  	WR_DD_REQD 			= 3;
	public final static short  	WR_RB_REQD  		= 4;
	public final static short  	WR_EPTRN_ERROR    = 5;

}
