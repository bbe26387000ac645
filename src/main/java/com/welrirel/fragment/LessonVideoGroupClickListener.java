package com.welrirel.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class LessonVideoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final LessonVideoFragment fragment;

    LessonVideoGroupClickListener(LessonVideoFragment lessonvideofragment) {
        super();
        fragment = lessonvideofragment;
    }

    /**
     * Toggles group i by hand. Returning the expand or collapse result marks the click as handled,
     * so the list does not toggle it a second time.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        if (fragment.expandableList.isGroupExpanded(i)) {
            return fragment.expandableList.collapse(i);
        } else {
            return fragment.expandableList.expand(i);
        }
    }
}
