/*
 * Reply with the is_qiandao flag, a day count, jifenbao and a message.
 */
package com.dorratec.bigou67.json.response;

/**
 * 签到状态；签到后message是提示
 */
public class PunchCardResponse extends BaseResponse {
	/** 1: 今天已签到 */
	public int is_qiandao;
	public int days;
	public int jifenbao;
	public String message;
}
