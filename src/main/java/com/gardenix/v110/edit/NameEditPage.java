/*
 * Builds a nickname editing page in code: a top bar with a title, a back button and a save text
 * button, and a name input view placed under the bar. Back and save clicks go to listener objects
 * that are given this page, and the save listener also gets the context. A caller registers an
 * OnResultReturnListener through setOnResultReturnListener and can prefill the input with setText.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class NameEditPage extends BasePage implements EditInputPage{
	
	public static final int LIMITE = 10;
	private final String tag = NameEditPage.class.getName();
	NameInputView nameInput;
	private ImageButton backButton;
	private TextView saveButton;
	private final int maxLength = 20;
	
	public NameEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public NameEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public NameEditPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Called from all three constructors, so nameInput exists before setText can be used.
	 */
	private void initPid(Context context){
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titlePage = new RelativeLayout(context);
		titlePage.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titlePage, params);
		
		// Id used by the BELOW rule that places nameInput under the bar.
		titlePage.setId(1);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setText("昵称");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titlePage.addView(titleView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(new NameEditBackListener(this));
		titlePage.addView(backButton, params);
		
		// The save button spans the bar's full height, with scaled padding on each side.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlePage.addView(saveButton, params);
		saveButton.setOnClickListener(new NameEditConfirmListener(this, context));
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 
				Utils.getRealPixel2(90));
		// The input has a scaled height of 90, with scaled gaps of 30 above and 20 below, and is
		// placed under the title bar.
		params.setMargins(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(20));
		params.addRule(RelativeLayout.BELOW, titlePage.getId());
		nameInput = new NameInputView(this, context);
		nameInput.setId(2);
		addView(nameInput, params);
	}
	
	/**
	 * Package-private and null until setOnResultReturnListener runs, so classes in this package
	 * can read it; any code that calls it must handle the unset case.
	 */
	OnResultReturnListener resultListener;
	
	@Override
	public void setOnResultReturnListener(OnResultReturnListener listener){
		resultListener = listener;
	}
	
	/**
	 * Forwards to nameInput, which every constructor builds through initPid.
	 */
	public void setText(String text) {
		nameInput.setText(text);
	}
}
