/*
 * Carries a page number, network state and topic id for the banner list, each set by the
 * constructor.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @头条banner
 */
public class BannerRequest extends BaseRequest{
	
	public int page;
	public int network;
	public int topic_id;
	public BannerRequest(int page, int network, int topic_id) {
		super();
		this.page = page;
		this.network = network;
		this.topic_id = topic_id;
	}

}
