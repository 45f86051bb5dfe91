/*
 * Collects delivery and contact details for exchanging one item and sends them to the server. The
 * item title and num_iid arrive as intent extras from the exchange list. onCreate then requests
 * the user's profile (code 46), and onReceiveData copies its non-empty name, phone, email, Alipay
 * and QQ values into the form. Tapping commit copies all eight fields into instance strings and
 * requests code 47, and getResponse packs those strings into a SubConvertRequest. Each field has a
 * clear icon: a TextWatcher shows it on any edit, and the field's clear button or a submit reply
 * hides it again.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.SubConvertRequest;
import com.dorratec.bigou67.json.Request.UserInfoRequest;
import com.dorratec.bigou67.json.response.BaseResponse;
import com.dorratec.bigou67.json.response.SubConvertResponse;
import com.dorratec.bigou67.json.response.UserInfoResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.ToastUtil;

public class MyConvertConfirmActivity extends BaseActivity implements
		View.OnClickListener, AccessServerInterface {
	private EditText et_convert_number;
	private EditText et_convert_name;
	private EditText et_convert_phone;
	private EditText et_convert_email;
	private EditText et_convert_alipay;
	private EditText et_convert_qq;
	private EditText et_convert_address;
	private EditText et_convert_memo;
	private ImageView iv_delete_number;
	private ImageView iv_delete_name;
	private ImageView iv_delete_phone;
	private ImageView iv_delete_email;
	private ImageView iv_delete_alipay;
	private ImageView iv_delete_qq;
	private ImageView iv_delete_address;
	private ImageView iv_delete_memo;
	private String title;
	/**
	 * Item id from the intent extra, sent unchanged with every submission.
	 */
	private String num_iid;
	/**
	 * These strings hold the form as it was at the last commit tap; getResponse reads them for
	 * code 47, so they must be filled before accessServer(47) is called.
	 */
	private String number;
	private String name;
	private String phone;
	private String email;
	private String alipay;
	private String qq;
	private String address;
	private String memo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_confirm);
		setTitleAndBackListener("兑换信息确认", this);
		title = getIntent().getStringExtra("title");
		num_iid = getIntent().getStringExtra("num_iid");
		initViews();
		showPd();
		accessServer(46);
	}

	@Override
	public void accessServer(int request_code) {
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(request_code, this, this);
	}

	@Override
	public Object getResponse(int request_code) {
		Object obj = null;
		switch (request_code) {
		case 46:
			UserInfoRequest userInfoRequest = new UserInfoRequest();
			// Code 46 fetches the user's stored profile, which is used only to prefill the form.
			obj= mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=User&a=getUserInfo",	userInfoRequest, 46);
			break;
		case 47:
			// Built from the last commit snapshot; empty fields are sent as empty strings.
			SubConvertRequest subConvertRequest = new SubConvertRequest(num_iid, number, name, phone, email, alipay, qq, address, memo);
			obj= mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=subConvert",	subConvertRequest, 47);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object object) {
		closePd();
		// Each setText here fires that field's TextWatcher, so every prefilled field also shows
		// its clear icon. Empty profile values leave the field untouched.
		if(object instanceof UserInfoResponse){
			UserInfoResponse userInfoResponse = (UserInfoResponse) object;
			if(StringUtil.isNotEmpty(userInfoResponse.getName())){
				et_convert_name.setText(userInfoResponse.getName());
			}
			if(StringUtil.isNotEmpty(userInfoResponse.getPhone())){
				et_convert_phone.setText(userInfoResponse.getPhone());
			}
			if(StringUtil.isNotEmpty(userInfoResponse.getEmail())){
				et_convert_email.setText(userInfoResponse.getEmail());
			}
			if(StringUtil.isNotEmpty(userInfoResponse.getAlipay())){
				et_convert_alipay.setText(userInfoResponse.getAlipay());
			}
			if(StringUtil.isNotEmpty(userInfoResponse.getQq())){
				et_convert_qq.setText(userInfoResponse.getQq());
			}
		}else if(object instanceof SubConvertResponse){
			// After any submit reply, the whole form is emptied whatever the message says, so the
			// user starts fresh for another exchange.
			SubConvertResponse subConvertResponse = (SubConvertResponse) object;
			if(StringUtil.isNotEmpty(subConvertResponse.message)){
				ToastUtil.show(MyConvertConfirmActivity.this, subConvertResponse.message);
			}
			et_convert_number.setText("");
			et_convert_name.setText("");
			et_convert_phone.setText("");
			et_convert_email.setText("");
			et_convert_alipay.setText("");
			et_convert_qq.setText("");
			et_convert_address.setText("");
			et_convert_memo.setText("");
			// The icons are hidden only after the setText calls because clearing the text fires
			// each watcher, which makes its icon visible; in the reverse order all eight icons
			// would stay showing.
			iv_delete_number.setVisibility(View.GONE);
			iv_delete_name.setVisibility(View.GONE);
			iv_delete_phone.setVisibility(View.GONE);
			iv_delete_email.setVisibility(View.GONE);
			iv_delete_alipay.setVisibility(View.GONE);
			iv_delete_qq.setVisibility(View.GONE);
			iv_delete_address.setVisibility(View.GONE);
			iv_delete_memo.setVisibility(View.GONE);
		}else if(object instanceof BaseResponse){
			BaseResponse baseResponse = (BaseResponse) object;
			if(StringUtil.isNotEmpty(baseResponse.msg)){
				ToastUtil.show(MyConvertConfirmActivity.this, baseResponse.msg);
			}
		}
	}

	@Override
	public void overTime() {
		closePd();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete_number:
			// Same order as after a submit: clearing the text fires the watcher, which shows the
			// icon, and the following line hides it again.
			et_convert_number.setText("");
			iv_delete_number.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_name:
			et_convert_name.setText("");
			iv_delete_name.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_phone:
			et_convert_phone.setText("");
			iv_delete_phone.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_email:
			et_convert_email.setText("");
			iv_delete_email.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_alipay:
			et_convert_alipay.setText("");
			iv_delete_alipay.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_qq:
			et_convert_qq.setText("");
			iv_delete_qq.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_address:
			et_convert_address.setText("");
			iv_delete_address.setVisibility(View.GONE);
			break;
		case R.id.iv_delete_memo:
			et_convert_memo.setText("");
			iv_delete_memo.setVisibility(View.GONE);
			break;
		case R.id.tv_convert_commit:
			// Each field is read as typed at the moment of the tap, before the request is started,
			// so edits made later do not change what getResponse sends.
			number = et_convert_number.getText().toString();
			name = et_convert_name.getText().toString();
			phone = et_convert_phone.getText().toString();
			email = et_convert_email.getText().toString();
			alipay = et_convert_alipay.getText().toString();
			qq = et_convert_qq.getText().toString();
			address = et_convert_address.getText().toString();
			memo = et_convert_memo.getText().toString();
			accessServer(47);
			break;
		case R.id.title_back:
			// Falls through into default, which only breaks.
			onBackPressed();
		default:
			break;
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_convert_title)).setText(title);
		et_convert_number = (EditText) findViewById(R.id.et_convert_number);
		et_convert_name = (EditText) findViewById(R.id.et_convert_name);
		et_convert_phone = (EditText) findViewById(R.id.et_convert_phone);
		et_convert_email = (EditText) findViewById(R.id.et_convert_email);
		et_convert_alipay = (EditText) findViewById(R.id.et_convert_alipay);
		et_convert_qq = (EditText) findViewById(R.id.et_convert_qq);
		et_convert_address = (EditText) findViewById(R.id.et_convert_address);
		et_convert_memo = (EditText) findViewById(R.id.et_convert_memo);
		iv_delete_number = (ImageView) findViewById(R.id.iv_delete_number);
		iv_delete_name = (ImageView) findViewById(R.id.iv_delete_name);
		iv_delete_phone = (ImageView) findViewById(R.id.iv_delete_phone);
		iv_delete_email = (ImageView) findViewById(R.id.iv_delete_email);
		iv_delete_alipay = (ImageView) findViewById(R.id.iv_delete_alipay);
		iv_delete_qq = (ImageView) findViewById(R.id.iv_delete_qq);
		iv_delete_address = (ImageView) findViewById(R.id.iv_delete_address);
		iv_delete_memo = (ImageView) findViewById(R.id.iv_delete_memo);
		findViewById(R.id.tv_convert_commit)
				.setOnClickListener(this);
		iv_delete_number.setOnClickListener(this);
		iv_delete_name.setOnClickListener(this);
		iv_delete_phone.setOnClickListener(this);
		iv_delete_email.setOnClickListener(this);
		iv_delete_alipay.setOnClickListener(this);
		iv_delete_qq.setOnClickListener(this);
		iv_delete_address.setOnClickListener(this);
		iv_delete_memo.setOnClickListener(this);
		// Same pattern for all eight watchers: beforeTextChanged hides the icon, and onTextChanged
		// and afterTextChanged show it again. So after any change, even one that empties the
		// field, the icon ends up visible. Only the clear button or a submit reply hides it for
		// good.
		et_convert_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_number.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Hidden only briefly; the two later callbacks of the same edit turn it back on.
				iv_delete_number.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_number.setVisibility(View.VISIBLE);
			}
		});
		// The name icon follows the same rule, and a profile name prefilled in onReceiveData also
		// makes it appear.
		et_convert_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_name.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_name.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_name.setVisibility(View.VISIBLE);
			}
		});
		// Phone, email, Alipay and QQ behave the same way, including the icons shown by
		// prefilling.
		et_convert_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_phone.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_phone.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_phone.setVisibility(View.VISIBLE);
			}
		});
		et_convert_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_email.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_email.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_email.setVisibility(View.VISIBLE);
			}
		});
		et_convert_alipay.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_alipay.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_alipay.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_alipay.setVisibility(View.VISIBLE);
			}
		});
		et_convert_qq.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_qq.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_qq.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_qq.setVisibility(View.VISIBLE);
			}
		});
		// The address field is never prefilled, so its icon appears only after the user types.
		et_convert_address.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_address.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_address.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_address.setVisibility(View.VISIBLE);
			}
		});
		// Memo is also never prefilled; its icon is hidden only by its clear button or a submit
		// reply.
		et_convert_memo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				iv_delete_memo.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				iv_delete_memo.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_delete_memo.setVisibility(View.VISIBLE);
			}
		});
	}
}
