package com.gardenix.ctrls;

import android.view.View;

/**
 * Called from AlertContainerPage.onBack with the page as the view.
 */
public interface AlertContainerPage$OnCancelListener {
    void onCancel(View view);
}
