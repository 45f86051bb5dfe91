/*
 * Carries only the page number for the cash record request.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 我的现金请求
 */
public class MyMoneyRequest extends BaseRequest {

	public int page;

	public MyMoneyRequest(int page) {
		super();
		this.page = page;
	}

}
