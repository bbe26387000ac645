/*
 * Records the clicked row's position on the price dialog and closes it; the dialog's dismiss then
 * reports that position to its listener.
 */
package com.welrirel.view;

import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final PriceDialog dialog;

    PriceItemClickListener(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedIndex = position;
        dialog.dismiss();
    }

}
