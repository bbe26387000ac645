/*
 * Opens the lesson detail page for a tapped past-review row, passing that row's id under the
 * "CourseId" key; position indexes pastReviews directly, so the list and adapter rows must line
 * up.
 */
package com.welrirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PastReviewItemClickListener implements AdapterView.OnItemClickListener {
    final PastReviewActivity activity;

    PastReviewItemClickListener(PastReviewActivity pastReviewActivity) {
        this.activity = pastReviewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        bundle.putString("CourseId",
                this.activity.pastReviews.get(position).getId());
        this.activity.startPageWithBundle(LessonDetailActivity.class, bundle);
    }
}
