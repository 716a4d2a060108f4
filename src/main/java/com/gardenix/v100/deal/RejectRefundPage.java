/*
 * Shows a form for rejecting a refund, with a reason field, a bottom button bar and a hidden
 * progress spinner. setParams stores the order number and goods id from the caller. submitReject
 * shows the spinner, builds a JSON body from the login uid and token, the order number, the
 * operate value "reject" and the remark, then runs RejectRefundTask on a new thread.
 * validateReason checks the reason before submitting. The back listener and the button bar each
 * receive this page.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.CountableEditText;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class RejectRefundPage extends BasePage{
	private String goodsId;
	private String orderSn;
	CountableEditText reasonEdit;

	ProgressBar progressBar;
	/**
	 * Bound to the main looper explicitly, so posts through it reach the UI thread whichever
	 * thread created the page.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	public RejectRefundPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public RejectRefundPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public RejectRefundPage(Context context) {
		super(context);
		initPid(context);
	}

	private void initPid(Context context) {
		this.setBackgroundColor(0xffF2F2F2);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.framework_topbar_bg));
		this.addView(titleBar, rParams);
		// Id 1 gives RelativeLayout rules a handle on the title bar.
		titleBar.setId(1);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setTextColor(0xff000000);
		textView.setText("拒绝退款");
		titleBar.addView(textView, rParams);
	
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		titleBar.addView(backButton, buttonParams);
		backButton.setOnClickListener(new RejectRefundBackListener(this));
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		ScrollView scrollView = new ScrollView(context);
		// Removes the fading edge and the scroll bar, so the scroll view shows no indicators.
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		this.addView(scrollView, rParams);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setPadding(0, 0, 0,Utils.getRealPixel2(30) );
		relativeLayout.setLayoutParams(rParams);
		// A ScrollView takes a single child, so all scrolling content goes inside this layout.
		scrollView.addView(relativeLayout);

		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		LinearLayout llt = new LinearLayout(context);
		llt.setOrientation(LinearLayout.VERTICAL);
		relativeLayout.addView(llt, rParams);
		
		LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
		liParams.setMargins(Utils.getRealPixel2(30), 0, 0, 0);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		llt.addView(linearLayout, liParams);
		
		liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setTextColor(0xff666666);
		textView.setText("拒绝理由");
		linearLayout.addView(textView, liParams);
		
		liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		reasonEdit = new CountableEditText(context);
		reasonEdit.setHint("请填写你拒绝退款的理由，140字以内");
		reasonEdit.setBackgroundColor(Color.WHITE);
		reasonEdit.setTextCorol(0xff666666);
		reasonEdit.setTextSize(14.0F);
		llt.addView(reasonEdit, liParams);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Added after the scroll view, so the button bar draws over the bottom of the scroll area.
		// The button bar receives this page.
		RejectRefundButtonsView buttonsView = new RejectRefundButtonsView(this, context);
		this.addView(buttonsView, rParams);
		
		rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		// Added last so the spinner draws above everything else, centered. It starts hidden until
		// submitReject shows it.
		this.addView(progressBar, rParams);
	}
	/**
	 * The spinner is shown before the thread starts, and this method never hides it. If setParams
	 * gave no order_sn, orderSn is null, and JSONObject.put with a null value removes the key
	 * instead of storing it.
	 */
	void submitReject(String remark){
		progressBar.setVisibility(View.VISIBLE);
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", Configure.getLoginUid());
			object.put("access_token", Configure.getLoginToken());
			object.put("order_sn", orderSn);
			object.put("operate", "reject");
			object.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Thread t = new Thread(new RejectRefundTask(this, object));
		t.start();
	}
	/**
	 * Only empty text fails. Whitespace such as "  " passes, because the length is checked without
	 * trimming. On failure it shows a toast and returns false.
	 */
	final boolean validateReason(){
		boolean flag = false;
		String reason = reasonEdit.getText().toString();
		if (reason != null && reason.length() > 0) {
			flag=  true;
		}else{
			Toast.makeText(getContext(), "请输入拒绝理由",Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	/**
	 * Each key is copied only when present, so a later call without "order_sn" keeps the order
	 * number from an earlier call.
	 */
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			if (params.containsKey("goodsID")) {
				goodsId = (String) params.get("goodsID");
			}
			
			if (params.containsKey("order_sn")) {
				orderSn = (String) params.get("order_sn");
			}
			
		}
	}
}
