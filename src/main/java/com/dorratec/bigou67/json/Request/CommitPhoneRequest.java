/*
 * Carries a mobile number and its verification code, both set once by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 提交电话请求类
 */
public class CommitPhoneRequest extends BaseRequest {
	public String mobile;
	public String code;

	public CommitPhoneRequest(String mobile, String code) {
		super();
		this.mobile = mobile;
		this.code = code;
	}
}
