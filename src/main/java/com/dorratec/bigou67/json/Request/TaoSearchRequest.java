/*
 * Carries a page number, network state and search keyword; the constructor takes page first and
 * keyword last.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @淘搜索请求
 */
public class TaoSearchRequest extends BaseRequest{
	
	public int page;
	public int network;
	public String keyword;
	
	

	public TaoSearchRequest(int page, int network, String keyword) {
		super();
		this.page = page;
		this.network = network;
		this.keyword = keyword;
	}
	

}
