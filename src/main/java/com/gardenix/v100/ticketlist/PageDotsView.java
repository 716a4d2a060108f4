/*
 * Row of page dots for the QR pager: setDotCount builds one inactive dot per ticket, and
 * selectPage marks the current one active.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class PageDotsView extends LinearLayout {
	final TicketIndicator indicator;

	public PageDotsView(TicketIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
	}

	/**
	 * Null until setDotCount runs, so selectPage must not be called before it.
	 */
	private ImageView[] dots;

	public void setDotCount(int count) {
		dots = new ImageView[count];
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Spacing goes only between dots, so the last dot has no trailing margin.
			if (i != count - 1)
				llParams.rightMargin = Utils.getRealPixel2(20);

			dots[i] = new ImageView(getContext());
			dots[i].setImageResource(R.drawable.ticket_indicator_inactive_small);
			addView(dots[i], llParams);
		}
	}

	/**
	 * Resets every dot and then activates one; index must be within 0 to count minus 1.
	 */
	public void selectPage(int index) {
		for (ImageView dot : dots) {
			dot.setImageResource(R.drawable.ticket_indicator_inactive_small);
		}
		dots[index].setImageResource(R.drawable.ticket_indicator_active_small);
	}
}
