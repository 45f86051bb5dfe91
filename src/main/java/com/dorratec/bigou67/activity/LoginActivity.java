/*
 * Login screen: account and password login is posted to the server as request 24, while the
 * taobao, qq and sina buttons hand off to WebThirdLoginActivity with a login_type extra. onClick
 * copies the typed text into account and password, and getResponse later builds the LoginRequest
 * from those copies on LoadDataTask's background thread. A ThirdLoginResponse saves the user
 * through UserInfoUtil and closes the screen; any other reply shows the server message.
 */
package com.dorratec.bigou67.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.appconst.AppConst;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.LoginRequest;
import com.dorratec.bigou67.json.response.ThirdLoginResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.util.UserInfoUtil;

/**
 * 登录：账号密码，或淘宝/QQ/新浪
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	private EditText et_account;
	private EditText et_password;
	/**
	 * getResponse reads these copies rather than the EditTexts, since it runs off the main thread.
	 */
	private String account;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitleAndBackListener("登录", this);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_taobao).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		findViewById(R.id.btn_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			onBackPressed();
			break;
		case R.id.btn_login:
			account = et_account.getText().toString();
			password = et_password.getText().toString();
			// JsonFactory maps 24 to ThirdLoginResponse, the type onReceiveData checks for.
			accessServer(24);
			break;
		case R.id.btn_taobao:
			thirdLogin("taobao");
			break;
		case R.id.btn_qq:
			thirdLogin("qq");
			break;
		case R.id.btn_sina:
			thirdLogin("sina");
			break;
		}
	}

	private void thirdLogin(String type) {
		startActivity(new Intent(this, WebThirdLoginActivity.class).putExtra("login_type", type));
	}

	@Override
	public void accessServer(int request_code) {
		showPd();
		new LoadDataTask().execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		// Stays null when reading the device id throws SecurityException; the login request is
		// still sent without it.
		String imei = null;
		try {
			imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// 未获准读取手机状态时不带此项
		}
		LoginRequest loginRequest = new LoginRequest(account, password, imei, UserInfoUtil.getClientid());
		return mJsonFactory.getData(AppConst.URL_LOGIN, loginRequest, request_code);
	}

	@Override
	public void onReceiveData(Object obj) {
		closePd();
		if (obj instanceof ThirdLoginResponse) {
			ThirdLoginResponse response = (ThirdLoginResponse) obj;
			// The user id, session token, avatar and name are stored before the screen closes, so
			// later requests carry the new session.
			UserInfoUtil.saveUser(response.userid, response.session_token, response.avatar, response.username);
			onBackPressed();
		} else {
			showMsg(obj);
		}
	}

	@Override
	public void overTime() {
		closePd();
	}
}
