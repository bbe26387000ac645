/*
 * Registration screen: it reads phone, verification code and password from its fields, checks them
 * locally, then hands the request to a RegisterRequest presenter that answers through the
 * RegisterView methods. Tapping the code button validates the phone and calls checkUserExists;
 * when the presenter calls startCountdown, the button is disabled for sixty seconds with a live
 * label. Tapping register validates all fields and calls register; onResult stores the returned
 * user's id, invitation code and mobile, resumes push and finishes with RESULT_OK. Both request
 * paths show the loading overlay and rely on the callbacks or onDestroy to dismiss it.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.R;
import com.welrirel.bean.RegisterBean;
import com.welrirel.bean.UserBean;
import com.welrirel.view2.RegisterView;
import com.welrirel.request.RegisterRequest;
import com.welrirel.utils.AppContext;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.ClearEditText;
import com.welrirel.view.LoadingHelper;

/**
 * <p>
 * <p>类名称：RegisterActivity</p>
 * <p>类描述：注册页面</p>
 */


public class RegisterActivity extends BaseActivity implements RegisterView {

    /**
     * True while the password is shown in clear text. toggleShowPassword stores the negation of
     * its argument, so passing mPasswordShowing back in flips the state on each tap.
     */
    private boolean mPasswordShowing = false;
    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.go_login:
                startPage(LoginActivity.class);
                break;
            case R.id.leftClick:
                finish();
                break;
            case R.id.see_password:
                toggleShowPassword(mPasswordShowing);
                break;
            case R.id.register_text:
                // Validation stops at the first empty or short field and returns an empty string
                // when all pass, so any non-empty text aborts before a request is sent.
                final  String errorText = registerErrText();
                if(errorText.length()>0){
                    showToast(errorText);
                    return;
                }
                // The loading overlay is dismissed again in startCountdown, onComplete, onFailure
                // or onNetworkError.
                LoadingHelper.show(this);
                presenter.register();
                break;
            case R.id.button_refreashcode:
                // Only the phone is checked here, since requesting a code needs nothing else.
                final  String message = checkPhoneError();
                if(message.length()>0){
                    showToast(message);
                    return;
                }
                LoadingHelper.show(this);
                presenter.checkUserExists();
                break;
        }
    }

    /**
     * Returns the first phone error message, or "" when the phone is present and
     * CommonUtils.isValidPhone accepts it; an empty phone gives the same message as on register.
     */
    private String checkPhoneError(){
        String message = "";
        if (TextUtils.isEmpty(getPhone())) {
            message = getStringById(R.string.login_go_phone_err);
        } else if (!CommonUtils.isValidPhone(getPhone())) {
            message = getStringById(R.string.register_phone_number_err);
        }

        return message;
    }
    /**
     * Checks fields in the order phone, code, password, password length and returns only the first
     * failure; a 5-character password gives password_length, a 6-character one passes.
     */
    private String registerErrText(){
        String message = "";
        if (TextUtils.isEmpty(getPhone())) {
            message = getStringById(R.string.login_go_phone_err);
        }else if (TextUtils.isEmpty(getVerifyCode())) {
            message = getStringById(R.string.register_verification_code_err);
        }
        else if (TextUtils.isEmpty(getRegisterPassword())) {
            message = getStringById(R.string.login_go_password_err);
        }
        else if (getRegisterPassword().length()<6) {
            message = getStringById(R.string.password_length);
        }
        return message;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The presenter is created once and reused if initData runs again.
        if (presenter == null) {
            presenter = new RegisterRequest(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(View view) {

        mPhone = findView(R.id.phone);

        mRegisterInputPassword = findView(R.id.password);
        mCodeText = findView(R.id.editText_code);
        mGoLogin = findView(R.id.go_login);
        mRegister = findView(R.id.register_text);
        mSeePassword = findView(R.id.see_password);
        mRefreashcode = findView(R.id.button_refreashcode);

        initTitleBar("");
        setTitleBarBackground(R.color.transparent);
        // The page starts with the password masked, which also sets mPasswordShowing to false, so the
        // first tap on see_password reveals it.
        toggleShowPassword(true);
    }


    @Override
    public void bindListeners() {
        mGoLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mSeePassword.setOnClickListener(this);
        mRefreashcode.setOnClickListener(this);
    }

    @Override
    public void onContextReady(Context context) {
    }


    @Override
    public String getPageTitle() {
        return "注册";
    }

    /**
     * Cancelling the timer stops onTick from touching mRefreashcode after the activity is gone,
     * and the overlay is dismissed in case a request is still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        LoadingHelper.dismiss();

    }

    /**
     * The overlay is dismissed before the toast so a network failure does not leave the screen
     * blocked.
     */
    @Override
    public void onNetworkError() {
        LoadingHelper.dismiss();
        showToast(getStringById(R.string.net_work_failed));
    }


    /**
     * An argument of true masks the password and shows the hide icon; false shows the text in
     * clear with the show icon.
     */
    private void toggleShowPassword(boolean passwordShowing) {
        if (passwordShowing) {
            mSeePassword.setImageDrawable(getDrawableById(R.mipmap.hide_password));
            mRegisterInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mSeePassword.setImageDrawable(getDrawableById(R.mipmap.show_password));
            mRegisterInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mRegisterInputPassword.setSelection(mRegisterInputPassword.getText().toString().length());   //光标跳到最后一位
        mPasswordShowing = !passwordShowing;
    }


    private ImageView mSeePassword;
    private TextView mRegister, mGoLogin;
    private ClearEditText mPhone;
    private EditText mRegisterInputPassword;
    private EditText mCodeText;
    /**
     * Requests a verification code; the countdown timer disables it and rewrites its label while
     * running.
     */
    private Button mRefreashcode;

    @Override
    public String getPhone() {
        return mPhone.getText().toString();
    }

    @Override
    public String getRegisterPassword() {
        return mRegisterInputPassword.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return mCodeText.getText().toString();
    }
    private CodeCountDownTimer countDownTimer = null;
    /**
     * The timer is built once and reused; each call to start runs the countdown again from the
     * full sixty seconds.
     */
    @Override
    public void startCountdown() {
        LoadingHelper.dismiss();
        if(countDownTimer==null) {
            countDownTimer = new CodeCountDownTimer(1000*60,1000-5);
        }
        countDownTimer.start();
    }

    @Override
    public void onAction() {

    }

    // 这个倒计时为毫秒数的倒计时
    public class CodeCountDownTimer extends CountDownTimer {

        private String countDownFormat;

        /**
         * 为总时长，onTick周期，如这里设置的每隔1秒响应一次onTick
         *
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            countDownMillis = 0;
            countDownFormat=getStringById(R.string.register_countdown_text);
        }

        @Override
        public void onFinish() {
            countDownMillis = 0;
            mRefreashcode.setEnabled(true);
            mRefreashcode.setText(getStringById(R.string.register_get_verification_code));
        }

        @Override
        public void onTick(long millUntilFinished) {
            countDownMillis = millUntilFinished;
            mRefreashcode.setEnabled(false);
            mRefreashcode.setText(String.format(countDownFormat, millUntilFinished/1000));
        }
    }

    @Override
    public void onResult(RegisterBean result, String message) {
        // 成功
        // 将用户的id存储到默认的SharePreferences中
        saveUserAndFinish(result.getUser());
    }

    /**
     * A null user stores nothing and leaves the screen open; otherwise push is resumed, the user's
     * fields are stored and RESULT_OK tells the caller registration succeeded.
     */
    private void saveUserAndFinish(UserBean user){
        if (user != null){
            JPushInterface.resumePush(AppContext.getApplication());
            UserPreferences.getInstance().setUserId(user.getId());
            UserPreferences.getInstance().setInvitationCode(user.getInvitationCode());
            UserPreferences.getInstance().setUserMobile(user.getMobile());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onComplete(String apiMethod, String message) {
        LoadingHelper.dismiss();
    }

    @Override
    public String getRegisteredMessage() {
        // The message comes from a string resource, not from anything the user types.
        return getStringById(R.string.already_register);
    }

    @Override
    public void onFailure(String message) {
        LoadingHelper.dismiss();
        showToast(message);
    }

    private long countDownMillis = 0;

    /**
     * Created in initData; viewClick calls it directly, so initData must run before any click.
     */
    private RegisterRequest presenter = null;
}
