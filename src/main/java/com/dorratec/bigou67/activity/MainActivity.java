/*
 * Launch screen: hosts HomeFragment in main_content and a left menu whose three entries open the
 * personal center, the convert list and login. showLeft toggles the menu, and any menu tap hides
 * it again after starting its screen.
 */
package com.dorratec.bigou67.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.fragment.HomeFragment;

/**
 * 启动界面：首页和左侧菜单
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private View leftMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		leftMenu = findViewById(R.id.left_menu);
		findViewById(R.id.menu_center).setOnClickListener(this);
		findViewById(R.id.menu_convert).setOnClickListener(this);
		findViewById(R.id.menu_login).setOnClickListener(this);
		// Only on first creation; after a restore the fragment manager re-adds HomeFragment
		// itself, so adding it here would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, new HomeFragment()).commit();
		}
	}

	/**
	 * 显示或隐藏左侧菜单
	 */
	public void showLeft() {
		leftMenu.setVisibility(leftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_center:
			startActivity(new Intent(this, MyCenterActivity.class));
			break;
		case R.id.menu_convert:
			startActivity(new Intent(this, MyConvertActivity.class));
			break;
		case R.id.menu_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		}
		leftMenu.setVisibility(View.GONE);
	}
}
