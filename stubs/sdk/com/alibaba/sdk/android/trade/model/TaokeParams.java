// Stand-in for the Alibaba SDK's rebate parameters.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
	public String pid;
	public String unionId;
}
