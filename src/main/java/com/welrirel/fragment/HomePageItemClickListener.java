package com.welrirel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrirel.utils.CommonUtils;

class HomePageItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomePageItemClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position past the end of icons, or a null entry, is ignored. Otherwise the link,
        // target, login flag and title go to openLinkedPage.
        if (fragment.icons.size() > position && fragment.icons.get(position) != null) {
            CommonUtils.openLinkedPage(fragment.getActivity(), fragment.icons.get(position).getHrefUrl(), fragment.icons.get(position).getSkipAdress(), fragment.icons.get(position).getIsLogin(), fragment.icons.get(position).getTitle());
        }
    }
}
