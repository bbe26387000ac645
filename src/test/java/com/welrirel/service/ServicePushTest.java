/*
 * Tests the push receiver. push() broadcasts an intent with the action, message id m1 and an
 * optional extra, runs the main looper and returns the started activity, or null. The extra is
 * JSON whose message field is itself a JSON string holding enumValue. An opened notification
 * should start a page in a new task, while the other actions start nothing.
 */
package com.welrirel.service;

import android.app.Application;
import android.content.Intent;

import com.welrirel.ServerTest;
import com.welrirel.activity.MainActivity;
import com.welrirel.activity.NewsActivity;
import com.welrirel.utils.PageTarget;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MyReceiver: an opened notification navigates through JsCallBackHandler in a new task. */
public class ServicePushTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent push(String action, String extra) {
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertNewTask(Class<?> page, Intent started) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        // Flags are compared exactly, so NEW_TASK must be the only one set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void openedNotificationOpensItsPage() {
        Intent started = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"message\":\"{\\\"enumValue\\\":" + PageTarget.LearningLibrary.ordinal() + "}\"}");
        assertNewTask(NewsActivity.class, started);
        // That target opens NewsActivity with NewsType 101.
        assertEquals(101, started.getIntExtra("NewsType", 0));
        // The open is reported to the push library with the message's id.
        assertEquals("m1", JPushInterface.lastOpenedMsgId);
    }

    @Test
    public void noExtraOrNegativeValueOpensMainAndOtherActionsOnlyLog() {
        // With no extra there is no target, so MainActivity opens.
        assertNewTask(MainActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED, null));
        // -1 is the default that names no page, so MainActivity opens here as well.
        assertNewTask(MainActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"message\":\"{\\\"enumValue\\\":-1}\"}"));
        // A received notification starts nothing, even when it holds a valid enumValue.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"message\":\"{\\\"enumValue\\\":1}\"}"));
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, null));
    }
}
