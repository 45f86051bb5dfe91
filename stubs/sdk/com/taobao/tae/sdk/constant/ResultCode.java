// Stand-in for the Taobao SDK's result codes.
package com.taobao.tae.sdk.constant;

public enum ResultCode {
	QUERY_ORDER_RESULT_EXCEPTION(10010), NO_TRADE(10011);

	public final int code;

	ResultCode(int code) {
		this.code = code;
	}
}
