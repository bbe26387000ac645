/*
 * Shows the levels of one certificate and lets the user pick one and go on to sign up. The first
 * time the page is shown while resumed, loadCertDetail runs a CertDetailRequest with this fragment
 * as its view; the request reads getCertId and answers through onResult, onComplete,
 * onNetworkError or onFailure. onResult copies the levels and shows the first one, and a choice in
 * PriceDialog comes back through onPositionSelected to show another. The sign-up button opens
 * CertSignUpActivity when logged in and LoginActivity otherwise, passing the selected level's
 * data, and callback receives the image of each level shown.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.activity.CertSignUpActivity;
import com.welrirel.activity.LoginActivity;
import com.welrirel.bean.CertDetailBean;
import com.welrirel.bean.CertIntroduceListBean;
import com.welrirel.callback.PositionCallback;
import com.welrirel.callback.LevelImageCallback;
import com.welrirel.request.CertDetailRequest;
import com.welrirel.utils.CommonUtils;
import com.welrirel.utils.PageTarget;
import com.welrirel.view.DecWebView;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.PriceDialog;
import com.welrirel.view2.CertDetailView;

import java.util.ArrayList;
import java.util.List;

public class CertDetailFragment extends BaseFragment implements PositionCallback, CertDetailView {
    private TextView informationView, conditionView, priceText, signUpText, levelLowText;
    private LinearLayout priceContainer, levelLayout;
    private DecWebView webView;
    private ImageView arrowIcon;
    /**
     * Created on first use in loadCertDetail and reused for every later request.
     */
    private CertDetailRequest presenter = null;
    /**
     * Set when the request starts, so showing the page again before the reply starts no second
     * one. A network error or failure clears it, and the next time the page is shown the request
     * runs again.
     */
    private boolean loaded = false;
    /**
     * Read from the "certId" argument and handed to the request through getCertId; stays empty if
     * no arguments were set.
     */
    private String certId = "";
    /**
     * Optional; when null, showLevel skips reporting the level image.
     */
    private LevelImageCallback callback;
    /**
     * Replaced on each result that has levels. While empty, the price and sign-up clicks do
     * nothing.
     */
    private List<CertIntroduceListBean> certLevels = new ArrayList<>();
    /**
     * Index into certLevels of the level on screen, reset to 0 on every result; it must stay below
     * certLevels.size().
     */
    private int selectedLevel = 0;


    public CertDetailFragment() {
    }

    public void setCallback(LevelImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // resumed is first set in onActivityCreated, after onCreateView, so requiring it means the
        // views and the activity exist before loading starts.
        if (isVisibleToUser && resumed) {
            loadCertDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Covers a visible hint that arrived before the fragment was resumed and so did not load
        // then.
        if (getUserVisibleHint()) {
            loadCertDetail();
        }
    }

    private void loadCertDetail() {
        if (!loaded) {
            if (presenter == null) {
                presenter = new CertDetailRequest(this);
            }
            // Set before execute so a second visibility event during the request does not start
            // another one.
            loaded = true;
            LoadingHelper.show(getActivity());
            presenter.execute();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cert_detail;
    }

    @Override
    public void initViews(View root) {
        webView = findView(root, R.id.webview);
        informationView = findView(root, R.id.information);
        conditionView = findView(root, R.id.condition);
        priceContainer = findView(root, R.id.bao_ming_price);
        arrowIcon = findView(root, R.id.price_choose);
        signUpText = findView(root, R.id.baoming_text);
        levelLowText = findView(root, R.id.level_low);
        priceText = findView(root, R.id.price_txt);
        levelLayout = findView(root, R.id.level_layout);
    }

    @Override
    public void initListeners() {
        priceContainer.setOnClickListener(this);
        signUpText.setOnClickListener(this);
    }

    @Override
    public void loadData(Context context) {
        // Only hides the web view; the data request waits until the page is visible.
        webView.setVisibility(View.GONE);

    }


    @Override
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.bao_ming_price:
                if (certLevels.size() != 0) {
                    // The arrow turns to 180 degrees while the dialog is open and back to 0 in
                    // onPositionSelected.
                    rotateView(arrowIcon, 180);
                    // The dialog is sized from the price container's current width and height.
                    PriceDialog dialog = new PriceDialog(getActivity(), priceContainer.getWidth(), priceContainer
                            .getHeight());
                    dialog.setItems(certLevels);
                    dialog.setSelectListener(this);
                    dialog.showPrices();
                }

                break;
            case R.id.baoming_text:
                if (certLevels.size() != 0) {
                    // Every value comes from the level at selectedLevel; both destinations receive
                    // the same bundle, including the PageTarget ordinal under "Activity_Jump".
                    Bundle bundle = new Bundle();
                    bundle.putString("CertName", certLevels.get(selectedLevel).getTypeStr());
                    bundle.putString("CertTitle", certLevels.get(selectedLevel).getTypeStr());
                    bundle.putString("CertLevel", certLevels.get(selectedLevel).getTitle());
                    bundle.putString("CertContent", certLevels.get(selectedLevel).getSummary());
                    bundle.putString("CertPrice", certLevels.get(selectedLevel).getPriceStr());
                    bundle.putString("CertImage", certLevels.get(selectedLevel).getImage());
                    bundle.putInt("Activity_Jump", PageTarget.CertSignUpActivity.ordinal());
                    if (CommonUtils.isLogin()) {
                        navigateToWithBundle(CertSignUpActivity.class, bundle);
                    } else {
                        navigateToWithBundle(LoginActivity.class, bundle);
                    }
                }
                break;
        }
    }

    private void rotateView(View view, float toRotation) {
        // Animates over 200 ms to an absolute angle, so calling it twice with 180 does not turn
        // the view further.
        view.animate().rotation(toRotation).setDuration(200).start();
    }

    @Override
    public String getPageTitle() {
        return "考证详情介绍";
    }

    /**
     * level must be a valid index into certLevels. The price line joins title, a space, "¥" and
     * the price, e.g. title "Level 1" and price "99" give "Level 1 ¥99".
     */
    private void showLevel(int level) {
        levelLowText.setText(certLevels.get(level).getTitle());
        StringBuffer buffer = new StringBuffer();
        buffer.append(certLevels.get(level).getTitle()).append(" ").append(
                "¥").append(certLevels.get(level).getPriceStr());
        informationView.setText(Html.fromHtml(certLevels.get(level).getSummary()));
        priceText.setText(buffer);
        // The content is parsed as HTML with CertDetailTagHandler handling tags the parser does
        // not know; the summary above is parsed without one.
        conditionView.setText(Html.fromHtml(certLevels.get(level).getContent(), null, new CertDetailTagHandler(this)));
        if (callback != null)
            callback.onLevelImage(certLevels.get(level).getImage());
        refreshLevelList();
        //更新图片等相关内容
    }

    private void refreshLevelList() {
        int size = certLevels.size();
        // Clears the old rows first so that each call leaves exactly one row per level.
        levelLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cert_level, null);
            TextView levelText = view.findViewById(R.id.level_text);
            levelText.setText(certLevels.get(i).getTitle());
            // Only the selected row gets blue_light; e.g. with three levels and selectedLevel 1,
            // the second row is blue and the others gray.
            if (selectedLevel == i) {
                levelText.setBackgroundColor(getColorRes(R.color.blue_light));
            } else {
                levelText.setBackgroundColor(getColorRes(R.color.text_light_gray));
            }
            levelLayout.addView(view);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        rotateView(arrowIcon, 0);
        // A negative position leaves the selection and display as they were, while the arrow is
        // still turned back.
        if (position >= 0) {
            selectedLevel = position;
            showLevel(position);
        }
    }


    @Override
    public void onNetworkError() {
        // Clearing loaded lets the request run again the next time the page is shown.
        loaded = false;
        LoadingHelper.dismiss();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void onResult(CertDetailBean data, String message) {
        loaded = true;
        // A null reply or one with no levels keeps the previous levels on screen; the loading
        // dialog is dismissed in onComplete, not here.
        if (data != null) {
            if (data.getCourseCerts().size() != 0) {
                certLevels.clear();
                for (CertIntroduceListBean bean : data.getCourseCerts()) {
                    certLevels.add(bean);
                }
                selectedLevel = 0;
                showLevel(selectedLevel);
            }
        }
    }

    @Override
    public void onComplete(String code, String message) {
        loaded = true;
        LoadingHelper.dismiss();
    }

    @Override
    public void onFailure(String message) {
        loaded = false;
        LoadingHelper.dismiss();
        showToast(message);
    }

    @Override
    public String getCertId() {
        return this.certId;
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing key yields the empty default.
            certId = bundle.getString("certId", "");
        }
    }

    @Override
    public void onAction() {

    }
}
