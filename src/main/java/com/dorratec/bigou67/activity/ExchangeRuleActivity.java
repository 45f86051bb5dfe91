/*
 * Static rules screen: shows activity_exchange_rule, and its title back button, the only view
 * given this listener, returns to the previous screen.
 */
package com.dorratec.bigou67.activity;

import android.os.Bundle;
import android.view.View;

import com.dorratec.bigou67.R;

/**
 * 兑换规则
 */
public class ExchangeRuleActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_rule);
		setTitleAndBackListener("兑换规则", this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
