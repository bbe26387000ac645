package com.welrirel.fragment;

import android.view.View;

import com.welrirel.bean.BannerBean;
import com.welrirel.utils.CommonUtils;
import com.welrirel.view.CycleViewPager;

import java.util.List;

class HomePageBannerClickListener implements CycleViewPager.OnItemClickListener {
    final HomePageFragment fragment;
    private final List banners;

    HomePageBannerClickListener(HomePageFragment homepagefragment, List list) {
        super();
        fragment = homepagefragment;
        banners = list;
    }

    @Override
    public void onItemClick(int i, View view) {
        // When the pager loops, its positions run one ahead of banners: pager position 1 maps to
        // banners[0].
        int j;
        if (fragment.bannerPager.isLoop()) {
            j = 1;
        } else {
            j = 0;
        }
        // A shifted position past the end, or a null banner, makes the click do nothing.
        if (banners.size() > i - j && banners.get(i - j) != null) {
            CommonUtils.postCallBack(fragment.getActivity(), ((BannerBean) banners.get(i - j)).getHrefUrl(), ((BannerBean) banners.get(i - j)).getSkipAdress(), ((BannerBean) banners.get(i - j)).getIsLogin(), ((BannerBean) banners.get(i - j)).getTitle());
        }
    }
}
