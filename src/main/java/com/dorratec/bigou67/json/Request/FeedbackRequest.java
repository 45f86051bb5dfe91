/*
 * Carries feedback text and a contact value; the constructor takes connect first and content
 * second.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 意见反馈请求
 */
public class FeedbackRequest extends BaseRequest{
	
	public String content;
	public String connect;
	
	public FeedbackRequest(String connect, String content) {
		super();
		this.connect = connect;
		this.content = content;
	}

}
