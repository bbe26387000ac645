package com.welrirel.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class LessonVideoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final LessonVideoFragment fragment;

    LessonVideoGroupClickListener(LessonVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles a group by hand. Returning the expand or collapse result marks the click as handled,
     * so the list does not toggle it a second time.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (fragment.expandableList.isGroupExpanded(groupPosition)) {
            return fragment.expandableList.collapse(groupPosition);
        } else {
            return fragment.expandableList.expand(groupPosition);
        }
    }
}
