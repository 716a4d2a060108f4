/*
 * Builds and keeps the editable list of service standards with prices for a goods edit form.
 * setEditInfo loads a GoodsEditInfo. It builds one StandardItemView row per standard that has
 * options, or one row copied from the default standard, registers each row with a
 * StandardRowManager and keeps the same items in standardItems. checkStandardEmpty validates those
 * items, and getEditInfo writes them back, using a snapshot of the default row to leave out an
 * untouched default. The add button is hidden when the row count equals maxStandardNum.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.IconButton;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.utils.Utils;
import com.gardenix.v120.goodsedit.GoodsEditInfo;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class StandardAndPrice extends RelativeLayout {
	/**
	 * The Message.what with which a custom standard edit page hands its result back.
	 */
	public static final int GO_TO_DEFAULT_LIST = 1;


	public interface OnCheckStandardListener {
		public boolean onPassCheck();

		public String onGetValue();

		public void onSetInfo(InputItemInfo standardItem);
	}

	public interface OnCustomStandardListListener {
		public void onEditFinished(InputItemInfo standardItem);

		public void onDeleted(InputItemInfo standardItem);
	}

	public interface OnTickItemListener {
		public void onTicked(InputItemInfo item);

		public void onUnTick(InputItemInfo item);
	}

	/**
	 * Both widths are computed once, at class load, from the screen width at that time. priceWidth
	 * works out to getRealPixel2(110) minus getRealPixel2(30) on any screen, because the width
	 * cancels: W - (W - a) - b = a - b.
	 */
	static final int standardWidth = Utils.getScreenW() - Utils.getRealPixel2(110); // 规格部分的宽度
	static final int priceWidth = Utils.getScreenW() - standardWidth - Utils.getRealPixel2(30); // 价格部分的宽度
	LinearLayout addButton; // 添加规格按钮
	LinearLayout standardList; // 用户输入的所有规格的列表
	RelativeLayout addContainer; // 添加规格按钮的容器
	IconButton addIcon;
	InputItemInfo defaultStandard; // 默认的规格
	int maxStandardNum; // 允许录入的最大规格个数
	StandardRowManager controller; // 维护用户输入的规格行
	EditInfoItem[] editInfoItems;

	/**
	 * setEditInfo adds each loaded standard's non-null id once. pruneSelectedIds later keeps only
	 * the entries that match a key of some type-2 option.
	 */
	ArrayList selectedIds = new ArrayList(); // 选择了的id
	ArrayList standardItems = new ArrayList(); // 用户输入的规格以及价格
	private LinearLayout rootLayout;

	public StandardAndPrice(Context context) {
		super(context);
		initViews(context);
	}

	public StandardAndPrice(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public StandardAndPrice(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Field initializers run before any constructor body, so this listener already exists when
	 * initViews attaches it to the add button.
	 */
	private View.OnClickListener addClickListener = new AddStandardClickListener(this);

	private void initViews(Context context) {
		LinearLayout.LayoutParams params = null;

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout = new LinearLayout(context);
		rootLayout.setPadding(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(40));
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, params);

		// 用户录入面板 包含所有录入过的规格
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		standardList = new LinearLayout(context);
		standardList.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(standardList, params);

		// 添加规格按钮部分
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(40);
		addContainer = new RelativeLayout(context);
		rootLayout.addView(addContainer, params);

		// addButton
		RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		innerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton = new LinearLayout(context);
		addButton.setGravity(Gravity.CENTER_VERTICAL);
		addButton.setOnClickListener(addClickListener);
		addContainer.addView(addButton, innerParams);

		// add icon part
		params = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		addIcon = new IconButton(context);
		addIcon.setIconSize(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		addIcon.setButtonImage(R.drawable.public_service_add_price_normal, R.drawable.public_service_add_price_press);
		addButton.addView(addIcon, params);

		// add text part
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(20);
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setTextColor(0xffff6a6e);
		text.setText("添加服务规格");
		addButton.addView(text, params);

		// Created last; setEditInfo uses it to clear and add rows, so it is ready once any
		// constructor returns.
		controller = new StandardRowManager(StandardAndPrice.this); // 对用户输入的规格进行行维护

	}

	/**
	 * Baseline for checkChanged. It is filled only when setEditInfo falls back to the default
	 * standard; otherwise it keeps its earlier contents.
	 */
	private ArrayList originalItems = new ArrayList();
	private boolean changed;

	/**
	 * Sets changed when the item count differs from the snapshot. With equal counts, it sets
	 * changed when any option holds a non-empty value; otherwise changed keeps its value. The
	 * break leaves only the inner loop. Example: a snapshot of one default row and one current row
	 * with all options empty gives sizes 1 and 1 and no value, so nothing is set. A second row
	 * gives sizes 1 and 2 and sets it.
	 */
	private void checkChanged(ArrayList originalItems, ArrayList standardItems2) {
		if (originalItems.size() != standardItems2.size()) {
			changed = true;
		} else {
			for (Object item : standardItems2) {
				InputItemInfo currentItem = (InputItemInfo) item;
				if (currentItem.options != null && currentItem.options.size() > 0) {
					for (Object it : currentItem.options) {
						InputItemInfo optionItem = (InputItemInfo) it;
						if (!TextUtils.isEmpty(optionItem.value)) {
							changed = true;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Adds a new InputItemInfo built from each item, so the snapshot holds objects separate from
	 * those in standardItems.
	 */
	private void copyItems(ArrayList standardItems2, ArrayList originalItems2) {
		for (Object item : standardItems2) {
			originalItems2.add(new InputItemInfo((InputItemInfo) item));
		}
	}

	/**
	 * Collects the distinct non-null keys of all itemType 2 options across every standard, then
	 * drops from selectedIds each entry not among them. With no such options, selectedIds is
	 * emptied.
	 */
	final void pruneSelectedIds() {
		int count = standardItems.size();
		ArrayList ids = new ArrayList();
		for (int i = 0; i < count; i++) {
			InputItemInfo item = (InputItemInfo) standardItems.get(i);
			if (item.options != null) {
				for (int j = 0; j < item.options.size(); j++) {
					InputItemInfo inputItemInfo = (InputItemInfo) item.options.get(j);
					// 只保留类型为2的选项所用到的key
					if (inputItemInfo.itemType == 2 && inputItemInfo.key != null && !ids.contains(inputItemInfo.key)) {
						ids.add(inputItemInfo.key);
					}
				}
			}
		}
		selectedIds.retainAll(ids);
	}

	/**
	 * Returns code 1 if every option of every standard has a value. Otherwise it returns code -1
	 * at the first empty one, with that option's tips as msg or a default prompt when tips is
	 * empty. An itemType 16 option may stay empty when its key is "1": key "0" with no value
	 * fails, while key "1" with no value passes.
	 */
	public ResultMessage checkStandardEmpty() {
		ResultMessage message = new ResultMessage();
		message.code = 1;
		if (standardItems != null) {
			for (Object o : standardItems) {
				InputItemInfo standardItem = (InputItemInfo) o;
				if (standardItem.options != null && standardItem.options.size() > 0) {
					for (Object o1 : standardItem.options) {
						InputItemInfo ItemInfo = (InputItemInfo) o1;
						if (ItemInfo.itemType == 16) {
							if (!ItemInfo.key.equals("1") && TextUtils.isEmpty(ItemInfo.value)) {
								message.code = -1;
								if (!TextUtils.isEmpty(ItemInfo.tips))
									message.msg = ItemInfo.tips;
								else
									message.msg = "请完善规格";
								return message;
							}
						} else {
							if (TextUtils.isEmpty(ItemInfo.value)) {
								message.code = -1;
								if (!TextUtils.isEmpty(ItemInfo.tips))
									message.msg = ItemInfo.tips;
								else
									message.msg = "请完善规格";
								return message;
							}
						}
					}
				}
			}
		}

		return message;
	}

	/**
	 * Hands over standardItems itself, not a copy. If editInfo has no custom standards, the list
	 * is set only when checkChanged reports a change, so an untouched default row is left out;
	 * otherwise it is always set.
	 */
	public void getEditInfo(GoodsEditInfo editInfo) {
		checkChanged(originalItems, standardItems);
		if (editInfo.customStandards == null || editInfo.customStandards.size() == 0) {
			if (changed) {
				editInfo.customStandards = standardItems;
			}
		} else {
			editInfo.customStandards = standardItems;
		}
	}

	/**
	 * Clears items, views and rows first, so a repeated call replaces the rows instead of
	 * appending; a null editInfo changes nothing.
	 */
	public void setEditInfo(GoodsEditInfo editInfo) {
		if (editInfo != null) {
			maxStandardNum = editInfo.maxStandardNum;
			defaultStandard = editInfo.customDefaultStandard;

			standardItems.clear();
			standardList.removeAllViews();
			controller.clearRows();
			int standardNum = 0;
			// Null standards or ones without options get no row, but standardNum still counts them
			// for the add-button check below.
			if (editInfo.customStandards != null && editInfo.customStandards.size() > 0) {
				standardNum = editInfo.customStandards.size();
				for (int i = 0; i < standardNum; i++) {
					InputItemInfo item = (InputItemInfo) editInfo.customStandards.get(i);
					if (item != null && item.options != null && item.options.size() > 0) {
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						lParams.topMargin = Utils.getRealPixel2(20);
						lParams.leftMargin = Utils.getRealPixel2(30);
						StandardItemView standardItemView = new StandardItemView(StandardAndPrice.this, getContext());
						standardItemView.populateOptions(item);
						standardItemView.setTag(item);
						standardList.addView(standardItemView, lParams);
						controller.addRow(standardItemView);
						standardItems.add(item);
						if (item.id != null) {
							if (!selectedIds.contains(item.id)) {
								selectedIds.add(item.id);
							}
						}
					}
				}
			} else {
				// Builds one row from a copy of the default standard, then takes a fresh snapshot
				// of it as the baseline for checkChanged.
				standardNum = 1;
				InputItemInfo item = new InputItemInfo(defaultStandard);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lParams.topMargin = Utils.getRealPixel2(20);
				lParams.leftMargin = Utils.getRealPixel2(30);
				StandardItemView standardItemView = new StandardItemView(StandardAndPrice.this, getContext());
				standardItemView.populateOptions(item);
				standardItemView.setTag(item);
				standardList.addView(standardItemView, lParams);
				controller.addRow(standardItemView);
				standardItems.add(item);
				originalItems.clear();
				copyItems(standardItems, originalItems);
			}
			// Hidden only on an exact match: a max of 3 with three standards hides it, while two
			// or four leave it shown.
			if (maxStandardNum == standardNum) {
				addContainer.setVisibility(View.GONE);
			} else {
				addContainer.setVisibility(View.VISIBLE);
			}

		}

	}

}
