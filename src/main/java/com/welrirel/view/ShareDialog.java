/*
 * A bottom sheet with five share targets that sends a ready ShareBean, or content picked from a
 * JSON object, through the share SDK. Both constructors load the same layout and wire each button
 * to onClick. In the JSON form, a click first fills shareBean from the entry under that platform's
 * key. share then picks an image share or a link share by the bean's share type. ShareListener
 * closes the dialog when the SDK reports that the share has started.
 */
package com.welrirel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welrirel.R;
import com.welrirel.bean.ShareBean;
import com.welrirel.bean.ShareContentBean;
import com.welrirel.callback.SimpleAction;
import com.welrirel.utils.CommonUtils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部分享框
 *
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity = null;
    private Context context = null;
    private SimpleAction dismissCallback = null;

    /**
     * 通过图片地址，分享内容，分享链接地址构造dialog
     */
    public ShareDialog(Context context, ShareBean shareBean) {
        super(context, R.style.ShareDialog);
        this.context = context;
        // The cast needs an Activity context, and any other Context throws ClassCastException
        // here. The activity is what every ShareAction runs against.
        this.activity = (Activity) context;
        this.shareBean = shareBean;
        initViews(context);
    }

    /**
     * 当不知道分享的信息，通过json构造dialog
     */
    public ShareDialog(Context context, JSONObject shareJson) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.activity = (Activity) context;
        this.shareJson = shareJson;
        initViews(context);
    }

    private TextView weiboView;

    private TextView wechatView;

    private TextView wechatMomentsView;

    private TextView qzoneView;

    private TextView qqView;

    private TextView linkView;

    private void initViews(Context context) {
        setContentView(R.layout.view_share_popup);
        weiboView = findViewById(R.id.weibo);
        wechatView = findViewById(R.id.wechat);
        wechatMomentsView = findViewById(R.id.wechat_moments);
        qzoneView = findViewById(R.id.qzone);
        qqView = findViewById(R.id.qq);
        linkView = findViewById(R.id.link);
        // The link button is hidden but keeps its space, and it gets no listener, so it never
        // starts a share.
        linkView.setVisibility(View.INVISIBLE);
        weiboView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        wechatMomentsView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(params);
    }

    /**
     * 如果是json构造dialog，需要一个key去获取对应的分享信息
     *
     * @param key json对象中对应的key
     */
    private void loadShareContent(String key) {
        // Absent or empty JSON shows the error toast ending in one tilde. A parse failure shows
        // the same message ending in two, which tells the cases apart.
        if (shareJson != null && shareJson.length() != 0) {
            try {
                // The JSON is parsed again from its text, so the lookups work on a copy of
                // shareJson.
                JSONObject sharesJson = new JSONObject(shareJson.toString());
                JSONObject shareContentObj = sharesJson.optJSONObject(key);
                if (shareContentObj != null) {
                    Gson gson = new Gson();
                    ShareContentBean shareContent = gson.fromJson(shareContentObj.toString(), ShareContentBean.class);
                    // shareBean is filled only while it is still null, so the first platform
                    // clicked decides the content for every later click in this dialog. A missing
                    // key leaves shareBean as it was.
                    if (shareContent != null && shareBean == null) {
                        shareBean = new ShareBean();
                        shareBean.setContent(shareContent.getContent());
                        shareBean.setImageUrl(shareContent.getImageAdress());
                        shareBean.setShareUrl(shareContent.getShareUrl());
                        shareBean.setTitle(shareContent.getTitle());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (context != null) {
                    Toast.makeText(context, context.getResources().getString(R.string.share_message_error) + "~~", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (context != null) {
                Toast.makeText(context, context.getResources().getString(R.string.share_message_error) + "~", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The buttons map to a JSON key and a platform as follows: weibo to sina_weibo and SINA,
        // wechat to weixin_friend and WEIXIN, wechat_moments to weixin_moment and WEIXIN_CIRCLE,
        // qzone to qq_zone and QZONE, and qq to qq_friend and QQ.
        switch (v.getId()) {
            case R.id.weibo:
                if (shareJson != null) {
                    loadShareContent("sina_weibo");
                }
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.wechat:
                if (shareJson != null) {
                    loadShareContent("weixin_friend");
                }
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_moments:
                if (shareJson != null) {
                    loadShareContent("weixin_moment");
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qzone:
                if (shareJson != null) {
                    loadShareContent("qq_zone");
                }
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.qq:
                if (shareJson != null) {
                    loadShareContent("qq_friend");
                }
                share(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * A single listener serves every share from this dialog and keeps a reference back to it so it
     * can close it.
     */
    private UMShareListener shareListener = new ShareListener(this);

    private ShareBean shareBean = null;
    private JSONObject shareJson = null;

    /**
     * 要分享的目标是多样式
     *
     * @param sharePlatform 分享平台
     */
    private void share(SHARE_MEDIA sharePlatform) {
        // A share type of 100 goes to shareImage and 200 goes to shareLink; any other value, or a
        // null bean, does nothing.
        if (shareBean != null) {
            int shareType = shareBean.getShareType();
            if (shareType == 100) {
                shareImage(sharePlatform);
            } else if (shareType == 200) {
                shareLink(sharePlatform);
            }
        }
    }

    /**
     * 分享纯图片
     */
    private void shareImage(SHARE_MEDIA sharePlatform) {
        UMImage shareImg = null;
        // A bitmap in the bean takes precedence over the image URL. With neither, shareImg stays
        // null and is passed on as is.
        if(shareBean.getBitmap()!=null){
            shareImg = new UMImage(activity, shareBean.getBitmap());
        }else if (shareBean.getImageUrl() != null) {
            shareImg = new UMImage(activity, shareBean.getImageUrl());
        }
        if (shareImg != null) {
            shareImg.compressStyle = UMImage.CompressStyle.SCALE;
            // This assignment overwrites the one above, so QUALITY is the compress style that
            // takes effect.
            shareImg.compressStyle = UMImage.CompressStyle.QUALITY;
        }
        new ShareAction(activity).setPlatform(sharePlatform).withText(shareBean.getContent()).withMedia(shareImg).setCallback(shareListener).share();
    }

    /**
     * 分享一个链接
     */
    private void shareLink(SHARE_MEDIA sharePlatform) {
        UMImage shareImg = null;
        if(shareBean.getBitmap()!=null){
            shareImg = new UMImage(activity, shareBean.getBitmap());
        }else if (shareBean.getImageUrl() != null) {
            shareImg = new UMImage(activity, shareBean.getImageUrl());
        }
        if (shareImg != null) {
            shareImg.compressStyle = UMImage.CompressStyle.SCALE;
            shareImg.compressStyle = UMImage.CompressStyle.QUALITY;
        }
        // The web card takes the share URL, the title, and the content as its description, with
        // the image as a thumbnail only when one was found.
        UMWeb web = new UMWeb(shareBean.getShareUrl());
        web.setTitle(shareBean.getTitle());//标题
        if (shareImg != null) {
            web.setThumb(shareImg);  //缩略图
        }
        web.setDescription(shareBean.getContent());//描述
        new ShareAction(activity).setPlatform(sharePlatform).withText(shareBean.getContent()).withMedia(web).setCallback(shareListener).share();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onTriggered();
        }
    }

}
