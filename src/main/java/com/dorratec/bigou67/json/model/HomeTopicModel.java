/*
 * Field-only holder for one entry of HomeResponse's topic list.
 */
package com.dorratec.bigou67.json.model;

/**
 * 首页话题，dis_type 2..6
 */
public class HomeTopicModel {
	public String title;
	public String image;
	public int dis_type;
}
