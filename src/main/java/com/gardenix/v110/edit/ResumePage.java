/*
 * Builds a full-screen page for editing a personal intro: a title bar with a back button, a
 * centered title and a save text button, then a ResumeIntroInput box with a tips line beneath it.
 * The back and save buttons get listener objects built with this page. The result listener
 * required by EditInputPage is only stored here, in a package-private field next to contentView.
 * setText and setTipsText forward text to the input box and to the tips view.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class ResumePage extends BasePage implements EditInputPage{
	private ImageButton backButton;
	private TextView saveButton;
	private TextView tipsView;
	ResumeIntroInput contentView;
	/**
	 * Set through setOnResultReturnListener; this class only stores it.
	 */
	OnResultReturnListener resultListener;
	public ResumePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public ResumePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public ResumePage(Context context) {
		super(context);
		initPid(context);
	}
    private void initPid(Context context) {
        setBackgroundColor(getResources().getColor(R.color.bg_color));
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)); 
    	RelativeLayout titleLayout = new RelativeLayout(context);
    	titleLayout.setBackgroundResource(R.drawable.edittitlebackg);
        addView(titleLayout, params);
        // The contentView BELOW rule reads this id through getId(), so it has to be set before
        // that rule is built.
        titleLayout.setId(1);
        
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final TextView titleView = new TextView(context);
        titleView.setText("个人简介");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xFF333333);
        titleLayout.addView(titleView, textParams);
        
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.goback, R.drawable.goback_d);
        backButton.setOnClickListener(new ResumeBackListener(this));
        titleLayout.addView(backButton, buttonParams);
        
        
        // As tall as the bar itself, so the padded save text is vertically centered across the
        // whole bar height.
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100)); 
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
        saveButton = new TextView(context);
        saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        saveButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFaaaaaa));
        saveButton.setText("保存");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        saveButton.setOnClickListener(new ResumeConfirmListener(this));
        titleLayout.addView(saveButton, titleTextParams);
		
		// The input box sits 30 below the title bar with a fixed height of 330.
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(330));	
		params.addRule(RelativeLayout.BELOW, titleLayout.getId());
		params.topMargin = Utils.getRealPixel2(30);
		contentView = new ResumeIntroInput(this, context);
		// Read right after by the tips BELOW rule.
		contentView.setId(2);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipsParams.addRule(RelativeLayout.BELOW, contentView.getId());
		tipsView = new TextView(context);
		// tipsView is added before contentView. RelativeLayout resolves BELOW by sibling id rather
		// than by add order, so the tips still lay out under the input box.
		addView(tipsView, tipsParams);
		addView(contentView, params);	
	}
    
	@Override
	public void setOnResultReturnListener(OnResultReturnListener l) {
		resultListener = l;
	}
	public void setText(String text) {
		contentView.setText(text);
	}
	/**
	 * Sets the text of the tips shown below the input.
	 */
	public void setTipsText(String text) {
		tipsView.setText(text);
	}
}
