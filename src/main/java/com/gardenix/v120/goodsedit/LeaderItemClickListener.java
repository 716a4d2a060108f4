/*
 * On click, opens an ActivityLeaderEditPage popup seeded with the owner's max, items and info.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.yyseller.Main;

class LeaderItemClickListener implements View.OnClickListener {
    final ActLeadsView owner;
    
    LeaderItemClickListener(ActLeadsView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        ActivityLeaderEditPage leaderEditPage = new ActivityLeaderEditPage(owner.getContext());
        leaderEditPage.setMax(owner.max);
        leaderEditPage.setPageInfo(owner.items, owner.info);
        // The finish listener keeps this page so it can read the edited list back when editing
        // ends.
        leaderEditPage.setOnActEditFinishListener(new LeaderEditFinishListener(this, leaderEditPage));
        Main.getInstance().popupPage(leaderEditPage);
    }
}
