package com.dorratec.bigou67.json.Request;

/***
 * 
 * @修改token请求
 */
public class UpdateTokenRequest extends BaseRequest{

}
