/*
 * A compound view: a circular progress view with a text label centred on top of it, and a title
 * label below, all held in a vertical container centred in this layout. Each public setter
 * forwards to one of these three inner views. The drawing and the progress math belong to
 * CircleProgressView.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class CircleProgressBar extends RelativeLayout {
	private CircleProgressView progressView;
	private TextView circleText;
	private TextView titleView;

	public CircleProgressBar(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, containerParams);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout progressContainer = new RelativeLayout(context);
		container.addView(progressContainer, progressParams);

		// Default size of the circle is 110 units on each side, scaled by getRealPixel2, until
		// setCircleRadius replaces it.
		LayoutParams progressViewParams = new LayoutParams(Utils.getRealPixel2(110), Utils.getRealPixel2(110));
		progressViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The progress view is built with a reference to this bar.
		progressView = new CircleProgressView(this, context);
		progressContainer.addView(progressView, progressViewParams);

		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		circleText = new TextView(context);
		circleText.setTextColor(Color.BLACK);
		// circleText is added after progressView in the same RelativeLayout, so it draws on top of
		// the circle.
		progressContainer.addView(circleText, textParams);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleParams.topMargin = Utils.getRealPixel2(5);
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		container.addView(titleView, titleParams);
	}


	public void setCircleBorderWidth(int borderWidth){
		progressView.setStrokeWidth(borderWidth);
	}

	public void setCircleColor(int outerBackgroundColor, int innerBackgroundColor){
		progressView.setColors(outerBackgroundColor, innerBackgroundColor);
	}

	public void setCircleRadius(float circleRadius){
		// The box is the diameter plus getRealPixel2(20) on each side. For example, a radius of 50
		// gives 100 plus that margin, and (int) truncates any fraction of the diameter. These new
		// params replace the ones set in initViews.
		LayoutParams params = new LayoutParams((int)(circleRadius * 2) + Utils.getRealPixel2(20), (int)(circleRadius * 2) + Utils.getRealPixel2(20));
		progressView.setLayoutParams(params);
		progressView.setRadius(circleRadius);
	}

	public void setCircleText(String text){
		circleText.setText(text);
	}

	public void setCircleTextColor(ColorStateList colors){
		circleText.setTextColor(colors);
	}

	public void setCircleTextColor(int colors){
		circleText.setTextColor(colors);

	}

	public void setCircleTextSize(float size){
		// Sizes are read as dp, so text scales with screen density rather than the user's font
		// scale.
		circleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	public void setProgress(float progress){
		progressView.setProgress(progress);
	}

	public void setProgress(float current, float max){
		// Passes current and max through unchanged; the ratio is computed by CircleProgressView.
		progressView.setProgressRatio(current, max);
	}

	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}

	public void setTitleText(String text){
		titleView.setText(text);
	}

	public void setTitleTextSize(float textSize){
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}


}
