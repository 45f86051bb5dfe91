/*
 * Carries a mobile number and the verification code whose validity is to be checked.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 验证手机验证码的有效性
 */
public class MobileCodeCheckRequest extends BaseRequest{
	
	public String mobile;
	public String code;
	
	public MobileCodeCheckRequest(String mobile, String code) {
		super();
		this.mobile = mobile;
		this.code = code;
	}

}
