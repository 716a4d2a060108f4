/*
 * Builds the bottom bar of the reject page: a thin grey divider above a row holding two
 * equal-width buttons, cancel and confirm. Both buttons share one
 * RejectRefundButtonsClickListener, which reaches the page through the page field to validate and
 * submit the reason. setConfirmEnabled later swaps only the confirm background and leaves click
 * handling unchanged.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class RejectRefundButtonsView extends RelativeLayout{
	final RejectRefundPage page;
	/**
	 * These two fields are package-visible so that RejectRefundButtonsClickListener can identify
	 * the tapped view by comparing references.
	 */
	TextView cancelButton;
	TextView confirmButton;

	private LinearLayout buttonLayout;

	/**
	 * Field initialisers run before the constructor body, so the listener already exists when
	 * initViews attaches it to both buttons.
	 */
	private View.OnClickListener clickListener=new RejectRefundButtonsClickListener(this);

	public RejectRefundButtonsView(RejectRefundPage page,Context context) {
		super(context);
		this.page=page;
		initViews(context);
	}

	private void initViews(Context context){
		setBackgroundColor(0xFFFFFFFF);

		RelativeLayout.LayoutParams lParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));

		View line=new View(context);
		line.setBackgroundColor(0xFFDDDDDD);
		// The id lets the button row's layout params use addRule(BELOW) to sit under this divider.
		line.setId(10);
		addView(line,lParams);

		lParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligning the row to the parent bottom while placing it below the divider makes it span
		// the height beneath the line.
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lParams.addRule(RelativeLayout.BELOW,line.getId());

		buttonLayout=new LinearLayout(context);
		buttonLayout.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(buttonLayout, lParams);

		// Each button has weight 1 and a 15-unit inner margin. With the row's 30-unit side
		// padding, this splits the width into two equal buttons 30 units apart.
		LinearLayout.LayoutParams llParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		llParams.weight=1;
		llParams.rightMargin=Utils.getRealPixel2(15);

		cancelButton=new TextView(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setTextColor(Utils.createColorStateList(0xFF2C2C2C,0xFFaaaaaa));
		cancelButton.setBackgroundDrawable(Utils.newSelector(
				getContext(),
				Utils.getGradientDrawable(
						0xFFFFFFFF, 10.0f, Utils.getRealPixel2(2), 0xFF2C2C2C
				),
				Utils.getGradientDrawable(
						0xFFFFFFFF, 10.0f, Utils.getRealPixel2(2), 0xFFaaaaaa
				)
		));
		buttonLayout.addView(cancelButton,llParams);

		// Dark and light rounded fills with a 10-unit radius. The confirm selector receives them
		// in alternating order, dark first.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xFF2C2C2C); // 背景色
		gd.setCornerRadius(Utils.getRealPixel2(10));

		GradientDrawable pressGd = new GradientDrawable();
		pressGd.setColor(0xFFaaaaaa);
		pressGd.setCornerRadius(Utils.getRealPixel2(10));

		llParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		llParams.weight=1;
		llParams.leftMargin=Utils.getRealPixel2(15);

		confirmButton=new TextView(context);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setText("确定");
		confirmButton.setTextColor(0xFFFFFFFF);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		confirmButton.setOnClickListener(clickListener);

		confirmButton.setBackgroundDrawable(Utils.newSelector(context, gd, pressGd, gd, pressGd));

		buttonLayout.addView(confirmButton,llParams);
	}

	/**
	 * Rebuilds the confirm background with 15-unit corners. When enabled, it passes the dark and
	 * light pair in the same order initViews used. When disabled, it passes the light fill for all
	 * four slots, so the button looks the same in every state. Clicks still reach the listener,
	 * which relies on validateReason to block a bad submit.
	 */
	public void setConfirmEnabled(boolean enabled){
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xFF2C2C2C); // 背景色
		gd.setCornerRadius(Utils.getRealPixel2(15));

		GradientDrawable pressGd = new GradientDrawable();
		pressGd.setColor(0xFFaaaaaa);
		pressGd.setCornerRadius(Utils.getRealPixel2(15));

		if(enabled){
			confirmButton.setBackgroundDrawable(Utils.newSelector(getContext(), gd, pressGd, gd, pressGd));
		}else{
			confirmButton.setBackgroundDrawable(Utils.newSelector(getContext(), pressGd, pressGd, pressGd, pressGd));
		}
	}
}
