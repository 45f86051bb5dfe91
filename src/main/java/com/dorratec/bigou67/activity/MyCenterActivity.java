/*
 * Personal center: sends request 10 on create and, when a MyCenterResponse arrives, writes the
 * user name, rebate balance and points into three TextViews; any other reply shows the server
 * message. The progress dialog opened in onCreate is closed both on data and on timeout.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.MyCenterRequest;
import com.dorratec.bigou67.json.response.MyCenterResponse;
import com.dorratec.bigou67.task.LoadDataTask;

/**
 * 个人中心：用户名、返利余额、积分
 */
public class MyCenterActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		setTitleAndBackListener("个人中心", this);
		showPd();
		accessServer(10);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void accessServer(int request_code) {
		new LoadDataTask().execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		// JsonFactory prefixes every request with the stored userid and session_token, which is
		// how the server knows whose data to return.
		return mJsonFactory.getData(AppConst.URL_MY_CENTER, new MyCenterRequest(), request_code);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		// Money and points are concatenated exactly as returned, with no formatting.
		if (obj instanceof MyCenterResponse) {
			MyCenterResponse response = (MyCenterResponse) obj;
			((TextView) findViewById(R.id.tv_center_name)).setText(response.username);
			((TextView) findViewById(R.id.tv_center_money)).setText("返利余额 ¥" + response.money);
			((TextView) findViewById(R.id.tv_center_jifenbao)).setText("积分 " + response.jifenbao);
		} else {
			showMsg(obj);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
