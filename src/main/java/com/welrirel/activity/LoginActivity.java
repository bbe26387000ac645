/*
 * Collects a phone number and password, checks that both are filled, shows a loading indicator and
 * runs LoginRequest, which is built with this activity as its LoginView. Results come back through
 * onResult, onFailure, onNetworkError and onComplete, and each of these dismisses the indicator.
 * onResult stores the portrait and user details, resumes push, opens any page requested in the
 * starting bundle, then finishes. A successful registration started from here takes the same exit
 * without storing user details.
 */
package com.welrirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.R;
import com.welrirel.bean.LoginBean;
import com.welrirel.bean.UserBean;
import com.welrirel.request.LoginRequest;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.AppContext;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.ClearEditText;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view2.LoginView;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements LoginView {
	// 联动界面
	private ClearEditText phoneInput; // 手机号输入
	private EditText passwordInput; // 密码输入
	private TextView loginButton; // 登录按钮
	private TextView registerButton; // 注册按钮
	private ImageView seePasswordButton;

	/**
	 * Holds the value the next tap passes to setPasswordMasked, which stores the opposite of its
	 * argument.
	 */
	private boolean passwordVisible = false;
	private LoginRequest loginPresenter = null;

	private int REQUEST_REGISTER = 1001; // 注册
	/**
	 * -10 means no follow-up page; a value of 0 or more from the Activity_Jump extra is used after
	 * login as a PageTarget ordinal.
	 */
	private int jumpCode = -10; // 需求页面
	private Bundle jumpExtras = null;

	@Override
	public void viewClick(View view) {
		switch (view.getId()) {
			case R.id.see_password: // 密码显示隐藏
				// initView masks the field and leaves passwordVisible false; the first tap passes
				// false and reveals the text, setting it true; the next tap passes true and masks
				// it again.
				setPasswordMasked(passwordVisible);
				break;
			case R.id.leftClick:
				finish();
				break;
			case R.id.go_register: // 注册
				startPageForResult(RegisterActivity.class, null, REQUEST_REGISTER);
				break;
			case R.id.login_text: // 登录
				final String message = validateInput();
				// validateInput returns an empty string only when both fields are filled;
				// otherwise its message is shown and no request starts.
				if (message.length() > 0) {
					showToast(message);
					return;
				}

				LoadingHelper.show(this);
				loginPresenter.execute();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REGISTER) {
			// 注册用户登录
			if (resultCode == RESULT_OK) {
				// A RESULT_OK from registration goes through the login exit with no user, so
				// nothing is stored, but any requested page still opens before finishing.
				handleLoginResult(null);
			}
		}
	}

	@Override
	public void initData(Bundle bundle) {
		if (loginPresenter == null) {
			loginPresenter = new LoginRequest(this);
		}

		// 接入跳转数据
		if (bundle != null) {
			jumpCode = bundle.getInt("Activity_Jump", -10);
			// The whole bundle, Activity_Jump included, is later forwarded as extras to the target
			// page.
			jumpExtras = bundle;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void initView(View view) {
		initTitleBar("");
		setTitleBarBackground(R.color.transparent);

		setLeftClickImage(R.mipmap.close);

		phoneInput = findView(R.id.phone);

		passwordInput = findView(R.id.password);
		loginButton = findView(R.id.login_text);
		registerButton = findView(R.id.go_register);
		seePasswordButton = findView(R.id.see_password);


		setPasswordMasked(true);
		

	}

	@Override
	public void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		seePasswordButton.setOnClickListener(this);
	}

	@Override
	public void onContextReady(Context context) {

	}


	@Override
	public String getPageTitle() {
		return "登录";
	}

	@Override
	protected void onStop() {
		// Dismisses the loading indicator when the screen stops, so it does not outlast a pending
		// login.
		LoadingHelper.dismiss();
		super.onStop();
	}

	/**
	 * 设置密码显示隐藏
	 */
	private void setPasswordMasked(boolean masked) {
		if (masked) {
			seePasswordButton.setImageDrawable(getDrawableById(R.mipmap.hide_password));
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else {
			seePasswordButton.setImageDrawable(getDrawableById(R.mipmap.show_password));
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Puts the cursor after the last character once the display mode changes.
		passwordInput.setSelection(passwordInput.getText().toString().length());
		passwordVisible = !masked;
	}

	private String validateInput() {

		String message = "";

		// The phone is checked first, so with both fields empty only the phone message comes back;
		// text made only of spaces is not empty and passes.
		if (TextUtils.isEmpty(getAccount())) {
			message = getStringById(R.string.login_go_phone_err);
		} else if (TextUtils.isEmpty(getLoginPassword())) {
			message = getStringById(R.string.login_go_password_err);
		}

		return message;
	}

	@Override
	public String getAccount() {
		return phoneInput.getText().toString();
	}

	@Override
	public String getLoginPassword() {
		return passwordInput.getText().toString();
	}

	/**
	 * 登录返回结果
	 */
	private void handleLoginResult(UserBean user) {
		// User details are written only for a real login, not for the registration path, which
		// passes null.
		if (user != null) {
			JPushInterface.resumePush(AppContext.getApplication());
			UserPreferences.getInstance().setUserId(user.getId());
			UserPreferences.getInstance().setInvitationCode(user.getInvitationCode());
			UserPreferences.getInstance().setUserMobile(user.getMobile());
		}

		// 跳转处理
		if (jumpCode >= 0) {
			// The ordinal picks the target page. jumpExtras is null when initData got no bundle.
			ActivityNavigator.launchPageWithExtras(this, PageTarget.values()[jumpCode], jumpExtras);
		}
		finish();
	}

	@Override
	public void onResult(LoginBean loginBean, String message) {
		LoadingHelper.dismiss();
		UserPreferences.getInstance().setPortrait(loginBean.getPortraitUrl());
		handleLoginResult(loginBean.getUser());
	}

	@Override
	public void onComplete(String message, String id) {
		LoadingHelper.dismiss();
	}

	@Override
	public void onFailure(String message) {
		LoadingHelper.dismiss();
		showToast(message);
	}

	@Override
	public void onNetworkError() {
		LoadingHelper.dismiss();
		showToast(getStringById(R.string.net_work_failed));
	}

	@Override
	public void onAction() {

	}

}
