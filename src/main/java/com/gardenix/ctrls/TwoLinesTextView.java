/*
 * Shows a text label centred between two horizontal rule lines. Colours, sizes and paddings are
 * stored by the setters, and only buildViews turns them into a line view, a text view and another
 * line view inside a horizontal container. The setters alone change nothing on screen. The two
 * lines have equal weight, so they split the width left over after the text.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TwoLinesTextView extends RelativeLayout{
	private LinearLayout container;
	private Context context;
	
	/**
	 * The label starts empty and setText ignores null, so buildViews never receives a null label.
	 */
	private String text = "";
	private int textColor;
	private int lineColor;
	private float textSize;
	private int textPadding;
	private int linePadding;
	private int lineSize;
	private int topPadding;
	private int bottomPadding;
	
	
	public TwoLinesTextView(Context context) {
		super(context);
		setupLayout(context);
	}
	
	public TwoLinesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupLayout(context);
	}

	public TwoLinesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setupLayout(context);
	}
	
	/**
	 * Only the vertically centred container is created here; its children come from buildViews.
	 */
	private void setupLayout(Context context) {
		this.context = context;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		addView(container, layout);
	}
	
	/**
	 * Each call appends three new children without removing earlier ones, so a second call adds
	 * another full set.
	 */
	public void buildViews() {
		container.setPadding(0, topPadding, 0, bottomPadding);
		// A width of 0 with weight 1 makes this line take half of the leftover width; lineSize
		// sets its thickness.
		LinearLayout.LayoutParams tmpParam = new LinearLayout.LayoutParams(0, lineSize, 1.0f);
		tmpParam.leftMargin = linePadding;
		View tmpView = new View(context);
		tmpView.setBackgroundColor(lineColor);
		tmpView.setPadding(linePadding, 0, 0, 0);
		container.addView(tmpView, tmpParam);
		
		LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textCtrl = new TextView(context);
		textCtrl.setTextColor(textColor);
		// textSize is interpreted as dp, not pixels.
		textCtrl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textCtrl.setText(text);
		textCtrl.setPadding(textPadding, 0, textPadding, 0);
		container.addView(textCtrl, textLayout);
		
		// This is the matching right-hand line, which takes the other half and is inset by
		// linePadding from the right edge.
		tmpParam = new LinearLayout.LayoutParams(0, lineSize, 1.0f);
		tmpParam.rightMargin = linePadding;
		tmpView = new View(context);
		tmpView.setBackgroundColor(lineColor);
		tmpView.setPadding(linePadding, 0, 0, 0);
		container.addView(tmpView, tmpParam);
		
		invalidate();
	}
	
	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}
	
	public void setLinePadding(int padding) {
		this.linePadding = padding;
	}
	
	public void setLineSize(int size) {
		this.lineSize = size;
	}
	
	public void setText(String text) {
		if (text != null) {
			this.text = text;
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setTextPadding(int padding) {
		this.textPadding = padding;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public void setTopAndBotPadding(int topPadding, int botPadding) {
		this.topPadding = topPadding;
		this.bottomPadding = botPadding;
	}
}
