/*
 * Builds a page with a title bar and back button, a tips bar that starts hidden, a scrolling
 * vertical list and a centred status indicator, and starts a background load as the last step of
 * construction. getChooseGoodsType runs LoadChooseTypeTask on a new thread. setPageInfo rebuilds
 * the list from the page info as a grid of item views, three per row. The back button, the tips
 * close button and every item share one ChooseServiceClickListener. A full-screen guide image is
 * laid over the page the first time non-null info arrives while its help flag is set, and onClose
 * clears the image cache and any pending handler messages.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

public class ChooseServicePage extends BasePage{
	RelativeLayout tipsBar;
	ImageView closeButton;
	LinearLayout serviceList;
	StatusTips statusTips;
	DnImg imageLoader = new DnImg();
	MemoryCache memoryCache = new MemoryCache();
	PageDataInfo.ChooseTypePage chooseTypePage;
	private TextView tipsText;
	ImageButton backButton;
	private TextView titleText;
	/**
	 * One listener instance serves the back button, the close button and every grid item, so it
	 * must tell them apart by the view it receives.
	 */
	private View.OnClickListener clickListener = new ChooseServiceClickListener(this);
	/**
	 * The helper is built with a reference to this page, and its pending work is dropped in
	 * onClose.
	 */
	HandlerHelper handler = new HandlerHelper(this);

	public ChooseServicePage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Adds the overlay last, so it sits above every other child of this layout. It holds a black
	 * backdrop and a guide image that is as wide as the screen, with its height at a 1230:720
	 * ratio. A tap anywhere on the overlay goes to HideOnClickListener.
	 */
	private void showGuide() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout contentView = new FrameLayout(getContext());
		addView(contentView, params);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View parentView = new View(getContext());
		parentView.setBackgroundColor(0xff000000);
		contentView.addView(parentView, params2);
		// The multiply comes before the divide so integer math keeps precision: a 720 px screen
		// gives 720 * 1230 / 720 = 1230 px, and 1080 px gives 1845 px.
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getScreenW() * 1230 / 720);
		ImageView cs1 = new ImageView(getContext());
		cs1.setScaleType(ScaleType.FIT_XY);
		cs1.setImageResource(R.drawable.guide_choose_service);
		contentView.addView(cs1, params3);
		contentView.setOnClickListener(new HideOnClickListener(this));
	}


	/**
	 * Children are created in dependency order: the title bar (id 1), then the tips bar (id 2)
	 * below it, then the scroll view below the tips bar. Each RelativeLayout rule can only point
	 * at an id that has already been set.
	 */
	private void initPid(Context context){
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		LayoutParams bkparams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bk = new View(context);
		bk.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(bk, bkparams);
		addView(titleBar, bkparams);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleBar.addView(titleText, titleParams);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);

		titleBar.addView(backButton, backParams);

		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		tipsParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		tipsBar = new RelativeLayout(context);
		tipsBar.setBackgroundColor(0xffaaaaaa);
		tipsBar.setId(2);
		tipsBar.setVisibility(View.GONE);
		addView(tipsBar, tipsParams);
		LayoutParams tipsIconParams = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		tipsIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tipsIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tipsIconParams.leftMargin = Utils.getRealPixel2(30);
		ImageView tipsIcon = new ImageView(context);
		tipsIcon.setImageResource(R.drawable.choose_service_page_tipsbar_icon);
		// This id lives inside tipsBar, so the RIGHT_OF rule on the tips text resolves among
		// tipsBar's own children.
		tipsIcon.setId(1);
		tipsBar.addView(tipsIcon, tipsIconParams);
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.rightMargin = Utils.getRealPixel2(30);
		closeButton = new ImageView(context);
		closeButton.setId(3);
		closeButton.setOnClickListener(clickListener);
		closeButton.setImageResource(R.drawable.choose_service_page_tipsbar_close);
		tipsBar.addView(closeButton, closeParams);
		// The text is pinned between the icon and the close button, and is single-line with an end
		// ellipsis, so long tips are cut off instead of wrapping.
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.addRule(RelativeLayout.RIGHT_OF, tipsIcon.getId());
		textParams.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		textParams.rightMargin = Utils.getRealPixel2(20);
		textParams.leftMargin = Utils.getRealPixel2(20);
		tipsText = new TextView(context);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipsText.setTextColor(0xffffffff);
		tipsText.setSingleLine();
		tipsText.setEllipsize(TruncateAt.END);
		tipsBar.addView(tipsText, textParams);

		LayoutParams svParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		svParams.addRule(RelativeLayout.BELOW, tipsBar.getId());
		ScrollView sv = new ScrollView(context);
		sv.setVerticalFadingEdgeEnabled(false);
		sv.setFadingEdgeLength(0);
		sv.setBackgroundColor(Color.WHITE);
		addView(sv, svParams);
		LayoutParams slParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		serviceList = new LinearLayout(context);
		serviceList.setOrientation(LinearLayout.VERTICAL);

		sv.addView(serviceList, slParams);
		LayoutParams tipsParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, tipsParams2);
		statusTips.setOnVisibleChangeListener(new ChooseServiceVisibilityListener(this));
		statusTips.setOnRetryListener(new ChooseServiceRetryListener(this));
		// Must come after statusTips is created, because getChooseGoodsType may call
		// statusTips.showLoading.
		getChooseGoodsType();
	}

	/**
	 * Clears the list first, so a repeated call replaces the rows instead of adding to them. A
	 * null info leaves the list empty and changes nothing else, not even the title or the tips.
	 */
	final void setPageInfo(PageDataInfo.ChooseTypePage  info){
		serviceList.removeAllViews();
		if(info != null){
			// The flag is cleared right after the guide is shown, so the guide appears only once.
			if (Configure.queryHelpFlag("1.8.10_chooseservice_guide")){
				showGuide();
				Configure.clearHelpFlag("1.8.10_chooseservice_guide");
			}


			// The tips bar is shown only for a non-null, non-empty tips string; otherwise it is
			// hidden.
			if (info.mTips != null && info.mTips.length() != 0){
				tipsBar.setVisibility(View.VISIBLE);
			} else {
				tipsBar.setVisibility(View.GONE);
			}
			tipsText.setText(info.mTips);
			titleText.setText(info.title);
			if(info.mAddItems != null && info.mAddItems.size() > 0){
				// three items per row
				int row = info.mAddItems
						.size() / 3 + (info.mAddItems.size() % 3 == 0 ? 0 : 1);
				for (int i = 0; i < row; i++) {
					LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					rowParams.topMargin = Utils.getRealPixel2(80);
					LinearLayout linearLayout = new LinearLayout(getContext());
					serviceList.addView(linearLayout, rowParams);
					// The second condition stops at the last item, so with 7 items the third row
					// holds only index 6.
					for (int j = 0; j < 3 && info.mAddItems.size() > i * 3 + j; j++) {
						LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// The first column gets an 80 left margin and the other columns 90, both
						// scaled by getRealPixel2.
						itemParams.leftMargin = (j == 0 ? Utils.getRealPixel2(80) : Utils.getRealPixel2(90));
						ChooseGoodsItemView item = new ChooseGoodsItemView(this, getContext());
						// The list is raw, so each element is cast to AddGoodsItem. A different
						// element type would throw a ClassCastException here.
						item.setGoodsItem((PageDataInfo.AddGoodsItem) info.mAddItems.get(i * 3 + j));
						item.setOnClickListener(clickListener);
						linearLayout.addView(item, itemParams);
					}
				}
			}else{
				// Reached when the item list is null or empty; the status view shows a "no
				// content" message.
				statusTips.showNoContent("暂无内容");
			}
		}
	}

	/**
	 * The full loading indicator appears only when no page data is held yet, so a later reload
	 * keeps the current content on screen. Each call starts a new thread.
	 */
	public void getChooseGoodsType(){
		if(chooseTypePage == null){
			statusTips.showLoading();
		}
		new Thread(new LoadChooseTypeTask(this)).start();
	}

	@Override
	public void onClose() {
		memoryCache.clear();
		// Drops queued callbacks and messages so none reach this page after it closes. Both
		// cleanups run before the base class close.
		handler.removeCallbacksAndMessagesOnClose(null);
		super.onClose();
	}



}
