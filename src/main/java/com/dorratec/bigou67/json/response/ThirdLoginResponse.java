/*
 * Login reply whose four fields AppRun.login passes to UserInfoUtil.saveUser.
 */
package com.dorratec.bigou67.json.response;

/**
 * 登录（账号或第三方）
 */
public class ThirdLoginResponse extends BaseResponse {
	public int userid;
	public String session_token;
	public String avatar;
	public String username;
}
