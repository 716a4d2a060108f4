/*
 * Opens the system Settings screen when the network bar is tapped. The bar's context must be an
 * Activity for the cast to succeed.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final NetworkMonitorBar bar;
    SettingsClickListener(NetworkMonitorBar bar) { this.bar = bar; }
    @Override public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        ((Activity) bar.getContext()).startActivity(intent);
    }
}
