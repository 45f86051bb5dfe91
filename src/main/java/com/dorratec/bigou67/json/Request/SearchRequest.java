/*
 * Carries a search keyword, a sort order type, a page number and the client version string; the
 * constructor sets them in that order.
 */
package com.dorratec.bigou67.json.Request;

/***
 * @搜索请求
 */

public class SearchRequest extends BaseRequest {
	public String keyword;
	public int order_type;
	public int page;
	public String version;//版本

	public SearchRequest(String keyword, int order_type, int page, String version) {
		super();
		this.keyword = keyword;
		this.order_type = order_type;
		this.page = page;
		this.version = version;
	}

}
