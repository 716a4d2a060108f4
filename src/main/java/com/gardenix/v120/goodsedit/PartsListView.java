package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.utils.Utils;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * Parts list of the activity edit page: one row a part, an add button while fewer than maxNum
 * parts exist; a row or the add button opens the part editor, whose result updates the list.
 */
class PartsListView extends LinearLayout {
	final ActivityEditPage page;
	private TextView titleView;
	private LinearLayout list;
	private RelativeLayout addButton;
	private int maxNum;
	ArrayList items;
	private ActInputItemInfo info;

	private final GoodsACTEditPage.OnActEditFinishListener finishListener = new GoodsACTEditPage.OnActEditFinishListener() {
		@Override
		public void OnEditFinish(ActInputItemInfo inputItemInfo) {
			if (inputItemInfo == null) {
				return;
			}
			if (items.contains(inputItemInfo)) {
				for (int i = 0; i < list.getChildCount(); i++) {
					View child = list.getChildAt(i);
					if (child instanceof AttributeItem && child.getTag() == inputItemInfo) {
						((AttributeItem) child).setItemInfo(inputItemInfo);
						break;
					}
				}
			} else {
				items.add(inputItemInfo);
				addItemView(inputItemInfo);
			}
		}

		@Override
		public void OnDelet(ActInputItemInfo inputItemInfo) {
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (child.getTag() == inputItemInfo) {
					list.removeView(child);
					items.remove(inputItemInfo);
					break;
				}
			}
			updateAddButton();
		}
	};

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityListEditPage editPage = new ActivityListEditPage(getContext());
			if (v == addButton) {
				if (info == null) {
					return;
				}
				editPage.setDeleteBarVisiable(false);
				editPage.addNewItem(true);
				editPage.setPageInfo(new ActInputItemInfo(info), page.editInfo.mGoodsId, finishListener);
			} else {
				editPage.setPageInfo((ActInputItemInfo) v.getTag(), page.editInfo.mGoodsId, finishListener);
			}
			Main.getInstance().popupPage(editPage);
		}
	};

	public PartsListView(ActivityEditPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(-1, Utils.getRealPixel2(110));
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(0xffffffff);
		addView(layout, params);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(-2, -2);
		rParams.leftMargin = Utils.getRealPixel2(30);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setSingleLine();
		titleView.setMaxWidth(Utils.getScreenW() * 3 / 4);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(titleView, rParams);

		rParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), -1);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addButton = new RelativeLayout(context);
		addButton.setOnClickListener(clickListener);
		layout.addView(addButton, rParams);
		rParams = new RelativeLayout.LayoutParams(-2, -2);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.rightMargin = Utils.getRealPixel2(30);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.cate_edit_page_add_cate_plan_hover);
		addButton.addView(imageView, rParams);

		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list, new LayoutParams(-1, -2));
	}

	private void updateAddButton() {
		addButton.setVisibility(items == null || maxNum > items.size() ? View.VISIBLE : View.GONE);
	}

	private void addItemView(ActInputItemInfo itemInfo) {
		AttributeItem item = new AttributeItem(getContext());
		item.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		item.setBackgroundColor(0xfffafafa);
		item.setItemInfo(itemInfo);
		item.showTopLine();
		item.setTag(itemInfo);
		item.setOnClickListener(clickListener);
		list.addView(item, new LayoutParams(-1, Utils.getRealPixel2(110)));
		updateAddButton();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMaxNum(int max) {
		this.maxNum = max;
		updateAddButton();
	}

	public void setItems(ArrayList items, ActInputItemInfo info) {
		this.items = items != null ? items : new ArrayList();
		this.info = info;
		page.editInfo.mActParts = this.items;
		list.removeAllViews();
		for (int i = 0; i < this.items.size(); i++) {
			addItemView((ActInputItemInfo) this.items.get(i));
		}
		updateAddButton();
	}
}
