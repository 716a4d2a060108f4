/*
 * Builds a bill-listing screen in code: a top bar with back and refresh buttons around a title, a
 * row of four equal-width tabs, and below them a list area where a centered placeholder image
 * shows while the list stays hidden. All six buttons share one click listener object built with
 * this page. Loading goes through loadData, which first puts up a spinner dialog that hideLoading,
 * and so the back key, dismisses. currentTab holds the tab value that loadPage and reload pass to
 * loadData.
 */
package com.gardenix.common.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * FILL_PARENT and ProgressDialog, used below, are deprecated platform APIs.
 */
@SuppressWarnings("deprecation")
public class BillPage extends BasePage {
	/**
	 * Tab codes handed to loadData, whose switch matches 1, 2, 3 and 4 through typeA, typeB, typeE
	 * and typeF.
	 */
	private final int typeA = 1;
	private final int typeB = 2;
	private final int typeC = 1;
	private final int typeD = 2;
	private final int typeE = 3;
	private final int typeF = 4;
	/**
	 * Package-visible, so other code in this package can change it; loadPage and reload read it,
	 * and it starts at 1 to match the first tab shown as selected.
	 */
	int currentTab = typeA;
	ImageButton backButton,refreshButton;
	ImageAndText allTab,paidTab,pendingTab,refundedTab;
	private ListView listView;
	private ImageView emptyImage;
	private Context context;

	/**
	 * Built in a field initializer, so it already exists when the constructor body runs initViews
	 * and attaches it to the buttons and tabs.
	 */
	OnClickListener clickListener = new BillTabClickListener(this);
	/**
	 * Only this constructor stores the context and builds the views through initViews.
	 */
	public BillPage(Context context) {
		super(context);

		// Kept because showLoading builds its dialog from this context.
		this.context = context;
		initViews(context);
	}

	public BillPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BillPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	ProgressDialog progressDialog;
	/**
	 * Dismisses and drops any dialog still held before making a new one, so calling this twice
	 * still leaves one spinner on screen and one reference for hideLoading.
	 */
	final void showLoading(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	private void initViews(Context context) {

		setBackgroundColor(0xffdedede);

		// 标题
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(topLayout, layoutParams);
		topLayout.setId(1);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = Utils.getRealPixel2(10);
		backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		topLayout.addView(backButton, layoutParams);

		backButton.setOnClickListener(clickListener);


		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setTextColor(0xff000000);
		title.setTextSize(16);
		title.setText(R.string.bill_title);
		topLayout.addView(title,layoutParams);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(10);
		refreshButton = new ImageButton(context);
        refreshButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		topLayout.addView(refreshButton,layoutParams);

		refreshButton.setOnClickListener(clickListener);

		//body
		LayoutParams bodyParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Places the body under the view with id 1, the top bar.
		bodyParams.addRule(RelativeLayout.BELOW, 1);
		RelativeLayout bodyLayout = new RelativeLayout(context);
		addView(bodyLayout, bodyParams);

		//tab layout
		LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		bodyLayout.addView(tabLayout, tabLayoutParams);
		// Id 2 is the anchor the list area's BELOW rule uses to sit under the tabs.
		tabLayout.setId(2);


		// With equal weight 1 on all four tabs, the row's width is split evenly among them; each
		// tab gets its own params object, so changing one tab's params cannot affect the others.
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tabParams.weight = 1;
		// Passing the boolean picks the ImageAndText constructor that stretches the background
		// image across the tab's width.
		allTab= new ImageAndText(context, getResources().getString(R.string.bill_tab_all), true);
		// Colors and images must be set before setButtonStatus, because it reads the stored normal
		// and pressed values.
		allTab.setTextColor(0xffc5c1aa, 0xffee1289);
		allTab.setButtonImage(R.drawable.pagebill_unchoose_bg, R.drawable.pagebill_choose_bg);
		// The first tab starts selected, which matches currentTab starting at typeA.
		allTab.setButtonStatus(true);
		tabLayout.addView(allTab, tabParams);
		allTab.setOnClickListener(clickListener);

		tabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tabParams.weight = 1;
		paidTab = new ImageAndText(context, getResources().getString(R.string.bill_tab_paid), true);
		paidTab.setTextColor(0xffc5c1aa, 0xffee1289);
		paidTab.setButtonImage(R.drawable.pagebill_unchoose_bg, R.drawable.pagebill_choose_bg);
		paidTab.setButtonStatus(false);
		tabLayout.addView(paidTab, tabParams);
		paidTab.setOnClickListener(clickListener);


		tabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tabParams.weight = 1;
		pendingTab = new ImageAndText(context, getResources().getString(R.string.bill_tab_pending)	, true);
		pendingTab.setTextColor(0xffc5c1aa, 0xffee1289);
		pendingTab.setButtonImage(R.drawable.pagebill_unchoose_bg, R.drawable.pagebill_choose_bg);
		pendingTab.setButtonStatus(false);
		tabLayout.addView(pendingTab, tabParams);
		pendingTab.setOnClickListener(clickListener);

		tabParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tabParams.weight = 1;
		refundedTab = new ImageAndText(context, getResources().getString(R.string.bill_tab_refunded)	, true);
		refundedTab.setTextColor(0xffc5c1aa, 0xffee1289);
		refundedTab.setButtonImage(R.drawable.pagebill_unchoose_bg, R.drawable.pagebill_choose_bg);
		refundedTab.setButtonStatus(false);
		tabLayout.addView(refundedTab, tabParams);
		refundedTab.setOnClickListener(clickListener);

		//List
		bodyParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bodyParams.addRule(RelativeLayout.BELOW, 2);
		RelativeLayout listLayout = new RelativeLayout(context);
		bodyLayout.addView(listLayout, bodyParams);

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The placeholder shows at first, because the list added over it below starts GONE.
		emptyImage = new ImageView(context);
		emptyImage.setImageResource(R.drawable.defaultpic);
		listLayout.addView(emptyImage, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listView = new ListView(context);
		// A null divider removes the lines between rows.
		listView.setDivider(null);
		listLayout.addView(listView,layoutParams);
		listView.setVisibility(View.GONE);

	}
	/**
	 * Returns true only when a dialog was actually open, which lets onBack report the back key as
	 * consumed just in that case.
	 */
	final boolean hideLoading(){
		boolean result = false;
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
			result = true;
		}

		return result;
	}

	/**
	 * The spinner is shown before the switch runs, so any load type starts with a visible dialog.
	 */
	private void loadData(int type){
		showLoading();
		switch (type){
			case typeA:
				break;
			case typeB:
				break;
			case typeE:
				break;
			case typeF:
				break;
		}
	}

	Runnable refreshTask = new BillPageLoadTask(this);

	/**
	 * Loads the given type without touching currentTab, while loadPage and reload always use
	 * currentTab.
	 */
	final void loadBills(int type) {
		loadData(type);
	}

	final void loadPage() {
		loadData(currentTab);
	}

	final void reload() {
		loadData(currentTab);
	}

	@Override
	public void onRestore() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onBack() {
		// Back is consumed only to close an open spinner; otherwise false is returned.
		return hideLoading();
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}



}
