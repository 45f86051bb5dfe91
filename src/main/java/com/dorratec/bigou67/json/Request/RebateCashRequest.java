/*
 * Carries a cash amount as a float, stored unchanged.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @二级界面返现
 */
public class RebateCashRequest extends BaseRequest{
	public float money;

	public RebateCashRequest(float money) {
		super();
		this.money = money;
	}
	
	
}
