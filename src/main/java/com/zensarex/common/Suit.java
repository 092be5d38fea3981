/*
 * Lists the four card suits, each with a one-letter code and a red flag.
 */
package com.zensarex.common;

public enum Suit {
	 Clubs(0), Diamonds(1), Hearts(2), Spades(3);

	 private final int value;

	    private Suit(int value) {
	        this.value = value;
	    }
	    
	    public String symbol()
	    {
	    	String result = "";
	    	switch(this)
	    	{
	    	case Clubs:
	    		result = "c";
	    		break;
	    	case Diamonds:
	    		result = "d";
	    		break;
	    	case Hearts:
	    		result = "h";
	    		break;
	    	case Spades:
	    		result = "s";
	    		break;
	    	}
	    	return result;
	    }
	    
	    /**
	     * Returns an int rather than a boolean: 1 for Diamonds and Hearts, 0 for the two black
	     * suits.
	     */
	    public int isRed()
	    {
	    	int result = 0;
	    	switch(this)
	    	{
	    	case Diamonds:
	    		result = 1;
	    		break;
	    	case Hearts:
	    		result = 1;
	    		break;
	    	}
	    	return result;
	    }
}
