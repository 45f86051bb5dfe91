/*
 * Carries a category id cid and a page number for mall listings.
 */
package com.dorratec.bigou67.json.Request;

/**
 * @ório乐购
 */
public class MallRequest extends BaseRequest{
	
	public int cid;
	public int page;
	
	
	public MallRequest(int cid, int page) {
		super();
		this.cid = cid;
		this.page = page;
	}
	
}
