/*
 * Yes/no dialog in which both buttons share one click handler. The handler closes the dialog and
 * reports true for the yes button and false for any other view.
 */
package com.dorratec.bigou67.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorratec.bigou67.R;

/**
 * 提示对话框：是/否交给OnNoticeListener
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
	private OnNoticeListener listener;

	public interface OnNoticeListener {
		void back(boolean back);
	}

	public NoticeDialog(Context context, int theme, String title, String message,
			OnNoticeListener listener, int type) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.dialog_notice);
		((TextView) findViewById(R.id.notice_title)).setText(title);
		((TextView) findViewById(R.id.notice_message)).setText(message);
		findViewById(R.id.notice_yes).setOnClickListener(this);
		findViewById(R.id.notice_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the callback means the dialog closes even if the listener throws.
		dismiss();
		// listener is called without a null check, so it must be set.
		listener.back(v.getId() == R.id.notice_yes);
	}
}
