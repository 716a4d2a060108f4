/*
 * Builds a profession picker with a server-loaded list, an optional tip banner under the title
 * bar, and a bottom bar that appears once anything is selected, showing the count, the joined
 * names and a next button. Construction shows loading and calls getServiceType(false), which
 * starts ProfessionInfoLoader on a new thread only while serviceTypeRequested is false;
 * getServiceType(true) first tries the cached ProfessionInfo. applyProfessionInfo copies a
 * ProfessionInfo into the list, tip and answers, and refreshSelectedView then rebuilds the bottom
 * bar and selectedIds. postProfession submits a selection. Click, item, scroll and retry handling
 * live in listener objects that receive this page.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class SelectProfessionPage extends BasePage {
    ListView listView;
    ImageButton backButton;
    StatusTips statusTips;
    private RelativeLayout contentLayout;
    /**
     * The last ProfessionInfo applied; its answers list is the current selection that
     * refreshSelectedView reads.
     */
    PageDataInfo.ProfessionInfo professionInfo;
    /**
     * Selection limit copied from each applied ProfessionInfo.
     */
    int maxSelect;
    /**
     * List rows; applyProfessionInfo replaces the contents and then notifies the adapter.
     */
    ArrayList items = new ArrayList();
    RelativeLayout tipLayout;
    private TextView titleText;
    MemoryCache imageCache = new MemoryCache();
    Handler handler = new Handler();
    /**
     * Image loader whose pending loads are stopped in onClose.
     */
    DnImg imageLoader = new DnImg();
    /**
     * Taken from the fr entry in setParams; empty until then.
     */
    String fromParam = "";
    /**
     * Set by the first getServiceType call; while it is true, further calls return at once.
     */
    boolean serviceTypeRequested = false;
    /**
     * Comma-joined ids of the current answers, rebuilt by refreshSelectedView.
     */
    String selectedIds = "";
    private RelativeLayout bottomBar;
    private RelativeLayout countBadge;
    TextView countView, nextButton;
    private RelativeLayout titleBar;
    private TextView tipText;
    private LayoutParams layoutParams;
    ImageButton tipCloseButton;
    private TextView selectedNamesView;
    
	private GradientDrawable badgeDrawable;
	private GradientDrawable nextDrawableNormal;
	private GradientDrawable nextDrawablePressed;
	private ProfessionListAdapter adapter;
    
    private AdapterView.OnItemClickListener itemClickListener = new SelectProfessionItemClickListener(this);
    
    private OnClickListener clickListener = new SelectProfessionClickListener(this);
	public SelectProfessionPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Applies the cached ProfessionInfo when one exists. Because applyProfessionInfo returns true
	 * for any non-null input, loading is shown exactly when the cache returns null.
	 */
	private void loadProfessionCache(){
    	boolean cacheApplied = false;
    	PageDataInfo.ProfessionInfo professionInfo = ServiceUtils.getProfessionInfoCache();
    	if(professionInfo != null)
    		cacheApplied = applyProfessionInfo(professionInfo);
    	
    	if(!cacheApplied)
    		statusTips.showLoading();
	}
    
    private void initPid(Context context) {
    	setBackgroundColor(0xffe6e6e6);
    	
    	// Everything except the status overlay goes into contentLayout, which fills the page.
    	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	contentLayout = new RelativeLayout(context);
    	addView(contentLayout, layoutParams);   

    	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
    	layoutParams.addRule(ALIGN_PARENT_TOP);
    	titleBar = new RelativeLayout(context);
    	titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
    	titleBar.setId(1);
    	contentLayout.addView(titleBar, layoutParams);

    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	backButton = new ImageButton(context);
    	backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    	backButton.setOnClickListener(clickListener);
    	titleBar.addView(backButton, layoutParams);

    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	titleText = new TextView(context);
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	titleText.setTextColor(0xff333333);
    	titleText.setText("选择职业");
    	titleBar.addView(titleText, layoutParams);
    	
    	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
    	tipLayout = new RelativeLayout(context);
    	tipLayout.setId(0x1f);
    	// Hidden until an applied ProfessionInfo has a non-null tip value and the help flag query
    	// returns true.
    	tipLayout.setVisibility(GONE);
    	tipLayout.setBackgroundColor(0xfffff8e6);   	
    	contentLayout.addView(tipLayout, layoutParams);   

    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	tipText = new TextView(context);
    	tipText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
    	tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	tipText.setTextColor(0xffc5a485);
    	tipText.setText("");
    	tipLayout.addView(tipText, layoutParams);   
    	
    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.leftMargin = Utils.getRealPixel2(20);
    	layoutParams.rightMargin = Utils.getRealPixel2(30);
    	layoutParams.topMargin = Utils.getRealPixel2(30);
    	layoutParams.addRule(ALIGN_PARENT_RIGHT);
    	layoutParams.addRule(ALIGN_PARENT_TOP);
    	tipCloseButton = new ImageButton(context);
    	tipCloseButton.setButtonImage(R.drawable.close_item, R.drawable.close_item);
    	tipCloseButton.setOnClickListener(clickListener);
    	tipLayout.addView(tipCloseButton, layoutParams);   
    	
    	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
    	layoutParams.addRule(ALIGN_PARENT_BOTTOM);
    	bottomBar = new RelativeLayout(context);
    	bottomBar.setId(0x11);
    	bottomBar.setBackgroundColor(0xff2c2c2c);
    	// Hidden until refreshSelectedView finds at least one answer.
    	bottomBar.setVisibility(GONE);
    	contentLayout.addView(bottomBar, layoutParams);   

    	// A fixed 30-unit square with an oval white background, so the count appears inside a
    	// circle.
    	layoutParams = new LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(30));
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.leftMargin = Utils.getRealPixel2(30);
    	layoutParams.rightMargin = Utils.getRealPixel2(15);
    	countBadge = new RelativeLayout(context);
    	countBadge.setId(0x12);
    	bottomBar.addView(countBadge, layoutParams);
    	
    	badgeDrawable = new GradientDrawable();
    	badgeDrawable.setColor(0xffffffff);
    	badgeDrawable.setShape(GradientDrawable.OVAL);
    	countBadge.setBackgroundDrawable(badgeDrawable);  	

    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(CENTER_IN_PARENT);
    	countView = new TextView(context);
    	countView.setGravity(Gravity.CENTER);
    	countView.setIncludeFontPadding(false);
    	countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    	countView.setText("");
    	countView.setTextColor(0xff2c2c2c);
    	countBadge.addView(countView, layoutParams);
    	
    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
    	layoutParams.addRule(ALIGN_PARENT_RIGHT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.leftMargin = Utils.getRealPixel2(30);
    	layoutParams.rightMargin = Utils.getRealPixel2(20);
    	nextButton = new TextView(context);
    	nextButton.setText("下一步");
    	nextButton.setId(0x13);
    	nextButton.setTextColor(0xffffffff);
    	nextButton.setTextSize(16);
    	nextButton.setGravity(Gravity.CENTER);
    	nextButton.setBackgroundColor(0xff2c2c2c);
    	nextButton.setOnClickListener(clickListener);
    	nextDrawableNormal = new GradientDrawable();
    	nextDrawableNormal.setCornerRadius(Utils.getRealPixel2(10));
    	nextDrawableNormal.setColor(0xff555555);
    	
    	nextDrawablePressed = new GradientDrawable();
    	nextDrawablePressed.setCornerRadius(Utils.getRealPixel2(10));
    	nextDrawablePressed.setColor(0xff555555);
     	
    	bottomBar.addView(nextButton, layoutParams);
    	
    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.RIGHT_OF, countBadge.getId());
    	// The names sit between the badge and the next button, on one line cut off at the end when
    	// too long.
    	layoutParams.addRule(RelativeLayout.LEFT_OF, nextButton.getId());
    	layoutParams.addRule(CENTER_VERTICAL);
    	selectedNamesView = new TextView(context);
    	selectedNamesView.setTextSize(14);
    	selectedNamesView.setText("");
    	selectedNamesView.setTextColor(0xffcccccc);
    	selectedNamesView.setSingleLine(true);
    	selectedNamesView.setEllipsize(TextUtils.TruncateAt.END);
    	selectedNamesView.setOnClickListener(clickListener);
    	bottomBar.addView(selectedNamesView, layoutParams);
    	
    	adapter = new ProfessionListAdapter(this);
    	
    	layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	// The list fills the space between the tip banner and the bottom bar.
    	layoutParams.addRule(BELOW, tipLayout.getId());
    	layoutParams.addRule(ABOVE, bottomBar.getId());
    	listView = new ListView(context);
    	listView.setBackgroundColor(0xffe6e6e6);
    	listView.setFadingEdgeLength(0);
    	listView.setDividerHeight(0);
    	listView.setCacheColorHint(0);
    	// An empty BitmapDrawable as the selector, so pressed rows show no default highlight.
    	listView.setSelector(new BitmapDrawable());
    	listView.setVerticalScrollBarEnabled(false);
    	listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    	
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(itemClickListener);
    	listView.setOnScrollListener(new SelectProfessionScrollListener(this));
    	contentLayout.addView(listView, layoutParams);
    	
    	layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	statusTips = new StatusTips(context);
    	statusTips.setVisibility(GONE);
    	// Added directly to the page after contentLayout, so it draws over the list.
    	addView(statusTips, layoutParams);
    	
		statusTips.setOnRetryListener(new SelectProfessionRetryListener(this));
		// Loading is shown before the first request; passing false skips the cache.
		statusTips.showLoading();
		getServiceType(false);
    }
    
	/**
	 * Returns false only for null input, true otherwise. The stored ProfessionInfo and the
	 * argument are the same object, so answers added below go into the argument's own answers
	 * list, which must be non-null.
	 */
	boolean applyProfessionInfo(PageDataInfo.ProfessionInfo professionInfo) {
		if(professionInfo != null){
			this.professionInfo = professionInfo;
	    	titleText.setText(this.professionInfo.title);
	    	if(this.professionInfo.value != null){
	    		if(Configure.queryHelpFlag("2.1.0_profession_guide")){
	    			tipLayout.setVisibility(VISIBLE);
	    		}
	    		tipText.setText(this.professionInfo.value);
	    	}
	    	
	    	maxSelect = professionInfo.maxSelect;
	    	// An empty or null sub-list keeps the previous rows. The loop below skips a null
	    	// sub-list.
	    	if(professionInfo.subItems != null && professionInfo.subItems.size() > 0){
	    		items.clear();
	    		items.addAll(professionInfo.subItems);
	    		adapter.notifyDataSetChanged();
	    	}
	    	
	    	// Each sub-item flagged isSelect is appended to answers, so selections that come with
	    	// the data show as chosen. Example: with sub-items A, B and C, where B and C are
	    	// flagged, B and then C are added, and the badge reads 2.
	    	for(int i = 0; professionInfo.subItems != null && i < professionInfo.subItems.size(); i++){
	    		if(((PageDataInfo.ProfessionInfo) professionInfo.subItems.get(i)).isSelect)
	    			this.professionInfo.answers.add((PageDataInfo.ProfessionInfo) professionInfo.subItems.get(i));
	    	}
	    	refreshSelectedView();
	    	return true;
		}
		return false;
	}
	
	
	/**
	 * Requires professionInfo and its answers list to be non-null. Example: answers with ids 3 and
	 * 7 and titles x and y set the badge to 2, the names to x、y and selectedIds to 3,7. With no
	 * answers, only the bar is hidden.
	 */
	final void refreshSelectedView(){
		if(professionInfo.answers.size() > 0){
			countView.setText(professionInfo.answers.size() + "");
			String name = "";
			for(int i = 0; i < professionInfo.answers.size(); i++){
				PageDataInfo.ProfessionInfo professionInfo2 = (PageDataInfo.ProfessionInfo) professionInfo.answers.get(i);
				if(i == 0){
					name = professionInfo2.title;
					selectedIds = professionInfo2.id;
				}else{
					name += "、" + professionInfo2.title;
					selectedIds += "," + professionInfo2.id;
				}
			}
			selectedNamesView.setText(name);
			bottomBar.setVisibility(VISIBLE);
		}else{
			bottomBar.setVisibility(GONE);
		}
	}
	
	/**
	 * The request carries only the logged-in user id; the server call runs on the calling thread.
	 */
	public PageDataInfo.ProfessionInfo getProfessionInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getProfessionInfo(jsonObject);
	}
	
	/**
	 * The flag is set before anything else, so a second call, even one with fromCache true,
	 * neither applies the cache nor starts another request while the flag stays set.
	 */
	public void getServiceType(boolean fromCache) {
		if(serviceTypeRequested)
			return;
		
		serviceTypeRequested = true;
	
		if(fromCache)
			loadProfessionCache();
		
		new Thread(new ProfessionInfoLoader(this)).start();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		if(imageLoader != null)
			imageLoader.stopAll();
	}
	
	/**
	 * Sends the comma-joined selection together with the fr value. Code 1 opens the confirm page;
	 * anything else, or no result, shows a short toast, falling back to a generic message. The request
	 * runs on its own thread and the answer is shown through the page's handler.
	 */
	public void postProfession(final String fr, final String selection) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("access_token", Configure.getLoginToken());
			jsonObject.put("pro_id_str", selection);
			jsonObject.put("fr", fr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The server call runs off the UI thread. The result comes back through handler, which was
		// created with the page and so posts to the thread that built it; the toast and the page
		// load happen there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PageDataInfo.ResultMessage result = ServiceUtils.postProfession(jsonObject);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							if (result.code == 1) {
								// The loaded page is cast to ConfirmProfessionPage and given the
								// same selection and fr. Returning here skips the toast.
								ConfirmProfessionPage confirmProfessionPage = (ConfirmProfessionPage) PageLoader.loadPage(PageLoader.PAGE_COMFIRM_PROFESSION, getContext());
								confirmProfessionPage.setPageParams(selection, fr);
								return;
							}
							String msg = result.msg;
							if(msg == null){
								msg = "操作错误";
							}
							Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getContext(), "操作错误", Toast.LENGTH_SHORT).show();			
						}
					}
				});
			}
		}).start();
	}
	
	@Override
	public void setParams(HashMap params) {
		if(params != null && params.containsKey("fr")){
			this.fromParam = (String) params.get("fr");
		}
	}
}
