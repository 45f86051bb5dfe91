/*
 * Carries an Alipay account, its real name and a verification code; the constructor takes them in
 * account, code, real name order.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 提交支付宝的情求类
 */
public class CommitAlipayRequest extends BaseRequest {
	public String alipay_account;
	public String code;

	public String alipay_realname;
	
	
	public CommitAlipayRequest(String alipay_account, String code, String alipay_realname) {
		super();
		this.alipay_account = alipay_account;
		this.code = code;
		this.alipay_realname = alipay_realname;
	}
}
