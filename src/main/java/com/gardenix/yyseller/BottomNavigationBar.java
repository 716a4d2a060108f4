package com.gardenix.yyseller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The bottom bar of the home pages: home, messages (with the unread count) and mine. Each home
 * page holds its own bar; the selected tab and the unread count are shared, so switchTo and
 * updateMsgNumber update every bar still alive.
 */
public class BottomNavigationBar extends LinearLayout {
	public static final int TAB_MY = 2;
	public static final int TAB_HOME = 3;
	public static final int TAB_MSG = 4;

	private static ArrayList<WeakReference<BottomNavigationBar>> bars = new ArrayList<WeakReference<BottomNavigationBar>>();
	private static int currentTab = TAB_HOME;
	private static int msgNumber = 0;

	ImageView homeButton;
	FrameLayout msgContainer;
	ImageView msgButton;
	TextView msgNumText;
	ImageView myButton;

	public BottomNavigationBar(Context context) {
		super(context);
		initView(context);
	}

	public BottomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		setGravity(Gravity.CENTER_VERTICAL);

		BottomNavClickListener clickListener = new BottomNavClickListener(this);

		homeButton = new ImageView(context);
		homeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		homeButton.setOnClickListener(clickListener);
		addView(homeButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		msgContainer = new FrameLayout(context);
		msgContainer.setOnClickListener(clickListener);
		addView(msgContainer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		msgButton = new ImageView(context);
		msgButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		msgContainer.addView(msgButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		msgNumText = new TextView(context);
		msgNumText.setTextColor(Color.WHITE);
		msgNumText.setTextSize(10);
		msgNumText.setGravity(Gravity.CENTER);
		msgNumText.setBackgroundResource(R.drawable.chat_list_page_unreaded_bg);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fl.leftMargin = Utils.getRealPixel2(40);
		fl.topMargin = Utils.getRealPixel2(6);
		msgContainer.addView(msgNumText, fl);

		myButton = new ImageView(context);
		myButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		myButton.setOnClickListener(clickListener);
		addView(myButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		synchronized (bars) {
			bars.add(new WeakReference<BottomNavigationBar>(this));
		}
		updateTabs();
		updateMsgView();
	}

	public void switchToHome() {
		switchTo(TAB_HOME);
	}

	public void switchToMy() {
		switchTo(TAB_MY);
	}

	/**
	 * Marks the tab (TAB_MY, TAB_HOME or TAB_MSG) as selected on every bar.
	 */
	public static void switchTo(int tab) {
		currentTab = tab;
		for (BottomNavigationBar bar : liveBars()) {
			bar.updateTabs();
		}
	}

	/**
	 * Shows the unread message count on every bar; 0 hides it.
	 */
	public static void updateMsgNumber(int number) {
		msgNumber = number;
		for (BottomNavigationBar bar : liveBars()) {
			bar.updateMsgView();
		}
	}

	private static ArrayList<BottomNavigationBar> liveBars() {
		ArrayList<BottomNavigationBar> list = new ArrayList<BottomNavigationBar>();
		synchronized (bars) {
			for (int i = bars.size() - 1; i >= 0; i--) {
				BottomNavigationBar bar = bars.get(i).get();
				if (bar == null) {
					bars.remove(i);
				} else {
					list.add(bar);
				}
			}
		}
		return list;
	}

	private void updateTabs() {
		homeButton.setImageResource(currentTab == TAB_HOME ? R.drawable.chatlist_btn_home_press : R.drawable.chatlist_btn_home_normal);
		msgButton.setImageResource(currentTab == TAB_MSG ? R.drawable.chatlist_btn_msg_press : R.drawable.chatlist_btn_msg_normal);
		myButton.setImageResource(currentTab == TAB_MY ? R.drawable.chatlist_btn_my_press : R.drawable.chatlist_btn_my_normal);
	}

	private void updateMsgView() {
		if (msgNumber > 0) {
			msgNumText.setText(msgNumber > 99 ? "99+" : String.valueOf(msgNumber));
			msgNumText.setVisibility(View.VISIBLE);
		} else {
			msgNumText.setVisibility(View.GONE);
		}
	}
}
