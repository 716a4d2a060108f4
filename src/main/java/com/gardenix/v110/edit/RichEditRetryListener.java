/*
 * Reloads the intro when the user taps retry on the status tips.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class RichEditRetryListener implements OnRetryListener {
    final RichEditPage page;
    
    RichEditRetryListener(RichEditPage richeditpage) {
        page = richeditpage;
    }
    
    @Override
    public void onRetry() {
        // Retry simply starts the same load as the first attempt.
        page.loadIntro();
    }
}
