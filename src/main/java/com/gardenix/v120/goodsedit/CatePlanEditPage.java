/*
 * Shows a popup page that edits the options of one InputItemInfo: a title bar with back and
 * confirm buttons, a scrolling list with one row per option, and a delete bar fixed to the bottom.
 * setPageInfo must run after construction to fill the title and the rows. Input rows (itemType 4)
 * are typed in place, while other rows open a choice list or a popup input box and write the
 * result back into their own info. Confirm will not close the page while any input row is blank,
 * and otherwise hands pageInfo to the OnEditFinishListener. Delete asks for confirmation before
 * calling OnDelet, and both paths close the page through Main.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class CatePlanEditPage extends BasePage {
	TextView deleteButton;
	ImageButton backButton;
	TextView confirmButton;
	private TextView titleView;
	private LinearLayout contentLayout;
	/**
	 * One view per option of pageInfo, in the same order; it stays null until setPageInfo finds a
	 * non-empty options list.
	 */
	EditInfoItem[] editItems;
	InputItemInfo pageInfo;
	
	OnEditFinishListener editFinishListener;
	/**
	 * The back, confirm and delete buttons share this listener, which tells them apart by
	 * identity.
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == backButton) {
				CatePlanEditPage.this.onBack();
			} else if(v == confirmButton) {
				// Only input rows are checked, and a value made only of spaces counts as blank.
				// The first blank row puts its title in a toast and the page stays open, while
				// choice rows may be left unset.
				if(editItems != null) {
					for (int i = 0; i < editItems.length; i++) {
						InputItemInfo info = editItems[i].getItemInfo();
						if(info != null && info.itemType == 4 && (info.value == null || info.value.trim().isEmpty())) {//输入框不能为空
							Toast.makeText(getContext(), "请输入" + info.title, Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// The listener receives pageInfo; when no listener is set, the page still closes.
				if(editFinishListener != null) {
					editFinishListener.OnEditFinish(pageInfo);
				}
				Main.getInstance().closePopupPage(CatePlanEditPage.this);
			} else if(v == deleteButton) {
				// Deletion waits on a confirmation dialog, and cancelling it only closes the
				// dialog, leaving this page open.
				final AlertPage cleateDialog = new AlertPage(getContext());
				cleateDialog.setText("删除","确认删除？删除后不可恢复"); 
				cleateDialog.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Main.getInstance().closePopupPage(cleateDialog);
					}
				});
				cleateDialog.setPositiveButton("确定", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog closes before the listener runs and this page closes after
						// it, so OnDelet runs while the edit page is still popped up.
						Main.getInstance().closePopupPage(cleateDialog);
						if(editFinishListener != null) {					
							editFinishListener.OnDelet(pageInfo);
						}
						Main.getInstance().closePopupPage(CatePlanEditPage.this);
					}
				});
				Main.getInstance().popupPage(cleateDialog);
			}
		}
	}; 
	
	//选项的点击事件
	OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This listener is attached only to AttributeItem rows, so the cast holds. Rows with
			// options get a single-choice list, and the rest get a free-text popup.
			final AttributeItem choiceItem = (AttributeItem) v;
			final InputItemInfo itemInfo = choiceItem.getItemInfo();
			if(itemInfo == null) {
				return;
			}
			if(itemInfo.options != null && itemInfo.options.size() > 0) {//有选项的显示选择框
				final ArrayList itemInfos = itemInfo.options;
				final ChoicePage choicePage = new ChoicePage(getContext());
				choicePage.setTitle(itemInfo.title);
				// The preselected entry is the option whose value equals the row's current value,
				// or -1 for none. For example, options "A", "B", "C" with value "B" give selected
				// 1.
				int selected = -1;
				String[]strs = new String[itemInfos.size()];
				for (int i = 0; i < itemInfos.size(); ++i) {
					strs[i] = ((InputItemInfo) itemInfos.get(i)).value;
					if(itemInfo.value != null && itemInfo.value.equals(strs[i])) {
						selected = i;
					}
				}
				choicePage.setSingleChoiceItems(strs, selected, new ChoicePage.OnChoiceClickListener() {
					public void onClick(View view, int which) {
						// An index outside the list only closes the chooser and leaves the row's
						// value and isSelect as they were.
						if(which >= 0 && which < itemInfos.size()) {
							InputItemInfo info = (InputItemInfo) itemInfos.get(which);
							itemInfo.value = info.value;
							itemInfo.isSelect = true;
							choiceItem.setItemInfo(itemInfo);
						}
						Main.getInstance().closePopupPage(choicePage);
					}
				});
				Main.getInstance().popupPage(choicePage);
			} else {//没有选项的显示输入框
				PopupInputPage popPage = new PopupInputPage(getContext());
				popPage.setTitleText(itemInfo.title);
				popPage.setText(itemInfo.value);
				// intputLength becomes the popup's character limit.
				popPage.setLimitNum(itemInfo.intputLength);
				popPage.setOnResultReturnListener(new OnResultReturnListener() {
					public void onResult(Object object) {
						String result = (String) object;
						// A null or empty result is ignored, so this popup cannot clear a value
						// back to empty.
						if(result != null && !result.isEmpty()) {
							itemInfo.value = result;
							choiceItem.setItemInfo(itemInfo);
						}
					}
				});
				Main.getInstance().popupPage(popPage);
			}
		}
	};

	public CatePlanEditPage(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.bg));
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		// The scroll view's BELOW rule refers to this id, so changing it detaches the list from
		// the title bar.
		titleLayout.setId(1);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBorderView = new View(context);
		titleBorderView.setBackgroundResource(R.drawable.top_mask);   
		titleLayout.addView(titleBorderView,titleParams);
		this.addView(titleLayout, titleParams);
		
		LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpText.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleLayout.addView(titleView, lpText);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(buttonClickListener);
		titleLayout.addView(backButton, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton = new TextView(context);
		confirmButton.setText("确定");
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		confirmButton.setTextColor(Utils.createColorStateList(0xff333333, 0xffaaaaaa));
		confirmButton.setOnClickListener(buttonClickListener);
		titleLayout.addView(confirmButton,lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		deleteButton = new TextView(context);
		// The scroll view's ABOVE rule refers to this id, which keeps the list clear of the delete
		// bar.
		deleteButton.setId(2);
		deleteButton.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.bg_e));
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setText("删除");
		deleteButton.setTextColor(Utils.createColorStateList(0xff333333, 0xffffffff));
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		deleteButton.setOnClickListener(buttonClickListener);
		this.addView(deleteButton, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		lp.addRule(RelativeLayout.ABOVE, deleteButton.getId());
		
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		this.addView(scrollView, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding leaves a gap after the last row inside the scroll view.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(contentLayout, lp);
	}
	
	/**
	 * 初始化数据
	 * @param inputItemInfo InputItemInfo
	 */
	public void setPageInfo(	InputItemInfo inputItemInfo,
								OnEditFinishListener onFinishListener
							) {
		this.pageInfo = inputItemInfo;
		// With a null info or no options, nothing is built and the listener is not stored, so
		// confirm then closes the page without a callback.
		if(inputItemInfo != null && inputItemInfo.options != null && inputItemInfo.options.size() != 0) {
			titleView.setText(inputItemInfo.title);
			this.editFinishListener = onFinishListener;
			
			ArrayList<InputItemInfo> itemInfos = inputItemInfo.options;
			int length = itemInfos.size();
			editItems = new EditInfoItem[length];
			for (int i = 0; i < length; i++) {
				InputItemInfo info = itemInfos.get(i);
				LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				// Separator rule: input rows hide their line only when last, and choice rows turn
				// it on except when last. A row flagged showPartLine always hides it and gets a
				// 30-unit gap below instead. For example, rows [choice, choice, input] give on,
				// on, hidden.
				if(info.itemType == 4) {//输入框
					editItems[i] = new InputItem(getContext());
					editItems[i].setItemInfo(info);//初始化输入框数据
					if(i == length - 1) {
						editItems[i].setLineVisibility(false);
					}
				} else {//选择框
					editItems[i] = new AttributeItem(getContext());
					editItems[i].setItemInfo(info);
					if(i != length - 1) {
						editItems[i].setLineVisibility(true);
					}
					editItems[i].setOnClickListener(itemClickListener);
				}
				if(info.showPartLine) {
					itemLp.bottomMargin = Utils.getRealPixel2(30);
					editItems[i].setLineVisibility(false);
				}
				// Rows are appended after any already in contentLayout.
				contentLayout.addView(editItems[i], itemLp);
			}
		}
	}
	
	//销毁页面的时候关闭输入法
	@Override
	public void onClose() {
		// The context is cast, so the page must be created with an Activity; the keyboard is
		// hidden before the base close runs.
		Utils.hideInput((Activity) getContext());
		super.onClose();
	}

	/**
	 * These are callbacks for the two ways the page ends with a result, and both receive the
	 * pageInfo given to setPageInfo.
	 */
	public interface OnEditFinishListener {
		void OnEditFinish(InputItemInfo info);
		void OnDelet(InputItemInfo info);
	}
}
