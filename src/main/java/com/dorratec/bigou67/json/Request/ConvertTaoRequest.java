/*
 * Carries an item id num_iid and the tc value, stored as given by the constructor.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @兑换详情
 */
public class ConvertTaoRequest extends BaseRequest{
	
	public String num_iid;
	public String tc;
	
	public ConvertTaoRequest(String num_iid, String tc) {
		super();
		this.num_iid = num_iid;
		this.tc = tc;
	}

}
