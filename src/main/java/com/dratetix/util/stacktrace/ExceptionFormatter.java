/*
 * Builds a text report of an exception. It contains the given label, the exception's toString, a
 * fixed heading line and the full stack trace captured through a StringWriter.
 */
package com.dratetix.util.stacktrace;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionFormatter {
	public static String formatException(Exception e,String expname) {
		StringWriter sw;
		sw = new StringWriter(); 
		e.printStackTrace(new PrintWriter(sw, true)); 
		StringBuilder sb=new StringBuilder();
		sb.append(expname).append(":").append(e.toString())
		.append("\n错误堆栈\n").append(sw.toString());
		return sb.toString();
	}
}
