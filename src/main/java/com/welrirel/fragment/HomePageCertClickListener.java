/*
 * Item click listener for the home page certificate list. It puts the tapped cert's id in a Bundle
 * and opens CertDetailActivity through the fragment's navigateToWithBundle helper.
 */
package com.welrirel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.activity.CertDetailActivity;

class HomePageCertClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomePageCertClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.courses, which must match the adapter's rows. The id travels
        // under "certId".
        Bundle bundle = new Bundle();
        bundle.putString("certId", fragment.courses.get(position).getId());
        fragment.navigateToWithBundle(CertDetailActivity.class, bundle);
    }
}
