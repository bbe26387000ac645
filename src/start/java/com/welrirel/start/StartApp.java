/*
 * Runs the app end to end inside Robolectric, against a StubServer on the local machine. It first
 * types the server's base URL into ProjectActivity and clicks custom, so later requests go to that
 * server. It then launches SplashActivity and follows each Intent the app starts, printing the
 * visible texts of every screen it reaches. launch builds each screen, nextStarted polls for the
 * next Intent, and waitUntil waits until the server has received a named request. All of them idle
 * the main looper, because Robolectric runs posted work only when the looper is idled.
 */
package com.welrirel.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.activity.ProjectActivity;
import com.welrirel.activity.SplashActivity;
import com.welrirel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as a user meets it. The server stand-in runs on
 * 127.0.0.1, the app is pointed at it through its own environment switch (ProjectActivity's
 * custom address), then SplashActivity is launched and each screen it reaches is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.out.println("server stand-in: " + server.baseUrl());

        Activity project = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        ((EditText) project.findViewById(R.id.editText)).setText(server.baseUrl());
        project.findViewById(R.id.custom).performClick();
        System.out.println("environment: " + server.baseUrl() + " (113, custom)");

        Activity splash = launch(new Intent(project, SplashActivity.class));
        // The splash is printed only after the server has received app.start.page, so the printed
        // texts follow that reply.
        waitUntil(() -> server.lastParams("app.start.page") != null);
        show(splash);
        // The splash gets up to 8000 ms to start its next page; otherwise nextStarted fails with
        // an AssertionError naming the splash.
        Intent next = nextStarted(splash, 8000);

        Activity current = launch(next);
        show(current);
        if (current.getClass().getSimpleName().equals("GuideActivity")) {
            ViewPager pager = current.findViewById(R.id.vp);
            // Index count − 1 is the last page, e.g. with 3 pages the pager moves to item 2,
            // before the guide's button is clicked.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle();
            System.out.println("guide: " + pager.getAdapter().getCount() + " pages, on the last one");
            current.findViewById(R.id.begainButton).performClick();
            current = launch(nextStarted(current, 1000));
        }
        // The index is printed only after its app.index request arrives. Idling on both sides of
        // the 500 ms sleep lets replies that land during the sleep reach the views.
        waitUntil(() -> server.lastParams("app.index") != null);
        idle();
        Thread.sleep(500);
        idle();
        show(current);
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    private static Intent nextStarted(Activity from, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        Intent next;
        // Polls the application's queue of started activities every 50 ms, idling between polls so
        // delayed posts, such as a timed splash, can fire.
        while ((next = shadowOf(from.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no page");
        }
        System.out.println("-> " + next.getComponent().getShortClassName());
        return next;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it is excluded to print labels only and not typed input.
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append("  ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        Thread.sleep(300);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
