package com.gardenix.ctrls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A button made of a text label; the label takes the taps, and the click listener is told this
 * button as the clicked view.
 */
public class TextButton extends FrameLayout {
	private TextView textView;

	public TextButton(Context context) {
		super(context);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setText(String text) {
		textView.setText(text);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		textView.setOnClickListener(listener == null ? null : new TextButtonClickListener(this, listener));
	}
}
