/*
 * Carries a mobile number and a type value, both set by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 
 * @忘记手机
 */
public class FwdPhoneRequest extends BaseRequest{
	
	public String mobile;
	public int type ;

	public FwdPhoneRequest(String mobile, int type) {
		super();
		this.mobile = mobile;
		this.type = type;
	}

}
