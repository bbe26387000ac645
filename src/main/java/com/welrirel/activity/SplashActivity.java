/*
 * Splash screen that waits four seconds on a background thread, then opens MainActivity when the
 * stored app version equals the installed version name, or GuideActivity otherwise. Meanwhile it
 * requests the start-page list and, if one arrives, loads the first picture into the splash image
 * with the bundled picture as placeholder. Pressing back sets skipped and finishes, so the delayed
 * thread does not navigate.
 */
package com.welrirel.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.welrirel.R;
import com.welrirel.bean.IconsBean;
import com.welrirel.bean.SplashBean;
import com.welrirel.callback.ResultCallback;
import com.welrirel.utils.UserPreferences;
import com.welrirel.net.ApiRequester;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity implements ResultCallback<SplashBean>{
    @Override
    public void viewClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(View view) {
        splashImage = findView(R.id.picture);
    }

    @Override
    public void bindListeners() {

    }

    private ImageView splashImage;
    @Override
    public void onContextReady(Context context) {
        // The delay thread starts before the request, so the four-second wait runs whatever the
        // network does; request errors are ignored and the current image stays.
        new Thread(new SplashDelayRunnable(this)).start();
        loadSplashPage();
    }

    /**
     * Called from the delay thread, not the main thread.
     */
    final void goToNextPage(){
        // A failed version lookup gives "", which differs from any non-empty stored version, so
        // the guide is shown in that case.
        if(getVersionName().equals(UserPreferences.getInstance().getAppVersion())){
            startPage(MainActivity.class);
        }else{
            startPage(GuideActivity.class);
        }
        finish();
    }

    @Override
    public String getPageTitle() {
        return "启动页";
    }

    @Override
    public void onAction() {

    }
    private String getVersionName() {
        // 获取当前应用的版本名
        String result = "";
        String packName = this.getPackageName();
        PackageInfo packInfo = null;
        try {
            packInfo = this.getPackageManager().getPackageInfo(packName, 0);
            result = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return result;
    }

    /**
     获取启动页图片地址
     */

    private void loadSplashPage() {
        HashMap<String, String> params = new HashMap<>();
        ApiRequester apiRequester = new ApiRequester<>();
        apiRequester.postRequest(SplashBean.class, params, "app.start.page", this);
    }

    private List<IconsBean> splashPages = new ArrayList<>();

    @Override
    public void onResult(SplashBean result, String message) {
        // A null reply or missing page list keeps whatever image is already showing.
        if(result==null||result.getStartPages()==null){
            return;
        }
        splashPages.clear();
        for(IconsBean page: result.getStartPages()){
            splashPages.add(page);
        }
        // Only the first page is shown; a null first entry is skipped without trying later ones.
        if(splashPages.size()>0 && splashPages.get(0)!=null){
            Picasso.with(this).load(splashPages.get(0).getPicUrl()).placeholder(ContextCompat.getDrawable(this, R.mipmap.splash_pic)).into(splashImage);


        }
    }

    @Override
    public void onComplete(String apiMethod, String message) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onNetworkError() {

    }


    /**
     * volatile because it is written on the main thread and read by the delay thread.
     */
    volatile boolean skipped = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipped = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
