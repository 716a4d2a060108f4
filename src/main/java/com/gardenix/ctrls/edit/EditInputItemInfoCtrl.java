/*
 * Builds a vertical list of edit rows from a list of InputItemInfo, picking the row class from
 * each info's itemType, and opens picker pages whose listener classes write the chosen results
 * back into the row. setItemInfos stores the type string, rebuilds every row through addItemViews,
 * then runs applyTypeRules on each info so linked rows start out shown or hidden. The items array
 * holds the rows in input order and is read by getStandersInfo and both visibility updaters; it
 * stays null until setItemInfos gets a non-null list. The data-change listener, item height and
 * bottom margin are read while rows are built, so they must be set before setItemInfos to take
 * effect.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.text.ParseException;
import java.util.ArrayList;

public class EditInputItemInfoCtrl extends LinearLayout{
	/**
	 * Default height for every row except itemType 8; setItemHeight only changes rows built after
	 * the call.
	 */
	private int itemHeight = Utils.getRealPixel2(110);
	private EditInfoItem[] items;
	private int bottomMargin = Utils.getRealPixel2(30);
	/**
	 * Handed to each row in addItemViews, so setting it afterwards leaves existing rows on the old
	 * listener.
	 */
	private EditInfoItem.OnDataChangeListener dataChangeListener;
	/**
	 * Set only by setItemInfos; applyTypeRules and updateOtherVisibility do nothing while it is
	 * null.
	 */
	private String type;//类型
	public EditInputItemInfoCtrl(Context context) {
		super(context);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Only AttributeItem rows get this listener (the default branch of addItemViews); it opens the
	 * picker that the row's itemType names.
	 */
	private OnClickListener itemClickListener = new EditItemClickListener(this);
	
	void showPageSelect(InputItemInfo info, EditInfoItem item) {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_ADDRESS_MANAGER, getContext());
		// The picked address replaces the row's value and key.
		page.callMethod("setOnSelectedListener", new AddressSelectListener(this, info, item));
		Main.getInstance().popupPage(page);
	}
	
	void showOptionChoice(InputItemInfo data, AttributeItem item) {
		// With no options there is nothing to list, so no page opens.
		if(data == null || data.options == null || data.options.size() <= 0) {
			return;
		}
		ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle(data.title);
		String choicesItems[] = new String[data.options.size()];
		// Stays -1 when the current value matches no option; the loop does not break, so with
		// duplicate values the last match wins, e.g. values ["A","B","B"] and value "B" give 2.
		int selectIndex = -1;
		for(int i = 0; i < data.options.size(); i++) {
			InputItemInfo info = data.options.get(i);
			choicesItems[i] = info.value;
			if(data.value != null && data.value.equals(choicesItems[i])) {
				selectIndex = i;
			}
		}
		choicePage.setSingleChoiceItems(choicesItems, selectIndex, new ChoiceClickListener(this, item, data, choicePage));
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * 刷新联动型选项
	 * 
	 * @param key 被单独关联的key的key
	 * @param options 满足条件的值，多个用-分割
	 * @param specialDataKey 关联的数据的key
	 */
	private void updateLinkedVisibility(InputItemInfo linkeDataInfo, String key, String options, String specialDataKey) {
		if (linkeDataInfo == null || linkeDataInfo.id == null) return;
		if(linkeDataInfo.id.equals(key)) {
			// Multi-selected values are joined by "-", so every segment is checked against every
			// allowed option.
			String selectedIds[] = linkeDataInfo.value != null ? linkeDataInfo.value.split("-") : null;
			String tenantyNoIds[] = null;
			if (options == null) {
				// A null options string allows only the empty string, which can match just an
				// empty segment such as the middle of "a--b".
				tenantyNoIds = new String[] {""};
			} else {
				tenantyNoIds = options.split("-");
			}
			boolean isSelected = false;
			if (selectedIds != null) {
				for(String selectedId: selectedIds) {
					for (String tId: tenantyNoIds) {
						if (selectedId.equals(tId)) {
							isSelected = true;
							break;
						}
					}
				}
			}
			// Every row whose id equals specialDataKey is shown and made required on a match, or
			// hidden and made optional otherwise.
			for(EditInfoItem item: items) {
				InputItemInfo info = item.getItemInfo();
				if(info != null && info.id != null && info.id.equals(specialDataKey)) {
					if(isSelected) {
						item.setVisibility(View.VISIBLE);
						info.requiredField = true;
					} else {
						item.setVisibility(View.GONE);
						info.requiredField = false;
					}
				}
			}
		}
	}
	
	void showTagChoice(InputItemInfo choiceInfo, AttributeItem item) {
		if(choiceInfo == null) {
			return;
		}
		// choiceType 1 opens a single-select tag list, 2 a multi-select one limited by maxChoice;
		// any other value opens nothing.
		if(choiceInfo.choiceType == 1) {
			TagListPage tagListPage = new TagListPage(getContext());
			tagListPage.setSingleSelect(choiceInfo.options, choiceInfo, new TagChooseListener(this, choiceInfo, item));
			Main.getInstance().popupPage(tagListPage);
		} else if(choiceInfo.choiceType == 2) {
			TagListPage tagListPage = new TagListPage(getContext());
			ArrayList<InputItemInfo> sels = new ArrayList<InputItemInfo>();
			if(choiceInfo.key != null) {
				// The stored key is a comma list of selected ids; each becomes a placeholder info
				// carrying only its key so the tag page can mark it as selected.
				String idStrs[] = choiceInfo.key.split(",");
				if(idStrs != null) {	
					for(String idstr: idStrs) {
						InputItemInfo seTemp = new InputItemInfo();
						seTemp.key = idstr;
						sels.add(seTemp);
					}
				}
			}
			
			tagListPage.setMultiSelect(choiceInfo.options, sels, new MultiTagChooseListener(this, choiceInfo, item), choiceInfo.maxChoice);
			Main.getInstance().popupPage(tagListPage);
		}
	}
	
	/**
	 * Rebuilds all rows from scratch; a null list leaves the current rows and array untouched.
	 */
	private void addItemViews(ArrayList<InputItemInfo> infos) {
		if(infos != null) {
			removeAllViews();
			LayoutParams layoutParams = null;
			int itemSize = infos.size();
			items = new EditInfoItem[itemSize];
			for(int i = 0; i < infos.size(); i++) {
				InputItemInfo info = infos.get(i);
				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
				// Typed rows hide the divider only on the last row; the default AttributeItem
				// branch turns it on for every row but the last and is the only branch that gets
				// itemClickListener.
				if(info.itemType == 4) {
					items[i] = new InputItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 7) {
					items[i] = new SingleInputItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 8) {
					// itemType 8 uses a fixed scaled height of 400 instead of itemHeight.
					layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(400));
					items[i] = new MultiInputItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 11) {
					layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
					items[i] = new SwitchChooseItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 12) {
					layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
					items[i] = new MapInputItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 14) {
					layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
					items[i] = new MapInputItem(getContext(), true);
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				} else if(info.itemType == 16) {
					layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
					items[i] = new SwitchAndInputItem(getContext());
					if(i == itemSize - 1) {
						items[i].setLineVisibility(false);
					}
				}  else {
					items[i] = new AttributeItem(getContext());
					if(i != itemSize - 1) {
						items[i].setLineVisibility(true);
					}
					items[i].setOnClickListener(itemClickListener);
				}
				
				// A part line overrides the branch's divider choice and puts a bottomMargin gap
				// below the row, whatever its type.
				if(info.showPartLine) {
					items[i].setLineVisibility(false);
					layoutParams.bottomMargin = bottomMargin;
				}
				items[i].setOnDataChangeListener(dataChangeListener);
				items[i].setItemInfo(info);
				addView(items[i], layoutParams);
			}
		} 
	}
	
	/**
	 * Opens a two-slot page for size and cup; each slot opens its own list through
	 * SizeAndCupChoiceClickListener, and the results array is shared with the confirm listener.
	 */
	void showArrowChoice(InputItemInfo choiceInfo, final EditInfoItem item) {
		ChoicePage choicePage = new ChoicePage(getContext());
		String results[] = new String[2];;
		String hints[] = {"请选择尺码","请选择尺码"};
		String size = "";
		String cup = "";
		if (null != choiceInfo && null != choiceInfo.key) {
			// The key is read as "size-cup", e.g. "34-B" fills results with "34" and "B"; a key
			// without "-" leaves both slots null.
			String[] keyInfos = choiceInfo.key.split("-");
			if (keyInfos.length > 1) {
				size = keyInfos[0];
				cup = keyInfos[1];
			}
		}
		if(!TextUtils.isEmpty(size)) {
			results[0] = size;
		}
		if(!TextUtils.isEmpty(cup)) {
			results[1] = cup;
		}
		choicePage.setTitle("选择罩杯");
		choicePage.setArrowItems(results, hints, new SizeAndCupChoiceClickListener(this, choicePage));
		choicePage.setNegativeButton("取消", new PopupCloseListener(this, choicePage));
		choicePage.setPositiveButton("确定", new ChoiceConfirmListener(this, choicePage, results, choiceInfo, item));
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * Runs only for type "43", "3" or "42" and only when the changed info is one of the three
	 * source rows.
	 */
	void updateOtherVisibility(InputItemInfo linkeDataInfo) {
		if(type != null) {
			if(type.equals("43") || type.equals("3") || type.equals("42")) {
				//其他的联动 仅43、3和42有
			} else {
				return;
			}
		} else {
			return;
		}
		if(linkeDataInfo != null && linkeDataInfo.id != null && (linkeDataInfo.id.equals("ot_label") || (linkeDataInfo.id.equals("hz_goodat")) || (linkeDataInfo.id.equals("ev_goodat")))) {
			boolean isSelected = false;
			// Any "-" segment equal to "其他" or "其它" counts as selected, e.g. "唱歌-其他".
			String selectedIds[] = linkeDataInfo.value.split("-");
			if(selectedIds != null) {
				for(String selectedId: selectedIds) {
					if(selectedId.equals("其他")||selectedId.equals("其它")) {
						isSelected = true;
					}
				}
			}
			// All three companion ids are toggled together whichever source changed, and unlike
			// updateLinkedVisibility requiredField is left as it was.
			for(EditInfoItem item: items) {
				InputItemInfo info = item.getItemInfo();
				if(info != null && info.id != null && (info.id.equals("ot_otherlabel")||(info.id.equals("hz_othergoodat"))||(info.id.equals("ev_other")))) {
					if(isSelected) {
						item.setVisibility(View.VISIBLE);
					} else {
						item.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Only types "3", "43" and "42" have rules; each updateLinkedVisibility call does nothing
	 * unless equeInfo's id equals its related key, so running this on every info is harmless.
	 */
	private void applyTypeRules(InputItemInfo equeInfo) {
		if (type == null) return;
		if (type.equals("31")) {
		}
		if (type.equals("12")) {
		}
		if (type.equals("41")) {
		}
				
		if (type.equals("3")) {
			String relatedKey = "do_well";
			String specialValue = "其他";
			String specialKey = "do_well_other";
			updateLinkedVisibility(equeInfo, relatedKey, specialValue, specialKey);
		}
		
		if (type.equals("5")) {
		}
		
		if(type.equals("40")) {
		}
		
		if(type.equals("43")) {
			String relatedKey = "other_identifine";
			String specialValue = "其他";
			String specialKey = "other_other_identifine";
			updateLinkedVisibility(equeInfo, relatedKey, specialValue, specialKey);
		}
		
		if(type.equals("42")) {
			String doWellKey = "do_well";
			String doWellValue = "其他";
			String doWellSpecialKey = "do_well_other";
			updateLinkedVisibility(equeInfo, doWellKey, doWellValue, doWellSpecialKey);
			
			String pastActivityKey = "is_lead_activity";
			// Either segment enables the content row, e.g. a value of "偶尔组织" matches the second
			// one.
			String pastActivityValue = "经常组织-偶尔组织";
			String pastActivitySpecialKey = "past_activity_content";
			updateLinkedVisibility(equeInfo, pastActivityKey, pastActivityValue, pastActivitySpecialKey);
		}
	}
	
	/**
	 * Opens a multi-check list whose boxes are pre-ticked from data.key.
	 */
	void showLocationChoice(final InputItemInfo data, final AttributeItem item) {
		if(data == null || data.options == null || data.options.size() <= 0) {
			return;
		}
		String key = data.key;
		String choicesItems[] = new String[data.options.size()];
		boolean selectedItems[] = new boolean[data.options.size()];
		String selectedIds[] = null;
		if(key != null) {
			// Text before the first "-" is dropped and the rest is a comma list of option keys,
			// e.g. "x-1,3" ticks the options keyed "1" and "3".
			if(key.contains("-")) {
				int index = key.indexOf("-");
				if(index != -1) {
					key = key.substring(index+1);
				}
			}
			selectedIds = key.split(",");
		}
		for(int i = 0; i < data.options.size(); i++) {
			InputItemInfo info = data.options.get(i);
			choicesItems[i] = info.value;
			if(selectedIds != null && selectedIds.length > 0) {
				for(String selectedId: selectedIds) {
					if(selectedId.equals(info.key)) {
						selectedItems[i] = true;
					}
				}
			}
		}
		final ChoiceShowRangePage choiceShowRangePage = new ChoiceShowRangePage(getContext());
		choiceShowRangePage.setTitle(data.title);
		choiceShowRangePage.setLocationChoiceItems(choicesItems, selectedItems, new LocationChoiceListener(this, data, item, choiceShowRangePage));
		choiceShowRangePage.setNegativeButton("取消", new PopupCloseClickListener(this, choiceShowRangePage));
		choiceShowRangePage.setPositiveButton("确定", null);
		Main.getInstance().popupPage(choiceShowRangePage);
	}
	
	void showDateTimePicker(InputItemInfo info, EditInfoItem item) {
		// The cast requires the control's context to be an Activity, or a ClassCastException is
		// thrown.
		Utils.hideInput((Activity)getContext());
		if(info != null) {
			DateTimePicker dateTimePicker = new DateTimePicker(getContext());
			if(info.value != null) {
				try {
					// An unparsable stored value falls back to the current time; a null value
					// leaves the picker's own default.
					dateTimePicker.setFormatDate(info.value);
				}catch (ParseException e) {
					dateTimePicker.setDate(System.currentTimeMillis());
				}
			} 
			dateTimePicker.setOnDateTimeChooseListener(new DateTimeChooseListener(this, info, item));
		}
	}
	
	/**
	 * Reads slot 0 of the size-and-cup page so the current size is preselected, -1 when it is none
	 * of the five.
	 */
	void showSizeChoice(ChoicePage choicePage) {
		ChoicePage sizePage = new ChoicePage(getContext());
		sizePage.setTitle("选择尺码");
		String choices[] = new String[]{"30","32","34","36","38"};
		int index = -1;
		for(int i = 0; i < choices.length; i++) {
			if(choicePage.getItemText(0).equals(choices[i])) {
				index = i;
				break;
			}
		}
		sizePage.setSingleChoiceItems(choices, index, new FirstItemChoiceListener(this, choicePage, choices, sizePage));
		Main.getInstance().popupPage(sizePage);
	}

	/**
	 * Same as showSizeChoice but for slot 1, the cup.
	 */
	void showCupChoice(ChoicePage choicePage) {
		ChoicePage cupPage = new ChoicePage(getContext());
		cupPage.setTitle("选择罩杯");
		String choices[] = new String[]{"A","B","C","D","E+"};
		int index = -1;
		for(int i = 0; i < choices.length; i++) {
			if(choicePage.getItemText(1).equals(choices[i])) {
				index = i;
				break;
			}
		}
		cupPage.setSingleChoiceItems(choices, index, new SecondItemChoiceListener(this, choicePage, choices, cupPage));
		Main.getInstance().popupPage(cupPage);
	}
	
	void showInputPage(InputItemInfo info, final AttributeItem item) {
		PopupInputPage inputPage= new PopupInputPage(getContext());
		inputPage.setTitleText(info.title);
		inputPage.setText(info.value);
		inputPage.setLimitNum(info.intputLength);
		inputPage.setHintText(info.inputPageHintText);
		inputPage.setOnResultReturnListener(new ResultReturnListener(this, info, item));
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * The stored key is passed as the location id so the city page opens on the current choice,
	 * with districts shown.
	 */
	void showCityChoice(InputItemInfo choiceInfo, final EditInfoItem item) {
		if(choiceInfo == null) {
			return;
		}
		ChooseCityPage cityPage = new ChooseCityPage(getContext());
		cityPage.setLocationId(choiceInfo.key);
		cityPage.showDistrict(true);
		cityPage.setOnChooseCityListener(new CityChooseListener(this, choiceInfo, item));
		Main.getInstance().popupPage(cityPage);
	}
	
	/**
	 * Collects each row's info in display order, hidden rows included; returns null rather than an
	 * empty list when there are no rows.
	 */
	public ArrayList<InputItemInfo> getStandersInfo() {
		if(items != null && items.length > 0) {
			ArrayList<InputItemInfo> sansers = new ArrayList<InputItemInfo>();
			for(EditInfoItem item: items) {
				sansers.add(item.getItemInfo());
			}
			return sansers;
		}
		return null;
	}
	
	public void setItemHeight(int height) {
		itemHeight = height;
	}
	
	public void setItemInfos(ArrayList<InputItemInfo> infos) {
		setItemInfos(infos, null);
	}
	
	/**
	 * A null list clears the views but keeps the previous type and rows array.
	 */
	public void setItemInfos(ArrayList<InputItemInfo> infos, String type) {
		if (infos != null) {
			this.type = type;
			addItemViews(infos);
			for (InputItemInfo equeInfo: infos) {
				applyTypeRules(equeInfo);
			}
		} else {
			removeAllViews();
		}
	}
	
	public void setOnDataChangeListener(EditInfoItem.OnDataChangeListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
	}
	
	/**
	 * Only rows built by a later setItemInfos use the new margin.
	 */
	public void setbottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
}
