package com.welrirel.activity;

import android.widget.CompoundButton;

import com.welrirel.utils.UserPreferences;

class CellularSwitchListener
        implements CompoundButton.OnCheckedChangeListener{

    final SettingActivity activity;

    CellularSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle is stored immediately. onContextReady reads this flag back to set the
        // switch the next time settings opens.
        UserPreferences.getInstance().setCellularData(isChecked);
    }
}
