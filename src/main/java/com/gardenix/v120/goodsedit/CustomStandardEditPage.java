/*
 * Builds a full-screen editor for one custom standard: a title bar with back and save, a bottom
 * bar with a delete button, and a scrolling column of input rows made from an InputItemInfo's
 * options. setPageInfo has to run first, because it keeps an untouched copy in originalInfo and a
 * working copy in editingInfo, then builds one row per option through createItems. collectItems
 * later reads every row back into editingInfo, and both validateInput and hasUnsavedChanges depend
 * on it. Clicks and switch toggles go to helper listener objects that receive this page. onBack
 * compares the working copy with the original and opens a save dialog when they differ.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MultiInputItem;
import com.gardenix.ctrls.edit.SingleInputItem;
import com.gardenix.ctrls.edit.StandardAndPrice;
import com.gardenix.ctrls.edit.SwitchChooseItem;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.gardenix.yyseller.R;

public class CustomStandardEditPage extends BasePage{
	private TextView titleText;
	ImageButton backButton;
	TextView saveButton, deleteButton;
	/**
	 * Read by setPageInfo to decide whether pageInfo keeps the caller's object or a copy, so
	 * setDeleteVisible should be called before setPageInfo.
	 */
	boolean deleteVisible = true;
	
	private RelativeLayout titleBar;
	RelativeLayout bottomBar;
	private ScrollView scrollView;
	private LinearLayout itemContainer;
	private RelativeLayout.LayoutParams layoutParams;
	
	/**
	 * One row view per option, in the same order as editingInfo.options. collectItems rebuilds the
	 * options from this order.
	 */
	private EditInfoItem[] itemViews;
	/**
	 * Maps each switch row to the single-input row it controls, or to null when no input row
	 * followed it.
	 */
	private HashMap switchMap = new HashMap();
	/**
	 * The most recent switch row still waiting for an input row to bind to.
	 */
	private SwitchChooseItem pendingSwitch;
	InputItemInfo pageInfo;
	private InputItemInfo originalInfo;
	InputItemInfo editingInfo;
	
	StandardAndPrice.OnCustomStandardListListener listener;
	
	public CustomStandardEditPage(Context context) {
		super(context);
		initPid(context);
	}
	
	public CustomStandardEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public CustomStandardEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}
	
	/**
	 * Rows are read back first, so the check sees what is on screen. It returns code -1 for the
	 * first required option that is not a switch and has an empty value, and code 0 otherwise.
	 */
	final PageDataInfo.ResultMessage validateInput() {
		collectItems(editingInfo);
		PageDataInfo.ResultMessage resultMsg = new PageDataInfo.ResultMessage();

		if (editingInfo != null && editingInfo.options != null && editingInfo.options.size() != 0) {
			for (int i = 0; i < editingInfo.options.size(); i++) {
				InputItemInfo item = (InputItemInfo) editingInfo.options.get(i);
				// switch items (type 11) are never required input
				if (item.requiredField && item.itemType != 11) {
					if (item.value.length() == 0) {
						if (item.title != null && item.title.length() > 0) {
							// The message is the fill-in prompt plus the title, or the bare hint
							// text when there is no title. With neither, msg is left unset but the
							// code is still -1.
							resultMsg.msg = "请填写" + item.title;
						} else if (item.hintText != null && item.hintText.length() > 0) {
							resultMsg.msg = item.hintText;
						}
						resultMsg.code = -1;
						return resultMsg;
					} else {
						resultMsg.code = 0;
					}
				}
			}
		}
		resultMsg.code = 0;
		
		return resultMsg;
	}
	
	private void initPid(Context context) {

		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		// This one field is reassigned before each addView, so every child still gets its own
		// params object.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Ids 1 and 3 let the scroll view be placed below the title bar and above the bottom bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		this.addView(titleBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleBar.addView(titleText, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setText("保存");
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setOnClickListener(clickListener);
		titleBar.addView(saveButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xfffafafa);
		bottomBar.setId(3);
		this.addView(bottomBar, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.divider));
		bottomBar.addView(line, layoutParams);
		
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xff2c2c2c);
		bg.setCornerRadius(Utils.getRealPixel2(15));
		GradientDrawable pressBg = new GradientDrawable();
		pressBg.setColor(0xffaaaaaa);
		pressBg.setCornerRadius(Utils.getRealPixel2(15));
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteButton = new TextView(context);
		deleteButton.setBackgroundDrawable(Utils.newSelector(context, bg, pressBg, bg, pressBg));
		deleteButton.setOnClickListener(clickListener);
		deleteButton.setText("删除");
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setTextColor(0xffffffff);
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		bottomBar.addView(deleteButton, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		this.addView(scrollView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		itemContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(itemContainer, layoutParams);
		
		this.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}
	
	private OnClickListener clickListener = new EditPageClickListener(this);
	
	private SwitchChooseItem.OnSwitchChangedListener switchListener = new SwitchChangeListener(this);
	
	/**
	 * Needs itemViews from createItems. An empty row array keeps the existing options. The title
	 * is then taken from option 0 and the value from option 2, so at least three options must
	 * exist.
	 */
	void collectItems(InputItemInfo info) {
		ArrayList<InputItemInfo> options = new ArrayList<>();
		for (EditInfoItem item : itemViews) {
			options.add(item.getItemInfo());
		}
		if (options.size() > 0) {
			info.options = options;
		}
		
		info.title = ((InputItemInfo) info.options.get(0)).value;
		info.value = ((InputItemInfo) info.options.get(2)).value;
	}
	
	/**
	 * Row kind follows itemType: 4 is an InputItem (the first one is 109 tall, the rest 110), 7 a
	 * SingleInputItem, 8 a 240-tall MultiInputItem, 11 a SwitchChooseItem, and anything else a
	 * clickable AttributeItem.
	 */
	private void createItems(ArrayList items) {
		if (items != null && items.size() > 0) {
			int itemNum = items.size();
			itemViews = new EditInfoItem[itemNum];
			for (int i = 0; i < itemNum; i++) {
				InputItemInfo itemInfo = (InputItemInfo)items.get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				switch (itemInfo.itemType) {
				case 4:
					if (i == 0) {
						layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(109));
					}
					itemViews[i] = new InputItem(getContext());
					break;
				case 7:
					itemViews[i] = new SingleInputItem(getContext());
					SingleInputItem singleInputItem = (SingleInputItem) itemViews[i];
					// For the last row, the bottom divider is swapped for a top line.
					if (i == itemNum - 1) {
						singleInputItem.setLineVisibility(false);
						singleInputItem.showTopLine();
					}
					// bind this input to the preceding switch that has no input yet
					if (switchMap.containsKey(pendingSwitch)) {
						if (switchMap.get(pendingSwitch) == null) {
							switchMap.put(pendingSwitch, singleInputItem);
							pendingSwitch = null;
						}
					}
					break;
				case 8:
					layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(240));
					itemViews[i] = new MultiInputItem(getContext());
					if (i == itemNum - 1) {
						itemViews[i].setLineVisibility(false);
					}
					break;
				case 11:
					itemViews[i] = new SwitchChooseItem(getContext());
					// A switch that is second-to-last hides its own divider.
					if (i == itemNum - 2) {
						itemViews[i].setLineVisibility(false);
					}
					
					pendingSwitch = (SwitchChooseItem) itemViews[i];
					switchMap.put(pendingSwitch, null);
					break;

				default:
					itemViews[i] = new AttributeItem(getContext());
					itemViews[i].setOnClickListener(clickListener);
					if (i != itemNum - 1) {
						itemViews[i].setLineVisibility(true);
					}
					break;
				}
				itemViews[i].setItemInfo(itemInfo);
				itemContainer.addView(itemViews[i], layoutParams);
			}
			
			// This runs only after every row exists, so each switch can be handed its bound input.
			// Calling onSwitched with key "1" as on applies the initial state. HashMap order is
			// unspecified, but each switch is handled on its own.
			Iterator iter = switchMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				SwitchChooseItem switchItem = (SwitchChooseItem) entry.getKey();
				SingleInputItem input = (SingleInputItem) entry.getValue();
				InputItemInfo info = switchItem.getItemInfo();
				switchItem.setOnSwitchChangedListener(switchListener, input);
				switchListener.onSwitched(info.key.equals("1"), input);
			}
		}
	}
	
	/**
	 * Returns -1 when the lists have the same size and some position's original non-null value or
	 * key differs from the current one (original "a" against current "b" gives -1). It returns 0
	 * when all positions match, when the sizes differ, or when options is null.
	 */
	private int indexOfMismatch(ArrayList options) {
		if (options != null && originalInfo.options.size() == options.size()) {
			for (int i = 0; i < options.size(); i++) {
				InputItemInfo origin = (InputItemInfo) originalInfo.options.get(i);
				if (origin != null && options.get(i) != null &&
						(origin.value != null && !origin.value.equals(((InputItemInfo)options.get(i)).value)
						|| origin.key != null && !origin.key.equals(((InputItemInfo)options.get(i)).key))) {
					return -1;
				}
			}
			return 0;
		}
		return 0;
	}
	
	private InputItemInfo copyInfo(InputItemInfo src) {
		return new InputItemInfo(src);
	}
	
	/**
	 * Rows are collected first, then compared. The result is true only when indexOfMismatch
	 * reports -1.
	 */
	private boolean hasUnsavedChanges() {
		if (editingInfo != null) {
			collectItems(editingInfo);
			if (originalInfo != null && indexOfMismatch(editingInfo.options) == -1) {
				return true;
			}
		}
		return false;
	}
	
	private void showSaveDialog() {
		// The soft keyboard is hidden before the dialog pops up. Both buttons get this page and
		// the alert so they can act and then dismiss it.
		Utils.hideInput((Activity) getContext());
		final AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("不保存", new CancelEditListener(this, alert));
		alert.setPositiveButton("保存", new SaveEditListener(this, alert));
		Main.getInstance().popupPage(alert);
	}
	
	@Override
	public boolean onBack() {
		// Returning true consumes the back press while the dialog decides.
		if (hasUnsavedChanges()) {
			showSaveDialog();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		super.onClose();
	}
	
	public void setDeleteVisible(boolean isDeleteVisible) {
		deleteVisible = isDeleteVisible;
		if (deleteVisible) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null input or input with no options is ignored. originalInfo and editingInfo are both copies
	 * of the argument, so row edits land only in editingInfo.
	 */
	public void setPageInfo(InputItemInfo pageInfo, StandardAndPrice.OnCustomStandardListListener l) {
		if (pageInfo == null || pageInfo.options == null || pageInfo.options.size() == 0) {
			return;
		}
		if (deleteVisible) {
			this.pageInfo = pageInfo;
		} else {
			this.pageInfo = copyInfo(pageInfo);
		}
		
		if (this.pageInfo != null) {
			originalInfo = copyInfo(pageInfo);
			editingInfo = copyInfo(pageInfo);
			
			titleText.setText(editingInfo.title);

			listener = l;
			createItems(editingInfo.options);
		}
	}
}
