/*
 * Carries registration data: a code, the password entered twice, the device imei and the client
 * id, plus one contact address whose field depends on type.
 */
package com.dorratec.bigou67.json.Request;

/**
 * 邮箱和手机验证码
 */
public class EmailCodeRequest extends BaseRequest {
	public int type;
	public String code;
	public String password;
	public String re_password;
	public String email;
	public String mobile;

	public String imei;
	public String client_id;
	public EmailCodeRequest(int type, String code, String password, String re_password,String email, String imei, String client_id) {
		super();
		this.type = type;
		this.code = code;
		this.password = password;
		this.re_password = re_password;

		this.imei = imei;
		this.client_id = client_id;
		
		//注册类型  1 邮箱注册 2 手机注册
		if (type==1) {
			this.email = email;
		}else if (type==2) {
			this.mobile=email;
		}
	}

}
