/*
 * Child click listener for the lesson's expandable list. It returns true, which marks every child
 * click as handled, and does nothing else.
 */
package com.welrirel.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class LessonVideoChildClickListener implements ExpandableListView.OnChildClickListener {
    final LessonVideoFragment fragment;

    LessonVideoChildClickListener(LessonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        return true;
    }
}
