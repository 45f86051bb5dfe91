/*
 * NineActivity topic list that requests dis_type 6 instead of 2.
 */
package com.dorratec.bigou67.activity;

/**
 * 小资清新（dis_type 6）
 */
public class ChaofanActivity extends NineActivity {

	@Override
	protected int getDisType() {
		return 6;
	}
}
