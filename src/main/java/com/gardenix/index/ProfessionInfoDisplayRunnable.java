/*
 * Shows one fetched profession result on the selection page in one of three states. A null result
 * shows the access-failure tip. A result with null subItems hides the tip layout and shows a fixed
 * no-content message. Otherwise the data goes to the page.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionInfoDisplayRunnable implements Runnable {
	private final PageDataInfo.ProfessionInfo info;
	final ProfessionInfoLoader loader;

	ProfessionInfoDisplayRunnable(ProfessionInfoLoader professioninfoloader, PageDataInfo.ProfessionInfo professioninfo) {
		super();
		this.loader = professioninfoloader;
		info = professioninfo;

	}

	//使用职业信息
	@Override
	public void run() {
		if (info == null) {
			loader.page.statusTips.showAccessFail();
		} else if (info.subItems == null) {
			loader.page.tipLayout.setVisibility(View.GONE);
			loader.page.statusTips.showNoContent("\u6682\u65E0\u5185\u5BB9");
		} else {
			// The data is applied first, and the status tips are hidden only after it is in place.
			loader.page.applyProfessionInfo(info);
			loader.page.statusTips.hide();
		}
	}
}
