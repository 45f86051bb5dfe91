/*
 * Search screen that reuses NineActivity's list, paging and item taps, and shows the search bar;
 * requests go to URL_SEARCH with the keyword and current page. load does nothing until a keyword
 * is entered, so the load call in the parent's onCreate sends no request.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.json.Request.SearchRequest;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.SystemUtil;
import com.dorratec.bigou67.util.ToastUtil;

/**
 * 搜索：商品列表同话题列表，按关键字请求
 */
public class SearchActivity extends NineActivity {
	private EditText et_keyword;
	private String keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndBackListener("搜索", this);
		findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	/** 没有关键字时不请求 */
	@Override
	protected void load() {
		if (keyword != null) {
			super.load();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_search) {
			super.onClick(v);
		} else if (StringUtil.isNotEmpty(et_keyword.getText().toString().trim())) {
			keyword = et_keyword.getText().toString().trim();
			// A new keyword restarts at page 1, so onReceiveData replaces the old results instead
			// of appending.
			page = 1;
			load();
		} else {
			ToastUtil.show(this, "请输入搜索关键字");
		}
	}

	@Override
	public Object getResponse(int request_code) {
		SearchRequest request = new SearchRequest(keyword, 0, page, SystemUtil.getVersion(this));
		return mJsonFactory.getData(AppConst.URL_SEARCH, request, request_code);
	}
}
