/*
 * Hides the page's scroll view (8, GONE) while the status tips are visible and restores it (0,
 * VISIBLE) when they hide.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips;

class AuthenticateVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final AuthenticateStatePage page;

    AuthenticateVisibleChangeListener(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        this.page.scrollView.setVisibility(visible?8:0);
    }
}
