/*
 * Data observer that keeps a HorizontalListView in step with its adapter. On a change it flags new
 * data, marks the layout stale, recalculates, and requests a redraw and a layout. On invalidation
 * it does the same without the data flag and also clears the current views.
 */
package com.welrirel.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        this.listView.dataChanged = true;
        this.listView.layoutValid = false;
        this.listView.recalculate();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.layoutValid = false;
        this.listView.recalculate();
        this.listView.clearViews();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
