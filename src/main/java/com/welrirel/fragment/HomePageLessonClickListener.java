/*
 * Item click listener for the home page lesson list. It puts the tapped video's id in a Bundle and
 * opens LessonDetailActivity through the fragment's navigateToWithBundle helper.
 */
package com.welrirel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.activity.LessonDetailActivity;

class HomePageLessonClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomePageLessonClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.videos. The id travels under "CourseId", capitalised, unlike
        // the "certId" key.
        Bundle bundle = new Bundle();
        bundle.putString("CourseId", fragment.videos.get(position).getId());
        fragment.navigateToWithBundle(LessonDetailActivity.class, bundle);
    }
}
