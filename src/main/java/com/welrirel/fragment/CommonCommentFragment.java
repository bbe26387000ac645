/*
 * Paged comment list for one certificate or course. The first time the page is shown while
 * resumed, loadComments posts the refresh runnable, and requestComments sends a CommentRequest
 * that reads getCourseId and getPage. Scrolling to the end calls onLoad, which moves to the next
 * page and requests it; onResult replaces the list for page 1 and appends for later pages, then
 * opens or closes further loading from the total count. Errors roll the page number back, and
 * onComplete and the error handlers end both the pull-to-refresh and the load-more state.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.CommentBean;
import com.welrirel.bean.CommonCommentBean;
import com.welrirel.request.CommentRequest;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view.PullableListView;
import com.welrirel.view2.CommonCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged comment list with pull-to-refresh and load-more. getCourseId returns certId and
 * getPage returns the page number.
 */
public class CommonCommentFragment extends BaseFragment implements CommonCommentView, PullableListView.OnLoadListener {
    private PullableListView commentList;
    private MySwipeRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;
    private List<CommentBean> comments = new ArrayList<>();
    private CommentRequest commentPresenter = null;
    /**
     * Set in onResult and onComplete and never cleared, so once a reply has arrived, showing the
     * page again posts no new refresh.
     */
    private boolean loaded = false;
    private String certId = "";
    /**
     * Page number sent with the request, starting at 1.
     */
    int pageIndex = 1;
    /**
     * Recomputed from the total count on each result and compared with pageIndex to decide whether
     * more pages can load.
     */
    private int totalPages = 0;
    private CommonAdapter<CommentBean> commentAdapter;


    public CommonCommentFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && resumed) {
            loadComments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            loadComments();
    }

    /**
     * 在首次切换到改页面的时候执行数据加载。
     */
    private void loadComments() {
        // Nothing is posted once loaded is true; after a network error or failure it stays false,
        // so the next showing tries again.
        if (!loaded) {
            startRefreshing(refreshLayout);
        }
    }

    /**
     * Creates the request once and reuses it; each call asks for the page pageIndex holds at that
     * moment.
     */
    final void requestComments() {
        if (commentPresenter == null) {
            commentPresenter = new CommentRequest(this);
        }
        commentPresenter.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cert_comment;
    }

    @Override
    public void initViews(View root) {
        commentList = findView(root, R.id.comment_list);
        noDataLayout = findView(root, R.id.no_data_layout);
        refreshLayout = findView(root, R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);
        // Pull-to-refresh events go to a helper listener constructed with this fragment.
        refreshLayout.setOnRefreshListener(new CommonCommentRefreshListener(this));
        commentAdapter = new CommonCommentAdapter(this, getActivity(), comments, R.layout.item_comment_listview);
        commentList.setAdapter(commentAdapter);
        commentList.setOnLoadListener(this);
        refreshLayout.setListViewContained(commentList);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData(Context context) {

    }


    @Override
    public void handleClick(View view) {

    }

    @Override
    public String getPageTitle() {
        return "评价";
    }

    @Override
    public String getCourseId() {
        return this.certId;
    }

    @Override
    public String getPage() {
        return String.valueOf(pageIndex);
    }

    /**
     * Posts a stop only while the spinner is running, and always ends the list's load-more state.
     */
    public void finishLoading() {
        if (refreshLayout.isRefreshing()) {
            stopRefreshing(refreshLayout);
        }
        commentList.onLoadComplete();
    }

    @Override
    public void onLoad(PullableListView pullListView) {
        // Incremented before the request, so getPage already reports the page being
        // fetched.
        pageIndex += 1;
        requestComments();
    }


    @Override
    public void onNetworkError() {
        finishLoading();
        // A failed load-more gives its page back, so the next one asks for that page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(getStringRes(R.string.net_work_failed));
    }

    @Override
    public void onResult(CommonCommentBean data, String message) {
        loaded = true;
        if (data != null) {
            List<CommentBean> list = data.getComments();
            // Assumes 10 comments per page, rounded up. Example: 25 comments give 3 pages, and 20
            // comments give 2.
            totalPages = (data.getTotalCount() + 9) / 10;
            // An empty reply hides the no-data view if comments are already listed, e.g. a
            // load-more page that returned nothing, and shows it only when the list is empty.
            if (list == null || list.size() <= 0) {
                if (comments.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    // 清空原数据
                    comments.clear();
                }
                for (CommentBean bean : list) {
                    comments.add(bean);
                }
                noDataLayout.setVisibility(View.GONE);
                commentAdapter.notifyDataSetChanged();
            }

            // Example: 25 comments give 3 pages; after page 2, 2 < 3 keeps load-more open, and
            // after page 3 it is closed.
            if (pageIndex < totalPages) {
                commentList.setIscloseload(false);
            } else {
                commentList.setIscloseload(true);
            }
        }
    }

    @Override
    public void onComplete(String code, String message) {
        loaded = true;
        finishLoading();
    }

    @Override
    public void onFailure(String message) {
        finishLoading();
        // Same rollback as onNetworkError, so a failed load-more is asked for again next time.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(message);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Falls back to the "CourseId" argument when "certId" is missing or empty; e.g. only
        // CourseId "42" set gives certId "42".
        if (bundle != null) {
            certId = bundle.getString("certId", "");
            if (certId != null && certId.length() == 0)
                certId = bundle.getString("CourseId", "");
        }
    }

    @Override
    public void onAction() {
        // Requests the page pageIndex currently holds.
        requestComments();
    }

}
