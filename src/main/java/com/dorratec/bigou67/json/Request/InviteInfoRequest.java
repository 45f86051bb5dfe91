package com.dorratec.bigou67.json.Request;

/****
 * 邀请信息
 */
public class InviteInfoRequest extends BaseRequest{

}
