/*
 * Animation listener that finishes a group collapse in an AnimatedExpandableListView once the
 * collapse animation ends. On end it clears the adapter's animating mark and collapses the group
 * in the list. It then refreshes the adapter, resets the shared expand state and tags the item
 * view as idle.
 */
package com.welrirel.view;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

class CollapseAnimationListener implements Animation.AnimationListener {
	private final AnimatedExpandableListView.ExpandState expandState;
	final AnimatedExpandableListView.AnimatedBaseAdapter adapter;
	private final ExpandableListView listView;
	private final int groupPosition;
	private final AnimatedExpandableListView.ItemView itemView;

	CollapseAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter, int groupPosition, ExpandableListView listView,
			AnimatedExpandableListView.ExpandState expandState, AnimatedExpandableListView.ItemView itemView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.listView = listView;
		this.expandState = expandState;
		this.itemView = itemView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animating mark is cleared before collapsing and refreshing, so the refreshed adapter
		// sees the group as not animating.
		this.adapter.markNotAnimating(this.groupPosition);
		this.listView.collapseGroup(this.groupPosition);
		this.adapter.notifyDataSetChanged();
		// Writing -1 after the collapse means the shared expand state no longer points at this
		// group.
		this.expandState.expandedPosition = -1;
		this.itemView.setTag(AnimatedExpandableListView.STATE_IDLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
