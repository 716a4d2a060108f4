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
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * Packages of the food edit page: a title row with an add button (shown while fewer than the
 * most packages exist) and one row a package; a row or the add button opens the package editor
 * (CatePlanEditPage), whose result is kept in the page's package list.
 */
class PackageEditView extends LinearLayout {
	final CateEditPage page;
	private TextView titleView;
	private LinearLayout list;
	private RelativeLayout addButton;
	private int maxPackageNum;
	ArrayList packages;
	private InputItemInfo defaultInfo;

	private final CatePlanEditPage.OnEditFinishListener finishListener = new CatePlanEditPage.OnEditFinishListener() {
		@Override
		public void OnEditFinish(InputItemInfo info) {
			if (info == null) {
				return;
			}
			if (packages != null && packages.contains(info)) {
				for (int i = 0; i < list.getChildCount(); i++) {
					View child = list.getChildAt(i);
					if (child.getTag() == info) {
						((AttributeItem) child).setItemInfo(info);
						break;
					}
				}
			} else {
				if (packages == null) {
					packages = new ArrayList();
				}
				packages.add(info);
				addItemView(info);
			}
		}

		@Override
		public void OnDelet(InputItemInfo info) {
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (child.getTag() == info) {
					list.removeView(child);
					packages.remove(info);
					break;
				}
			}
			updateAddButton();
		}
	};

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InputItemInfo info;
			if (v == addButton) {
				if (defaultInfo == null) {
					return;
				}
				info = new InputItemInfo(defaultInfo);
			} else {
				info = (InputItemInfo) v.getTag();
			}
			CatePlanEditPage editPage = new CatePlanEditPage(getContext());
			editPage.setPageInfo(info, finishListener);
			Main.getInstance().popupPage(editPage);
		}
	};

	public PackageEditView(CateEditPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		RelativeLayout header = new RelativeLayout(context);
		header.setBackgroundColor(0xffffffff);
		addView(header, new LayoutParams(-1, Utils.getRealPixel2(110)));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(titleView, params);

		params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addButton = new RelativeLayout(context);
		addButton.setOnClickListener(clickListener);
		header.addView(addButton, params);
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = Utils.getRealPixel2(30);
		ImageView addImage = new ImageView(context);
		addImage.setImageResource(R.drawable.cate_edit_page_add_cate_plan_hover);
		addButton.addView(addImage, params);

		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list, new LayoutParams(-1, -2));
	}

	private void updateAddButton() {
		addButton.setVisibility(packages == null || maxPackageNum > packages.size() ? View.VISIBLE : View.GONE);
	}

	private void addItemView(InputItemInfo info) {
		AttributeItem item = new AttributeItem(getContext());
		item.setItemInfo(info);
		item.showTopLine();
		item.setTag(info);
		item.setOnClickListener(clickListener);
		list.addView(item, new LayoutParams(-1, Utils.getRealPixel2(110)));
		updateAddButton();
	}

	public void setPackages(ArrayList packages, InputItemInfo defaultInfo) {
		this.packages = packages;
		this.defaultInfo = defaultInfo;
		list.removeAllViews();
		for (int i = 0; packages != null && i < packages.size(); i++) {
			addItemView((InputItemInfo) packages.get(i));
		}
		updateAddButton();
	}

	public void setPackageTitle(String title) {
		titleView.setText(title);
	}

	public void setMaxPackageNum(int max) {
		this.maxPackageNum = max;
		updateAddButton();
	}
}
