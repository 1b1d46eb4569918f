/*
 * Writes debug and info messages to the Android log under one fixed tag; when DEBUG is on, each
 * message is prefixed with the calling class and method, taken from the current thread's stack
 * trace.
 */
package com.norvofen.union.extend.util;

import android.util.Log;

/**
 * @description 工具类--日志
 */
public class Logger {
	/** 调试模式开关 */
	public static boolean DEBUG = false;
	
	/**
	 * 打印调试日志
	 * @param str 内容
	 */
	public static void d(String str){
		if(DEBUG){
			StackTraceElement[] trace  = Thread.currentThread().getStackTrace();
			// Index 3 is read as the caller of this method, past the stack-walking frames and d
			// itself.
			if(trace.length >=3 && trace[3].getClassName()!=null && trace[3].getMethodName()!=null){
				Log.d("JoyGameAnd", trace[3].getClassName()+"::"+trace[3].getMethodName()+"\t"+str);
			}else{
				Log.d("JoyGameAnd", str);
			}
		}else{
			// Without DEBUG the message is logged bare, with no caller prefix.
			Log.d("JoyGameAnd", str);
		}
	}
	
	/**
	 * 打印信息日志
	 * @param str 内容
	 */
	public static void i(String str){
		if(DEBUG){
			StackTraceElement[] trace  = Thread.currentThread().getStackTrace();
			if(trace.length >=3 && trace[3].getClassName()!=null && trace[3].getMethodName()!=null){
				Log.i("JoyGameAnd", trace[3].getClassName()+"::"+trace[3].getMethodName()+"\t"+str);
			}else{
				Log.i("JoyGameAnd", str);
			}
		}else {
			Log.i("JoyGameAnd", str);
		}
	}
}
