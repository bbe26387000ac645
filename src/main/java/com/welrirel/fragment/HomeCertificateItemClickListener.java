package com.welrirel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.activity.CertDetailActivity;

class HomeCertificateItemClickListener implements AdapterView.OnItemClickListener {
    final HomeCertificateFragment fragment;

    HomeCertificateItemClickListener(HomeCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes fragment.courses directly, so that list must match the adapter's
        // rows. The id travels under the "certId" key.
        Bundle bundle = new Bundle();
        bundle.putString("certId", fragment.courses.get(position).getId());
        fragment.navigateToWithBundle(CertDetailActivity.class, bundle);
    }
}
