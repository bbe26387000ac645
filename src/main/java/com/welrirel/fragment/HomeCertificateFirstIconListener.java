package com.welrirel.fragment;

import android.view.View;

import com.welrirel.bean.IconsBean;

import java.util.List;

/**
 * Opens the first icon's link. icons must hold at least one entry when clicked.
 */
class HomeCertificateFirstIconListener implements View.OnClickListener {
    final HomeCertificateFragment fragment;
    private final List icons;

    HomeCertificateFirstIconListener(HomeCertificateFragment homecertificatefragment, List list) {
        super();
        fragment = homecertificatefragment;
        icons = list;
    }

    @Override
    public void onClick(View view) {
        fragment.openIconLink((IconsBean) icons.get(0));
    }
}
