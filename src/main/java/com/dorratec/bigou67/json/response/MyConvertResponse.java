/*
 * Reply that wraps a list of ConvertModel items next to code and msg.
 */
package com.dorratec.bigou67.json.response;

import com.dorratec.bigou67.json.model.ConvertModel;

import java.util.List;

/**
 * 可兑换商品列表
 */
public class MyConvertResponse extends BaseResponse {
	public List<ConvertModel> list;
}
