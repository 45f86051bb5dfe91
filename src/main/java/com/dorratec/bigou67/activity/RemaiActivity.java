/*
 * NineActivity topic list that requests dis_type 3 instead of 2.
 */
package com.dorratec.bigou67.activity;

/**
 * 热卖精选（dis_type 3）
 */
public class RemaiActivity extends NineActivity {

	@Override
	protected int getDisType() {
		return 3;
	}
}
