/*
 * Calls the retry listener on click only while retry is enabled on the status tips and a listener
 * is set.
 */
package com.gardenix.ctrls;

import android.view.View;

class StatusTipsRetryClickListener implements View.OnClickListener {
    final StatusTips tips;
    StatusTipsRetryClickListener(StatusTips st) { this.tips = st; }
    @Override public void onClick(View v) {
        if (tips.retryEnabled && tips.retryListener != null) tips.retryListener.onRetry();
    }
}
