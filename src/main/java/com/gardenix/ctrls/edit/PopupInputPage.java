/*
 * Builds a full-screen edit page: a top bar with a centred title, a back button on the left and a
 * confirm text on the right, above a DescriptionInputView that fills the remaining height. All
 * three constructors build the same layout through initPid. Back and confirm clicks go to listener
 * objects that receive this page, and setOnResultReturnListener stores the callback in a
 * package-visible field they can reach. The remaining setters pass title, starting text, hint and
 * length limit on to the child views.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.EditInputPage;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.R;

public class PopupInputPage extends BasePage  implements EditInputPage {
	private ImageButton backButton;
	private TextView titleView;
	private TextView confirmView;
	/**
	 * Package-visible, like resultListener, so the click listeners built with this page can reach
	 * the input through it.
	 */
	DescriptionInputView inputView;
	OnResultReturnListener resultListener;

	public PopupInputPage(Context context) {
		super(context);
		initPid(context);
	}

	public PopupInputPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public PopupInputPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	private void initPid(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.page_bg));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topView = new RelativeLayout(context);
		topView.setBackgroundResource(R.drawable.framework_topbar_bg);
		this.addView(topView, layoutParams);
		// This id is what lets the input view below be placed BELOW the bar.
		topView.setId(1);
		
		// title
		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		// Default title, shown until setTitleText replaces it.
		titleView.setText("个人简介");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xFF333333);
		topView.addView(titleView, tempParams);

		// back button
		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(this.getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		topView.addView(backButton, tempParams);
		// The listener gets this page rather than a callback, so it acts on the page and its
		// fields directly.
		backButton.setOnClickListener(new PopupBackClickListener(this));

		// confirm button
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.confirmView = new TextView(context);
		confirmView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		confirmView.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFAAAAAA));
		confirmView.setText("确定");
		confirmView.setGravity(Gravity.CENTER);
		confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		topView.addView(confirmView, layoutParams);
		confirmView.setOnClickListener(new PopupConfirmClickListener(this));
		
		//description input
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, topView.getId());
		// The input view also receives this page, so it can reach the page's fields in the same
		// way.
		inputView = new DescriptionInputView(this, context);
		inputView.setId(2);
		this.addView(inputView, layoutParams);
	}
	
	public void setText(String value){
		inputView.setText(value);
	}

	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener) {
		this.resultListener = listener;
	}
	
	public void setTitleText(String title){
		this.titleView.setText(title);
	}
	
	/**
	 *设置输入框提示文字
	 * @param hintText 提示文字
	 */
	public void setHintText(String hintText){
		// A null or empty hint is ignored, so the hint the input view already shows stays in
		// place.
		if (hintText != null && hintText.length() > 0)
			this.inputView.setHint(hintText);
	}

	/**
	 * 设置输入长度
	 */
	public void setLimitNum(int maxLength){
		// The length is passed straight to the input view without any range check here.
		this.inputView.setMaxLength(maxLength);
	}
}
