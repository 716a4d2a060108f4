package com.gardenix.v100.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.HashMap;
import com.gardenix.yyseller.R;

/**
 * My services (page 1250006): a title bar with two switches over the service lists (on sale, under
 * review, off shelf) and the activity lists. Tab 1 shows the services, tab 2 the activities.
 */
public class MineServicePage extends BasePage {
	ImageButton backButton;
	TextView chatButton;
	TextView activityButton;
	MineServiceList serviceList;
	MineActivityList activityList;
	private int currentTab;
	private View.OnClickListener clickListener = new MineServiceClickListener(this);

	public MineServicePage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		View bk = new View(context);
		bk.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(bk, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));
		addView(titleBar, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout switchLayout = new LinearLayout(context);
		titleBar.addView(switchLayout, lp);

		chatButton = newSwitch(context, "服务");
		switchLayout.addView(chatButton, new LinearLayout.LayoutParams(Utils.getRealPixel2(150), LayoutParams.MATCH_PARENT));
		activityButton = newSwitch(context, "活动");
		switchLayout.addView(activityButton, new LinearLayout.LayoutParams(Utils.getRealPixel2(150), LayoutParams.MATCH_PARENT));

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		serviceList = new MineServiceList(context);
		addView(serviceList, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		activityList = new MineActivityList(context);
		activityList.setVisibility(View.GONE);
		addView(activityList, lp);

		currentTab = 1;
		markSwitches(1);
	}

	private TextView newSwitch(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tv.setText(text);
		tv.setOnClickListener(clickListener);
		return tv;
	}

	private void markSwitches(int tab) {
		chatButton.setTextColor(tab == 1 ? 0xffffffff : 0xff333333);
		chatButton.setBackgroundColor(tab == 1 ? 0xff333333 : 0xffffffff);
		activityButton.setTextColor(tab == 2 ? 0xffffffff : 0xff333333);
		activityButton.setBackgroundColor(tab == 2 ? 0xff333333 : 0xffffffff);
	}

	/**
	 * 1 fades the service lists in, 2 the activity lists; the other list is hidden when the
	 * animation ends. Any other value or the current tab changes nothing.
	 */
	void selectTab(int tab) {
		if (tab == currentTab || (tab != 1 && tab != 2)) {
			return;
		}
		currentTab = tab;
		markSwitches(tab);
		ObjectAnimator animator;
		if (tab == 1) {
			serviceList.setVisibility(View.VISIBLE);
			animator = ObjectAnimator.ofFloat(serviceList, "alpha", 0f, 1f);
			animator.addListener(new ShowListAnimListener(this));
		} else {
			activityList.setVisibility(View.VISIBLE);
			animator = ObjectAnimator.ofFloat(activityList, "alpha", 0f, 1f);
			animator.addListener(new ShowPanelAnimListener(this));
		}
		animator.setDuration(200);
		animator.start();
	}

	@Override
	public void setParams(HashMap params) {
		serviceList.setParams(params);
	}

	@Override
	public void onStart() {
		super.onStart();
		serviceList.onStart();
		activityList.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		serviceList.onStop();
		activityList.onStop();
	}

	@Override
	public void onClose() {
		super.onClose();
		serviceList.onClose();
		activityList.onClose();
	}

	/**
	 * Told the server code of a top operation; 1 is success.
	 */
	public interface OnTopListener {
		public void onOperated(int code);
	}

	/**
	 * Run when a goods list changed, so the lists that depend on it reload.
	 */
	public interface UpdateListener {
		public void onUpdate();
	}
}
