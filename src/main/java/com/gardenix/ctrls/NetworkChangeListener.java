/*
 * Shows the network bar only while the monitor reports no connection. Every other status hides it,
 * so the bar follows each change.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.utils.NetworkMonitor;

class NetworkChangeListener implements NetworkMonitor.NetworkListener {
    final NetworkMonitorBar bar;
    NetworkChangeListener(NetworkMonitorBar bar) { this.bar = bar; }
    @Override public void onNetworkChanged(int status) {
        // -1 means no network connection
        if (status == -1) {
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
    }
}
