/*
 * Carries only the page number for the points list request.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @积分请求的类
 */
public class MyJifenbaoRequest extends BaseRequest {
	public int page;

	public MyJifenbaoRequest(int page) {
		super();
		this.page = page;
	}

}
