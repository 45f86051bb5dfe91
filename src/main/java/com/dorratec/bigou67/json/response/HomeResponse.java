/*
 * Home reply that carries the product rows, banner images and topics in one object. A freshly
 * built instance, such as the one HomeTest passes in, has all three lists null.
 */
package com.dorratec.bigou67.json.response;

import com.dorratec.bigou67.json.model.HomeBannerModel;
import com.dorratec.bigou67.json.model.HomeModel;
import com.dorratec.bigou67.json.model.HomeTopicModel;

import java.util.List;

/**
 * 商品列表（首页另有轮播和话题）
 */
public class HomeResponse extends BaseResponse {
	public List<HomeModel> list;
	public List<HomeBannerModel> banner;
	public List<HomeTopicModel> topic;
}
