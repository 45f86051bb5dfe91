/*
 * Field-only holder for one product row in HomeResponse's list; both prices are kept as strings.
 */
package com.dorratec.bigou67.json.model;

/**
 * 首页商品
 */
public class HomeModel {
	public String num_iid;
	public String title;
	public String image;
	public String price;
	public String now_price;
	public int is_baoyou;
	public int is_new;
	/** 2: 已抢光 */
	public int status;
}
