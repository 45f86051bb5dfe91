/*
 * Loading dialog whose layout is set in the constructor, so show(String) can find the text view.
 * Calling the inherited show() directly keeps whatever text was set last.
 */
package com.dorratec.bigou67.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorratec.bigou67.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_progress);
	}

	/**
	 * null shows the default text.
	 */
	public void show(String msg) {
		((TextView) findViewById(R.id.progress_text)).setText(msg == null ? "加载中..." : msg);
		show();
	}
}
