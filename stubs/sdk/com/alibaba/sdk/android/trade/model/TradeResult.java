// Stand-in for the Alibaba SDK's trade result; the stand-in never makes one.
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
