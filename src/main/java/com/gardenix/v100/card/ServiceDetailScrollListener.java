/*
 * Fades the service detail header in as the content scrolls past the image banner. Below a
 * threshold h, the header and divider alpha rise linearly with scroll. In the first half,
 * updateServiceButtonsFor(page, true) is used while the left and right buttons fade out. In the
 * second half, the other button set is used while the prev and contact buttons fade in, reaching
 * full alpha past h.
 */
package com.gardenix.v100.card;

import android.graphics.Color;

import com.gardenix.ctrls.ReboundScrollView.OnScrollChangedListener;
import com.gardenix.utils.Utils;

class ServiceDetailScrollListener implements OnScrollChangedListener {
	final ServiceDetailPage page;
	
	ServiceDetailScrollListener(ServiceDetailPage page) {
		this.page = page;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The scroll offset is read from contentScroll rather than from the t argument.
		int t2 = page.contentScroll.getScrollY();
		// h is the banner height minus a fixed offset, and is the scroll position at which the
		// header becomes fully opaque.
		int h = page.imageBanner.getHeight() - Utils.getRealPixel2(250);
		if (t2 > h) {
			page.headerView.setBackgroundColor(Color.argb(0xFF, 0xFA, 0xFA, 0xFA));
			page.headerDivider.setBackgroundColor(Color.argb(0xFF, 0xCC, 0xCC, 0xCC));
			page.prevButton.setAlpha(255);
			page.contactButton.setAlpha(255);
		} else {
			// The integer math multiplies first. For example, h=500 and t2=200 give
			// p=200*255/500=102.
			int p = t2 * 255 / h;
			page.headerView.setBackgroundColor(Color.argb(p, 0xFA, 0xFA, 0xFA));
			page.headerDivider.setBackgroundColor(Color.argb(p, 0xCC, 0xCC, 0xCC));
			if (t2 < h / 2) {
				ServiceDetailPage.updateServiceButtonsFor(page, true);
				page.leftButton.setAlpha((255 - p)*2);
				page.rightButton.setAlpha((255 - p)*2);
			} else {
				// mp grows from about 0 just past h/2 to 255 at h. For example, p=204 gives mp=153
				// whichever way the scroll moved.
				int mp = 0;
				if (t > oldt) {
					mp = Math.abs(255 - p * 2);
				} else {
					mp = Math.abs(p * 2 - 255);
				}
				ServiceDetailPage.updateServiceButtonsFor(page, false);
				page.prevButton.setAlpha(mp);
				page.contactButton.setAlpha(mp);
			}
		}
	}
}
