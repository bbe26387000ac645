package com.welrirel.view;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * When the collapse animation ends, the group is collapsed and refreshed. No group is then marked
 * expanded, and the tag resets to 0.
 */
class CollapseAnimationListener implements Animation.AnimationListener {
	private final AnimatedExpandableListView.ExpandState expandState;
	final AnimatedExpandableListView.AnimatedBaseAdapter adapter;
	private final ExpandableListView listView;
	private final int group_position;
	private final AnimatedExpandableListView.ItemView tagView;

	CollapseAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter2, int group_position, ExpandableListView listView,
			AnimatedExpandableListView.ExpandState expandState, AnimatedExpandableListView.ItemView button) {
		this.adapter = adapter2;
		this.group_position = group_position;
		this.listView = listView;
		this.expandState = expandState;
		this.tagView = button;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.adapter.markNotAnimating(this.group_position);
		// The collapse waits until the animation ends, so the children stay visible while they
		// animate.
		this.listView.collapseGroup(this.group_position);
		this.adapter.notifyDataSetChanged();
		// -1 means no group is expanded.
		this.expandState.expandedPosition = -1;
		this.tagView.setTag(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
