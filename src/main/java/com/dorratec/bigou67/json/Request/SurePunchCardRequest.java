package com.dorratec.bigou67.json.Request;

/**
 * 确认签到
 */
public class SurePunchCardRequest extends BaseRequest{
}
