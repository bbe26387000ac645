/*
 * Shows a paged list of past reviews with pull-to-refresh and load-more. onAction and onLoad both
 * end in loadPastReviews, which builds one PastReviewRequest with this view and executes it.
 * Unlike the other list screens, the page count here is derived from a total item count at ten
 * items per page. pageIndex is the shared paging state: onLoad raises it, getPage reports it, page
 * 1 in onResult means a reload, and failures lower it again.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.PastReviewBean;
import com.welrirel.bean.PastReviewListBean;
import com.welrirel.request.PastReviewRequest;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view.PullableListView;
import com.welrirel.view2.PastReviewView;

import java.util.ArrayList;
import java.util.List;

public class PastReviewActivity extends BaseActivity implements PastReviewView, PullableListView.OnLoadListener {

    private MySwipeRefreshLayout refreshLayout;
    private PullableListView listView;
    private CommonAdapter<PastReviewListBean> adapter;

    private LinearLayout noDataLayout;

    /**
     * List handed to the adapter in initView. onResult changes it in place.
     */
    List<PastReviewListBean> pastReviews = new ArrayList<>();

    private PastReviewRequest presenter = null;
    int pageIndex = 1;
    private int totalPage = 0;

    /**
     * Creates the request on first use and reuses it afterwards.
     */
    final void loadPastReviews() {
        if (presenter == null) {
            presenter = new PastReviewRequest(this);
        }
        presenter.execute();
    }

    @Override
    public void onAction() {
        loadPastReviews();
    }

    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.leftClick:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_past_review;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.past_review));
        setTitleBarBackground(R.color.common_gray_bg);

        noDataLayout = findView(R.id.no_data_layout);
        refreshLayout = findView(R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);
        refreshLayout.setOnRefreshListener(new PastReviewRefreshListener(this));

        listView = findView(R.id.message_list);
        adapter = new PastReviewListAdapter(this, this, pastReviews, R.layout.item_past_review_list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        refreshLayout.setListViewContained(listView);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new PastReviewItemClickListener(this));
    }

    @Override
    public void onContextReady(Context context) {
        startRefresh(refreshLayout);
    }

    public void finishLoading() {
        if (refreshLayout.isRefreshing())
            stopRefresh(refreshLayout);
        listView.onLoadComplete();
    }

    @Override
    public String getPageTitle() {
        return "往期回顾";
    }

    @Override
    public void onResult(PastReviewBean result, String message) {
        if (result != null) {
            // The rows come from getCourses directly rather than from a page-info object.
            List<PastReviewListBean> rows = result.getCourses();
            // Ten items per page, rounded up. totalCount 25 gives 3 pages and 20 gives 2.
            // totalCount 0 gives 0, so load-more closes after the first page.
            totalPage = (result.getTotalCount() + 9) / 10;
            if (rows != null && rows.size() > 0) {
                // Page 1 replaces the list and later pages append, so a reload does not duplicate
                // rows.
                if (pageIndex == 1) {
                    pastReviews.clear();
                }
                for (PastReviewListBean bean : rows) {
                    pastReviews.add(bean);
                }

                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                // An empty page keeps rows already shown and reveals the empty view only when the
                // list is empty.
                if (pastReviews.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // With totalCount 11, totalPage is 2, so load-more stays open after page 1 and closes
            // after page 2.
            if (pageIndex < totalPage) {
                listView.setIscloseload(false);
            } else {
                listView.setIscloseload(true);
            }
        }
    }

    @Override
    public void onComplete(String result, String message) {
        finishLoading();
    }

    @Override
    public void onFailure(String message) {
        finishLoading();
        // A failed load-more gives its page back, so the next one asks for that page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(message);
    }

    @Override
    public void onNetworkError() {
        finishLoading();
        // Same page give-back as onFailure, so a retried load-more asks for that page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(getStringById(R.string.net_work_failed));
    }

    @Override
    public String getPage() {
        return String.valueOf(pageIndex);
    }

    @Override
    public void onLoad(PullableListView view) {
        // Raised before the request so getPage already reports the next page.
        pageIndex++;
        loadPastReviews();
    }
}
