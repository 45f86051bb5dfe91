/*
 * Sign-in screen: on create it sends request 20 for the current state, and the punch button sends
 * request 21 to sign in. JsonFactory parses both as PunchCardResponse, so onReceiveData updates
 * the same status and day/points text either way, after toasting any non-empty message. Any other
 * reply shows the server message.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.PunchCardRequest;
import com.dorratec.bigou67.json.Request.SurePunchCardRequest;
import com.dorratec.bigou67.json.response.PunchCardResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.ToastUtil;

/**
 * 签到
 */
public class PunchCardActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_punch_card);
		setTitleAndBackListener("签到", this);
		findViewById(R.id.btn_punch).setOnClickListener(this);
		showPd();
		accessServer(20);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_punch) {
			showPd();
			accessServer(21);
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
		// Any code other than 21 is treated as the status query, and the code passed to getData is
		// the literal 21 or 20 rather than request_code.
		if (request_code == 21) {
			return mJsonFactory.getData(AppConst.URL_SURE_PUNCH_CARD, new SurePunchCardRequest(), 21);
		}
		return mJsonFactory.getData(AppConst.URL_PUNCH_CARD, new PunchCardRequest(), 20);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		// is_qiandao equal to 1 shows signed-in text; any other value shows not yet signed in.
		if (obj instanceof PunchCardResponse) {
			PunchCardResponse response = (PunchCardResponse) obj;
			if (StringUtil.isNotEmpty(response.message)) {
				ToastUtil.show(this, response.message);
			}
			((TextView) findViewById(R.id.tv_punch_state)).setText(response.is_qiandao == 1 ? "今天已签到" : "今天还没签到");
			((TextView) findViewById(R.id.tv_punch_days)).setText("已签到 " + response.days + " 天，积分 " + response.jifenbao);
		} else {
			showMsg(obj);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
