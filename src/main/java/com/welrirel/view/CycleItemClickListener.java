package com.welrirel.view;

import android.view.View;

class CycleItemClickListener implements View.OnClickListener {
    final CycleViewPager.CyclePagerAdapter itemHolder;

    CycleItemClickListener(CycleViewPager.CyclePagerAdapter itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // Reports the pager's current position, not the clicked view's position. clickListener
        // must be set.
        itemHolder.pager.clickListener.onItemClick(itemHolder.pager.currentPosition, v);
    }
}
