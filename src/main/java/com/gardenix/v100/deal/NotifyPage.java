/*
 * Shows a screen for typing a notice and sending it, with a limited number of sends per activity
 * and stage. The constructors build the views in initPid, and setParams then reads the activity
 * id, stage id, an optional length cap and an optional send count. Remaining counts live in a
 * static list shared by every instance, so a page for an activity and stage already seen takes its
 * count from that list and ignores the incoming "send_times". send() checks the text and the
 * count, shows a progress dialog and hands the text to NotifyPageSendTask on a new thread. The
 * click listener, text watcher and layout listener are separate classes that each receive this
 * page.
 */
package com.gardenix.v100.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.gardenix.yyseller.R;

public class NotifyPage extends BasePage{

	/**
	 * Static, so entries outlive any one page. Each entry stores the activity id in label, the
	 * stage id in action and the remaining sends in count.
	 */
	private static ArrayList<OrderActionInfo> sendRecords = new ArrayList<OrderActionInfo>();
	private EditText contentEdit;
	ImageButton backButton;
	TextView limitHint;
	private RelativeLayout titleBar;
	TextView sendButton;
	private TextView titleView;
	Handler handler = new Handler();
	TextView remainCountView;

	String activityId;
	String stageId;
	/**
	 * Starts at 3 to match the "3" that initPid writes into remainCountView. send() refuses when
	 * this equals 0.
	 */
	int sendTimes = 3;
	/**
	 * Set before initPid runs, so the LengthFilter on contentEdit starts at 200; setParams may
	 * replace it with "max_len".
	 */
	int maxLen = 200;

	ProgressDialog progressDialog;

	/**
	 * Field initializers run after the super constructor returns and before initPid, so this
	 * listener already exists when initPid attaches it to both buttons.
	 */
	private View.OnClickListener clickListener = new NotifyPageClickListener(this);

