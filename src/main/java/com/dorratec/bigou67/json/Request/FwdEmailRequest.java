/*
 * Carries an email address and a type for the forgotten-email flow.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 
 * @忘记邮箱
 */
public class FwdEmailRequest extends BaseRequest{
	
	public String email;//邮箱
	public int type; //2邮箱的是时候就给

	

	public FwdEmailRequest(String email, int type) {
		super();
		this.email = email;
		this.type = type;
	}



	/**
	 * Leaves type at its default of 0.
	 */
	public FwdEmailRequest(String email) {
		super();
		this.email = email;
	}
	
}
