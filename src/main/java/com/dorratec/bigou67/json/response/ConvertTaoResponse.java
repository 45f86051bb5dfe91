/*
 * Reply that adds a url, an int flag and a trace code to code and msg.
 */
package com.dorratec.bigou67.json.response;

/**
 * 返利链接
 */
public class ConvertTaoResponse extends BaseResponse {
	public String url;
	public int baichuan_flag;
	public String trace_code;
}
