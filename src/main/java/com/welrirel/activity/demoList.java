/*
 * Demo list with both swipe-to-refresh and load-more. onContextReady shows the spinner and
 * schedules a stop 3000 ms later. Each load request sends a delayed message to
 * demoListRefreshHandler, which appends five items. Spinner start and stop run as Runnables posted
 * to the refresh layout.
 */
package com.welrirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class demoList extends BaseActivity implements PullableListView.OnLoadListener{

    PullableListView listView;
    SwipeRefreshLayout refreshLayout;
    CommonAdapter<String> adapter;

    List<String> items = new ArrayList<String>();
    /**
     * Counts accepted load requests; onLoad stops queuing after five, and the handler then closes
     * loading.
     */
    int loadCount = 0;

    @Override
    public void viewClick(View view) {
        switch (view.getId()){
            case R.id.leftClick:
                finish();
                break;
            case R.id.rightCLick:
                finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        items.clear();
        for (int i=0;i<10;i++){
            items.add(String.valueOf(i));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.demolist;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar("Web");
        refreshLayout = findView(R.id.srl);
        listView = findView(R.id.lv);

        adapter = new demoListAdapter(this,this, items, R.layout.item_list);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new demoListRefreshListener(this));
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void onContextReady(Context context) {
        // post defers setRefreshing(true) until the layout's queue runs it, after the current
        // setup finishes; the stop is posted 3000 ms later.
        startRefresh();
        refreshLayout.postDelayed(new demoListDelayedStopTask(this), 3000);
    }

    @Override
    public String getPageTitle() {
        return "demoList";
    }

    private void startRefresh(){
        refreshLayout.post(new demoListStartRefreshTask(this));
    }

    /**
     * Package-private so demoListDelayedStopTask and demoListDelayedStopRefresh can call it.
     */
    final void stopRefresh() {
        refreshLayout.post(new demoListStopRefreshTask(this));
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Example: each of the first five loads queues message 0 for 3000 ms and raises loadCount,
        // reaching 5. A sixth load does nothing. Because the count rises before delivery, the
        // fifth message already sees 5 and closes loading.
        if(loadCount < 5) {
            handler.sendEmptyMessageDelayed(0, 3000);
            loadCount++;
        }
    }


    /**
     * A field initialiser runs at construction, before any hook, so onLoad can use it; the
     * no-argument Handler constructor binds to the constructing thread's Looper.
     */
    private Handler handler = new demoListRefreshHandler(this);

}
