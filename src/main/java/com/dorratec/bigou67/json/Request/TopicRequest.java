/*
 * Carries page, network, dis_type and order_type for the topic list request; all are integers that
 * the constructor sets in that order.
 */
package com.dorratec.bigou67.json.Request;

/***
 * 
 * @主题列表请求
 */
public class TopicRequest extends BaseRequest{
	public int page;
	public int network;
	public int dis_type;
	public int order_type;
	
	public TopicRequest( int page, int network, int dis_type, int order_type) {
		super();
		this.page = page;
		this.network = network;
		this.dis_type = dis_type;
		this.order_type = order_type;
	}

	
}
