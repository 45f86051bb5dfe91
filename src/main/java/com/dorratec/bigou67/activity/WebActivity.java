/*
 * Screen with no layout that turns an item id into a link: on create it sends numIid and tcFrom
 * from the intent as request 11, then opens WebJumpActivity with the returned url, baichuan flag
 * and trace code. It finishes itself after every reply and after a timeout.
 */
package com.dorratec.bigou67.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.ConvertTaoRequest;
import com.dorratec.bigou67.json.response.ConvertTaoResponse;
import com.dorratec.bigou67.task.LoadDataTask;

/**
 * 商品转为返利链接，在WebJumpActivity打开
 */
public class WebActivity extends BaseActivity implements AccessServerInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPd();
		accessServer(11);
	}

	@Override
	public void accessServer(int request_code) {
		new LoadDataTask().execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		ConvertTaoRequest request = new ConvertTaoRequest(getIntent().getStringExtra("numIid"),
				getIntent().getStringExtra("tcFrom"));
		return mJsonFactory.getData(AppConst.URL_CONVERT_TAO, request, request_code);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof ConvertTaoResponse) {
			ConvertTaoResponse response = (ConvertTaoResponse) obj;
			startActivity(new Intent(this, WebJumpActivity.class)
					.putExtra("jumpTaoClientUrl", response.url)
					.putExtra("baichuanFlag", response.baichuan_flag)
					.putExtra("traceCode", response.trace_code));
		} else {
			showMsg(obj);
		}
		// Finishes on failure too, after showing the server message.
		finish();
	}

	@Override
	public void overTime() {
		closePd();
		finish();
	}
}
