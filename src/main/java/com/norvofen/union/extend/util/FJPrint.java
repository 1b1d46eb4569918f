/*
 * Prints one line per message, with e going to standard error and i to standard output.
 */
package com.norvofen.union.extend.util;

public class FJPrint {
	
	public static void e(String msg) {
		System.err.println(msg);
	}
	
	public static void i(String msg) {
		System.out.println(msg);
	}
}
