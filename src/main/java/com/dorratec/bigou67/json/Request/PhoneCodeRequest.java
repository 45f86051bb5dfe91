package com.dorratec.bigou67.json.Request;

/**
 * 获取手机验证码
 */
public class PhoneCodeRequest extends BaseRequest{

}
