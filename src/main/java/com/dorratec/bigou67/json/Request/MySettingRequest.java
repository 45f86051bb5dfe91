package com.dorratec.bigou67.json.Request;

/***
 * 
 * @我的设置请求
 */
public class MySettingRequest extends BaseRequest {
}