	public NotifyPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public NotifyPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public NotifyPage(Context context) {
		super(context);
		initPid(context);
	}
	/**
	 * Linear search that returns the first entry matching both keys, or null. A null activity
	 * never matches, because label.equals(null) is false.
	 */
	private OrderActionInfo findRecord(String activity, String action){
		for (OrderActionInfo info : sendRecords) {
			if (info.label.equals(activity) && info.action.equals(action)) {
				return info;
			}
		}
		return null;
	}
	/**
	 * Runs on the UI thread and returns at once. Whitespace-only text such as "   " is rejected
	 * like empty text, and the count check only happens after the text check passes.
	 */
	final void send(){
		
		final String content = contentEdit.getText().toString();
		if (content.trim().length() == 0) {
			Toast.makeText(getContext(), "请输入发送内容", Toast.LENGTH_SHORT).show();
		}else if(sendTimes == 0){
			Toast.makeText(getContext(), "发送次数已超过系统限制", Toast.LENGTH_SHORT).show();
		}else{
			// Closes any dialog still showing from an earlier tap, so repeated sends do not stack
			// dialogs.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(getContext());
			// Outside taps cannot dismiss the dialog, so it stays up until other code closes it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在发送,请稍候...");
			progressDialog.show();
			
			// The send work runs off the UI thread and gets the text captured at this moment, so
			// later edits do not change what is sent.
			Thread t = new Thread(new NotifyPageSendTask(this, content));
			t.start();
		}
	
	}
	/**
	 * Builds the layout from top to bottom: a title bar (id 1), a grey banner showing the
	 * remaining count (id 2), a hidden length hint pinned to the bottom (id 3), and the editor
	 * filling the space between the banner and the hint.
	 */
	private void initPid(Context context) {
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.framework_topbar_bg));
		this.addView(titleBar, rParams);
		// The id must be set before the BELOW rule further down reads titleBar.getId(). Reading it
		// earlier would give View.NO_ID and break the banner's placement.
		titleBar.setId(1);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout llt = new LinearLayout(context);
		titleBar.addView(llt, rParams);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setText("信息通知");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleBar.addView(titleView, params);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendButton = new TextView(context);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextSize(1, 16);
		sendButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		sendButton.setTextColor(Utils.createColorStateList(0xff555555, 0xffaaaaaa));
		titleBar.addView(sendButton, rParams);
		sendButton.setOnClickListener(clickListener);
		

		/* 左上角返回按钮 */
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		titleBar.addView(backButton, buttonParams);

		backButton.setOnClickListener(clickListener);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		rParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		llt = new LinearLayout(context);
		llt.setBackgroundColor(0xffaaaaaa);
		this.addView(llt, rParams);
		// Set before eParams reads llt.getId(), so the editor is placed below the banner.
		llt.setId(2);
		
		LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		liParams.gravity = Gravity.CENTER_VERTICAL;
		liParams.leftMargin = Utils.getRealPixel2(30);
		ImageView imgView = new ImageView(context);
		imgView.setImageResource(R.drawable.framework_infoicon);
		imgView.setScaleType(ScaleType.FIT_XY);
		llt.addView(imgView, liParams);
		
		liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		liParams.gravity = Gravity.CENTER_VERTICAL;
		liParams.leftMargin = Utils.getRealPixel2(30);
		TextView textView = new TextView(context);
		textView.setText("您还剩");
		textView.setTextSize(1, 14);
		textView.setTextColor(0xffffffff);
		llt.addView(textView, liParams);
		
		liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		liParams.gravity = Gravity.CENTER_VERTICAL;
		liParams.leftMargin = Utils.getRealPixel2(10);
		remainCountView = new TextView(context);
		// Placeholder that setParams overwrites with the parsed or stored count.
		remainCountView.setText("3");
		remainCountView.setTextSize(1, 14);
		remainCountView.setTextColor(0xfffe9920);
		llt.addView(remainCountView, liParams);
		
		liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		liParams.gravity = Gravity.CENTER_VERTICAL;
		liParams.leftMargin = Utils.getRealPixel2(10);
		textView = new TextView(context);
		textView.setText("次群发通知信息机会");
		textView.setTextSize(1, 14);
		textView.setTextColor(0xffffffff);
		llt.addView(textView, liParams);
		
		/*右下角限制字数*/
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rParams.rightMargin = Utils.getRealPixel2(30);
		rParams.bottomMargin = Utils.getRealPixel2(30);
		limitHint = new TextView(context);
		limitHint.setTextSize(1, 14);
		limitHint.setTextColor(0xffaaaaaa);
		// maxLen is still 200 here, because setParams has not run yet.
		limitHint.setText("还可以输入" + maxLen + "字");
		this.addView(limitHint, rParams);
		limitHint.setId(3);
		// Starts hidden, and nothing in this method makes it visible.
		limitHint.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams eParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		eParams.addRule(RelativeLayout.BELOW, llt.getId());
		eParams.addRule(RelativeLayout.ABOVE, limitHint.getId());
		contentEdit = new EditText(context);
		// The cap starts here; a later maxLen from setParams replaces both the hint text and
		// the real input limit.
		contentEdit.setFilters(new InputFilter[]{new LengthFilter(maxLen)});
		contentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		contentEdit.setBackgroundColor(Color.WHITE);
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		contentEdit.setTextColor(0xff666666);
		contentEdit.setHint("输入通知信息内容");
		this.addView(contentEdit, eParams);

		// The watcher gets the page itself, so it can reach the page's fields when the text
		// changes.
		contentEdit.addTextChangedListener(new NotifyPageTextWatcher(this));

		// Registered on the page's own view tree, so it fires after each layout pass of this page.
		getViewTreeObserver().addOnGlobalLayoutListener(new NotifyPageLayoutListener(this));

		
		
	}

	/**
	 * Updates or inserts an entry. If either key is null, nothing is stored. Example:
	 * saveRecord("a1","s1",3) followed by saveRecord("a1","s1",2) leaves one entry with count 2,
	 * not two entries.
	 */
	final void saveRecord(String activity, String action, int send_times){
		if (activity != null && action != null) {
			
		
			boolean exist = false;
			Iterator<OrderActionInfo> it = sendRecords.iterator();
			while (it.hasNext()) {
				OrderActionInfo orderActionInfo = (OrderActionInfo) it.next();
				if (orderActionInfo.label.equals(activity) && orderActionInfo.action.equals(action)) {
					orderActionInfo.count = send_times;
					exist = true;
					break;
				}
			}
			if (!exist) {
				OrderActionInfo info = new OrderActionInfo();
				info.label = activity;
				info.action = action;
				info.count = send_times;
				sendRecords.add(info);
			}
		}
	}
	/**
	 * Relies on initPid having created contentEdit, limitHint and remainCountView. Example with
	 * max_len "140": the filter and the hint both switch to 140. A value that fails to parse
	 * leaves the earlier cap of 200 in place.
	 */
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			activityId = (String) params.get("activity_id");
			stageId = (String) params.get("stage_id");
			String maxLenStr = (String) params.get("max_len");

			
			if (maxLenStr != null && maxLenStr.length() > 0) {
				try {
					maxLen = Integer.parseInt(maxLenStr);
					contentEdit.setFilters(new InputFilter[]{new LengthFilter(maxLen)});
					limitHint.setText("还可以输入" + maxLen + "字");
				} catch (Exception e) {
				}

			}
			// A stored record takes priority over "send_times", so reopening the page for the same
			// pair shows the saved count.
			OrderActionInfo actionInfo = findRecord(activityId, stageId);
			if (actionInfo == null) {
				String sendTimesStr = (String) params.get("send_times");
				if (sendTimesStr != null && sendTimesStr.length() > 0) {
					try {
						// A malformed value is ignored, and sendTimes keeps its current value (3
						// by default).
						sendTimes = Integer.parseInt(sendTimesStr);
						remainCountView.setText(sendTimes + "");
					} catch (Exception e) {
					}
				}
				// Runs even when parsing failed, so the pair is recorded with whatever sendTimes
				// holds. Null ids are skipped inside saveRecord.
				saveRecord(activityId, stageId,sendTimes);
			}else{
				sendTimes = actionInfo.count;
				remainCountView.setText(sendTimes + "");
			}
		}
	}
}
