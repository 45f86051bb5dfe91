/*
 * Carries a page number and a status filter, set in that order.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 兑换请求
 */
public class MyExchangeRequest extends BaseRequest {
	
	public int page;
	public int status;
	public MyExchangeRequest(int page,int status) {
		super();
		this.page = page;
		this.status = status;
	}

}
