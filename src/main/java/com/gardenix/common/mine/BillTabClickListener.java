/*
 * Handles clicks on the bill page's four filter tabs and its back and refresh buttons. A tab click
 * marks only that tab as selected, stores its code in currentTab (all 1, paid 2, pending 3,
 * refunded 4) and loads bills for that code. Back is passed to the host Activity's onBackPressed,
 * and refresh calls reload.
 */
package com.gardenix.common.mine;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Main;

class BillTabClickListener implements View.OnClickListener {
	final BillPage page;

	BillTabClickListener(BillPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.allTab) {
			page.allTab.setButtonStatus(true);
			page.paidTab.setButtonStatus(false);
			page.pendingTab.setButtonStatus(false);
			page.refundedTab.setButtonStatus(false);
			page.currentTab = 1;
			page.loadBills(page.currentTab);
			return;
		}
		if (v == page.paidTab) {
			page.allTab.setButtonStatus(false);
			page.paidTab.setButtonStatus(true);
			page.pendingTab.setButtonStatus(false);
			page.refundedTab.setButtonStatus(false);
			page.currentTab = 2;
			page.loadBills(page.currentTab);
			return;
		}
		if (v == page.pendingTab) {
			page.allTab.setButtonStatus(false);
			page.paidTab.setButtonStatus(false);
			page.pendingTab.setButtonStatus(true);
			page.refundedTab.setButtonStatus(false);
			page.currentTab = 3;
			page.loadBills(page.currentTab);
			return;
		}
		if (v == page.refundedTab) {
			page.allTab.setButtonStatus(false);
			page.paidTab.setButtonStatus(false);
			page.pendingTab.setButtonStatus(false);
			page.refundedTab.setButtonStatus(true);
			page.currentTab = 4;
			page.loadBills(page.currentTab);
			return;
		}
		// Main's context must be an Activity, because it is cast to one before onBackPressed is
		// called.
		if (v == page.backButton) {
			((Activity) Main.getInstance().getContext()).onBackPressed();
			return;
		}
		if (v == page.refreshButton) {
			page.reload();
		}
	}
}
