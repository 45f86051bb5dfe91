/*
 * Reply to submitting an exchange; it adds only a message string.
 */
package com.dorratec.bigou67.json.response;

/**
 * 提交兑换
 */
public class SubConvertResponse extends BaseResponse {
	public String message;
}
