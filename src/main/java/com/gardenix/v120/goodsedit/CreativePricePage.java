/*
 * Shows a page titled for service details that edits a list of InputItemInfo entries and reports
 * them back on save. setPageInfo keeps the list, takes a field-by-field copy of it as a baseline,
 * and builds one row per entry. Input rows (itemType 4) are edited in place; other rows open a
 * choice list when they have options and a popup input box otherwise. Save checks that every row
 * has a value, passes the list to the OnSaveListener and closes the page. Back compares the rows'
 * values with the baseline and, when something changed, asks whether to save before leaving.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class CreativePricePage extends BasePage {
	
	ImageButton backButton;
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	TextView saveButton;
	private EditInfoItem[] itemViews;
	private RelativeLayout.LayoutParams layoutParams;
	private StatusTips statusTips;
	private ProgressBar progressBar;
	private Handler handler;
	private Context context;
	/**
	 * This is the list given to setPageInfo, and save hands this same list to the listener.
	 */
	private ArrayList itemInfos;

	private int spacing = 15;
	/**
	 * It is filled only by copy, index for index with itemInfos, so hasChanged can pair entries by
	 * position.
	 */
	private ArrayList originalInfos = new ArrayList();//原始数据备份，用于看所有的数据是否改变
	/**
	 * The default does nothing, so save still closes the page when no listener was set.
	 */
	OnSaveListener saveListener = new OnSaveListener() {
		
		@Override
		public void onResult(ArrayList infos) {
			
		}
	};
	
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			
			if(v == backButton) {
				CreativePricePage.this.onBack();
			} else if(v == saveButton) {
				save();
			} else if(v instanceof AttributeItem) {//编辑项的点击事件
				AttributeItem item = (AttributeItem) v;
				InputItemInfo info = item.getItemInfo();
				if(isListValid(info.options)) {
					showChoicePopup(info.options, info.title, item);
				} else {
					showInputPopup(info, item);
				}
			}
		}
	};
	public CreativePricePage(Context context) {
		super(context);
		this.context = context;
		initViews(this.context);
	}

	// 根据数据创建编辑项
	private void refreshItems() {
		// Nothing happens until itemInfos is set. Row i is built from entry i, and validateInput
		// and hasChanged rely on that when they pair itemViews with itemInfos by index.
		if(itemInfos != null) {
			int length = itemInfos.size();
			itemViews = new EditInfoItem[length];
			for(int i = 0; i < itemInfos.size(); i++) {
				InputItemInfo info = (InputItemInfo) itemInfos.get(i);
				LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				// Input rows hide their line only when last, and choice rows turn it on unless
				// last. showPartLine here only adds a 30-unit gap below and leaves the line as
				// set.
				if(info.itemType == 4) {//输入框
					itemViews[i] = new InputItem(context);
					itemViews[i].setItemInfo((InputItemInfo)(itemInfos.get(i)));
					if(i == length - 1) {
						itemViews[i].setLineVisibility(false); 
					}
				} else {//选择框
					itemViews[i] = new AttributeItem(context);
					itemViews[i].setItemInfo((InputItemInfo)(itemInfos.get(i)));
					if(i != length - 1) {
						itemViews[i].setLineVisibility(true);
					}
					itemViews[i].setOnClickListener(clickListener);
				}
				if(info.showPartLine) {
					itemLp.bottomMargin = Utils.getRealPixel2(30);
				}
				contentLayout.addView(itemViews[i], itemLp);
			}
		}
	}
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.bg));
		this.context = context;
		setBackgroundColor(getResources().getColor(R.color.bg));
		LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(R.drawable.top_mask);
		addView(titleLayout,titleLp);
		// The scroll view's BELOW rule refers to this id.
		titleLayout.setId(1);

		LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpText.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setText("服务详情");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xFF333333); 
		titleLayout.addView(titleView, lpText);
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton,lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFAAAAAA));
		
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setOnClickListener(clickListener);
		titleLayout.addView(saveButton,lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setBackgroundColor(getResources().getColor(R.color.bg));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addView(scrollView,lp);
		handler = new Handler();
	}
	
	/**
	 * 使用popupInputPage显示输入框
	 * @param info
	 * @param yl
	 */
	final void showInputPopup(final InputItemInfo info, final AttributeItem yl) {
		PopupInputPage popPage = new PopupInputPage(getContext());
		popPage.setTitleText(info.title);
		popPage.setText(info.value);
		popPage.setLimitNum(info.intputLength);
		popPage.setOnResultReturnListener(new OnResultReturnListener() {
			public void onResult(Object object) {
				String result = (String) object;
				// Non-empty text replaces the value and refreshes the row; null or empty text is
				// dropped, so the value cannot be cleared from this popup.
				if(result != null && !result.isEmpty()) {
					info.value = result;
					yl.setItemInfo(info);
				}
			}
		});
		Main.getInstance().popupPage(popPage);
	}
	/**
	 * 选择子选框
	 * @param itemInfos
	 * @param title
	 * @param yl
	 */
	final void showChoicePopup(final ArrayList<InputItemInfo> itemInfos, String title, final AttributeItem yl) {
		if(isListValid(itemInfos)) {
			final ChoicePage choicePage = new ChoicePage(context);
			choicePage.setTitle(title);
			InputItemInfo info = yl.getItemInfo();
			// The option whose value matches the row's current value is preselected; -1 selects
			// nothing, for example when the value is null.
			int selected = -1;
			String[]strs = new String[itemInfos.size()];
			for (int i = 0; i < itemInfos.size(); ++i) {
				final InputItemInfo info_ = itemInfos.get(i);
				strs[i] = info_.value;
				if(info.value != null && info.value.equals(strs[i])) {
					selected = i;
				}
			}

			choicePage.setSingleChoiceItems(strs, selected, new ChoicePage.OnChoiceClickListener() {
				public void onClick(View view, int which) {
					InputItemInfo info = null;
					if(which >= 0 && which < itemInfos.size()) {
						info = itemInfos.get(which);
					}
					if(info != null) {
						// Only the chosen option is marked, and options chosen earlier keep their
						// isSelect flag.
						info.isSelect = true;
						// The chosen option's value and key are copied into the item's own info,
						// keeping the original entry's title, type and options.
						InputItemInfo itemInfo = yl.getItemInfo();
						itemInfo.value = info.value;
						itemInfo.key = info.key;
						yl.setItemInfo(itemInfo);
						showSubChoiceTip(info, yl);
					}
					Main.getInstance().closePopupPage(choicePage);
				}
			});
			Main.getInstance().popupPage(choicePage);
		}
	}
	
	private boolean isListValid(ArrayList list) {
		// Null and empty lists are treated alike.
		return list != null && list.size() > 0;
	}

	final void save() {
		// Code 1 means every row has a value; anything else keeps the page open and shows the
		// message.
		PageDataInfo.ResultMessage err = validateInput();
		if(err.code == 1) {
			// The listener runs before the page closes.
			saveListener.onResult(itemInfos);
			Main.getInstance().closePopupPage(this);
		} else {
			Toast.makeText(getContext(), err.msg, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 二级选择框
	 * @param showInfo
	 * @param yl
	 */
	final void showSubChoiceTip(InputItemInfo showInfo, final AttributeItem yl) {
		// Shows a short toast with fixed text after each choice made in showChoicePopup.
		Toast.makeText(context, "二级选框", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 验证输入信息是否合理完整
	 * @return
	 */
	private PageDataInfo.ResultMessage validateInput() {
		PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();
		// setPageInfo must have run, because this walks itemViews. The walk stops at the first row
		// without a value: input rows ask for typing and other rows ask for a choice. A value of
		// only spaces has length above zero and passes. For example, rows [name "A", style null]
		// give code -1 with the style title.
		for(int i = 0; i < itemViews.length; i++){
			InputItemInfo editItemInfo = itemViews[i].getItemInfo();
			// An item whose value is null or empty gets a prompt.
			if(editItemInfo != null && editItemInfo.value != null && editItemInfo.value.length() > 0) {
				InputItemInfo info = (InputItemInfo) itemInfos.get(i);
			} else {
				if(editItemInfo.itemType == 4) {
					msg.code = -1;
					msg.msg = "请输入" + editItemInfo.title;
				} else {
					msg.code = -1;
					msg.msg = "请选择" + editItemInfo.title;
				}
				return msg;
			}
		}

		// This is reached only when no row failed.
		msg.code = 1;
		return msg;
	}
	private void showUnsavedDialog() {
		final AlertPage alert = new AlertPage(getContext());
		// Cancel discards the edits by closing both the dialog and the page. Confirm runs save,
		// which keeps the page open with a toast if a row is still empty.
		alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("取消", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(alert);
				Main.getInstance().closePopupPage(CreativePricePage.this);	
			}
		});
		alert.setPositiveButton("确定", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(alert);
				CreativePricePage.this.save();
			}
		});
		Main.getInstance().popupPage(alert);
	}
	/**
	 * 查看所有项目的值是否改变
	 * @return
	 */
	private boolean hasChanged() {
		// Only value is compared, position by position, and titles, keys and options are ignored.
		// For example, an original "100" and an edited "120" at index 0 return true at once.
		boolean change = false;
		if(itemInfos != null) {
			for (int i = 0; i < itemInfos.size(); ++i) {
				InputItemInfo info  = (InputItemInfo) itemInfos.get(i);
				InputItemInfo  editItemInfo = itemViews[i].getItemInfo();
				// Values are compared null-safely; a null value differs from any non-null value.
				if(originalInfos != null && !TextUtils.equals(editItemInfo.value, ((InputItemInfo)originalInfos.get(i)).value)) {
					change = true;

					PLog.out("aa", "checkHadChange++true");
					return change;
				}

			}
		}
		return change;
	}
	/**
	 * A new InputItemInfo is appended for each entry and its fields are copied, recursing into
	 * options. toList must start empty so that index i names the entry just added. The recursion
	 * returns when either options list is null, so nested options land only in a list the new
	 * entry already holds.
	 */
	public void copy(ArrayList fromList, ArrayList toList) {

		if(fromList == null || toList == null){
			return;
		}
		for(int i = 0; i < fromList.size(); i++){
			toList.add(new InputItemInfo());

			((InputItemInfo) toList.get(i)).itemType = ((InputItemInfo) fromList.get(i)).itemType;
			((InputItemInfo) toList.get(i)).id = ((InputItemInfo) fromList.get(i)).id;
			((InputItemInfo) toList.get(i)).choiceType = ((InputItemInfo) fromList.get(i)).choiceType;
			((InputItemInfo) toList.get(i)).title = ((InputItemInfo) fromList.get(i)).title;
			((InputItemInfo) toList.get(i)).value = ((InputItemInfo) fromList.get(i)).value;
			((InputItemInfo) toList.get(i)).key = ((InputItemInfo) fromList.get(i)).key;
			((InputItemInfo) toList.get(i)).hintText = ((InputItemInfo) fromList.get(i)).hintText;
			((InputItemInfo) toList.get(i)).unit = ((InputItemInfo) fromList.get(i)).unit;
			((InputItemInfo) toList.get(i)).inputType = ((InputItemInfo) fromList.get(i)).inputType;
			((InputItemInfo) toList.get(i)).isSelect = ((InputItemInfo) fromList.get(i)).isSelect;
			copy(((InputItemInfo) fromList.get(i)).options, ((InputItemInfo)toList.get(i)).options);
		}
	}
	@Override
	public boolean onBack() {
		// 如果有数据有更改,弹出提示框让用户选择是否直接返回
		if(hasChanged()) {
			showUnsavedDialog();
			// Returning true keeps the page open until the dialog is answered.
			return true;
		}else {
			return super.onBack();
		}
	}
	public void setOnSaveListener(OnSaveListener saveListener) {
		this.saveListener = saveListener;
	}
	
	/**
	 * 传递数据,由于需要保存原数据所以要先copy
	 * @param itemInfos
	 */
	public void setPageInfo(ArrayList itemInfos) {
		this.itemInfos = itemInfos;
		// The baseline is taken before the rows are built and holds new objects, so edits to the
		// entries in itemInfos leave it untouched.
		copy(this.itemInfos, originalInfos);
		refreshItems();
	}

	/**
	 * The listener receives the whole list that was passed to setPageInfo.
	 */
	public interface OnSaveListener {
		public void onResult(ArrayList info);
	}
}
