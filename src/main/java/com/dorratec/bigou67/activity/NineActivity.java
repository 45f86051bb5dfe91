/*
 * Paged product list for one topic, reused by several screens: subclasses override getDisType, and
 * SearchActivity also overrides load and getResponse. load shows the dialog and sends request 32
 * for the current page; onReceiveData replaces mList on page 1, appends on later pages, and sets
 * is_load when items arrived. Paging is driven by HomeAdapter reporting each bound row to
 * bottomTopListener, not by the footer pull.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.adapter.HomeAdapter;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.TopicRequest;
import com.dorratec.bigou67.json.model.HomeModel;
import com.dorratec.bigou67.json.response.HomeResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.ui.view.PullToRefreshView;
import com.dorratec.bigou67.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9包邮（dis_type 2）；其他话题只改话题类型
 */
public class NineActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	protected int page = 1;
	private List<HomeModel> mList = new ArrayList<HomeModel>();
	private HomeAdapter adapter;
	private PullToRefreshView refreshView;
	private ListView mListView;
	private ImageView top;
	/**
	 * True only after a page returned items; cleared before requesting the next one, so reaching
	 * the end triggers a single load.
	 */
	private boolean is_load;

	/** 话题类型 */
	protected int getDisType() {
		return 2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		setTitleAndBackListener(getIntent().getStringExtra("title"), this);
		refreshView = (PullToRefreshView) findViewById(R.id.topic_la);
		mListView = (ListView) findViewById(R.id.topic_list);
		top = (ImageView) findViewById(R.id.topic_to_top);
		adapter = new HomeAdapter(this, mList, bottomTopListener, null, mListView);
		mListView.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		top.setOnClickListener(this);
		load();
	}

	/** 加载第page页 */
	protected void load() {
		showPd();
		accessServer(32);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topic_to_top) {
			mListView.setSelection(0);
		} else {
			onBackPressed();
		}
	}

	@Override
	public void accessServer(int request_code) {
		new LoadDataTask().execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		TopicRequest request = new TopicRequest(page, 0, getDisType(), 0);
		return mJsonFactory.getData(AppConst.URL_GET_CATEGORY_DATA, request, request_code);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof HomeResponse) {
			HomeResponse response = (HomeResponse) obj;
			// Page 1, from the first load or a pull-down, replaces the list; later pages append.
			if (page == 1) {
				mList.clear();
			}
			if (response.list != null) {
				mList.addAll(response.list);
			}
			adapter.notifyDataSetChanged();
			// An empty or missing list stops paging until a later reply brings items.
			is_load = response.list != null && response.list.size() > 0;
		} else {
			showMsg(obj);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		load();
		String time = SystemUtil.getSystemTime();
		// Completes right away with the last 8 characters of the system time, before the reload
		// returns.
		refreshView.onHeaderRefreshComplete("今天  " + time.substring(time.length() - 8));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only closes the footer; more pages come from backBottom.
		refreshView.onFooterRefreshComplete();
	}

	HomeAdapter.onBottomTopListener bottomTopListener = new HomeAdapter.onBottomTopListener() {

		@Override
		public void backBottom(int pos) {
			// Row pos holds items pos*2 and pos*2+1. Example: with 20 items, row 9 gives 18 > 17
			// and loads the next page; row 8 gives 16 and does not.
			if (pos * 2 > mList.size() - 3 && is_load) {
				page++;
				is_load = false;
				load();
			}
		}

		@Override
		public void onVisity(boolean visity) {
			top.setVisibility(visity ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onItemClick(int position) {
			// position is an index into mList, not a row number.
			openProduct(mList.get(position), true);
		}
	};
}
