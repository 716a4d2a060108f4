/*
 * Keeps the detail content and the status tips apart: the content is set GONE (8) while the tips
 * are visible and VISIBLE (0) otherwise.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class DetailVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final DetailPage page;

    DetailVisibleChangeListener(DetailPage detailPage){
        this.page = detailPage;
    }

    @Override
    public void onVisibleChanged(boolean visible)
    {
        this.page.contentView.setVisibility(visible ? 8 : 0);
    }
}
