/*
 * Status fields shared by all the response classes here, each of which extends it.
 */
package com.dorratec.bigou67.json.response;

/**
 * 回复；code不为0时msg是服务器的提示
 */
public class BaseResponse {
	public int code;
	public String msg;
}
