/*
 * Runs a third-party sign-in inside a WebView and turns its callback into a saved login. onCreate
 * builds the start URL from the login_type extra, and onStart loads it. mWebViewClient checks each
 * navigation for the callback URL, pulls the authorization code out of it and calls
 * accessServer(25), which shows progress and runs a LoadDataTask. getResponse(25) posts the code,
 * login type, subscriber id and client id to the callback endpoint, and onReceiveData saves the
 * returned user and closes the screen.
 */
package com.dorratec.bigou67.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.ThirdLoginRequest;
import com.dorratec.bigou67.json.response.ThirdLoginResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.ToastUtil;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方登录
 */
public class WebThirdLoginActivity extends BaseActivity implements View.OnClickListener, AccessServerInterface {
	WebView mWebView;

	private ImageView mBackWard, mForward, mRefresh;
	// 网络异常页
	String errorHtml = "<html><body>系统忙碌，请稍后重试!</body></html>";
	
	private String authCode = "";
	private String loginType = "";
	private String loginUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getProgress();
		setContentView(R.layout.activity_web);
		loginType = getIntent().getExtras().getString("login_type");
		loginUrl = "http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Passport&a=loginThird&type="+loginType;
		
		// Only taobao, qq and sina get a title here; any other type still loads its URL with no
		// title set.
		if("taobao".equals(loginType))
			setTitleAndBackListener("淘宝登录", this);
		else if("qq".equals(loginType))
			setTitleAndBackListener("QQ登录", this);
		else if("sina".equals(loginType))
			setTitleAndBackListener("新浪登录", this);			
		initviews();
	}
	
	@Override
	public void accessServer(int interfaceNo) {
		// 请求数据
		showPd();
		LoadDataTask task = new LoadDataTask();
		task.execute(interfaceNo, this, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		// Any interface number other than 25 returns null.
		Object result = null;
		switch (interfaceNo) {
		case 25:
			// 登录
			ThirdLoginRequest loginRequest = new ThirdLoginRequest(authCode,loginType, getSIMS(),UserInfoUtil.getClientid());
			result = mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Passport&a=loginThirdCallback", loginRequest, 25);
			break;
		}
		return result;
	}

	/**
	 * Returns the SIM subscriber id, or null when the phone-state permission is missing (the
	 * SecurityException is swallowed) or no id is available; a null value goes into the login
	 * request as is.
	 */
	public String getSIMS() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			imsi = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			// 未获准读取手机状态时不带此项
		}
		return imsi;
	}
	
	public void initviews() {
		mWebView = (WebView) this.findViewById(R.id.web_news);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 背景透明
		mWebView.setHorizontalScrollbarOverlay(false);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setWebViewClient(mWebViewClient);

		mBackWard = (ImageView) findViewById(R.id.back_web);
		mForward = (ImageView) findViewById(R.id.forward_web);
		mRefresh = (ImageView) findViewById(R.id.refresh_web);
		mRefresh.setOnClickListener(this);
		mForward.setOnClickListener(this);
		mBackWard.setOnClickListener(this);
		
	}

	// titlebar,actionbar
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.onBackPressed();
			break;
		case R.id.back_web:
			mWebView.goBack();
			break;
		case R.id.forward_web:
			mWebView.goForward();
			break;
		case R.id.refresh_web:
			mWebView.reload();
			break;
		}
	}

	WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			closePd();//视图加载完毕  去遮罩
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
			mRefresh.setImageResource(R.drawable.img_web_refresh);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each page start shows the dialog; onPageFinished closes it, and so does overTime for
			// the server call.
			showPd();//加载的时候 给视图添加遮罩
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
			mRefresh.setImageResource(R.drawable.img_web_cancel);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 从登录回调链接中取出授权码
			if(StringUtil.contains(url,"a=loginThirdCallback")){
				// Reset first, so a callback without a code leaves it empty and no server call is
				// made. For example, ...&code=AB12&state=x gives AB12 from the first pattern, and
				// ...&code=AB12 at the end, with no trailing &, is caught by the second.
				authCode = "";
				Pattern pattern = Pattern.compile("&code=([^&]*)&");
	    		Matcher matcher = pattern.matcher(url);
	    		if(matcher.find()){
	    			authCode = matcher.group(1);
	    		}
	    		else{
	    			Pattern pattern1 = Pattern.compile("&code=(.*)");
	        		Matcher matcher1 = pattern1.matcher(url);
	        		if(matcher1.find()){
	        			authCode = matcher1.group(1);
	        		}
	    		}
	    		
	    		// The server call runs while the WebView goes on to load the callback URL below.
	    		if(StringUtil.isNotEmpty(authCode)){
	    			accessServer(25);
	    		}
			}
			
			// Every URL, the callback included, is loaded here; returning true keeps the WebView
			// from following links on its own.
			view.loadUrl(url); 
			return true;
		}



		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			mBackWard.setEnabled(view.canGoBack());
			mForward.setEnabled(view.canGoForward());
		}

		public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
			// 新增错误页面
			if (errCode != WebViewClient.ERROR_UNKNOWN) {
				view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
			}
		}

	};

	@Override
	public void overTime() {
		// On timeout only the progress is closed and the user stays on the current page.
		closePd();
		
	}

	/**
	 * 获取到数据
	 */
	@Override
	public void onReceiveData(Object obj) {
		// Responses of any other type are ignored and the screen stays open.
		if(obj instanceof ThirdLoginResponse){
			ThirdLoginResponse thirdLoginResponse = (ThirdLoginResponse) obj;
			ToastUtil.show(this, "登录成功");
			// Stores the user id, session token, avatar and name before leaving the screen.
			UserInfoUtil.saveUser(thirdLoginResponse.userid, thirdLoginResponse.session_token,thirdLoginResponse.avatar,thirdLoginResponse.username);
			onBackPressed();
		}
		
	}
	
	@Override
	public void onStart() {
		 // Loads the start URL only while the WebView has no page yet, so returning to this screen
		 // does not restart a sign-in already in progress.
		 super.onStart(); 
		 // 已打开的登录页不再从头加载
		 if (StringUtil.isNotEmpty(loginUrl) && mWebView.getUrl() == null)
			 mWebView.loadUrl(loginUrl);
	}
}
