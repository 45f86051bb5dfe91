/*
 * Reply that wraps a list of MallModel entries next to code and msg.
 */
package com.dorratec.bigou67.json.response;

import com.dorratec.bigou67.json.model.MallModel;

import java.util.List;

/**
 * 商城列表
 */
public class MallResponse extends BaseResponse {
	public List<MallModel> list;
}
