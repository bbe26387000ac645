package com.welrirel.view;

import android.view.animation.Animation;

/**
 * When the expand animation ends, the group stops being marked as animating. The adapter refreshes
 * to draw its real children, and the tag resets to 0.
 */
class ExpandAnimationListener implements Animation.AnimationListener {
	final AnimatedExpandableListView.AnimatedBaseAdapter adapter;
	private final AnimatedExpandableListView.ItemView listView;
	private final int group_position;

	ExpandAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter2, int group_position, AnimatedExpandableListView.ItemView listView) {
		this.adapter = adapter2;
		this.group_position = group_position;
		this.listView = listView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.adapter.markNotAnimating(this.group_position);
		this.adapter.notifyDataSetChanged();
		this.listView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
