/*
 * Handles the phone number check of RegisterRequest. Completion reports the view's registered
 * message as a failure and goes no further, while a failure moves on by sending the SMS code.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.callback.ResultCallback;

class UserQueryCallback implements ResultCallback<EmptyBean> {

    final RegisterRequest request;

    UserQueryCallback(RegisterRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {
        this.request.view.onStart();
    }

    @Override
    public void onComplete(String method, String message) {
        this.request.view.onFailure(this.request.view.getRegisteredMessage());
    }

    @Override
    public void onFailure(String message) {
        request.sendSmsCode();
    }

    @Override
    public void onResult(EmptyBean emptyBean, String rawResult) {
    }

}
