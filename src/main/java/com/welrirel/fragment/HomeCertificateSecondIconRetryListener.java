/*
 * Click listener that opens the second icon of the stored list through the fragment's
 * openIconLink. The list is read on each click, so it must then hold at least two IconsBeans.
 */
package com.welrirel.fragment;

import android.view.View;

import com.welrirel.bean.IconsBean;

import java.util.List;

class HomeCertificateSecondIconRetryListener implements View.OnClickListener {
    final HomeCertificateFragment fragment;
    private final List icons;

    HomeCertificateSecondIconRetryListener(HomeCertificateFragment fragment, List list) {
        this.fragment = fragment;
        icons = list;
    }

    @Override
    public void onClick(View view) {
        fragment.openIconLink((IconsBean) icons.get(1));
    }
}
