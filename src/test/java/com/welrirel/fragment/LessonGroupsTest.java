package com.welrirel.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.welrirel.ServerTest;
import com.welrirel.activity.LessonDetailActivity;
import com.welrirel.bean.VideoExpandableListViewBean;
import com.welrirel.bean.VideoListViewBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonGroupsTest extends ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aGroupOpensAndClosesOnTapWithItsAnimation() throws Exception {
        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent().putExtra("CourseId", "L101").putExtra("LessonDetailActivity_Jump", 1)).setup().get();
        LessonVideoFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonVideoFragment) {
                fragment = (LessonVideoFragment) f;
            }
        }
        Field field = LessonVideoFragment.class.getDeclaredField("groups");
        field.setAccessible(true);
        VideoExpandableListViewBean group = new VideoExpandableListViewBean();
        group.setTitle("第一章");
        VideoListViewBean first = new VideoListViewBean();
        first.setTitle("第一节");
        VideoListViewBean second = new VideoListViewBean();
        second.setTitle("第二节");
        group.setBeanList(Arrays.asList(first, second));
        ((List<VideoExpandableListViewBean>) field.get(fragment)).add(group);

        fragment.expandableList.setVisibility(View.VISIBLE);
        ((BaseExpandableListAdapter) fragment.expandableList.getExpandableListAdapter()).notifyDataSetChanged();
        settle();
        assertEquals(1, fragment.expandableList.getChildCount());

        tapGroup(fragment);
        assertTrue(fragment.expandableList.isGroupExpanded(0));
        settle();
        assertEquals(3, fragment.expandableList.getChildCount());

        tapGroup(fragment);
        assertTrue("closes only when its animation ends", fragment.expandableList.isGroupExpanded(0));
        settle();
        assertFalse(fragment.expandableList.isGroupExpanded(0));
        assertEquals(1, fragment.expandableList.getChildCount());
    }

    private static void tapGroup(LessonVideoFragment fragment) {
        fragment.expandableList.performItemClick(fragment.expandableList.getChildAt(0), 0, 0);
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
