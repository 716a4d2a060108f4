/*
 * A container page with two tabs: a title bar holding two tab buttons, a QR-code button and a back
 * button, above a ViewPager that shows two child pages. The children sit in pages, in pager order:
 * a GoodsOrderListPage first, then a page built by PageLoader. Start, stop and close calls are
 * passed to every child before the container's own handling. OrderListClickListener and
 * OrderTabPageChangeListener receive this page and handle taps and swipes. initOverlay can add a
 * full-screen guide image over everything.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class OrderListPage extends BasePage{
	
	/*记录页面滑动*/
	ViewPager pager;
	/**
	 * Tab one starts with the checked images and tab two with the unchecked ones, matching the
	 * pager's start at position 0.
	 */
	ImageButton tabOneButton, tabTwoButton;
	ImageButton rightButton;
	ImageButton backButton;
	private RelativeLayout titleBar;
	private OrderListPagerAdapter pagerAdapter;
	/**
	 * The list position equals the pager position: index 0 is the goods list and index 1 is the
	 * loaded page.
	 */
	ArrayList<IPage> pages = new ArrayList<IPage>();
	private ViewPager.OnPageChangeListener pageChangeListener = new OrderTabPageChangeListener(this);
	private View.OnClickListener clickListener = new OrderListClickListener(this);

	public OrderListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public OrderListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public OrderListPage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Added last, so it draws above the title bar and the pager and receives taps first. A black
	 * backing view fills any space the image does not cover.
	 */
	final void initOverlay() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		FrameLayout frame = new FrameLayout(getContext());
		addView(frame, params);

		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		View view = new View(getContext());
		view.setBackgroundColor(0xff000000);
		frame.addView(view, fParams);

		// Keeps a 720:1230 aspect at full screen width. Example: a width of 1080 gives 1080 * 1230
		// / 720 = 1845 px. Multiplying before dividing avoids losing precision to integer
		// division.
		fParams = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getScreenW() * 1230 / 720);
		ImageView imgView = new ImageView(getContext());
		imgView.setScaleType(ScaleType.FIT_XY);
		imgView.setImageResource(R.drawable.guide_deal);
		frame.addView(imgView, fParams);
		frame.setOnClickListener(new HideOnClickListener(this));
	}
	private void initPid(Context context) {
		//缺省背景颜色
		this.setBackgroundColor(0xffF2F2F2);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.framework_topbar_bg));
		this.addView(titleBar, rParams);
		// Set before the pager's BELOW rule reads this id.
		titleBar.setId(1);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout llt = new LinearLayout(context);
		titleBar.addView(llt, rParams);
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabOneButton = new ImageButton(context);
		tabOneButton.setScaleType(ScaleType.FIT_END);
		tabOneButton.setButtonImage(R.drawable.framework_goodstab_check_normal, R.drawable.framework_goodstab_check_hover);
		llt.addView(tabOneButton, lParams);
		tabOneButton.setOnClickListener(clickListener);
		
		lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tabTwoButton = new ImageButton(context);
		tabTwoButton.setScaleType(ScaleType.FIT_START);
		tabTwoButton.setButtonImage(R.drawable.framework_acttab_uncheck_normal, R.drawable.framework_acttab_uncheck_hover);
		llt.addView(tabTwoButton, lParams);
		tabTwoButton.setOnClickListener(clickListener);
		
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton = new ImageButton(context);
		rightButton.setButtonImage(R.drawable.framework_camera_qrcode_icon_normal, R.drawable.framework_camera_qrcode_icon_hover);
		titleBar.addView(rightButton, rParams);
		rightButton.setOnClickListener(clickListener);
		
		/* 左上角返回按钮 */
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		titleBar.addView(backButton, buttonParams);

		backButton.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams viewlineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		View viewline = new View(context);
		viewline.setBackgroundColor(0x26000000);
		// Has no placement rules, so this one-pixel line sits at the top edge of the title bar,
		// spanning its full width.
		titleBar.addView(viewline,viewlineParams );
		
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		// The custom pager receives this page as well as the context.
		pager = new NonInterceptViewPager(this, context);
		this.addView(pager, rParams);
		pager.setOnPageChangeListener(pageChangeListener);
		// The adapter is attached while pages is still empty. notifyDataSetChanged after the two
		// adds tells the pager the count changed, which ViewPager expects whenever adapter data
		// changes.
		pagerAdapter = new OrderListPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		
		//普通物品订单列表页面
		IPage  orderPage = new GoodsOrderListPage(context);
		pages.add(orderPage);
		
		IPage  customOrderPage =  PageLoader.loadPage(PageLoader.PAGE_ACTTRADELIST, context);
		pages.add(customOrderPage);
		pagerAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Children close first, then the container.
	 */
	@Override
	public void onClose() {
		for (IPage iPage : pages) {
			iPage.onClose();
		}
		super.onClose();
	}

	@Override
	public void onStart() {
		// Both child pages are started, not just the visible one.
		for (IPage iPage : pages) {
			iPage.onStart();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		for (IPage iPage : pages) {
			iPage.onStop();
		}
		super.onStop();
	}
}
