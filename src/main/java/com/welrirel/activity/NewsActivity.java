/*
 * Shows a paged list of news items for one category, with pull-to-refresh and load-more. The
 * "NewsType" intent extra chooses only the title, while getCategoryId returns an id taken from
 * saved state or a fixed value. Loading goes through loadNews, which builds one NewsRequest with
 * this view and executes it. Results return through the NewsView callbacks. pageIndex is shared
 * paging state: onLoad raises it, getPage exposes it, page 1 in onResult means a reload, and the
 * failure callbacks lower it again.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.NewsBean;
import com.welrirel.bean.NewsListBean;
import com.welrirel.request.NewsRequest;
import com.welrirel.utils.Logger;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view.PullableListView;
import com.welrirel.view2.NewsView;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements NewsView, PullableListView.OnLoadListener {

    private MySwipeRefreshLayout refreshLayout;
    private PullableListView listView;
    private CommonAdapter<NewsListBean> adapter;

    private LinearLayout noDataLayout;

    List<NewsListBean> newsList = new ArrayList<>();

    private NewsRequest presenter = null;
    int pageIndex = 1;
    private int totalPage = 0;

    /**
     * Category id returned by getCategoryId. initData fills it before any request is built.
     */
    private String newsId = "";


    String title = "";
    /**
     * Chooses the title in initView: 0, 101 and 102 each map to a string resource.
     */
    private int newsType = 0;

    final void loadNews() {
        if (presenter == null) {
            presenter = new NewsRequest(this);
        }
        presenter.execute();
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
        if (savedInstanceState != null) {
            // The id comes only from the saved state bundle. Otherwise the fixed id below is used,
            // so getCategoryId never returns an empty string.
            newsId = savedInstanceState.getString("NewsID", "");
        }
        // A missing extra gives 0, which selects the global news title.
        newsType = getIntent().getIntExtra("NewsType", 0);
        Logger.info("hjb", "mType = " + newsType);
        if(TextUtils.isEmpty(newsId)){
            newsId = "f381db99-af73-4d3e-b058-0e2f496f00b8";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView(View contentView) {
        // Any other type leaves title as the empty string it started with.
        if (newsType == 0) {
            title = getStringById(R.string.news_global);
        } else if (newsType == 101) {
            title = getStringById(R.string.learning_library);
        } else if (newsType == 102) {
            title = getStringById(R.string.agora_comment);
        }
        initTitleBar(title);
        setTitleBarBackground(R.color.common_gray_bg);

        noDataLayout = findView(R.id.no_data_layout);
        refreshLayout = findView(R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));

        listView = findView(R.id.message_list);
        // newsList is the list handed to the adapter. onResult changes it in place and then
        // notifies the adapter.
        adapter = new NewsListAdapter(this, this, newsList, R.layout.item_news_list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        refreshLayout.setListViewContained(listView);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new NewsItemClickListener(this));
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
        return "新闻";
    }

    @Override
    public void onAction() {
        loadNews();
    }

    @Override
    public void onResult(NewsBean result, String message) {
        if (result != null) {
            List<NewsListBean> rows = result.getPageInfo().getRows();
            totalPage = result.getPageInfo().getTotalPage();
            if (rows != null && rows.size() > 0) {
                // Page 1 replaces the list, so a reload does not stack duplicates, while later
                // pages append.
                if (pageIndex == 1) {
                    newsList.clear();
                }
                for (NewsListBean bean : rows) {
                    newsList.add(bean);
                }
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                if (newsList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // Load-more stays open only while pages remain. For example, pageIndex 1 of totalPage
            // 2 keeps it open, and 2 of 2 closes it.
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
        // Same page give-back as onFailure, so the next load-more repeats the failed page.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(getStringById(R.string.net_work_failed));
    }


    @Override
    public String getCategoryId() {
        return newsId;
    }

    @Override
    public String getPage() {
        return String.valueOf(pageIndex);
    }

    @Override
    public void onLoad(PullableListView view) {
        // Raised before the request so getPage already reports the next page.
        pageIndex++;
        loadNews();
    }
}
