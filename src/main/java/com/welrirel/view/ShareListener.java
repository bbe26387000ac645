/*
 * Receives share SDK events for a ShareDialog. It closes the dialog as soon as a share starts and
 * only logs success, failure and cancellation.
 */
package com.welrirel.view;

import com.welrirel.utils.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final ShareDialog dialog;

    ShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Logger.info("dev", "分享开始的回调");
        // Because the dialog closes at start, it is gone whatever the outcome of the share.
        dialog.dismiss();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Logger.info("dev", "分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Logger.info("dev", "分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Logger.info("dev", "分享取消了");
    }
}
