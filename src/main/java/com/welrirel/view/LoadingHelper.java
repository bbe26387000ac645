package com.welrirel.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

//加载框的快捷调用
public class LoadingHelper {
    //加载框的单例对象
    private static LoadingDialog loadingDialog = null;
    private static Activity activity;

    /**
     * 超时后自动关闭加载框的计时器
     */
    private static CountdownTimer timer = null;

    /**
     * 显示加载框
     *
     * @param context context
     */
    public static void show(Context context) {
        // Only an activity can show the dialog; any other context is turned away before the cast.
        if (!(context instanceof Activity)) {
            return;
        }
        // One shared dialog is made for the activity that shows it and reused until dismiss clears
        // it. A dialog left from another activity is closed and made anew for this one.
        if (loadingDialog == null || activity != context) {
            dismiss();
            loadingDialog = LoadingDialog.create(context);
        }
        activity = (Activity) context;

        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        try {
            // Exceptions from show are swallowed, and the timeout still starts.
            loadingDialog.show();
        } catch (Exception e) {
        }
        if (timer == null) {
            // 30000 ms total with 1000 ms ticks that are ignored. start restarts the countdown, so
            // the dialog closes 30 s after the latest show.
            timer = new CountdownTimer(30000, 1000);
        }
        timer.start();
    }

    /**
     * 超过一定时间后让加载框自动消失的计时器
     */
    private static class CountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总的计时时间
         * @param countDownInterval 计时间隔时间
         */
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            dismiss();
        }

    }


    /**
     * 关闭加载框
     */
    public static void dismiss() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Clearing the instance makes the next show create a fresh dialog. The timer is
                // only cancelled when a dialog existed.
                loadingDialog = null;
                if (timer != null) {
                    timer.cancel();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
