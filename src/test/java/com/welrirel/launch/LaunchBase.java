package com.welrirel.launch;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.ServerTest;
import com.welrirel.activity.MainActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the launch tests share: MainActivity opened on a tab, waiting for a tab's load, clicks. */
abstract class LaunchBase extends ServerTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    /** Opens MainActivity on that tab (MainActivity_Jump) and waits for the tab's load or its toast. */
    View openTab(int tab) {
        ShadowToast.reset();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("MainActivity_Jump", tab)).setup();
        main = controller.get();
        View root = shown().getView();
        SwipeRefreshLayout refresh = root.findViewById(R.id.SwipeRefreshLayout);
        AdapterView<?> list = root.findViewById(R.id.mylistview);
        waitFor(() -> ShadowToast.shownToastCount() > 0 || !refresh.isRefreshing() && list.getCount() > 0);
        return root;
    }

    /** The tab fragment that MainActivity shows. */
    Fragment shown() {
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    static boolean refreshing(View root) {
        return ((SwipeRefreshLayout) root.findViewById(R.id.SwipeRefreshLayout)).isRefreshing();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent assertOpens(String cls) {
        Intent i = next();
        assertEquals(cls, i.getComponent().getShortClassName());
        return i;
    }

    /** A pull-down: the spinner shows and the listener the screen registered is told. */
    static void pull(View root) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = root.findViewById(R.id.SwipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A click after the screens' double-click guard (200 ms of real time) has passed. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(250);
        v.performClick();
        idle();
    }

    static void clickItem(AdapterView<?> list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }
}
