/*
 * Carries account and password credentials together with the device imei and client id; the
 * constructor sets all four once, in that order.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @登陆请求
 */
public class LoginRequest extends BaseRequest{

	public String account;
	public String password;
	
	public String imei;
	public String client_id;
	
	
	public LoginRequest(String account, String password, String imei, String client_id) {
		super();
		this.account = account;
		this.password = password;
		this.imei = imei;
		this.client_id = client_id;
	}
}
