/*
 * Links the SMS send of RegisterRequest to its view, passing start and failure on as onStart and
 * onFailure.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.callback.ResultCallback;

class SmsCallback implements ResultCallback<EmptyBean> {

    final RegisterRequest request;

    SmsCallback(RegisterRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {
        this.request.view.onStart();
    }

    @Override
    public void onComplete(String method, String message) {
        // Completion, not success, triggers startCountdown, and onResult is empty.
        this.request.view.startCountdown();
    }

    @Override
    public void onFailure(String message) {
        // The failure message goes to the view unchanged.
        this.request.view.onFailure(message);
    }

    @Override
    public void onResult(EmptyBean emptyBean, String rawResult) {

    }
}
