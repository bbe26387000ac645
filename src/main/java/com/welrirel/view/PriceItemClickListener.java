package com.welrirel.view;

import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PriceDialog dialog;

    PriceItemClickListener(PriceDialog pricedialog) {
        super();
        dialog = pricedialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Set the index before dismissing, because dismiss reports selectedIndex to the listener.
        dialog.selectedIndex = i;
        dialog.dismiss();
    }

}
