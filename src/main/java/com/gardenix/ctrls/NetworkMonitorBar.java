package com.gardenix.ctrls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.NetworkMonitor;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

/**
 * A warning bar that is shown only while there is no network connection; a tap opens the system
 * settings. It follows NetworkMonitor while it is attached to a window.
 */
public class NetworkMonitorBar extends LinearLayout {
	private NetworkChangeListener networkListener = new NetworkChangeListener(this);

	public NetworkMonitorBar(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xfffff2d9);
		setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

		ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.framework_warning_icon);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.leftMargin = Utils.getRealPixel2(20);
		TextView text = new TextView(context);
		text.setTextColor(0xff666666);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		text.setSingleLine();
		text.setText("当前网络不可用，请检查网络设置");
		addView(text, lp);

		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.framework_arrow_right_gray);
		addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setOnClickListener(new SettingsClickListener(this));
		setVisibility(View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NetworkMonitor monitor = NetworkMonitor.getInstance();
		monitor.addNetworkListener(networkListener);
		networkListener.onNetworkChanged(monitor.getType());
	}

	@Override
	protected void onDetachedFromWindow() {
		NetworkMonitor.getInstance().removeNetworkListener(networkListener);
		super.onDetachedFromWindow();
	}
}
