package com.welrirel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.activity.CertDetailActivity;

class HomePageCertClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomePageCertClickListener(HomePageFragment homepagefragment) {
        super();
        fragment = homepagefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes fragment.courses, which must match the adapter's rows. The id travels
        // under "certId".
        Bundle bundle = new Bundle();
        bundle.putString("certId", fragment.courses.get(i).getId());
        fragment.navigateToWithBundle(CertDetailActivity.class, bundle);
    }
}
