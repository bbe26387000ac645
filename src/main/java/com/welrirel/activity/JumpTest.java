/*
 * Test screen whose five text buttons each open a different page through ActivityNavigator.
 * initView finds the buttons, bindListeners makes this activity their click listener, and
 * viewClick maps each view id to a PageTarget.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.PageTarget;

/**
 * 跳转测试
 */

public class JumpTest extends BaseActivity {
	
	private TextView jumpButton1;
	private TextView jumpButton2;
	private TextView jumpButton3;
	private TextView jumpButton4;
	private TextView jumpButton5;
	
	@Override
	public void onAction() {
	
	}
	
	@Override
	public void viewClick(View v) {
		switch (v.getId()) {
			case R.id.jump_test1:
				ActivityNavigator.launchPage(JumpTest.this, PageTarget.MainActivity);
				break;
			case R.id.jump_test2:
				Bundle bundle = new Bundle();
				// Only the second button passes extras: a Bundle holding a WebURL string for the
				// web page target.
				bundle.putString("WebURL", "http://blog.example/article/details/51757030");
				ActivityNavigator.launchPageWithExtras(JumpTest.this, PageTarget.DecWebActivity, bundle);
				break;
			case R.id.jump_test3:
				ActivityNavigator.launchPage(JumpTest.this, PageTarget.LoginActivity);
				break;
			case R.id.jump_test4:
				ActivityNavigator.launchPage(JumpTest.this, PageTarget.RegisterActivity);
				break;
			case R.id.jump_test5:
				ActivityNavigator.launchPage(JumpTest.this, PageTarget.HomePersonal);
				break;
			
			// Clicks from any other view id do nothing.
			default:
				break;
		}
	}
	
	@Override
	public void initData(Bundle bundle) {
		setStatusBarEnabled(false);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.jumptest;
	}
	
	@Override
	public void initView(View view) {
		jumpButton1 = findView(R.id.jump_test1);
		jumpButton2 = findView(R.id.jump_test2);
		jumpButton3 = findView(R.id.jump_test3);
		jumpButton4 = findView(R.id.jump_test4);
		jumpButton5 = findView(R.id.jump_test5);
	}
	
	@Override
	public void bindListeners() {
		// All five buttons share this activity as their listener and are told apart by view id in
		// viewClick.
		jumpButton1.setOnClickListener(this);
		jumpButton2.setOnClickListener(this);
		jumpButton3.setOnClickListener(this);
		jumpButton4.setOnClickListener(this);
		jumpButton5.setOnClickListener(this);
	}
	
	@Override
	public void onContextReady(Context context) {
	
	}
	
	@Override
	public String getPageTitle() {
		return null;
	}
}
