package com.dorratec.bigou67.json.Request;

/**
 * 获取评论列表请求
 */
public class AdviseListRequest extends BaseRequest{
}
