package com.dorratec.bigou67.json.Request;

/**
 * 个人资料请求
 */
public class UserInfoRequest extends BaseRequest{

}
