/*
 * Holds the server base address that TextListActivity appends its endpoint path to.
 */
package com.gartator.greetings;

public class Urls { 
	public static String  URL = "http://textserver.example";  
}
