/*
 * Profile reply whose five fields are private and have getters but no setters, so app code can
 * read them but not assign them.
 */
package com.dorratec.bigou67.json.response;

/**
 * 个人资料
 */
public class UserInfoResponse extends BaseResponse {
	private String name;
	private String phone;
	private String email;
	private String alipay;
	private String qq;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getQq() {
		return qq;
	}
}
