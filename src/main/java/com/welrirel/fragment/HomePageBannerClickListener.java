/*
 * Opens the linked page for a tapped banner, passing its href, target, login flag and title to
 * CommonUtils.openLinkedPage with the fragment's activity.
 */
package com.welrirel.fragment;

import android.view.View;

import com.welrirel.bean.BannerBean;
import com.welrirel.utils.CommonUtils;
import com.welrirel.view.CycleViewPager;

import java.util.List;

class HomePageBannerClickListener implements CycleViewPager.OnItemClickListener {
    final HomePageFragment fragment;
    private final List banners;

    HomePageBannerClickListener(HomePageFragment fragment, List list) {
        this.fragment = fragment;
        banners = list;
    }

    @Override
    public void onItemClick(int position, View view) {
        int offset;
        // A looping pager is one position ahead of the banners list, so position 1 maps to
        // banners[0]. Without looping, the position is used as it is.
        if (fragment.bannerPager.isLoop()) {
            offset = 1;
        } else {
            offset = 0;
        }
        // Positions at or past size plus offset are ignored, and so are null entries. For example,
        // with 3 banners and looping on, position 4 gives index 3 and is skipped.
        if (banners.size() > position - offset && banners.get(position - offset) != null) {
            CommonUtils.openLinkedPage(fragment.getActivity(), ((BannerBean) banners.get(position - offset)).getHrefUrl(), ((BannerBean) banners.get(position - offset)).getSkipAdress(), ((BannerBean) banners.get(position - offset)).getIsLogin(), ((BannerBean) banners.get(position - offset)).getTitle());
        }
    }
}
