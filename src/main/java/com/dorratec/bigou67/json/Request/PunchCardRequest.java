package com.dorratec.bigou67.json.Request;

/**
 * 获取签到数据
 */
public class PunchCardRequest extends BaseRequest{
}
