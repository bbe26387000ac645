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
        // One shared dialog is created from the first context given and reused until dismiss
        // clears it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
        }
        activity = (Activity) context;

        // Reached only after the cast succeeded, so this rejects only a null context.
        if (!(activity instanceof Activity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        try {
            // Exceptions from show are swallowed, and the timeout still starts.
            loadingDialog.show();
        } catch (Exception e2) {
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
