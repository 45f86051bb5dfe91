/*
 * Carries a page number and network state for the flash-sale list request.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @秒杀请求
 */
public class MiaoshaRequest extends BaseRequest {
	public int page;
	public int network;

	public MiaoshaRequest(int page, int network) {
		super();
		this.page = page;
		this.network = network;
	}
	
}
