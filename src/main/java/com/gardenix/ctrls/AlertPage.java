package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * A popup alert page: a dim backdrop with a centred white card holding a title, a message and up
 * to two buttons (negative on the left, positive on the right). The buttons do not close the page;
 * their listeners do that.
 */
public class AlertPage extends BasePage {
	private LinearLayout contentLayout;
	private RelativeLayout buttonBar;
	private View dividerView;
	FrameLayout cancelButton;
	private TextView cancelText;
	FrameLayout confirmButton;
	private TextView confirmText;
	View.OnClickListener cancelListener;
	View.OnClickListener confirmListener;
	private AlertPage.OnCancelListener onCancelListener;
	private int cancelBgColor = 0xffffffff, cancelPressedColor = 0xfff5f5f5;
	private int confirmBgColor = 0xffffffff, confirmPressedColor = 0xfff5f5f5;
	private View.OnClickListener clickListener = new AlertPageClickListener(this);

	public AlertPage(Context context) {
		super(context);
		initView(context);
	}

	public AlertPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 0x99000000, black at 60% alpha.
		setBackgroundColor(0x99000000);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(Utils.getScreenW() - Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xffffffff);
		gd.setCornerRadius(Utils.getRealPixel2(12));
		card.setBackgroundDrawable(gd);
		// Taps on the card do not fall through to the backdrop.
		card.setClickable(true);
		addView(card, rl);

		ScrollView scrollView = new ScrollView(context);
		scrollView.setVerticalFadingEdgeEnabled(false);
		card.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);

		buttonBar = new RelativeLayout(context);
		buttonBar.setVisibility(View.GONE);
		card.addView(buttonBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90)));
		LinearLayout buttons = new LinearLayout(context);
		buttonBar.addView(buttons, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		cancelButton = new FrameLayout(context);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(clickListener);
		buttons.addView(cancelButton, ll);
		cancelText = newButtonText(context);
		cancelButton.addView(cancelText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		confirmButton = new FrameLayout(context);
		confirmButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(clickListener);
		buttons.addView(confirmButton, ll);
		confirmText = newButtonText(context);
		confirmButton.addView(confirmText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		buttonBar.addView(line, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		rl = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dividerView = new View(context);
		dividerView.setBackgroundColor(0xffe6e6e6);
		buttonBar.addView(dividerView, rl);
	}

	private TextView newButtonText(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setTextColor(0xff333333);
		return tv;
	}

	/**
	 * Rounds the bottom corners of both buttons: the outer corner of each, or both corners of a
	 * button that stands alone. The radii go top-left, top-right, bottom-right, bottom-left.
	 */
	private void updateBackgrounds() {
		int r = Utils.getRealPixel2(12);
		boolean both = cancelButton.getVisibility() == View.VISIBLE && confirmButton.getVisibility() == View.VISIBLE;
		float[] left = both ? new float[]{0, 0, 0, 0, 0, 0, r, r} : new float[]{0, 0, 0, 0, r, r, r, r};
		float[] right = both ? new float[]{0, 0, 0, 0, r, r, 0, 0} : new float[]{0, 0, 0, 0, r, r, r, r};
		cancelButton.setBackgroundDrawable(newSelector(cancelBgColor, cancelPressedColor, left));
		confirmButton.setBackgroundDrawable(newSelector(confirmBgColor, confirmPressedColor, right));
		dividerView.setVisibility(both ? View.VISIBLE : View.GONE);
	}

	private StateListDrawable newSelector(int color, int pressedColor, float[] radii) {
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(color);
		normal.setCornerRadii(radii);
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(pressedColor);
		pressed.setCornerRadii(radii);
		return Utils.newSelector(getContext(), normal, pressed);
	}

	private TextView newText(String text, int size, int color, int topMargin) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.topMargin = topMargin;
		ll.leftMargin = Utils.getRealPixel2(40);
		ll.rightMargin = Utils.getRealPixel2(40);
		contentLayout.addView(tv, ll);
		return tv;
	}

	public void setText(String title, String message) {
		setText(title, 18, message, 14);
	}

	/**
	 * Replaces the card's text. An empty title or message is left out; a 55 gap closes the text.
	 */
	public void setText(String title, int titleSize, String message, int messageSize) {
		contentLayout.removeAllViews();
		boolean hasTitle = title != null && title.length() > 0;
		if (hasTitle) {
			newText(title, titleSize, 0xff333333, Utils.getRealPixel2(55));
		}
		if (message != null && message.length() > 0) {
			newText(message, messageSize, 0xff666666, Utils.getRealPixel2(hasTitle ? 20 : 55));
		}
		View space = new View(getContext());
		contentLayout.addView(space, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(55)));
	}

	/**
	 * The listener is kept even when the text is empty; empty text leaves the button hidden.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		cancelListener = listener;
		if (text != null && text.length() > 0) {
			cancelText.setText(text);
			cancelButton.setVisibility(View.VISIBLE);
			buttonBar.setVisibility(View.VISIBLE);
			updateBackgrounds();
		}
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		confirmListener = listener;
		if (text != null && text.length() > 0) {
			confirmText.setText(text);
			confirmButton.setVisibility(View.VISIBLE);
			buttonBar.setVisibility(View.VISIBLE);
			updateBackgrounds();
		}
	}

	public void setPositiveButtonColor(int color) {
		confirmText.setTextColor(color);
	}

	public void setPositiveButtonBackgroundColor(int normal, int pressed) {
		confirmBgColor = normal;
		confirmPressedColor = pressed;
		updateBackgrounds();
	}

	public void setOnCancelListener(AlertPage.OnCancelListener listener) {
		this.onCancelListener = listener;
	}

	@Override
	public boolean onBack() {
		// A back press counts as a cancel; the listener gets this page.
		if (onCancelListener != null) {
			onCancelListener.onCancel(this);
		}
		return super.onBack();
	}

	public interface OnCancelListener {
		void onCancel(View view);
	}
}
