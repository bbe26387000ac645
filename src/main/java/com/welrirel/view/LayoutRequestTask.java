/*
 * Runnable that calls requestLayout on a HorizontalListView, so a layout request can be posted to
 * a handler rather than made at once.
 */
package com.welrirel.view;

class LayoutRequestTask implements Runnable {
	final HorizontalListView listView;

	LayoutRequestTask(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
