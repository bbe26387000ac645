/*
 * Static helpers with no state of their own. The login checks read and clear UserPreferences, and
 * the layout helpers measure the screen and lists. The rest format times, route clicks to pages
 * through ActivityNavigator, and fetch share content through ApiRequester before showing
 * ShareDialog.
 */
package com.welrirel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welrirel.R;
import com.welrirel.bean.ShareBean;
import com.welrirel.callback.ResultCallback;
import com.welrirel.net.ApiRequester;
import com.welrirel.view.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * CommonUtils
 *
 */
public class CommonUtils {

    /**
     * Anchored at both ends, so the whole text must be 11 digits starting with 1; spaces or a
     * country prefix fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 登录后保存了用户id即为已登录
     */
    public static boolean isLogin() {
        // Only the stored user id decides this; the mobile number and other fields are not
        // checked.
        return !TextUtils.isEmpty(UserPreferences.getInstance().getUserId());
    }

    /**
     * 清除登录时保存的用户信息
     */
    public static void clearUserInfo() {
        UserPreferences prefs = UserPreferences.getInstance();
        // Emptying the id is what makes isLogin return false afterwards.
        prefs.setUserId("");
        prefs.setInvitationCode("");
        prefs.setUserMobile("");
        prefs.setPortrait("");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name and returns 0 when no such resource
        // is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 让ListView显示全部行（放在ScrollView中时使用）
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter, the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built without a convertView and measured with no size limits, so every
            // row is created again on each call.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            // A list not yet attached to a parent may have no params; a MATCH_PARENT width is then
            // used.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit only between rows, so n rows add n-1 divider heights; 3 rows of 100 px with
        // 1 px dividers give 302.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 刚刚 / x分钟前 / x小时前 / x天前，30天以上显示日期；无法解析时原样返回
     */
    public static String formatRelativeTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            // The text is read in the device's default time zone.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // A time in the future gives a negative count and so falls into the first branch.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            // Integer division rounds down: 150 seconds shows 2分钟前.
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 30 * 24 * 60 * 60) {
            // 30 days is 2592000 seconds, which fits in int arithmetic.
            return seconds / (24 * 60 * 60) + "天前";
        }
        // From 30 days on, only the date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 轮播图、图标的点击：需要登录而未登录时先登录；有链接打开网页，否则打开skipAdress命名的页面
     */
    public static void openLinkedPage(Activity activity, String hrefUrl, String skipAdress, int isLogin, String title) {
        PageTarget target;
        Bundle bundle = new Bundle();
        // A link wins over skipAdress, which is read only when hrefUrl is empty.
        if (!TextUtils.isEmpty(hrefUrl)) {
            target = PageTarget.DecWebActivity;
            bundle.putString("WebURL", hrefUrl);
            bundle.putString("TopBarTitle", title);
        } else {
            // valueOf throws IllegalArgumentException when skipAdress names no PageTarget, and
            // NullPointerException when it is null.
            target = PageTarget.valueOf(skipAdress);
        }
        // Only isLogin equal to 1 requires login; the intended page's ordinal goes under
        // Activity_Jump, and any web extras stay in the same bundle passed to LoginActivity.
        if (isLogin == 1 && !isLogin()) {
            bundle.putInt("Activity_Jump", target.ordinal());
            target = PageTarget.LoginActivity;
        }
        ActivityNavigator.launchPageWithExtras(activity, target, bundle);
    }

    /**
     * 向服务端查询该类型的分享内容（各平台一份），再用它构造分享框
     */
    public static void requestShare(final Activity activity, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // cls is null, so data stays null and only the raw map text is used.
        new ApiRequester<Object>().postRequest(null, params, "app.share.query",
                new ResultCallback<Object>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(Object data, String content) {
                        // A success that carries no map counts as a share error.
                        if (content == null) {
                            showShareError(activity);
                            return;
                        }
                        try {
                            // The map text must parse as a JSON object; any other shape shows the
                            // error toast.
                            new ShareDialog(activity, new JSONObject(content)).show();
                        } catch (JSONException e) {
                            showShareError(activity);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showShareError(activity);
                    }

                    @Override
                    public void onComplete(String method, String message) {
                    }

                    @Override
                    public void onNetworkError() {
                        // Server failure, network failure and bad content all end in the same
                        // toast.
                        showShareError(activity);
                    }
                });
    }

    private static void showShareError(Activity activity) {
        // A long toast using the Activity as its Context.
        Toast.makeText(activity, activity.getResources().getString(R.string.share_message_error), Toast.LENGTH_LONG).show();
    }

    public static void showShareDialog(Activity activity, ShareBean bean) {
        // Builds the dialog from a prepared ShareBean instead of fetching content from the server.
        new ShareDialog(activity, bean).show();
    }
}
