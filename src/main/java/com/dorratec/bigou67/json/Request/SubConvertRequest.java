/*
 * Carries an exchange submission of nine strings: the item id num_iid, number, name, phone, email,
 * alipay, qq, address and memo.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 提交兑换请求
 */
public class SubConvertRequest extends BaseRequest{
	
	public String num_iid;
	public String number;
	public String name;
	public String phone;
	public String email;
	public String alipay;
	public String qq;
	public String address;
	public String memo;
	/**
	 * Parameters map one to one onto fields in their declared order, so callers must pass them in
	 * that order; every one is a String, including number.
	 */
	public SubConvertRequest(String num_iid, String number, String name, String phone, String email, String alipay, String qq, String address, String memo) {
		super();
		this.num_iid = num_iid;
		this.number = number;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.alipay = alipay;
		this.qq = qq;
		this.address = address;
		this.memo = memo;
	}


}
