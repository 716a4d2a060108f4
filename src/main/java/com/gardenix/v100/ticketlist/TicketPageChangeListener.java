/*
 * Keeps the indicator's dots, title and number code in step with the page the user swipes to.
 */
package com.gardenix.v100.ticketlist;

import android.support.v4.view.ViewPager;

import com.gardenix.common.serverapi.PageDataInfo;

class TicketPageChangeListener implements ViewPager.OnPageChangeListener {
	final TicketIndicator indicator;

	TicketPageChangeListener(TicketIndicator indicator) {
		this.indicator = indicator;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		indicator.dots.selectPage(position);
		// position indexes tickets because initInfo builds one page per ticket, in the same order.
		PageDataInfo.QRCodeTicket qrCodeTicket = indicator.tickets.get(position);
		String productName = qrCodeTicket.name;
		// Same title rule as initInfo: the second dot-separated part, or the whole name when it
		// has no dot.
		if (productName.contains(".")) {
			String productNames[] = productName.split("\\.");
			if (productNames.length >= 2)
				indicator.titleText.setText(productNames[1]);
		} else {
			indicator.titleText.setText(productName);
		}
		indicator.numberText.setText(qrCodeTicket.numberCode);
	}
}
