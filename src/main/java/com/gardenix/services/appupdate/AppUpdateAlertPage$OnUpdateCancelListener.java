package com.gardenix.services.appupdate;

import android.view.View;

/**
 * Called when the alert is dismissed with back, receiving the alert page itself.
 */
public interface AppUpdateAlertPage$OnUpdateCancelListener {
    void onCancel(View view);
}
