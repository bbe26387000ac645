/*
 * Shows a paged list of messages with pull-to-refresh and load-more on scroll. onAction and onLoad
 * both end in loadMessages, which builds one MessageRequest with this view and executes it.
 * Results return through onResult, onComplete, onFailure or onNetworkError. pageIndex is the
 * shared paging state: onLoad raises it, getPage exposes it, onResult treats page 1 as a reload,
 * and the failure callbacks lower it again.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.bean.MessageBean;
import com.welrirel.bean.MessageListBean;
import com.welrirel.request.MessageRequest;
import com.welrirel.view.MySwipeRefreshLayout;
import com.welrirel.view.PullableListView;
import com.welrirel.view2.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView, PullableListView.OnLoadListener {

    private MySwipeRefreshLayout refreshLayout;
    private PullableListView listView;
    private CommonAdapter<MessageListBean> adapter;

    private LinearLayout noDataLayout;

    private MessageRequest presenter;

    /**
     * Rows of every page loaded so far, in order. It is the list handed to the adapter in initView
     * and is changed in place.
     */
    List<MessageListBean> messages = new ArrayList<>();
    /**
     * 1-based page number, sent as a string by getPage.
     */
    int pageIndex = 1;
    private int totalPage = 0;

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
        return R.layout.activity_message;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getStringById(R.string.message));
        setTitleBarBackground(R.color.common_gray_bg);

        noDataLayout = findView(R.id.no_data_layout);
        refreshLayout = findView(R.id.SwipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.blue_light);
        refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));

        listView = findView(R.id.message_list);
        adapter = new MessageListAdapter(this, this, messages, R.layout.item_message_list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        refreshLayout.setListViewContained(listView);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * Creates the request on first use and reuses it for every later page.
     */
    final void loadMessages() {
        if (presenter == null) {
            presenter = new MessageRequest(this);
        }
        presenter.execute();
    }

    @Override
    public void onContextReady(Context context) {
        startRefresh(refreshLayout);
    }

    @Override
    public String getPageTitle() {
        return "消息";
    }

    /**
     * Stops whichever indicator is running: the swipe spinner for a refresh or the list footer for
     * a load-more.
     */
    public void finishLoading() {
        if (refreshLayout.isRefreshing())
            stopRefresh(refreshLayout);
        listView.onLoadComplete();
    }

    @Override
    public void onAction() {
        loadMessages();
    }

    @Override
    public void onLoad(PullableListView view) {
        // The page number advances before the request, so getPage already reports the new
        // page.
        pageIndex++;
        loadMessages();
    }

    @Override
    public void onResult(MessageBean result, String message) {
        if (result != null) {
            List<MessageListBean> rows = result.getPageInfo().getRows();
            totalPage = result.getPageInfo().getTotalPage();
            if (rows != null && rows.size() > 0) {
                // Page 1 replaces the list, so a reload does not append duplicates, while later
                // pages append.
                if (pageIndex == 1) {
                    messages.clear();
                }
                for (MessageListBean bean : rows) {
                    messages.add(bean);
                }
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                if (messages.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // Load-more stays open only while pages remain. For example, pageIndex 2 of totalPage
            // 3 keeps it open, and 3 of 3 closes it.
            if (pageIndex < totalPage) {
                listView.setIscloseload(false);
            } else {
                listView.setIscloseload(true);
            }
        }
    }

    @Override
    public void onComplete(String result, String message) {
        // Only ends the loading indicators; onResult handles the data.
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
        // Same page give-back as onFailure, so a retried load-more asks for the same page.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showToast(getStringById(R.string.net_work_failed));
    }


    @Override
    public String getPage() {
        return String.valueOf(pageIndex);
    }
}
