/*
 * Page that lists the user's professions under a title bar, with a tips strip, a list fed by
 * YourProfessionListAdapter, and a status tips view and progress bar centered over the content.
 * initPid builds the views and then calls getPageInfo, which shows the loading tips and fetches
 * the initial ProfessionInfo on a new thread through ProfessionInitTask. submitProfession also
 * shows the progress bar and runs ProfessionSubmitTask on its own thread. The package-visible
 * fields and the handler are open to those classes in this package.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v100.card.ProfessionCard;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class YourProfessionPage extends BasePage {
	
	/**
	 * a interface for receive user's profession select result
	 *
	 */
	public interface OnSetCompleteListener {
		public void onSet(ProfessionCard professionCard);
	}
	
	private RelativeLayout titleBar;
	RelativeLayout contentLayout;
	private ListView listView;
	private YourProfessionListAdapter adapter;
	ImageButton backButton;
	TextView rightText;
	private TextView titleText;
	
	StatusTips statusTips;
	ProgressBar progressBar;
	
	private View.OnClickListener clickListener = new YourProfessionClickListener(this);
	
	RelativeLayout tipsLayout;
	private TextView tipsText;
	ImageButton helpButton;
	
	/**
	 * Holds the latest successful init result; getProfessionInitInfo overwrites it only with
	 * non-null responses, so a failed fetch keeps the previous value.
	 */
	ProfessionInfo professionInfo;
	
	/**
	 * Stays null until setItemList receives a non-empty list, which installs a
	 * ProfessionSelectListener.
	 */
	OnSetCompleteListener setCompleteListener;
	
	/**
	 * Backing list for the adapter; this page only ever appends to it and never removes rows.
	 */
	ArrayList items = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	
	/**
	 * Created on the thread that constructs the page, so tasks posted to it run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
	
	public YourProfessionPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * These two constructors skip initPid, so the page gets no child views and sends no data
	 * request.
	 */
	public YourProfessionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public YourProfessionPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		// Ids 1, 2 and 3 serve only as anchors for the BELOW and LEFT_OF rules of contentLayout,
		// listView and tipsText.
		titleBar.setId(1);
		addView(titleBar, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal,
				R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("");
		titleBar.addView(titleText, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.rightMargin = Utils.getRealPixel2(30);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightText = new TextView(context);
		rightText.setTextColor(0xff666666);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		rightText.setText("");
		rightText.setOnClickListener(clickListener);
		titleBar.addView(rightText, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsLayout = new RelativeLayout(context);
		tipsLayout.setId(2);
		// Stays hidden until setTipsText receives non-empty text and the help flag allows it.
		tipsLayout.setVisibility(GONE);
		tipsLayout.setBackgroundColor(0xfffff8e6);
		contentLayout.addView(tipsLayout, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = Utils.getRealPixel2(20);
		lParams.rightMargin = Utils.getRealPixel2(30);
		lParams.topMargin = Utils.getRealPixel2(30);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		helpButton = new ImageButton(context);
		helpButton.setButtonImage(R.drawable.close_item, R.drawable.close_item);
		helpButton.setOnClickListener(clickListener);
		helpButton.setId(3);
		tipsLayout.addView(helpButton, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.LEFT_OF, helpButton.getId());
		tipsText = new TextView(context);
		tipsText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				0, Utils.getRealPixel2(30));
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipsText.setTextColor(0xffc5a485);
		tipsText.setText("");
		tipsLayout.addView(tipsText, lParams);
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lParams.addRule(RelativeLayout.BELOW, tipsLayout.getId());
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// An empty BitmapDrawable as the selector means rows draw no pressed or selected
		// highlight.
		listView.setSelector(new BitmapDrawable());
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		contentLayout.addView(listView, lParams);
		
		adapter = new YourProfessionListAdapter(this);
		listView.setAdapter(adapter);
		// An empty footer with only top padding leaves getRealPixel2(60) of blank space after the
		// last row.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setPadding(0, Utils.getRealPixel2(60), 0, 0);
		listView.addFooterView(linearLayout);		
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(GONE);
		// statusTips and progressBar are added to the page itself, not to contentLayout, so hiding
		// contentLayout does not hide them.
		addView(statusTips, lParams);
		
		statusTips.setOnVisibleChangeListener(new YourProfessionVisibilityListener(this));
		statusTips.setOnRetryListener(new YourProfessionRetryListener(this));
		
		lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		addView(progressBar, lParams);
		
		// The first load starts only as the last construction step, after statusTips exists,
		// because getPageInfo calls statusTips.showLoading().
		getPageInfo();
	}
	
	/**
	 * Shows the progress bar, then runs ProfessionSubmitTask with the given id on a new thread.
	 */
	void submitProfession(String profession_id) {
		progressBar.setVisibility(VISIBLE);
		new Thread(new ProfessionSubmitTask(this, profession_id)).start();
	}
	
	/**
	 * Builds a JSON body with user_id from Configure.getLoginUid(), the profession id, and operate
	 * set to major, then sends it with ServiceUtils.postSetMainProfession and returns its
	 * ResultMessage. A JSONException is only printed, and the request is still sent.
	 */
	final ResultMessage setMainProfession(String profession_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("profession_id", profession_id);
			jsonObject.put("operate", "major");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postSetMainProfession(jsonObject);
	}
	
	/**
	 * Shows the loading tips first, then runs the fetch on a new thread so the network call stays
	 * off the caller's thread.
	 */
	final void getPageInfo() {
		statusTips.showLoading();
		new Thread(new ProfessionInitTask(this)).start();
	}
	
	/**
	 * Sends only user_id to ServiceUtils.getProfessionInitInfo. A null response is returned as it
	 * is but leaves this.professionInfo untouched.
	 */
	final ProfessionInfo getProfessionInitInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ProfessionInfo professionInfo = ServiceUtils.getProfessionInitInfo(jsonObject);
		if (professionInfo != null) this.professionInfo = professionInfo;
		return professionInfo;
	}
	
	/**
	 * A null or empty list returns early and leaves setCompleteListener unset. Otherwise it
	 * installs the selection listener, appends the items and refreshes the adapter, so passing the
	 * same three items twice gives six rows.
	 */
	final void setItemList(ArrayList items) {
		if (items == null || items.size() == 0) return;
		setCompleteListener = new ProfessionSelectListener(this);
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Non-empty text always updates tipsText, but the strip is shown only when
	 * Configure.queryHelpFlag returns true for its key; null or empty text hides the strip.
	 */
	final void setTipsText(String text) {
		if (text!=null && text.length()>0) {
			tipsText.setText(text);
			if (Configure.queryHelpFlag("your_profession_page_tips_2.1.0")) {
				tipsLayout.setVisibility(View.VISIBLE);
			}
		}
		else
			tipsLayout.setVisibility(View.GONE);
	}
}
