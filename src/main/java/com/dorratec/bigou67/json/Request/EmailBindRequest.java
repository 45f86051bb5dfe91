/*
 * Carries an email address and the verification code used to bind it, both set by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 邮箱绑定请求的参数
 */
public class EmailBindRequest extends BaseRequest {
	public String email;
	public String code;

	public EmailBindRequest(String email, String code) {
		super();
		this.email = email;
		this.code = code;
	}

}
