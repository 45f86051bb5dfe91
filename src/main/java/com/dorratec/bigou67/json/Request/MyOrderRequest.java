/*
 * Carries an order type and a page number, set in that order.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 我的订单请求类
 */
public class MyOrderRequest extends BaseRequest {
	public int type;
	public int page;
	public MyOrderRequest(int type, int page) {
		super();
		this.type = type;
		this.page = page;
	}
	
}
