/*
 * Subclass that lets listeners receive the view typed as PullToView. Each setter wraps the given
 * listener in a parent-type listener that passes PullToView.this in place of the parent's
 * argument.
 */
package com.dorratec.bigou67.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView whose listeners are handed this view as a PullToView
 */
public class PullToView extends PullToRefreshView {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToView view);
	}

	public PullToView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads rather than overrides the parent setter, because the parameter type differs,
	 * so both setters stay callable.
	 */
	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				listener.onHeaderRefresh(PullToView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		super.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				listener.onFooterRefresh(PullToView.this);
			}
		});
	}
}
