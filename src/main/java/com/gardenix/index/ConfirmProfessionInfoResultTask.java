/*
 * Applies a fetched ProfessionInfo to the confirm page after ConfirmProfessionInfoTask posts it
 * through the page handler.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;

class ConfirmProfessionInfoResultTask implements Runnable {
	final ConfirmProfessionInfoTask owner;
	private final ProfessionInfo info;

	ConfirmProfessionInfoResultTask(ConfirmProfessionInfoTask owner, ProfessionInfo info) {
		this.owner = owner;
		this.info = info;
	}

    @Override
    public void run() {
        // Only a result with a non-null id is applied; anything else shows the access-failure
        // tips.
        if (info != null && info.id != null) {
            owner.page.setPageInfo(info);
            owner.page.setItemList(info.subItems);
            owner.page.statusTips.hide();
        } else {
            owner.page.statusTips.showAccessFail();
        }
    }
}
