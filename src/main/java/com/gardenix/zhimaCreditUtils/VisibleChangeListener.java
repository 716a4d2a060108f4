package com.gardenix.zhimaCreditUtils;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Keeps the page content and the status tips from showing at the same time.
 */
class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final ZhiMaAuthPage page;

    VisibleChangeListener(ZhiMaAuthPage page) {
        this.page = page;
    }

    // hide the page content while the status tips are shown
    @Override
    public void onVisibleChanged(boolean visible) {
        page.formLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
