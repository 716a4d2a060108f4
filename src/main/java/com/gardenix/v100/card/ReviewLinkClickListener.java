/*
 * Shared click handler for the tip bar's text area and arrow button. It opens the review link from
 * the owning MineActivityList's page data and does nothing while that data or its link is null.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.Main;

class ReviewLinkClickListener implements View.OnClickListener {
    final GoodsListPanel panel;

    ReviewLinkClickListener(GoodsListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.activity.pageData != null && panel.activity.pageData.reviewLink != null)
            Main.getInstance().openLink(panel.activity.pageData.reviewLink);
    }
}
