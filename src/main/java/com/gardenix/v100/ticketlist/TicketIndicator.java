/*
 * Pager that shows one QR code per ticket, along with the ticket's title, its number code, page
 * dots and a swipe hint. setTicketList stores the tickets and starts QrCodeGenerateTask on a new
 * thread. InitInfoTask then calls initInfo on the main thread to build the pages, fill in the
 * texts and hide the loading tip. The pager stays hidden while the status tip is visible. Swipes
 * go to TicketPageChangeListener, which updates the dots and texts.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TicketIndicator extends RelativeLayout {
	ViewPager viewPager;
	/**
	 * Bound to the main looper so the generation thread can post UI work back.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	StatusTips statusTips;
	PageDotsView dots;
	private TextView hintText;
	TextView titleText;
	TextView numberText;
	List<PageDataInfo.QRCodeTicket> tickets;
	/**
	 * Page views in ticket order; the adapter reads this list directly and uses each view as its
	 * own page key.
	 */
	List pageViews;
	private TicketPagerAdapter adapter;
	/**
	 * The ticket shown first, set by setTicketList; it must be a valid position in tickets.
	 */
	int currentIndex;

	public TicketIndicator(Context context) {
		super(context);
		initViews(context);
	}

	private void generateQRCodes() {
		new Thread(new QrCodeGenerateTask(this)).start();
	}

	/**
	 * Initialised before the constructor body runs, so initViews can register it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new TicketPageChangeListener(this);

	private void initViews(Context context) {
		setGravity(Gravity.CENTER);
		// The pager is 400 scaled pixels square, the same size as the generated QR bitmaps.
		LayoutParams tempParams = new LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tempParams.bottomMargin = Utils.getRealPixel2(40);
		viewPager = new ViewPager(context);
		viewPager.setId(1);
		viewPager.setOnPageChangeListener(pageChangeListener);
		addView(viewPager, tempParams);

		tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.BELOW, viewPager.getId());
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout ll = new LinearLayout(context);
		ll.setId(2);
		addView(ll, tempParams);

		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(Color.BLACK);
		ll.addView(titleText, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberText = new TextView(context);
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		numberText.setTextColor(0xFFFF6A60);
		ll.addView(numberText, llParams);

		tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.BELOW, ll.getId());
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tempParams.topMargin = Utils.getRealPixel2(40);
		tempParams.bottomMargin = Utils.getRealPixel2(20);
		dots = new PageDotsView(this, context);
		dots.setId(4);
		// Dots and hint stay hidden unless there is more than one ticket; initInfo reveals them.
		dots.setVisibility(View.GONE);
		addView(dots, tempParams);

		tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.BELOW, dots.getId());
		tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		hintText = new TextView(context);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		hintText.setTextColor(0xFF999999);
		hintText.setText("左右滑动查看上/下一张");
		hintText.setVisibility(View.GONE);
		addView(hintText, tempParams);

		tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(getContext());
		addView(statusTips, tempParams);
		// Loading stays up until InitInfoTask hides it after the codes are rendered.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new TicketVisibilityListener(this));

		pageViews = new ArrayList();
		adapter = new TicketPagerAdapter(this);
		viewPager.setAdapter(adapter);
	}

	public void initInfo(ArrayList<Bitmap> bitmaps) {
		// Expects one bitmap per ticket in the same order; if there are fewer bitmaps, bitmaps.get
		// throws here.
		for (int i = 0; i < tickets.size(); i++) {
			TicketPageView ticketPageView = new TicketPageView(this, getContext());
			ticketPageView.setBitmap(bitmaps.get(i));
			pageViews.add(ticketPageView);
		}
		// The adapter is notified before setCurrentItem so that the pager has pages to move to.
		adapter.notifyDataSetChanged();
		String productName = tickets.get(currentIndex).name;
		// A name containing a dot shows its second dot-separated part, so Park.Day Pass.VIP shows
		// Day Pass; if split yields fewer than two parts, as with Pass., the title keeps its
		// previous text.
		if(productName.contains(".")) {
			String productNames[] = productName.split("\\.");
			if(productNames.length >=2)
			titleText.setText(productNames[1]);
		} else {
		titleText.setText(productName);
		}
		numberText.setText(tickets.get(currentIndex).numberCode);
		// A single ticket needs no paging aids, and the pager already rests on page 0.
		if (tickets.size() > 1) {
			dots.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(currentIndex);
			dots.selectPage(currentIndex);
		}
	}

	public void setTicketList(List<PageDataInfo.QRCodeTicket> list, int currentIndex) {
		// A null or empty list shows an error message in the status tip, and no codes are
		// generated.
		if (list != null && list.size() > 0) {
			this.tickets = list;
			this.currentIndex = currentIndex;
			// The dots are created now but stay hidden until initInfo decides whether to show
			// them.
			dots.setDotCount(list.size());
			generateQRCodes();
		} else {
			statusTips.showNoContent("抱歉，发生错误，请重试");
		}
	}
}
