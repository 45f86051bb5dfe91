/*
 * Mall list: on create it shows the progress dialog and sends request 30, which JsonFactory parses
 * as MallResponse; its list is appended to mList and MallAdapter is refreshed. Tapping a row opens
 * WebJumpActivity with that mall's url as jumpTaoClientUrl. mList is the same object the adapter
 * reads, so any change to it must be followed by notifyDataSetChanged.
 */
package com.dorratec.bigou67.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.adapter.MallAdapter;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.MallRequest;
import com.dorratec.bigou67.json.model.MallModel;
import com.dorratec.bigou67.json.response.MallResponse;
import com.dorratec.bigou67.task.LoadDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城列表，点击在WebJumpActivity打开商城
 */
public class MallActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface,
		AdapterView.OnItemClickListener {
	private List<MallModel> mList = new ArrayList<MallModel>();
	private MallAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		setTitleAndBackListener("商城", this);
		ListView listView = (ListView) findViewById(R.id.mall_list);
		adapter = new MallAdapter(this, mList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		showPd();
		accessServer(30);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, WebJumpActivity.class).putExtra("jumpTaoClientUrl", mList.get(position).url));
	}

	@Override
	public void accessServer(int request_code) {
		new LoadDataTask().execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		// Always sends MallRequest(0, 1); this screen has no paging.
		return mJsonFactory.getData(AppConst.URL_MALL, new MallRequest(0, 1), request_code);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		// A failed, unreachable or list-less reply leaves the list unchanged and shows no message.
		if (obj instanceof MallResponse && ((MallResponse) obj).list != null) {
			mList.addAll(((MallResponse) obj).list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
