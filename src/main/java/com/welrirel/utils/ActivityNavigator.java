/*
 * Starts app screens from a PageTarget constant. Every entry point funnels into
 * launchPageWithOptions. It picks the activity class and may add a fixed int extra that selects a
 * tab or section inside that activity. It then merges the caller's extras and an optional new-task
 * flag, and calls startActivity on the given context. Several constants share one activity and
 * differ only in that extra; for example HomePage, HomeCertificate and HomePersonal all open
 * MainActivity with MainActivity_Jump 0, 1 and 2. The class holds no state, so calls can come in
 * any order.
 */
package com.welrirel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrirel.R;
import com.welrirel.activity.CertDetailActivity;
import com.welrirel.activity.CertSignUpActivity;
import com.welrirel.activity.ChangePasswordActivity;
import com.welrirel.activity.DecWebActivity;
import com.welrirel.activity.FeedBackActivity;
import com.welrirel.activity.LessonDetailActivity;
import com.welrirel.activity.LoginActivity;
import com.welrirel.activity.MainActivity;
import com.welrirel.activity.MessageActivity;
import com.welrirel.activity.MessageDetailActivity;
import com.welrirel.activity.NewsActivity;
import com.welrirel.activity.PastReviewActivity;
import com.welrirel.activity.RegisterActivity;
import com.welrirel.activity.SettingActivity;
import com.welrirel.activity.SplashActivity;
import com.welrirel.net.ApiConfig;

/**
 * ActivityNavigator
 *
 */
public  class ActivityNavigator {

    /**
     * Opens the target with no caller extras and without the new-task flag.
     */
    public static void launchPage(Context ctx, PageTarget target){
        launchPageWithExtras(ctx, target, null);
    }

    /**
     * Same as launchPage, but lets the caller request FLAG_ACTIVITY_NEW_TASK, which Android needs
     * when ctx is not an activity, such as an application context.
     */
    public static void launchPageNewTask(Context ctx, PageTarget target, boolean newTask){
        launchPageWithOptions(ctx, target, null, newTask);
    }

    /**
     * Passes the caller's extras through while keeping the current task.
     */
    public static void launchPageWithExtras(Context ctx, PageTarget target, Bundle extras){
        launchPageWithOptions(ctx, target, extras, false);
    }

    /**
     * A null target makes the switch throw a NullPointerException before any intent is built.
     */
    public static void launchPageWithOptions(Context ctx, PageTarget target, Bundle extras, boolean newTask){
        Intent intent = null;
        switch (target){
            case SplashActivity:
                intent = new Intent(ctx, SplashActivity.class);
                break;
            case MainActivity:
                intent = new Intent(ctx, MainActivity.class);
                break;
            case DecWebActivity:
                intent = new Intent(ctx, DecWebActivity.class);
                break;
            case LoginActivity:
                intent = new Intent(ctx, LoginActivity.class);
                break;
            case RegisterActivity:
                intent = new Intent(ctx, RegisterActivity.class);
                break;
            // These three open MainActivity and differ only in the int MainActivity_Jump value 0,
            // 1 or 2.
            case HomePage:
                intent = new Intent(ctx, MainActivity.class).putExtra("MainActivity_Jump", 0);
                break;
            case HomeCertificate:
                intent = new Intent(ctx, MainActivity.class).putExtra("MainActivity_Jump", 1);
                break;
            case HomePersonal:
                intent = new Intent(ctx, MainActivity.class).putExtra("MainActivity_Jump", 2);
                break;
            case CertDetailActivity:
                intent = new Intent(ctx, CertDetailActivity.class);
                break;
            case CertIntroduceDetail:
                intent = new Intent(ctx, CertDetailActivity.class).putExtra("CertDetailActivity_Jump", 0);
                break;
            case CertComment:
                intent = new Intent(ctx, CertDetailActivity.class).putExtra("CertDetailActivity_Jump", 1);
                break;
            case LessonDetailActivity:
                intent = new Intent(ctx, LessonDetailActivity.class);
                break;
            case LessonIntroduceDetail:
                intent = new Intent(ctx, LessonDetailActivity.class).putExtra("LessonDetailActivity_Jump", 0);
                break;
            case LessonVideo:
                intent = new Intent(ctx, LessonDetailActivity.class).putExtra("LessonDetailActivity_Jump", 1);
                break;
            case LessonComment:
                intent = new Intent(ctx, LessonDetailActivity.class).putExtra("LessonDetailActivity_Jump", 2);
                break;
            case CertSignUpActivity:
                intent = new Intent(ctx, CertSignUpActivity.class);
                break;
            case ChangePasswordActivity:
                intent = new Intent(ctx, ChangePasswordActivity.class);
                break;
            case SettingActivity:
                intent = new Intent(ctx, SettingActivity.class);
                break;
            case FeedBackActivity:
                intent = new Intent(ctx, FeedBackActivity.class);
                break;
            case MessageActivity:
                intent = new Intent(ctx, MessageActivity.class);
                break;
            case MessageDetailActivity:
                intent = new Intent(ctx, MessageDetailActivity.class);
                break;
            case NewsActivity:
                intent = new Intent(ctx, NewsActivity.class);
                break;
            // LearningLibrary and AgoraComment reuse NewsActivity with NewsType 101 or 102, while
            // plain NewsActivity sends no NewsType.
            case LearningLibrary:
                intent = new Intent(ctx, NewsActivity.class).putExtra("NewsType", 101);
                break;
            case AgoraComment:
                intent = new Intent(ctx, NewsActivity.class).putExtra("NewsType", 102);
                break;
            case PastReviewActivity:
                intent = new Intent(ctx, PastReviewActivity.class);
                break;
            // The about page is DecWebActivity, given a URL made of ApiConfig.appUrl followed by
            // about.htm and a title read from string resources, so ctx must be able to resolve
            // resources.
            case AboutUs:
                intent = new Intent(ctx, DecWebActivity.class)
                        .putExtra("WebURL", ApiConfig.appUrl + "about.htm")
                        .putExtra("TopBarTitle", ctx.getResources().getString(R.string.personal_about_us));
                break;
        }
        // A constant with no case leaves intent null, and then nothing is started.
        if (intent != null){
            // Caller extras are merged after the fixed extras, so a bundle carrying the same key,
            // such as MainActivity_Jump, replaces the value set above.
            if (extras != null) intent.putExtras(extras);
            // setFlags replaces all flags on the intent rather than adding to them; the intents
            // built above set none, so only the new-task flag remains.
            if (newTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
