/*
 * Builds a full-page overlay that dims what is behind it and shows a centered white card with a
 * close box, an icon and two action buttons separated by an "or" label. All four clickable views
 * (closeArea, chooseIcon and both buttons) share one AuthenticateChoosePageClickListener. That
 * listener is built with this page and can compare the clicked view against the package-visible
 * fields. Everything is built once in the constructor, and the class keeps no other state.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class AuthenticateChoosePage extends BasePage {
	
	LineEdgingButton enterpriseAuthButton;
	LineEdgingButton personalAuthButton;
	RelativeLayout closeArea;
	/**
	 * Created in a field initializer, so it already exists when initPid attaches it to views.
	 */
	private View.OnClickListener clickListener = new AuthenticateChoosePageClickListener(this);
	
	public AuthenticateChoosePage(Context context) {
		super(context);
		
		initPid(context);
	}

	private void initPid(Context context) {
		// ARGB with alpha 0x99 (153 of 255, about 60% opaque) over black, so the page behind stays
		// partly visible.
		setBackgroundColor(0x99000000);
		
		// The card spans the parent width minus the two 35-unit margins and is only as tall as its
		// content; CENTER_IN_PARENT places it in the vertical middle.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.leftMargin = Utils.getRealPixel2(35);
		layoutParams.rightMargin = Utils.getRealPixel2(35);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout, layoutParams);
		
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xffffffff);
		gd.setCornerRadius(Utils.getRealPixel2(12));
		layout.setBackgroundDrawable(gd);
		
		// A fixed 100×100 box with right gravity forms the card's top-right corner, and the
		// listener is set on this box, not on the close image inside it.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		layoutParams2.gravity = Gravity.RIGHT;
		closeArea = new RelativeLayout(context);
		closeArea.setOnClickListener(clickListener);
		layout.addView(closeArea, layoutParams2);
		
		// The close image is pinned to the box's right edge, 30 units in from the right and the
		// top.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.topMargin = Utils.getRealPixel2(30);
		ImageButton closeBtn = new ImageButton(context);
		closeBtn.setButtonImage(R.drawable.cross_btn_gallery, R.drawable.cross_btn_gallery_on);
		closeArea.addView(closeBtn, layoutParams);

		layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = Utils.getRealPixel2(48);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView chooseIcon = new ImageView(context);
		chooseIcon.setImageResource(R.drawable.authenticate_choose_page_icon);
		chooseIcon.setOnClickListener(clickListener);
		layout.addView(chooseIcon, layoutParams2);
		
		// Both action buttons share the same 400×90 size, colors, text size and radius, so they
		// stack as a matching pair.
		layoutParams2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(90));
		layoutParams2.topMargin = Utils.getRealPixel2(90);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		personalAuthButton = new LineEdgingButton(context);
		personalAuthButton.setInsideColor(0xff555555, 0xffaaaaaa);
		personalAuthButton.setTextColor(0xffffffff, 0xffffffff);
		personalAuthButton.setTextSize(18);
		personalAuthButton.setRadius(Utils.getRealPixel2(10));
		personalAuthButton.setOnClickListener(clickListener);
		personalAuthButton.setText("立即个人认证");
		personalAuthButton.setSingleLine();
		layout.addView(personalAuthButton, layoutParams2);
		
		layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = Utils.getRealPixel2(25);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		TextView textView = new TextView(context);
		textView.setText("or");
		textView.setTextColor(0xff666666);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		layout.addView(textView, layoutParams2);
		
		layoutParams2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(90));
		layoutParams2.topMargin = Utils.getRealPixel2(25);
		// The bottom margin on the last child gives the card its lower padding.
		layoutParams2.bottomMargin = Utils.getRealPixel2(60);
		layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
		enterpriseAuthButton = new LineEdgingButton(context);
		enterpriseAuthButton.setInsideColor(0xff555555, 0xffaaaaaa);
		enterpriseAuthButton.setTextColor(0xffffffff, 0xffffffff);
		enterpriseAuthButton.setTextSize(18);
		enterpriseAuthButton.setRadius(Utils.getRealPixel2(10));
		enterpriseAuthButton.setOnClickListener(clickListener);
		enterpriseAuthButton.setSingleLine();
		enterpriseAuthButton.setText("立即企业认证");
		layout.addView(enterpriseAuthButton, layoutParams2);
	}
	
}
