package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * The loading / empty / failure overlay of a page: a spinner while loading, an icon and a line of
 * text otherwise. Only the failure state takes a tap as a retry. Every visibility change is
 * reported to the OnVisibleChangeListener, so a page can hide its content while the tips show.
 */
public class StatusTips extends LinearLayout {
	private LoadingSpinnerView spinnerView;
	private ImageView iconView;
	private TextView textView;
	boolean retryEnabled = false;
	StatusTips.OnRetryListener retryListener;
	private StatusTips.OnVisibleChangeListener visibleChangeListener;

	public StatusTips(Context context) {
		super(context);
		initView(context);
	}

	public StatusTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		spinnerView = new LoadingSpinnerView(this, context);
		addView(spinnerView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		iconView = new ImageView(context);
		iconView.setVisibility(View.GONE);
		addView(iconView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(20);
		textView = new TextView(context);
		textView.setTextColor(0xff999999);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setGravity(Gravity.CENTER);
		addView(textView, lp);

		setOnClickListener(new StatusTipsRetryClickListener(this));
		// A new overlay starts in the loading state.
		setStatus(true, 0, "正在加载...", false);
	}

	private void setStatus(boolean loading, int icon, String text, boolean retry) {
		retryEnabled = retry;
		spinnerView.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (icon != 0) {
			iconView.setImageResource(icon);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		textView.setText(text);
		setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		setStatus(true, 0, "正在加载...", false);
	}

	/**
	 * The failure state; a tap anywhere on the tips then calls the retry listener.
	 */
	public void showAccessFail() {
		setStatus(false, R.drawable.framework_nonet, "加载失败，点击重试", true);
	}

	public void showNoContent(String text) {
		setStatus(false, R.drawable.framework_nocontent, text, false);
	}

	public void hide() {
		retryEnabled = false;
		setVisibility(View.GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibleChangeListener != null) {
			visibleChangeListener.onVisibleChanged(visibility == View.VISIBLE);
		}
	}

	public void setOnRetryListener(StatusTips.OnRetryListener listener) {
		this.retryListener = listener;
	}

	public void setOnVisibleChangeListener(StatusTips.OnVisibleChangeListener listener) {
		this.visibleChangeListener = listener;
	}

	public interface OnRetryListener {
		void onRetry();
	}

	public interface OnVisibleChangeListener {
		void onVisibleChanged(boolean visible);
	}
}
