/*
 * Shows the personal tab: a portrait, the stored mobile number, a slogan, an icon grid, a
 * horizontal list of watched videos and links to messages, feedback, about, settings and a version
 * check. The fragment is the view of a HomePersonalRequest. requestData asks for the personal
 * data, and onResult fills the page from the reply and from UserPreferences. The data is requested
 * again whenever the tab is resumed while shown, or shown while resumed, so each visit shows fresh
 * values.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.activity.FeedBackActivity;
import com.welrirel.activity.MessageActivity;
import com.welrirel.activity.SettingActivity;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.HomePersonalBean;
import com.welrirel.bean.IconsBean;
import com.welrirel.bean.VideoRecordBean;
import com.welrirel.request.HomePersonalRequest;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.PageTarget;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.CircleImageTransformation;
import com.welrirel.view.HorizontalListView;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;
import com.welrirel.view.MyGridView;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view2.HomePersonalView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePersonalFragment extends BaseFragment implements HomePersonalView {
    private Context context;
    private CommonAdapter<IconsBean> iconAdapter;
    private MyGridView iconGrid;
    private CommonAdapter<VideoRecordBean> videoAdapter;
    private HomePersonalRequest presenter = null;
    private HorizontalListView videoList;
    private ImageView messageImage;
    private RelativeLayout versionUpdateLayout;
    private RelativeLayout feedBackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout settingsLayout;
    private ImageView portraitImage;
    private TextView nameText;
    private TextView lessonTimeText;
    private TextView kaozhengText;
    private MySwipeRefreshLayout refreshLayout;

    /**
     * Shared with the icon adapter, which shows this list as it is refilled.
     */
    List<IconsBean> icons = new ArrayList<>();
    /**
     * Read by VideoRecordClickListener by position, so it must keep the same order as the adapter
     * shows.
     */
    List<VideoRecordBean> videos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initViews(View contentView) {
        context = getActivity();
        setStatusBarHeight(findView(contentView, R.id.status_bar));
        refreshLayout = findView(contentView, R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);//设置进度条颜色样式
        refreshLayout.setOnRefreshListener(
                new HomePersonalRefreshListener(this)//设置刷新时监听器
        );
        messageImage = findView(contentView, R.id.message_img);
        versionUpdateLayout = findView(contentView, R.id.version_update);
        feedBackLayout = findView(contentView, R.id.feed_back);
        aboutUsLayout = findView(contentView, R.id.about_us);
        portraitImage = findView(contentView, R.id.portrait_img);
        nameText = findView(contentView, R.id.my_name_txt);
        lessonTimeText = findView(contentView, R.id.lesson_time_txt);
        kaozhengText = findView(contentView, R.id.kaozheng);
        settingsLayout = findView(contentView, R.id.settings);
        iconGrid = findView(contentView, R.id.icon_grid);
        // Adapters are bound to the list fields above, so onResult updates them in place.
        iconAdapter = new HomePersonalIconAdapter(this, context, icons, R.layout.item_personal_icon_gridview);
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(
                new HomePersonalItemClickListener(this)//设置GridView点击监听
        );
        videoList = findView(contentView, R.id.horizon_listview);
        videoAdapter = new HomePersonalVideoAdapter(this, context, videos, R.layout.item_horizontal_video_listview);
        videoList.setAdapter(videoAdapter);
        // Item clicks open the lesson detail page for the record at that position.
        videoList.setOnItemClickListener(
                new  VideoRecordClickListener(this)
        );
        messageImage.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
    }

    final void requestData() {
        // The request object is built on the first load and kept; the version check in handleClick
        // relies on it.
        if (presenter == null) {
            presenter = new HomePersonalRequest(this);
        }
        presenter.loadPersonal();

    }

    @Override
    public void loadData(Context context) {
        // Only starts the spinner. The data itself is loaded from onResume and onHiddenChanged
        // through requestData.
        startRefreshing(refreshLayout);
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.message_img:
                navigateTo(MessageActivity.class);
                break;
            case R.id.version_update:
                // Needs the request object, which exists only after the first load. The progress
                // shown here is closed by showUpdate or onRefresh.
                if (presenter != null) {
                    LoadingHelper.show(getActivity());
                    presenter.checkVersion();
                }
                break;
            case R.id.feed_back:
                navigateTo(FeedBackActivity.class);
                break;
            case R.id.about_us:
                ActivityNavigator.launchPage(getActivity(), PageTarget.AboutUs);
                break;
            case R.id.settings:
                navigateTo(SettingActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public String getPageTitle() {
        return getStringRes(R.string.personal);
    }

    public void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            stopRefreshing(refreshLayout);
        }
    }

    private void showVideos(List<VideoRecordBean> data) {
        // A null list keeps the old records, but an empty one clears them and hides the list; for
        // example, a reply with 0 records sets the list to GONE.
        if (data == null ) {
            return;
        }
        videos.clear();
        for (VideoRecordBean bean : data) {
            videos.add(bean);
        }
        videoAdapter.notifyDataSetChanged();
        if (videos.size() == 0) {
            videoList.setVisibility(View.GONE);
        } else {
            videoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(HomePersonalBean data, String msg) {
        icons.clear();
        // Icons are replaced as a whole, with no empty check as in showVideos.
        icons.addAll(data.getIcons());
        iconAdapter.notifyDataSetChanged();
        showVideos(data.getVideos());
        // The name shown is the mobile number stored in UserPreferences, not a value from the
        // reply.
        nameText.setText(UserPreferences.getInstance().getUserMobile());
        String slogan = data.getSlogan();
        // An empty or null slogan falls back to the built-in slogan string.
        if (TextUtils.isEmpty(slogan)) {
            slogan = getStringRes(R.string.aoju_slogan);
        }
        lessonTimeText.setText(slogan);
        String portraitUrl = UserPreferences.getInstance().getPortrait();
        // A stored portrait URL wins. Only when it is empty is the reply's default image loaded,
        // and either image passes through CircleImageTransformation.
        if (TextUtils.isEmpty(portraitUrl))
            Picasso.with(getActivity()).load(data.getUserDefaultImage()).transform(new CircleImageTransformation()).into(portraitImage);
        else
            Picasso.with(getActivity()).load(portraitUrl).transform(new CircleImageTransformation()).into(portraitImage);

    }

    @Override
    public void onComplete(String type, String tag) {
        stopRefreshing();
    }

    @Override
    public void onFailure(String error) {
        stopRefreshing();
        showToast(error);
    }

    @Override
    public void onAction() {
        // NOOP
    }

    @Override
    public void onNetworkError() {
        stopRefreshing();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void initListeners() {
        // NOOP
    }

    @Override
    public void readArguments(Bundle bundle) {
        // NOOP
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does not load on resume; onHiddenChanged loads it when it is shown.
        if (!isHiddenState()) {
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && resumed) {
            requestData();
        }
    }

    @Override
    public void showUpdate(String message, String updateUrl, boolean isForceUpdate) {
        // A null message means the installed version is the latest.
        if (message == null) {
            LoadingHelper.dismiss();
            showToast(getStringRes(R.string.is_new_version));
        } else {
            LoadingHelper.dismiss();
            // When there is a newer version, the dialog shows the server's message, and its
            // callback gets the download URL.
            MessageDialog md = new MessageDialog(getActivity());
            md.setMessage(message);
            // For a forced update the dialog's buttons are hidden before it is shown.
            if (isForceUpdate) {
                md.hideButtons();
            }
            md.setCallback(
                    new HomePersonalDownloadListener(this, updateUrl)
            );
            md.showMessage();
        }
    }

    @Override
    public void onRefresh() {
        // Gives the same result as a null message in showUpdate: the progress closes and the
        // is-new-version toast is shown.
        LoadingHelper.dismiss();
        showToast(getStringRes(R.string.is_new_version));
    }

}
