/*
 * Field-only holder for one item in MyConvertResponse's list.
 */
package com.dorratec.bigou67.json.model;

/**
 * 可兑换的商品
 */
public class ConvertModel {
	public String num_iid;
	public String title;
	public String image;
	public int jifenbao;
}
