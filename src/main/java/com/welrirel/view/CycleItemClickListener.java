/*
 * Click listener for the pages of a CycleViewPager. It reports the pager's currentPosition at
 * click time, together with the clicked view.
 */
package com.welrirel.view;

import android.view.View;

class CycleItemClickListener implements View.OnClickListener {
    final CycleViewPager.CyclePagerAdapter adapter;

    CycleItemClickListener(CycleViewPager.CyclePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.clickListener.onItemClick(adapter.pager.currentPosition, v);
    }
}
