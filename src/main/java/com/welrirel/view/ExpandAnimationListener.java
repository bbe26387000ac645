/*
 * Animation listener that finishes an expand in an AnimatedExpandableListView. When the animation
 * ends, it clears the adapter's animating mark for the group, refreshes the adapter and tags the
 * item view as idle. Unlike the collapse listener, it changes neither the list's group state nor
 * any expand state.
 */
package com.welrirel.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	final AnimatedExpandableListView.AnimatedBaseAdapter adapter;
	private final AnimatedExpandableListView.ItemView itemView;
	private final int groupPosition;

	ExpandAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter, int groupPosition, AnimatedExpandableListView.ItemView itemView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.itemView = itemView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The group is unmarked before notifyDataSetChanged, so the refresh treats it as no longer
		// animating.
		this.adapter.markNotAnimating(this.groupPosition);
		this.adapter.notifyDataSetChanged();
		this.itemView.setTag(AnimatedExpandableListView.STATE_IDLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
