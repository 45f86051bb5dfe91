/*
 * Wraps android Log with a fixed tag; each getLogger call returns a new instance.
 */
package com.dorratec.bigou67.util;

import android.util.Log;

/**
 * 日志工具
 */
public class MyLogger {
	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}
}
