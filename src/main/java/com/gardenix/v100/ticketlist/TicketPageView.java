/*
 * One pager page: a FrameLayout holding a ticket's QR bitmap, inset by 20 scaled pixels on the
 * left and right.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class TicketPageView extends FrameLayout {
	final TicketIndicator indicator;
	private ImageView imageView;

	public TicketPageView(TicketIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
		LayoutParams tempParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tempParams.leftMargin = Utils.getRealPixel2(20);
		tempParams.rightMargin = Utils.getRealPixel2(20);
		imageView = new ImageView(context);
		addView(imageView, tempParams);
	}

	public void setBitmap(Bitmap bitmap) {
		// initInfo calls this once per page with the bitmap rendered for that page's ticket.
		imageView.setImageBitmap(bitmap);
	}
}
