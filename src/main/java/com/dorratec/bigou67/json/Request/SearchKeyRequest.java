/*
 * Carries one integer, num, for the hot-search request.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @热搜type
 */
public class SearchKeyRequest extends BaseRequest {
	public int num;

	public SearchKeyRequest(int num) {
		super();
		this.num = num;
	}

}
