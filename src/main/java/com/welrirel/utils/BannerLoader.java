/*
 * Builds a bare ImageView for each banner image. It is created without layout params, so the
 * caller places and sizes it.
 */
package com.welrirel.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 轮播图的图片
 *
 */
public class BannerLoader {

    /**
     * 创建一个加载url图片的ImageView；url为空时不加载
     */
    public static ImageView createBannerView(Activity activity, String url) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(url)) {
            // Picasso loads asynchronously, so the view is returned before the image appears.
            Picasso.with(activity).load(url).into(imageView);
        }
        return imageView;
    }
}
