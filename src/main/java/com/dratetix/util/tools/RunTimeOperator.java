/*
 * Reads the current thread's stack trace and returns a frame at a fixed depth from its top, or
 * formats a frame as "class.method". The length checks make each method return null or a
 * placeholder string on a short stack instead of throwing.
 */
package com.dratetix.util.tools;

public class RunTimeOperator {
	/**
	 * 获得当前被调用堆栈信息
	 * @return
	 */
	public static StackTraceElement getCurrentStackTraceElement(){
		StackTraceElement []stack=Thread.currentThread().getStackTrace();
		// On a stack with fewer than three frames this returns null; toClassString turns that null
		// into "unknow caller".
		if(stack.length>=3){
			return stack[2];
		}
		else
			return null;
	}
	
	/**
	 * 获得调用者的堆栈信息
	 * @return
	 */
	public static StackTraceElement getCallerStackTraceElement(){
		StackTraceElement []stack=Thread.currentThread().getStackTrace();
		if(stack.length>=4){
			// This frame is one level deeper than the one getCurrentStackTraceElement returns, so
			// it sits one call further from the top.
			return stack[3];
		}
		else
			return null;
	}
	
	/**
	 * 地点堆栈信息为完整字符串描述
	 * @param stackTraceElement
	 * @return
	 */
	public static String toClassString(StackTraceElement stackTraceElement){
		if(stackTraceElement==null)
			return "unknow caller";
		else
			return stackTraceElement.getClassName()+"."+stackTraceElement.getMethodName();
	}
	
	/**
	 * 获得当前被调用的方法全名,包括包名,类名,成员函数名
	 * @return
	 */
	public static String getCurrentMethodName(){
		StackTraceElement []stack=Thread.currentThread().getStackTrace();
		if(stack.length>=3){
			return stack[2].getClassName()+"."+stack[2].getMethodName();
		}
		else
			return "unknow method name";
	}
	
}
