package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * Leaders row of the activity edit page: title and count of the leaders; a tap opens the leader
 * editor, whose list then becomes the page's leaders.
 */
class LeadsListView extends RelativeLayout {
	final ActivityEditPage page;
	private TextView titleView;
	private TextView valueView;
	ArrayList items;
	InputItemInfo info;
	int maxNum;

	public LeadsListView(ActivityEditPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(110));
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(0xffffffff);
		addView(layout, params);

		params = new RelativeLayout.LayoutParams(-2, -2);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setSingleLine();
		titleView.setMaxWidth(Utils.getScreenW() * 3 / 5);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setId(10);
		layout.addView(titleView, params);

		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView rightArrow = new ImageView(context);
		rightArrow.setImageResource(R.drawable.framework_arrow_right_gray);
		layout.addView(rightArrow, params);

		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		params.leftMargin = Utils.getRealPixel2(15);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		valueView = new TextView(context);
		valueView.setTextColor(0xff666666);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		valueView.setHintTextColor(0xffcccccc);
		valueView.setHint("请添加");
		layout.addView(valueView, params);

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ActivityLeaderEditPage leaderEditPage = new ActivityLeaderEditPage(getContext());
				leaderEditPage.setMax(maxNum);
				leaderEditPage.setPageInfo(items, info);
				leaderEditPage.setOnActEditFinishListener(new GoodsACTEditPage.OnActEditFinishListener() {
					@Override
					public void OnEditFinish(ActInputItemInfo inputItemInfo) {
						items = leaderEditPage.getList();
						page.editInfo.mLeads = items;
						updateCount();
					}

					@Override
					public void OnDelet(ActInputItemInfo inputItemInfo) {
					}
				});
				Main.getInstance().popupPage(leaderEditPage);
			}
		});
	}

	final void updateCount() {
		valueView.setText(items != null && items.size() > 0 ? items.size() + "位" : "");
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMaxNum(int max) {
		this.maxNum = max;
	}

	public void setItems(ArrayList items, InputItemInfo info) {
		this.items = items;
		this.info = info;
		updateCount();
	}
}
