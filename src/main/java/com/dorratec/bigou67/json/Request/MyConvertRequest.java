/*
 * Carries only the page number for listing the user's exchanges.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 我的兑换请求
 */
public class MyConvertRequest extends BaseRequest{
	
	public int page;
	public MyConvertRequest(int page) {
		super();
		this.page = page;
	}
	

}
