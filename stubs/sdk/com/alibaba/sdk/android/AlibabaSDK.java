// Stand-in for the Alibaba (Baichuan) SDK, which can't be had here: its init always reports
// failure, since there is no SDK behind it.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.trade.ItemService;
import com.taobao.tae.sdk.callback.InitResultCallback;

public class AlibabaSDK {

	public static void asyncInit(Context context, InitResultCallback callback) {
		callback.onFailure(-1, "no Alibaba SDK in this build");
	}

	public static <T> T getService(Class<T> type) {
		return type.cast(new ItemService());
	}
}
