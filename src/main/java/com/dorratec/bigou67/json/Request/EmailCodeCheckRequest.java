/*
 * Carries an email address and the verification code to check, both set by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 邮箱验证码验证请求类
 */
public class EmailCodeCheckRequest extends BaseRequest{
	public String email;
	public String code;
	public EmailCodeCheckRequest(String email, String code) {
		super();
		this.email = email;
		this.code = code;
	}
	

}
