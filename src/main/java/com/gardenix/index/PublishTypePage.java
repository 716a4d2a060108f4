/*
 * Builds a category picker below a title bar: a left column of type tabs, a thin divider and a
 * right detail panel, with a status overlay on top. setParams or setTypeId stores the type id and
 * calls getPageInfo, which shows loading and starts a loader task on a new thread. getClassifyInfo
 * builds the request from the login user id and typeId. setPageInfo passes the returned items to
 * the tab column. The tab column is built with the OnItemClickLinstener callback, and both the
 * tabs and the detail panel receive this page when constructed.
 */
package com.gardenix.index;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class PublishTypePage extends BasePage{
    ImageButton backButton;
    private PublishTypeTabLayout typeListView;
    PublishTypeContentPanel detailView;
    RelativeLayout contentLayout;
    StatusTips statusTips;
    Handler handler = new Handler();
    /**
     * Starts as an empty string, so a request made before any id is set sends an empty type_id.
     */
    private String typeId = "";
	private RelativeLayout titleBar;
	private TextView titleText;
	private View divider;
    private OnClickListener clickListener = new PublishTypeClickListener(this);
    /**
     * Passed to the tab column in initPid, so tab taps come back to this page.
     */
    private PublishTypePage.OnItemClickLinstener itemClickListener = new PublishTypeItemClickListener(this);
	
    
	public PublishTypePage(Context context) {
		super(context);
		initPid(context);
	}
	
    
    private void initPid(Context context) {
    	setBackgroundColor(0xffffffff);

    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
    	titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
    	// Id 1 is what contentLayout's BELOW rule refers to.
    	titleBar.setId(1);
    	addView(titleBar, layoutParams);

    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	titleText = new TextView(context);
    	titleText.setText("选择分类");
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	titleText.setTextColor(0xff333333);
    	titleBar.addView(titleText, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	backButton = new ImageButton(getContext());
    	backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    	backButton.setOnClickListener(clickListener);
    	titleBar.addView(backButton, layoutParams);

    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
    	contentLayout = new RelativeLayout(context);
    	addView(contentLayout, layoutParams);
    	
    	// The left column takes a third of the screen minus the divider width. With a 1080-pixel
    	// screen and getRealPixel2(1) returning 1: 1080/3 - 1 = 359, divider 1, right panel 720,
    	// total 1080. Integer division drops remainders, so a 1081-pixel screen also gives a total
    	// of 1080.
    	layoutParams = new RelativeLayout.LayoutParams(Utils.getScreenW() / 3 - Utils.getRealPixel2(1), LayoutParams.MATCH_PARENT);
    	typeListView = new PublishTypeTabLayout(this, context, itemClickListener);
    	// Ids 0x42 and 0x4d are what the RIGHT_OF rules refer to, chaining tab column, divider and
    	// detail panel left to right.
    	typeListView.setId(0x42);
    	contentLayout.addView(typeListView, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), LayoutParams.MATCH_PARENT);
    	layoutParams.addRule(RelativeLayout.RIGHT_OF, typeListView.getId());
    	divider = new View(context);
    	divider.setId(0x4d);
    	divider.setBackgroundColor(0xffdddddd);
    	contentLayout.addView(divider, layoutParams);
    	
    	// Evaluated as (screen width / 3) * 2, so the rounding happens before doubling.
    	layoutParams = new RelativeLayout.LayoutParams(Utils.getScreenW() / 3 * 2, LayoutParams.MATCH_PARENT);
    	layoutParams.addRule(RelativeLayout.RIGHT_OF, divider.getId());
    	detailView = new PublishTypeContentPanel(this, context);
    	contentLayout.addView(detailView, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	statusTips = new StatusTips(context);
    	statusTips.setVisibility(GONE);
    	// Added to the page after the content, so it draws over both columns when shown.
    	addView(statusTips, layoutParams);
		
		statusTips.setOnVisibleChangeListener(new PublishTypeVisibilityListener(this));
		
		statusTips.setOnRetryListener(new PublishTypeRetryListener(this));
    }
    
	/**
	 * Puts the logged-in user id and typeId into a JSON body and returns
	 * ServiceUtils.getClassifyInfo's result. The call runs on the invoking thread.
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
     * Loading is shown before the thread starts, so the overlay is already up when the task runs.
     */
    final void getPageInfo() {
    	statusTips.showLoading();
		new Thread(new PublishTypeClassifyLoadTask(this)).start();
    }
	
    /**
     * A null result or a null item list is ignored. Only the tab column is updated here; the
     * detail panel is left as it was.
     */
    final void setPageInfo(PageDataInfo.PublishClassifyInfo classifyInfo) {
    	if(classifyInfo == null || classifyInfo.items == null)
    		return;
    	
    	typeListView.setItems(classifyInfo.items);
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


	public void setTypeId(String typeId) {
		this.typeId = typeId;
		getPageInfo();
	}

	/**
	 * Callback for a tap in the tab column: the tapped position, its view and the whole item list
	 * it came from.
	 */
	public interface OnItemClickLinstener {
	    public void onItemClick(int pos, View view, ArrayList items);
	}
}
