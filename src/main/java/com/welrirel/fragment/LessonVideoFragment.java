/*
 * Shows the videos of one lesson, with a no-data panel when there are none, inside a
 * pull-to-refresh layout. The first time the page is both resumed and visible, loadData starts the
 * refresh, and the request goes out from onAction through requestData. LessonVideoRequest answers
 * through onResult, which also records whether the lesson is bought. The bought field, like the
 * videos list, is package-visible for the listener classes.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ExpandableLessonAdapter;
import com.welrirel.bean.LessonVideoBean;
import com.welrirel.bean.VideoExpandableListViewBean;
import com.welrirel.bean.VideoListViewBean;
import com.welrirel.callback.LessonDetailListener;
import com.welrirel.request.LessonVideoRequest;
import com.welrirel.view.AnimatedExpandableListView;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view2.LessonVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 课程视频Fragment
 */
public class LessonVideoFragment extends BaseFragment implements LessonVideoView {

    AnimatedExpandableListView expandableList;
    private MySwipeRefreshLayout refreshLayout;
    private ListView listView;
    private CommonAdapter<VideoListViewBean> videoAdapter;
    private LinearLayout noDataLayout;
    private List<VideoExpandableListViewBean> groups = new ArrayList<>();
    private ExpandableLessonAdapter expandableAdapter = null;
    List<VideoListViewBean> videos = new ArrayList<>();
    LessonVideoRequest presenter = null;
    private String courseId = "";
    LessonDetailListener listener = null;
    /**
     * Set when a load starts, so becoming visible again no longer refreshes; a failure or network
     * error clears it. Only pull-to-refresh, through onAction, requests again.
     */
    private boolean loaded = false;
    /**
     * Set from each non-null reply's isBuy value.
     */
    boolean bought = false;

    public void setListener(LessonDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it was resumed; onResume covers the opposite
        // order.
        if (isVisibleToUser && resumed) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    private void loadData() {
        if (!loaded) {
            // Set before the refresh starts, so a second visibility change during the load does
            // not start another.
            loaded = true;
            startRefreshing(refreshLayout);
        }
    }

    /**
     * 加载数据
     */
    final void requestData() {
        if (presenter == null) {
            // Created on the first request and reused; it reads the course ID back through
            // getCourseId.
            presenter = new LessonVideoRequest(this);
        }
        presenter.loadVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_video;
    }

    @Override
    public void initViews(View contentView) {
        noDataLayout = findView(contentView, R.id.no_data_layout);
        refreshLayout = findView(contentView, R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);//设置进度条颜色样式
        refreshLayout.setOnRefreshListener(
                new LessonVideoRefreshListener(this)//设置刷新时监听器
        );
        expandableList = findView(contentView, R.id.expandablelistview);
        // Passing null removes the expandable list's default group indicator.
        expandableList.setGroupIndicator(null);
        expandableAdapter = new ExpandableLessonAdapter(groups);
        expandableList.setAdapter(expandableAdapter);
        expandableList.setOnChildClickListener(
                new LessonVideoChildClickListener(this)
        );
        expandableList.setOnGroupClickListener(
                new LessonVideoGroupClickListener(this)
        );
        listView = findView(contentView, R.id.video_listview);
        videoAdapter = new LessonVideoAdapter(this, getActivity(), videos, R.layout.item_videolesson_expandable_child);
        listView.setOnItemClickListener(
                new LessonVideoItemClickListener(this)
        );
        listView.setAdapter(videoAdapter);
        refreshLayout.setListViewContained(listView);
    }

    public void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            stopRefreshing(refreshLayout);
        }
    }

    @Override
    public void onResult(LessonVideoBean data, String msg) {
        loaded = true;
        if (data != null) {
            // Bought is updated from any non-null reply, even one with no videos.
            bought = data.isBuy();
            List<VideoListViewBean> newVideos = data.getVideos();
            // A non-empty reply replaces the whole list.
            if (newVideos != null && newVideos.size() > 0) {
                videos.clear();
                for (VideoListViewBean bean : newVideos) {
                    videos.add(bean);
                }
                noDataLayout.setVisibility(View.GONE);
                videoAdapter.notifyDataSetChanged();
            } else {
                // An empty reply keeps the videos already shown, so the no-data panel appears only
                // when nothing was ever loaded. For example, an empty first reply shows it, while
                // an empty reply after 3 videos keeps it hidden.
                if (videos.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void loadData(Context context) {
        // NOOP
    }

    @Override
    public void handleClick(View v) {
        // NOOP
    }

    @Override
    public void initListeners() {
        // NOOP
    }

    @Override
    public String getPageTitle() {
        return "课程视频";
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives "", which getCourseId returns as is.
            courseId = bundle.getString("CourseId", "");
        }
    }

    @Override
    public void onComplete(String type, String tag) {
        loaded = true;
        stopRefreshing();
    }

    @Override
    public void onFailure(String error) {
        loaded = false;
        stopRefreshing();
        showToast(error);
    }

    @Override
    public void onNetworkError() {
        loaded = false;
        stopRefreshing();
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void onAction() {
        requestData();
    }
}
