/*
 * Vertical layout that places a hidden header and footer text view around its first inflated
 * child, which must be an AdapterView. onInterceptTouchEvent saves the down position and takes
 * over a move once it passes PULL_DISTANCE, downward with the list at its top or upward with it at
 * its end. On release, onTouchEvent shows the header or footer and calls the matching listener.
 * Callers relabel the header or hide the footer through the two complete methods.
 */
package com.dorratec.bigou67.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：包住一个AdapterView，在顶部下拉时通知header监听，在底部上拉时通知footer监听
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Pixels of drag needed; for example, down at 100 and up at 400 gives dy 300, which is past
	 * 60.
	 */
	private static final int PULL_DISTANCE = 60;

	private TextView header;
	private TextView footer;
	private AdapterView<?> adapterView;
	private float downY;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the header is added, because adding at index 0 moves the list to index 1.
		adapterView = (AdapterView<?>) getChildAt(0);
		header = new TextView(getContext());
		header.setVisibility(GONE);
		addView(header, 0);
		footer = new TextView(getContext());
		footer.setVisibility(GONE);
		addView(footer);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = e.getY() - downY;
			// && binds tighter than ||, so this means: pulled down far enough at the top, or
			// pulled up far enough at the end.
			return dy > PULL_DISTANCE && atTop() || -dy > PULL_DISTANCE && atEnd();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			float dy = e.getY() - downY;
			// The top and end checks are not repeated on release; only the distance and a set
			// listener decide.
			if (dy > PULL_DISTANCE && headerListener != null) {
				show(header, "正在刷新...");
				headerListener.onHeaderRefresh(this);
			} else if (-dy > PULL_DISTANCE && footerListener != null) {
				show(footer, "加载中...");
				footerListener.onFooterRefresh(this);
			}
		}
		// Returning true keeps the rest of the gesture coming here after interception.
		return true;
	}

	private boolean atTop() {
		View first = adapterView.getChildAt(0);
		// An empty list counts as being at the top.
		return first == null || adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= 0;
	}

	private boolean atEnd() {
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return last == null || adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight();
	}

	private void show(TextView view, String text) {
		view.setText(text);
		view.setVisibility(VISIBLE);
	}

	/**
	 * The header stays, showing the given text (the time of this refresh).
	 */
	public void onHeaderRefreshComplete(String text) {
		show(header, text);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}
}
