/*
 * Builds a service-publishing screen: a title bar, a scrolling column of classification rows
 * loaded from the server for one type id, a footer button and a status overlay for loading and
 * retry. setParams or setTypeId stores the id and calls getPageInfo. getPageInfo shows the loading
 * state and starts a new thread running a loader task that is given this page. getClassifyInfo
 * builds the request from the logged-in user id and typeId. setPageInfo rebuilds the rows from a
 * PublishClassifyInfo, and because it changes views it has to run on the UI thread. The back
 * button and the footer button share one click listener.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.IntroPage;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class PublishServicePage extends BasePage {
    /**
     * Footer button; setPageInfo overwrites its text and stores the server link as its view tag.
     */
    TextView moreButton;
    ImageButton backButton;
    /**
     * Sent as type_id in the request; stays null until setParams finds the key or setTypeId is
     * called.
     */
    String typeId;
    RelativeLayout contentLayout;
    StatusTips statusTips;
    /**
     * Created on the thread that builds the page, so work posted to it runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the ClassifyView rows currently in listLayout; setPageInfo clears and refills it
     * together with the layout.
     */
    ArrayList itemViews = new ArrayList();
	private RelativeLayout titleBar;
	private TextView titleText;
	private ScrollView scrollView;
	private LinearLayout listLayout;
	/**
	 * Built once here and attached below the rows on every non-empty load, so it appears only
	 * after at least one row has been added.
	 */
	private RelativeLayout footerLayout;
	
    private OnClickListener clickListener = new PublishServiceHeaderClickListener(this);
    
	public PublishServicePage(Context context) {
		super(context);
		initPid(context);
	}

	public PublishServicePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public PublishServicePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}
    
	/**
	 * Pops up an IntroPage with a single cover image and no animation when Configure.queryHelpFlag
	 * returns true for its key; the completion listener receives both this page and the intro
	 * page.
	 */
	final void showIntroIfNeeded() {
    	if(Configure.queryHelpFlag("publish_service_cover_2.0.10")) {
        	IntroPage introPage = new IntroPage(getContext());
        	introPage.setImageResources(new int[]{R.drawable.publish_service_cover_2_0_10});
        	introPage.setAnimation(null);
        	introPage.setCompleteListener(new PublishServiceCoverCloseTask(this, introPage));
        	Main.getInstance().popupPage(introPage);
    	}
	}
    
    private void initPid(Context context) {
    	setBackgroundColor(0xffffffff);
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	titleBar = new RelativeLayout(context);
    	titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
    	// Id 1 is what contentLayout's BELOW rule refers to, so the content starts under the bar.
    	titleBar.setId(1);
    	addView(titleBar, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	backButton = new ImageButton(context);
    	backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    	backButton.setOnClickListener(clickListener);
    	titleBar.addView(backButton, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	titleText = new TextView(context);
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	titleText.setTextColor(0xff333333);
    	// Default title; setPageName replaces it when given a non-null string.
    	titleText.setText("发布服务");
    	titleBar.addView(titleText, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
    	contentLayout = new RelativeLayout(context);
    	addView(contentLayout, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	scrollView = new ScrollView(context);
    	// Scroll bar, fading edge and overscroll glow are all turned off for the list area.
    	scrollView.setVerticalScrollBarEnabled(false);
    	scrollView.setVerticalFadingEdgeEnabled(false);
    	scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    	
    	contentLayout.addView(scrollView, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	listLayout = new LinearLayout(context);
    	listLayout.setOrientation(LinearLayout.VERTICAL);
    	listLayout.setId(2);
    	scrollView.addView(listLayout, layoutParams);

    	footerLayout = new RelativeLayout(context);
    	footerLayout.setBackgroundColor(0xffffffff);
    	footerLayout.setPadding(0, Utils.getRealPixel2(120), 0, Utils.getRealPixel2(100));
    	
    	GradientDrawable gd = new GradientDrawable();
    	gd.setColor(0xffcccccc);
    	// The radius is larger than half the 80-unit button height, so the button's ends are drawn
    	// fully rounded.
    	gd.setCornerRadius(Utils.getRealPixel2(90));
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
    	layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	moreButton = new TextView(context);
    	moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	moreButton.setTextColor(0xffffffff);
    	moreButton.setText("没有想要的技能分类？去设置");
    	moreButton.setGravity(Gravity.CENTER);
    	moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.publish_arrows, 0);
    	moreButton.setCompoundDrawablePadding(Utils.getRealPixel2(12));
    	moreButton.setPadding(Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40), 0);
    	moreButton.setBackgroundDrawable(gd);
    	moreButton.setOnClickListener(clickListener);
    	footerLayout.addView(moreButton, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	statusTips = new StatusTips(context);
    	statusTips.setVisibility(GONE);
    	// Added to the page after the content, so it draws above the title bar and the list when
    	// shown.
    	addView(statusTips, layoutParams);
    	
    	// Visibility changes and retry taps are both handed to listener objects that receive this
    	// page.
    	statusTips.setOnVisibleChangeListener(new PublishServiceContentVisibilityListener(this));
    	
    	statusTips.setOnRetryListener(new PublishServiceInfoRetryListener(this));
    }
	
    /**
     * Puts the logged-in user id and typeId into a JSON body and returns
     * ServiceUtils.getClassifyInfo's result. A null typeId leaves type_id out, because org.json's
     * put removes a key when given a null value. The call runs on whatever thread invokes this
     * method.
     */
    final PageDataInfo.PublishClassifyInfo getClassifyInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("type_id", typeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getClassifyInfo(jsonObject);
    }
    
    /**
     * Loading is shown before the thread starts, so the overlay is up even if the task finishes at
     * once.
     */
    final void getPageInfo() {
    	statusTips.showLoading();
		new Thread(new PublishServiceClassifyLoadTask(this)).start();
    }
    
    /**
     * A null result changes nothing. The footer text and link are applied before the item check,
     * so a response with no items still updates the button but keeps the rows already shown.
     */
    final void setPageInfo(PageDataInfo.PublishClassifyInfo classifyInfo) {
    	if(classifyInfo == null){
    		return;
    	}
    	
    	if(classifyInfo.moreTxt != null)
    		moreButton.setText(classifyInfo.moreTxt);
    	if(classifyInfo.link != null)
    		moreButton.setTag(classifyInfo.link);
    	
    	if(classifyInfo.items == null || classifyInfo.items.size() <= 0)
    		return;
    	
    	// The rows and footer already in the layout are removed along with the tracking list, so a
    	// later successful load replaces the list and the footer is attached again after the rows.
    	listLayout.removeAllViews();
    	itemViews.clear();
    	int cnt = classifyInfo.items.size();
    	// One ClassifyView per item, in list order, each built with this page and the context.
    	// Example: three items give listLayout three rows followed by the footer (four children),
    	// and itemViews holds the three rows.
    	for(int i = 0; i < cnt; i++){
	    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	    	ClassifyView classifyView = new ClassifyView(this, getContext());
	    	classifyView.setClassifyInfo((PageDataInfo.ClassifyInfo) classifyInfo.items.get(i));
	    	listLayout.addView(classifyView, layoutParams);
	    	
	    	itemViews.add(classifyView);
    	}
    	
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	listLayout.addView(footerLayout, layoutParams);
    }
	
	public void setPageName(String title) {
		if(title != null)
			titleText.setText(title);
	}

	@Override
	public void setParams(HashMap params) {
	    // params must be non-null, since containsKey is called on it directly. Without type_id the
	    // previous typeId is kept, and a reload starts either way.
	    if(params.containsKey("type_id")){
	    	typeId = (String) params.get("type_id");
	    }
	    
	    getPageInfo();
	}
	
	/**
	 * Same effect as setParams with a type_id entry: store the id, then reload.
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
		getPageInfo();
	}
}
