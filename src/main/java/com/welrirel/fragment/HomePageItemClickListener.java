package com.welrirel.fragment;

import android.view.View;
import android.widget.AdapterView;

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
            CommonUtils.postCallBack(fragment.getActivity(), fragment.icons.get(i).getHrefUrl(), fragment.icons.get(i).getSkipAdress(), fragment.icons.get(i).getIsLogin(), fragment.icons.get(i).getTitle());
        }
    }
}
