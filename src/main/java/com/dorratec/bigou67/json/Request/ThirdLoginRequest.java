/*
 * Carries a third-party login code and its type as a string, plus the device imei and client id.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @第三方登陆的请求
 */
public class ThirdLoginRequest extends BaseRequest{
	
	public String code;
	public String type;
	
	public String imei;
	public String client_id;
	public ThirdLoginRequest(String code, String type, String imei, String client_id) {
		super();
		this.code = code;
		this.type = type;
		this.imei = imei;
		this.client_id = client_id;
	}

	
}
