/*
 * Field-only holder for one HomeResponse banner; SlideShowView opens its link when tapped.
 */
package com.dorratec.bigou67.json.model;

/**
 * 首页轮播图
 */
public class HomeBannerModel {
	public String image;
	public String link;
}
