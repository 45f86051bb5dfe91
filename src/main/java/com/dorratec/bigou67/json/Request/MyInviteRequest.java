package com.dorratec.bigou67.json.Request;

/***
 * @邀请中心请求
 */
public class MyInviteRequest extends BaseRequest{

}
