package com.welrirel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrirel.bean.IconsBean;
import com.welrirel.utils.CommonUtils;

class HomePageItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomePageItemClickListener(HomePageFragment homepagefragment) {
        super();
        fragment = homepagefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A position past the end of icons, or a null entry, is ignored. Otherwise the link,
        // target, login flag and title go to postCallBack.
        if (fragment.icons.size() > i && fragment.icons.get(i) != null) {
            CommonUtils.postCallBack(fragment.getActivity(), ((IconsBean) fragment.icons.get(i)).getHrefUrl(), ((IconsBean) fragment.icons.get(i)).getSkipAdress(), ((IconsBean) fragment.icons.get(i)).getIsLogin(), ((IconsBean) fragment.icons.get(i)).getTitle());
        }
    }
}
