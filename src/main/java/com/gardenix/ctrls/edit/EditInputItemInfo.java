/*
 * Builds a vertical form in which each InputItemInfo becomes one row, with the row class chosen by
 * itemType. Clicking a generic AttributeItem row opens a popup editor, chosen by the item's type
 * or id, through Main.getInstance().popupPage. Each editor writes the picked key and value back
 * into the same InputItemInfo and then refreshes the row's text. setItemInfos must run first: it
 * stores the category, builds itemsArray and applies the category's show/hide rules, which later
 * option choices re-run. getStandersInfo reads back each row's InputItemInfo in row order.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage4Train;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.Main;

import java.text.ParseException;
import java.util.ArrayList;

public class EditInputItemInfo extends LinearLayout{
	/**
	 * Holds one row per entry of the list last given to createItems, at the same index. It stays
	 * null until setItemInfos receives a non-null list, and the visibility rules search it by id.
	 */
	private EditInfoItem[] itemsArray;
	/**
	 * Set by setItemInfos to select which dependency rules updateDependentItems applies; null
	 * means no rules run.
	 */
	private String category;
	
	public EditInputItemInfo(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setOrientation(LinearLayout.VERTICAL);		
	}
	
	/**
	 * Opens a fixed size list on top of the two-level page and preselects the entry equal to that
	 * page's first text. For example, "34" gives checkedItem 2, and text matching no entry leaves
	 * it at -1. A choice writes into slot 0 and closes only this inner page, so the outer page
	 * stays open for confirmation.
	 */
	private void showSizePicker(ChoicePage pricePage){
		final ChoicePage cp = new ChoicePage(getContext());
		
		cp.setTitle("选择尺码");
		final String[] items = new String[]{"30", "32", "34", "36", "38"};
		int checkedItem = -1;
		for(int i = 0; i < items.length; i++){
			if(pricePage.getItemText(0).equals(items[i])){
				checkedItem = i;
				break;
			}
		}
	
		cp.setSingleChoiceItems(items, checkedItem, new ChoicePage.OnChoiceClickListener() {
			
			@Override
			public void onClick(View v, int which) {
				pricePage.setItemText(0, items[which]);
				Main.getInstance().closePopupPage(cp);
			}
		});
		
		Main.getInstance().popupPage(cp);
	}
	
	/**
	 * Only categories "3", "43" and "42" have rules; the other listed categories fall into empty
	 * branches and change nothing. Each rule acts only when itemInfo's id matches its trigger id,
	 * so it is safe to call with any item.
	 */
	private void updateDependentItems(InputItemInfo itemInfo){
		if(category != null){
			if(category.equals("31")){
			}else if(category.equals("12")){
			}else if(category.equals("41")){
			}else if(category.equals("3")){
				toggleItemVisibility(itemInfo, "do_well", "其他", "do_well_other");
			}else if(category.equals("5")){
			}else if(category.equals("40")){
			}else if(category.equals("43")){
				toggleItemVisibility(itemInfo, "other_identifine", "其他", "other_other_identifine");
			}else if(category.equals("42")){
				toggleItemVisibility(itemInfo, "do_well", "其他", "do_well_other");
				// The trigger text is split on "-" in toggleItemVisibility, so either "经常组织" or
				// "偶尔组织" as the answer reveals past_activity_content.
				toggleItemVisibility(itemInfo, "is_lead_activity", "经常组织-偶尔组织", "past_activity_content");
			}
		}
	}
	
	/**
	 * Does nothing when the item has no options. The preselected entry is found by comparing
	 * display values, and because the loop does not break, the last match wins.
	 */
	private void showOptionPicker(final InputItemInfo categoryInfo, final AttributeItem item){
		if(categoryInfo  == null || categoryInfo.options == null || categoryInfo.options.size() <= 0)
			return;
		
		final ChoicePage categoryPage = new ChoicePage(getContext());
		categoryPage.setTitle(categoryInfo.title);
		String[] items = new String[categoryInfo.options.size()];
		int checkedItem = -1;
		for(int i = 0; i < categoryInfo.options.size(); i++){
			items[i] = categoryInfo.options.get(i).value;
			if(categoryInfo.value != null && categoryInfo.value.equals(items[i])){
				checkedItem = i;
			}
		}
		categoryPage.setSingleChoiceItems(items, checkedItem, new ChoicePage.OnChoiceClickListener() {
			
			@Override
			public void onClick(View v, int which) {
				// Copies both key and value from the chosen option so the stored key and the shown
				// text stay paired.
				categoryInfo.key 	= categoryInfo.options.get(which).key;
				categoryInfo.value 	= categoryInfo.options.get(which).value;
				item.setAttributeText(categoryInfo.value);
				
				// Re-applies the show/hide rules at once, so rows that depend on this choice
				// appear or disappear before the page closes.
				updateDependentItems(categoryInfo);
				
				Main.getInstance().closePopupPage(categoryPage);
			}
		});
		Main.getInstance().popupPage(categoryPage);
	}
	
	/**
	 * Hides the soft keyboard first. A picker is built only for a non-null item, and a stored
	 * value that fails to parse falls back to the current time.
	 */
	private void showDatePicker(InputItemInfo fromItemInfo, EditInfoItem toInfoItem){
		Utils.hideInput((Activity) getContext());
		if(fromItemInfo != null){
			final DateTimePicker datePicker = new DateTimePicker(getContext());
			if(fromItemInfo.value != null){
				try {
					datePicker.setFormatDate(fromItemInfo.value);
				} catch (ParseException e) {
					datePicker.setDate(System.currentTimeMillis());
				}
			}
			final InputItemInfo itemInfo = fromItemInfo;
			final EditInfoItem editInfoItem = toInfoItem;
			datePicker.setOnDateTimeChooseListener(new DateTimePicker.OnDateTimeChooseListener() {
				
				@Override
				public void OnDateTimeChoose(String date) {
					// Stores the chosen date string and hands the whole info back to the row so it
					// redraws from it.
					itemInfo.value = date;
					editInfoItem.setItemInfo(itemInfo);
				}
			});
		}
	}
	
	/**
	 * Acts only when itemInfo's id equals id. Both the current value and the trigger text are
	 * split on "-", and a match between any two pieces makes the target visible. Example: value
	 * "唱歌-其他" with trigger "其他" gives pieces ["唱歌","其他"] and ["其他"], which match. A null value
	 * becomes "", which matches no non-empty trigger piece.
	 */
	private void toggleItemVisibility(InputItemInfo itemInfo, String id, String value, String itemId){
		if(itemInfo == null || itemInfo.id == null || !itemInfo.id.equals(id))
			return;
		
		String[] value1s = (itemInfo.value != null ? itemInfo.value : "").split("-");
		
		String[] value2s = null;
		if(value != null)
			value2s = value.split("-");
		else{
			value2s = new String[1];
			value2s[0] = "";
		}

		boolean visible = false;
		if(value1s != null && value2s != null){
			for(String v1 : value1s){
				for(String v2 : value2s){
					if(v1.equals(v2)){
						visible = true;
						break;
					}
				}
			}	
		}
		
		// Every row whose id equals itemId is updated, and requiredField follows visibility so a
		// hidden row is no longer demanded.
		for(EditInfoItem item : itemsArray){
			InputItemInfo cInfo = item.getItemInfo();
			if(cInfo != null && cInfo.id != null && cInfo.id.equals(itemId)){
				if(visible){
					item.setVisibility(View.VISIBLE);
					cInfo.requiredField = true;
				}else{
					item.setVisibility(View.GONE);
					cInfo.requiredField = false;
				}
			}
		}
	}
	
	/**
	 * Clears the old views and rebuilds itemsArray at the new size. Types 4, 7, 8, 11 and 12 get
	 * dedicated row classes, with type 8 taller at 400 scaled units against 110. Every other type
	 * becomes an AttributeItem, and only those rows get itemClickListener, so popups open only
	 * from them.
	 */
	private void createItems(ArrayList items){
		if(items == null)
			return;
		
		removeAllViews();
		int size = items.size();
		itemsArray = new EditInfoItem[size];
		InputItemInfo itemInfo;
		android.widget.LinearLayout.LayoutParams params;
		
		for(int i = 0 ; i < items.size(); i++){
			itemInfo = (InputItemInfo) items.get(i);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
			if(itemInfo.itemType == 4){
				itemsArray[i] = new InputItem(getContext());
				// The divider under the final row is hidden.
				if(i == size - 1)
					itemsArray[i].setLineVisibility(false);
			}else if(itemInfo.itemType == 7){
				itemsArray[i] = new SingleInputItem(getContext());
				if(i == size - 1)
					itemsArray[i].setLineVisibility(false);
			}else if(itemInfo.itemType == 8){
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(400));
				itemsArray[i] = new MultiInputItem(getContext());
				if(i == size - 1)
					itemsArray[i].setLineVisibility(false);
			}else if(itemInfo.itemType == 11){
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				itemsArray[i] = new SwitchChooseItem(getContext());
				if(i == size - 1)
					itemsArray[i].setLineVisibility(false);
			}else if(itemInfo.itemType == 12){
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
				itemsArray[i] = new MapInputItem(getContext());
				if(i == size - 1)
					itemsArray[i].setLineVisibility(false);
			}else{
				itemsArray[i] = new AttributeItem(getContext());
				// AttributeItem rows show their divider except the last one, which keeps whatever
				// default the class sets.
				if(i != size - 1)
					itemsArray[i].setLineVisibility(true);
				itemsArray[i].setOnClickListener(itemClickListener);
			}
			
			// A section break replaces the divider with a 30-unit bottom gap, overriding the
			// divider choices made above.
			if(itemInfo.showPartLine){
				itemsArray[i].setLineVisibility(false);
				params.bottomMargin = Utils.getRealPixel2(30);
			}
						
			itemsArray[i].setItemInfo(itemInfo);
			addView(itemsArray[i], params);
		}
	}
	
	/**
	 * Works like showSizePicker but reads and writes slot 1, the cup, from a fixed list.
	 */
	private void showCupPicker(ChoicePage pricePage){
		final ChoicePage cp = new ChoicePage(getContext());
		
		cp.setTitle("选择罩杯");
		final String[] items = new String[]{"A", "B", "C", "D", "E+"};
		int checkedItem = -1;
		for(int i = 0; i < items.length; i++){
			if(pricePage.getItemText(1).equals(items[i])){
				checkedItem = i;
				break;
			}
		}
	
		cp.setSingleChoiceItems(items, checkedItem, new ChoicePage.OnChoiceClickListener() {
			
			@Override
			public void onClick(View v, int which) {
				pricePage.setItemText(1, items[which]);
				Main.getInstance().closePopupPage(cp);
			}
		});
		
		Main.getInstance().popupPage(cp);
	}
	
	/**
	 * For categories "43", "3" and "42", shows the matching "other" rows when any "-" piece of the
	 * value is "其他" or "其它". Unlike toggleItemVisibility it leaves requiredField unchanged.
	 */
	private void updateOtherFieldVisibility(InputItemInfo itemInfo){
		if(category != null){
			if(category.equals("43") || category.equals("3") || category.equals("42")){
				if(itemInfo != null && itemInfo.id != null && 
					(itemInfo.id.equals("ot_label") || itemInfo.id.equals("hz_goodat") || itemInfo.id.equals("ev_goodat"))){
					String[] strs = itemInfo.value.split("-");
					
					boolean visible = false;
					if(strs != null){
						for(String str : strs){
							if(str.equals("其他") || str.equals("其它"))
								visible = true;
						}
					}
					
					for(EditInfoItem item : itemsArray){
						InputItemInfo cInfo = item.getItemInfo();
						if(cInfo != null && cInfo.id != null && 
							(cInfo.id.equals("ot_otherlabel") || cInfo.id.equals("hz_othergoodat") || cInfo.id.equals("ev_other"))){
							if(visible)
								item.setVisibility(View.VISIBLE);
							else
								item.setVisibility(View.GONE);
						}
					}
				}
			}
		}		
	}
	
	/**
	 * Does nothing without options. Checked options are taken from the stored key, which has the
	 * form prefix-then-comma-list, for example "GEO-3,7", which yields ["3","7"] and checks the
	 * options keyed "3" and "7". A key without "-" is split whole.
	 */
	private void showMultiChoicePicker(InputItemInfo itemInfo, final AttributeItem item){
		if(itemInfo  == null || itemInfo.options == null || itemInfo.options.size() <= 0)
			return;
		
		String[] checkedItems = null;
		String key = itemInfo.key;
		if(key != null){
			// the selected keys follow the first '-'
			if(key.contains("-")){
				int dpos = key.indexOf("-");
				if(dpos != -1){
					key = key.substring(dpos + 1);
				}
			}
			checkedItems = key.split(",");
		}
		
		final String[] items = new String[itemInfo.options.size()];
		boolean[] checkedValue = new boolean[itemInfo.options.size()];
		for(int i = 0; i < itemInfo.options.size(); i++){
			InputItemInfo cItemInfo = itemInfo.options.get(i);
			items[i] = cItemInfo.value;
			if(checkedItems != null && checkedItems.length > 0){
				for(String checkedStr : checkedItems){
					if(checkedStr.equals(cItemInfo.key)){
						checkedValue[i] = true;
					}
				}
			}
		}
	
		final InputItemInfo categoryInfo = itemInfo;
		final ChoicePage4Train cp = new ChoicePage4Train(getContext());
		cp.setTitle(itemInfo.title);
		cp.setLocationChoiceItems(items, checkedValue, new ChoicePage4Train.OnLocationChoiceClickListener() {
			@Override
			public void onClik(View v, int[] which) {
				if(which != null){
					// Rebuilding through a flag array walks the options in their own order, so the
					// order of which does not matter and repeated indexes count once.
					boolean[] selectedValue = new boolean[categoryInfo.options.size()];
					for(int index : which){
						selectedValue[index] = true;
					}
					// The result is stored as "GEO-" plus comma-joined keys and space-joined
					// values. For example, options a/A and c/C selected give key "GEO-a,c" and
					// value "A C". This callback does not close the page; only the cancel button
					// shown here does.
					StringBuilder ids = new StringBuilder("GEO-");
					StringBuilder values = new StringBuilder();
					int num = 0;
					for(int i = 0; i < selectedValue.length; i++){
						if(selectedValue[i]){
							if(num > 0){
								ids.append(",");
								values.append(" ");
							}
							ids.append(categoryInfo.options.get(i).key);
							values.append(categoryInfo.options.get(i).value);
							num++;
						}
					}
					
					categoryInfo.key 	= ids.toString();
					categoryInfo.value 	= values.toString();
					item.setAttributeText(categoryInfo.value);
				}
				
			}
		});
		cp.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(cp);
			}
		});
		cp.setPositiveButton("确定", null);
		
		Main.getInstance().popupPage(cp);
	}
	
	/**
	 * Splits a stored key like "34-B" into size and cup, and preselects both only when it has at
	 * least two parts. Both rows start with the same placeholder text.
	 */
	private void showTwoLevelPicker(InputItemInfo itemInfo, final EditInfoItem item){
		final ChoicePage cp = new ChoicePage(getContext());
		
		String a = "",b="";
		if(itemInfo != null && itemInfo.key != null){
			String[] ss = itemInfo.key.split("-");
			if(ss.length > 1){
				a = ss[0];
				b = ss[1];
			}
		} 

		String[] preSelectedItems = new String[2];
		String s = "请选择尺码";
		final String[] items = new String[]{s, s};
		if(!TextUtils.isEmpty(a)){
			preSelectedItems[0] = a;
		}
		
		if(!TextUtils.isEmpty(b)){
			preSelectedItems[1] = b;
		}
		
		cp.setTitle("选择罩杯");
		final InputItemInfo inputItemInfo = itemInfo;
		final EditInfoItem editItem = item;
		cp.setArrowItems(preSelectedItems, items, new ChoicePage.OnChoiceClickListener() {
			@Override
			public void onClick(View v, int level) {
				// first arrow item holds the size, second the cup
				if(level == 0){
					showSizePicker(cp);
				}else{
					showCupPicker(cp);
				}
			}
		});
		
		cp.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(cp);
			}
		});
		
		cp.setPositiveButton("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String va = cp.getItemText(0);
				String vb = cp.getItemText(1);
				// Confirmation is refused, leaving the page open, while either slot is null or
				// still shows the placeholder.
				if(va == null || vb == null || va.equals(items[0]) || vb.equals(items[1])){
					return;
				}
				Main.getInstance().closePopupPage(cp);
				// Key and value are both stored as "size-cup", for example "34-B", which is the
				// form the split above reads back.
				inputItemInfo.key 	= va + "-" + vb;
				inputItemInfo.value = va + "-" + vb;
				editItem.setItemInfo(inputItemInfo);
			}
		});
		
		Main.getInstance().popupPage(cp);
	}
	
	/**
	 * Prefills title, current text and the length limit from the item, and stores the returned
	 * object as a String when the input page reports a result.
	 */
	private void showTextInputPage(final InputItemInfo textInfo, final AttributeItem item){
		final PopupInputPage popinput = new PopupInputPage(getContext());
		popinput.setTitleText(textInfo.title);
		popinput.setText(textInfo.value);
		popinput.setLimitNum(textInfo.intputLength);
		
		popinput.setOnResultReturnListener(new OnResultReturnListener() {
			@Override
			public void onResult(Object str) {
				textInfo.value = (String) str;
				item.setAttributeText(textInfo.value);
			}
		});
		
		Main.getInstance().popupPage(popinput);
	}
	
	private void showCityPicker(InputItemInfo locationInfo, final EditInfoItem item){
		if(locationInfo != null){
			final ChooseCityPage location_page = new ChooseCityPage(getContext());
			location_page.setLocationId(locationInfo.key);
			
			location_page.showDistrict(true);
			
			final InputItemInfo linfo = locationInfo;
			final EditInfoItem ei = item;
			location_page.setOnChooseCityListener(new ChooseCityPage.OnChooseCityListener() {

				@Override
				public void onChoose(String province, String city, String district, String location_id) {
					// The district is appended only when it is non-empty, giving "province city"
					// or "province city district".
					String location_name = district == null || district.length() == 0 ? province + " " + city : province + " " + city + " " + district;
					linfo.key 		= location_id;
					linfo.value 	= location_name;
					ei.setItemInfo(linfo);
				}

				// Cancelling leaves the stored key and value unchanged.
				@Override
				public void onCancel() {
				}
			});
			Main.getInstance().popupPage(location_page);
		}
	}
	
	/**
	 * choiceType 1 opens a single-select tag list and 2 a multi-select one; any other value opens
	 * nothing.
	 */
	final void showTagPicker(final InputItemInfo itemInfo, final AttributeItem item){
		if(itemInfo ==null)
			return;
		if(itemInfo.choiceType == 1){
			final TagListPage singleChoicePage = new TagListPage(getContext());
			singleChoicePage.setSingleSelect(itemInfo.options, itemInfo, new TagListPage.OnTagChooseListener() {
				
				@Override
				public void onTagChoose(ArrayList list) {
					InputItemInfo selected = null;
					// A single choice is accepted only when exactly one tag with a non-null key
					// comes back.
					if(list != null && list.size() == 1){
						selected = (InputItemInfo) list.get(0);
						if(selected.key != null){
							itemInfo.key = selected.key;
							itemInfo.value = selected.value;
							item.setAttributeText(itemInfo.value);
						}
					}
				}
			});
			Main.getInstance().popupPage(singleChoicePage);
		}else if(itemInfo.choiceType == 2){
			final TagListPage multiChoicePage = new TagListPage(getContext());
			ArrayList<InputItemInfo> selected = new ArrayList<InputItemInfo>();
			// Existing comma-separated keys become key-only entries that tell the page which tags
			// to preselect.
			if(itemInfo.key != null){
				String[] keys = itemInfo.key.split(",");
				if(keys != null){
					for(String key:keys){
						InputItemInfo selectedItem = new InputItemInfo();
						selectedItem.key = key;
						selected.add(selectedItem);
					}
				}
			}
			multiChoicePage.setMultiSelect(itemInfo.options, selected, new TagListPage.OnTagChooseListener() {
				
				@Override
				public void onTagChoose(ArrayList list) {
					String keystr = "";
					String valuestr = "";
					// Keys are joined with "," and values with " ". An empty result leaves the
					// stored key and value untouched.
					if(list != null && list.size() > 0){
						for(int i = 0; i< list.size(); i++){
							keystr += ((InputItemInfo) list.get(i)).key;
							valuestr += ((InputItemInfo) list.get(i)).value;
							if(i < list.size() -1){
								keystr += ",";
								valuestr += " ";
							}
						}
						itemInfo.key = keystr;
						itemInfo.value = valuestr;
						item.setAttributeText(valuestr);
					}
				}
			}, itemInfo.maxChoice);
			Main.getInstance().popupPage(multiChoicePage);
		}
	}
	
	/**
	 * Returns null when no rows exist, otherwise each row's info in row order, including rows that
	 * are hidden.
	 */
	public ArrayList getStandersInfo(){
		if(itemsArray != null && itemsArray.length > 0){
			InputItemInfo standersInfo;
			ArrayList<InputItemInfo> standersDatas = new ArrayList<InputItemInfo>();
			for(EditInfoItem standersItem : itemsArray){
				standersInfo = standersItem.getItemInfo();
				standersDatas.add(standersInfo); 
			}
			return standersDatas;
		}else{
			return null;
		}
	}
	
	public void setItemInfos(ArrayList itemInfos){
		// A null category means no show/hide rules are applied.
		setItemInfos(itemInfos, null);
	}
	
	/**
	 * A null list is ignored, and the category is then not updated. Rows are built before the
	 * rules run because the rules look rows up in itemsArray. Each item is then passed through
	 * them so initial answers set the starting visibility.
	 */
	public void setItemInfos(ArrayList itemInfos, String category){
		if(itemInfos != null){
			this.category = category;
			createItems(itemInfos);		
			for(int i = 0; i < itemInfos.size(); i++){
				InputItemInfo itemInfo = (InputItemInfo) itemInfos.get(i);
				updateDependentItems(itemInfo);
			}
		}
	}
	
	/**
	 * Rows of TYPE_INPUTITEM and rows without an id are ignored. Type checks for choice page, time
	 * and cup come before id checks, and id "location" is tested before TYPE_LOCATION, so such a
	 * row opens the multi-choice picker rather than the city picker.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v instanceof AttributeItem){
				AttributeItem item = (AttributeItem) v;
				InputItemInfo itemInfo = item.getItemInfo();
				if(itemInfo != null && itemInfo.itemType != InputItemInfo.TYPE_INPUTITEM){
					if(itemInfo.id != null){
						if(itemInfo.itemType == InputItemInfo.TYPE_CHOICEPAGE){
							showOptionPicker(itemInfo, item);
						}else if(itemInfo.itemType == InputItemInfo.TYPE_CHOICETIME){
							showDatePicker(itemInfo, item);
						}else if(itemInfo.itemType == InputItemInfo.TYPE_CHOICECUP){
							showTwoLevelPicker(itemInfo, item);
						}else if(itemInfo.id.equals("location")){
							showMultiChoicePicker(itemInfo, item);
						}else if(itemInfo.id.equals("busy_time")){
							showTextInputPage(itemInfo, item);
						}else if(itemInfo.itemType == InputItemInfo.TYPE_LOCATION){
							showCityPicker(itemInfo, item);
						}else if(itemInfo.itemType == InputItemInfo.TYPE_TAGCHOOSE){
							showTagPicker(itemInfo, item);
						}else if(itemInfo.id.equals("type_all")){
							showMultiChoicePicker(itemInfo, item);
						}else if(itemInfo.id.equals("online_check")){
							showTextInputPage(itemInfo, item);
						}else if(itemInfo.id.equals("tribe_upinfo")){
							showTextInputPage(itemInfo, item);
						}else if(itemInfo.id.equals("auth_needo")){
							showTextInputPage(itemInfo, item);
						}
					}
				}
			}
		}
	};


}
