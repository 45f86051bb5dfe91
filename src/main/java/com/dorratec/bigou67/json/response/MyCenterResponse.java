/*
 * Reply with the username, the money string and the jifenbao count.
 */
package com.dorratec.bigou67.json.response;

/**
 * 个人中心的基本信息
 */
public class MyCenterResponse extends BaseResponse {
	public String username;
	public String money;
	public int jifenbao;
}
