/*
 * Confirmation callback for the clear-cache prompt: on confirm it clears the cache through
 * CacheManager and sets the size label to "0B"; cancelling does nothing.
 */
package com.welrirel.activity;

import com.welrirel.utils.CacheManager;

class ClearCacheListener implements com.welrirel.callback.CancelableAction {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CacheManager.clearCache(this.activity);
        this.activity.cacheSizeText.setText("0B");
    }

    @Override
    public void onCancel() {

    }
}
