/*
 * Builds a white detail screen: a title bar with a back button and a fixed centred title, a
 * centred status tip, and a rich text area below the bar whose URL and image taps go to separate
 * listener objects. Each constructor runs the same setup. That setup ends by starting a background
 * load through HomePageDetailLoader while the loading tip shows. Closing the page stops any
 * loading inside the rich text view.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class DetailPage extends BasePage {
	private RelativeLayout titleBar;
	ImageButton backButton;
	StatusTips statusTips;
	RichTextView contentView;
	private TextView titleText;
	
	public DetailPage(Context context) {
		super(context);
		
		initPid(context);
	}
	
	public DetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPid(context);
	}
	
	public DetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPid(context);
	}

	private void initPid(Context context) {
		setBackgroundColor(0xffffffff);
		
		RelativeLayout.LayoutParams titlebar_lp;
		titlebar_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titlebar_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what the content view's BELOW rule refers to, so the text area starts under the
		// bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.titlebar_bg);
		addView(titleBar, titlebar_lp);
		
		RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.back, R.drawable.back_);
		// clickListener is a field initializer, so it is already set here: field initializers run
		// before any constructor body, and initPid is only called from the constructors.
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, left_lp);
		
		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setSingleLine();
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(18);
		titleText.setText("详细介绍");
		titleText.setGravity(Gravity.CENTER);
		titleBar.addView(titleText, title_lp);
		
		RelativeLayout.LayoutParams status_lp;
		status_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		status_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, status_lp);
		// Starts hidden; loadData makes it show the loading state.
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new DetailVisibleChangeListener(this));
		
		statusTips.setOnRetryListener(new DetailRetryListener(this));
		
		RelativeLayout.LayoutParams content_lp;
		content_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		content_lp.addRule(RelativeLayout.BELOW, 1);
		content_lp.leftMargin = Utils.getRealPixel2(30);
		content_lp.rightMargin = Utils.getRealPixel2(30);
		contentView = new RichTextView(context);
		// Only the top gets padding; the side gaps come from the 30-unit margins on the layout
		// params.
		contentView.setContentPadding(0, Utils.getRealPixel2(30), 0, 0);
		addView(contentView, content_lp);
		contentView.setURLClickListener(new DetailUrlClickListener(this));
		contentView.setImgClickListener(new DetailImgClickListener(this));
		
		// Must stay last, since loadData uses statusTips, which has to exist first.
		loadData();
	}
	
	/**
	 * Shows the loading tip on the calling thread, then hands the fetch to a new thread; each call
	 * starts another thread.
	 */
	final void loadData() {
		statusTips.showLoading();
		Thread loader = new Thread(new HomePageDetailLoader(this));
		loader.start();
	}
	
	private OnClickListener clickListener = new DetailBackClickListener(this);
	
	@Override
	public void onClose() {
		super.onClose();
		// Runs after the base close, so the rich text view stops its own loading as the page goes
		// away.
		contentView.stopLoading();
	}
}
