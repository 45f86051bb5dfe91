/*
 * Field-only holder for one entry of MallResponse's list.
 */
package com.dorratec.bigou67.json.model;

/**
 * 商城
 */
public class MallModel {
	public String name;
	public String logo;
	public String fanli;
	public String url;
}
