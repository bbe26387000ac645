package com.welrirel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kevin.crop.a_2;
import com.kevin.crop.view.CropImageView;
import com.welrirel.R;
import com.welrirel.utils.Logger;

/**
 * 裁剪图片
 * Shows the picture of the intent's data and, on confirm, returns its crop (as asked through
 * com.kevin.crop.a_2) to the caller, or the error with result code 96.
 */
public class CropActivity extends BaseActivity {
    /**
     * Hidden until the picture has loaded; CropCallback fades it in.
     */
    FrameLayout cropView;
    CropSquareView cropImageView;

    /**
     * Hands the error back to the caller with result code 96.
     */
    static void showError(CropActivity activity, Exception e) {
        Logger.errorWithThrowable("CropActivity", "crop failed", e);
        activity.setResult(a_2.RESULT_ERROR, new Intent().putExtra(a_2.EXTRA_ERROR, e));
    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            case R.id.rightCLick:
                cropAndFinish();
                break;
            default:
                break;
        }
    }

    private void cropAndFinish() {
        try {
            Uri output = a_2.crop(this, getIntent());
            setResult(RESULT_OK, new Intent().putExtra(a_2.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            showError(this, e);
        }
        finish();
    }

    @Override
    public void initData(Bundle data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView(View contentView) {
        initTitleBarWithRight(getStringById(R.string.crop_title), getStringById(R.string.crop_confirm));
        setTitleBarBackground(R.color.common_gray_bg);
        cropView = findView(R.id.crop_view);
        cropImageView = findView(R.id.crop_image);
    }

    @Override
    public void bindListeners() {
        cropImageView.setImageListener(new CropCallback(this));
    }

    @Override
    public void onContextReady(Context context) {
        cropImageView.setImageUri(getIntent().getData());
    }

    @Override
    public String getPageTitle() {
        return "裁剪图片";
    }

    @Override
    public void onAction() {

    }

    /**
     * A square picture view; useCenterCrop() fills the square with the picture's centre, which
     * is the part that the crop keeps.
     */
    public static class CropSquareView extends CropImageView {
        public CropSquareView(Context context) {
            super(context);
        }

        public CropSquareView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        void useCenterCrop() {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }
}
