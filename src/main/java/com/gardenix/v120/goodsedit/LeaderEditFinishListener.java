/*
 * Receives the finish callback of an ActivityLeaderEditPage. It copies the page's list into the
 * ActLeadsView reached through owner.owner and into the goods info's mLeads, then refreshes the
 * count.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditPage.OnActEditFinishListener;

class LeaderEditFinishListener implements OnActEditFinishListener {
    final LeaderItemClickListener owner;
    
    private final ActivityLeaderEditPage page;
	LeaderEditFinishListener(LeaderItemClickListener owner, ActivityLeaderEditPage page) {
	    this.owner = owner;
		this.page = page;
	}
	@Override
	public void OnEditFinish(ActInputItemInfo info) {
	    // The same list object is stored in both places, so a later change made through one is
	    // seen through the other.
	    owner.owner.items = page.getList();
	    owner.owner.page.goodsInfo.mLeads = owner.owner.items;
	    owner.owner.updateCount();
	}
	/**
	 * Deletes need no handling here; only the finish callback syncs the list.
	 */
	@Override
	public void OnDelet(ActInputItemInfo info) {
	}
}
