/*
 * NineActivity topic list that requests dis_type 5 instead of 2.
 */
package com.dorratec.bigou67.activity;

/**
 * 19.9元精选（dis_type 5）
 */
public class NineteenActivity extends NineActivity {

	@Override
	protected int getDisType() {
		return 5;
	}
}
