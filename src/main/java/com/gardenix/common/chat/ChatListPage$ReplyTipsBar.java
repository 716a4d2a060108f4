package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.NetworkMonitor;
import com.gardenix.utils.NetworkMonitor$NetworkListener;
import com.gardenix.utils.Utils;

/**
 * Reminder bar that is visible only when both enabled and shown are true; enabled is driven by the
 * network listener.
 */
class ChatListPage$ReplyTipsBar extends RelativeLayout {
	boolean enabled = false;
	private boolean shown = false;

	private NetworkMonitor$NetworkListener networkListener = new ReplyTipsBarNetworkListener(this);

	@SuppressLint("NewApi")
	public ChatListPage$ReplyTipsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}

	public ChatListPage$ReplyTipsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public ChatListPage$ReplyTipsBar(Context context) {
		super(context);
		this.initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		setBackgroundColor(-1818);
		setPadding(0, Utils.getRealPixel2(20), 0,
				Utils.getRealPixel2(20));

		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rllp.leftMargin = Utils.getRealPixel2(30);
		ImageView icon = new ImageView(context);
		icon.setImageResource(2130837575);
		icon.setId(1);
		addView(icon, rllp);
		rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		rllp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		rllp.leftMargin = Utils.getRealPixel2(20);
		rllp.rightMargin = Utils.getRealPixel2(25);
		TextView title = new TextView(context);
		title.setTextSize(14);
		title.setTextColor(-3824507);
		title.setText("温馨提示:及时回复客户消息,平台将会为你的商品提供更多的展示机会!");
		addView(title, rllp);

		// Applies the current network type once at build time, since the listener is only
		// registered when the view is attached.
		this.networkListener.onNetworkChanged(NetworkMonitor.getInstance().getType());
	}

	public void setTipsShown(boolean shown) {
		this.shown = shown;
		setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows attach/detach so that NetworkMonitor never keeps a detached bar.
		NetworkMonitor.getInstance().addNetworkListener(this.networkListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		NetworkMonitor.getInstance().removeNetworkListener(this.networkListener);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(
				visibility == View.GONE ? View.GONE : (
						this.enabled && this.shown ? View.VISIBLE : View.GONE));
	}
}
