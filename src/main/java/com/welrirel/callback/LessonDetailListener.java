package com.welrirel.callback;

/**
 * The lesson's price, video path, tab and video image arrive separately.
 */
public interface LessonDetailListener {
    void onPrice(String price);

    void onVideoPath(String path, boolean play);

    void onShowTab(int index);

    void onVideoImage(String imageUrl);
}
