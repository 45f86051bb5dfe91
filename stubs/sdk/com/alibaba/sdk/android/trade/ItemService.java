// Stand-in for the Alibaba SDK's item page: it shows nothing and answers that no trade was made,
// never a purchase.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.Map;

public class ItemService {

	public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, long itemId, int itemType, Map<String, String> params,
			TaokeParams taokeParams) {
		callback.onFailure(ResultCode.NO_TRADE.code, "no trade made for item " + itemId);
	}
}
