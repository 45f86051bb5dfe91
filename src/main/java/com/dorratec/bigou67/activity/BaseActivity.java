/*
 * Base for the app's screens: each instance sits on MyApplication.activityStack from onCreate to
 * onDestroy, owns one progress dialog, and gives subclasses a JsonFactory for their server calls.
 * openProduct sends a product tap to one of four places, checked in order: login, a tip, the SDK
 * item page, or WebActivity with the item id. showPd and closePd rely on super.onCreate having
 * built the dialog.
 */
package com.dorratec.bigou67.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.json.JsonFactory;
import com.dorratec.bigou67.json.model.HomeModel;
import com.dorratec.bigou67.json.response.BaseResponse;
import com.dorratec.bigou67.ui.dialog.CustomProgressDialog;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.ToastUtil;
import com.dorratec.bigou67.util.UserInfoUtil;

/**
 * 所有界面的基类：标题栏、加载框、打开商品
 */
public class BaseActivity extends FragmentActivity {
	public JsonFactory mJsonFactory = new JsonFactory();
	/**
	 * Null until getProgress runs in onCreate.
	 */
	private CustomProgressDialog customPD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.activityStack.push(this);
		getProgress();
	}

	@Override
	protected void onDestroy() {
		MyApplication.activityStack.remove(this);
		super.onDestroy();
	}

	/**
	 * 标题栏（layout_title）的标题和返回键
	 */
	public void setTitleAndBackListener(String title, View.OnClickListener listener) {
		((TextView) findViewById(R.id.title_text)).setText(title);
		findViewById(R.id.title_back).setOnClickListener(listener);
	}

	public void getProgress() {
		customPD = new CustomProgressDialog(this, R.style.MyDialog);
	}

	public void showPd() {
		// Show and dismiss are both skipped once the activity is finishing.
		if (!isFinishing())
			customPD.show(null);
	}

	public void closePd() {
		if (!isFinishing())
			customPD.dismiss();
	}

	/**
	 * 服务器的提示：BaseResponse的msg
	 */
	public void showMsg(Object obj) {
		// Null, which means the server could not be reached, and objects that are not a
		// BaseResponse show nothing.
		if (obj instanceof BaseResponse && StringUtil.isNotEmpty(((BaseResponse) obj).msg)) {
			ToastUtil.show(this, ((BaseResponse) obj).msg);
		}
	}

	/**
	 * 商品点击：fromServer为列表来自服务器（不是断网时的本地缓存）
	 */
	public void openProduct(HomeModel model, boolean fromServer) {
		// Id 0 goes to login whatever the status. Status 2 then only shows a tip. The SDK path
		// needs both a server-sourced list and the baichuan flag; otherwise WebActivity converts
		// the item.
		if (UserInfoUtil.getId() == 0) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else if (model.status == 2) {
			ToastUtil.show(this, R.string.newt_product_over_tip);
		} else if (fromServer && UserInfoUtil.getBaichuanFlag()) {// 手淘
			// num_iid must parse as a long or Long.parseLong throws; nick is passed as null, so
			// unionId is null.
			showTaokeItemDetailByItemId(Long.parseLong(model.num_iid), null);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, WebActivity.class);
			bundle.putString("numIid", model.num_iid);
			bundle.putString("tcFrom", "206");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Opens the item page through the SDK's ItemService, hosted by this activity; purchase
	 * outcomes come back only as toasts.
	 */
	public void showTaokeItemDetailByItemId(long id, String nick) {

		TaeWebViewUiSettings taeWebViewUiSettings = new TaeWebViewUiSettings();

		TaokeParams taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		taokeParams.unionId = nick;

		ItemService itemService = AlibabaSDK.getService(ItemService.class);

		itemService.showTaokeItemDetailByItemId(this,
				new TradeProcessCallback() {

					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						ToastUtil.show(BaseActivity.this, "恭喜，宝贝购买成功，确认收货后拿返利");
					}

					/**
					 * 交易失败
					 */
					@Override
					public void onFailure(int errorCode, String msg) {

						// Only the order-query exception gets its own message; any other failure
						// code reads as a cancelled trade.
						if (errorCode == ResultCode.QUERY_ORDER_RESULT_EXCEPTION
								.code) {// 确认交易订单发生异常
							ToastUtil.show(BaseActivity.this, "确认交易订单失败");
						} else {
							ToastUtil.show(BaseActivity.this, "交易取消");
						}
					}

				}, taeWebViewUiSettings, id, 2, null,
				taokeParams);

	}
}
