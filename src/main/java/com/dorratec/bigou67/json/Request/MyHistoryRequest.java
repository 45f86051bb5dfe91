/*
 * Carries a history type and a page number, set in that order.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 我的历史
 */
public class MyHistoryRequest extends BaseRequest{
	
	public int type;
	public int page;
	public MyHistoryRequest(int type, int page) {
		super();
		this.type = type;
		this.page = page;
	}
	
}
