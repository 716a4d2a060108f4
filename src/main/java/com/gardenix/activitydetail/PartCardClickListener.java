package com.gardenix.activitydetail;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

/**
 * Opens the part's link; a null link makes the click do nothing.
 */
class PartCardClickListener implements View.OnClickListener {
    final ActivityDetailPage page;
    private final PageDataInfo.ActivityPartItem item;

    PartCardClickListener(ActivityDetailPage p, PageDataInfo.ActivityPartItem partItem) {
        this.page = p;
        this.item = partItem;
    }

    @Override
    public void onClick(View v) {
        if (this.item.mLink != null) {
            Main.getInstance().openLink(this.item.mLink);
        }
    }
}
