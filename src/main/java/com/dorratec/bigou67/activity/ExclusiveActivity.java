/*
 * NineActivity topic list that requests dis_type 4 instead of 2.
 */
package com.dorratec.bigou67.activity;

/**
 * 独家定制（dis_type 4）
 */
public class ExclusiveActivity extends NineActivity {

	@Override
	protected int getDisType() {
		return 4;
	}
}
