/*
 * Shows a two-pane chooser under a top bar with a title, a back button and a save text: a
 * fixed-width left list of stages, and a right list of the chosen stage's options. After
 * construction, setSingleChoice or setMultiChoiceItems marks the starting stage and options
 * through each InputItemInfo's isSelect flag and records the chosen option values in
 * selectedValues. It then copies stages and options into stageItems and optionItems and notifies
 * the two adapters. selectStage swaps the right list to another stage, and getChooseIndex and
 * getChooseInfo later match selectedValues against currentOptions to report the result.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

// 二级选项页面 1.单级选择2.多选
public class MultistageChoicePage extends BasePage {
	private TextView titleView;
	private TextView saveView;
	private ListView stageList;
	private ListView optionList;
	/**
	 * Options of the stage shown on the right. getChooseIndex and getChooseInfo search only this
	 * list, so it must be the stage whose options hold the selected values.
	 */
	private ArrayList currentOptions;
	LeftStageAdapter stageAdapter;
	RightItemAdapter optionAdapter;
	/**
	 * Position in items of the stage whose options are shown; it is used to look up that stage's
	 * description header.
	 */
	int selectedIndex;
	OnMultiChoiceClickListener choiceListener;
	
	public MultistageChoicePage(Context context) {
		super(context);
		initPid(context);
	}
	
	public MultistageChoicePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultistageChoicePage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Switches the right list to the stage at index, and does nothing for a null list or an index
	 * past the end. Every option of that stage has isSelect reset to false before display, so
	 * earlier ticks in it are dropped. A stage with no options empties the right list.
	 */
	void selectStage(int index) {
		if (items == null)
			return;
		
		if (items.size() <= index)
			return;
		
		InputItemInfo item = (InputItemInfo) items.get(index);
		currentOptions = item.options;
		if (currentOptions != null) {
			// clear all selected of last stage
			if (currentOptions != null) {
				for (Object object : currentOptions) {
					InputItemInfo itemInfo = (InputItemInfo) object;
					itemInfo.isSelect = false;
				}
			}

			setOptionData(currentOptions);
		} else
			setOptionData(null);
	}
	
	/**
	 * Set to MODE_SINGLE or MODE_MULTI by the two setup methods; until then the page counts as
	 * single choice.
	 */
	int choiceMode = MODE_SINGLE;
	ArrayList<InputItemInfo> items = new ArrayList<InputItemInfo>();
	/**
	 * Values (not keys) of the options ticked during setup; the lookups in getChooseIndex and
	 * getChooseInfo compare option values against these entries.
	 */
	ArrayList selectedValues = new ArrayList();

	private void initPid(Context context) {
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topView = new RelativeLayout(context);
		topView.setBackgroundResource(R.drawable.framework_topbar_bg);
		this.addView(topView, layoutParams);
		topView.setId(1);
		
		// title
		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xFF333333);
		topView.addView(titleView, tempParams);
		
		// back button
		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backBtn = new ImageButton(this.getContext());
		backBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backBtn.setOnClickListener(new ChoiceBackClickListener(this));
		topView.addView(backBtn, tempParams);
		
		// save button
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.saveView = new TextView(context);
		saveView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveView.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFAAAAAA));
		saveView.setText("保存");
		saveView.setGravity(Gravity.CENTER);
		saveView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		topView.addView(saveView, layoutParams);
		// saveClickListener is a field initializer, which Java runs before the constructor body,
		// so it already exists when initPid attaches it here.
		saveView.setOnClickListener(saveClickListener);
		
		// choice page
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, topView.getId());
		RelativeLayout choicePage = new RelativeLayout(context);
		choicePage.setVerticalScrollBarEnabled(false);
		choicePage.setFadingEdgeLength(0);
		this.addView(choicePage, layoutParams);
		
		// left stage
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), LayoutParams.MATCH_PARENT);
		stageList = new ListView(context);
		stageList.setBackgroundColor(0xFFF2F2F2);
		stageList.setFadingEdgeLength(0);
        stageList.setDividerHeight(0);
        stageList.setCacheColorHint(0);
        stageList.setVerticalScrollBarEnabled(false);
		choicePage.addView(stageList, layoutParams);
		// Ids are resolved among the children of one RelativeLayout, so sharing id 1 with topView,
		// which has a different parent, does not confuse the RIGHT_OF rule below.
		stageList.setId(1);
		stageAdapter = new LeftStageAdapter(this);
		stageList.setAdapter(stageAdapter);
		
		// right option
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, stageList.getId());
		optionList = new ListView(context);
		optionList.setBackgroundColor(0xFFFFFFFF);
		optionList.setFadingEdgeLength(0);
        optionList.setDividerHeight(0);
        optionList.setCacheColorHint(0);
		choicePage.addView(optionList, layoutParams);
		// The header is created once and reused; setStyleDescriItem adds it or leaves it off each
		// time the shown stage changes.
		descriptionHeader = new TitleItemView(this, context);
		optionAdapter = new RightItemAdapter(this);
		optionList.setAdapter(optionAdapter);
	}
	
	private TitleItemView descriptionHeader;
	ArrayList<InputItemInfo> stageItems = new ArrayList<InputItemInfo>();
	/**
	 * Copies the references into stageItems, so clearing it later leaves the caller's list alone;
	 * a null list leaves the stage column empty.
	 */
	private void setStageData(ArrayList items){
		stageItems.clear();
		if(items != null)
			stageItems.addAll(items);
		stageAdapter.notifyDataSetChanged();
	}
	
	ArrayList<InputItemInfo> optionItems = new ArrayList<InputItemInfo>();
	/**
	 * Same copy-and-notify pattern for the right column; null empties it.
	 */
	private void setOptionData(ArrayList items){
		optionItems.clear();
		if(items != null)
			optionItems.addAll(items);
		optionAdapter.notifyDataSetChanged();
	}
	
	public static final int MODE_SINGLE = 1;
	public static final int MODE_MULTI = 2;
	View.OnClickListener saveClickListener = new ChoiceConfirmClickListener(this);
	View.OnClickListener stageClickListener = new LeftStageClickListener(this);
	View.OnClickListener optionClickListener = new RightItemClickListener(this);
	// set description header for list
	final void setStyleDescriItem(String title){
		optionList.removeHeaderView(descriptionHeader);
		descriptionHeader.setTitle(title);
		if (title != null && title.length() > 0) {
			optionList.setAdapter(null);
			optionList.addHeaderView(descriptionHeader);
			optionList.setAdapter(optionAdapter);
		}
	}
	
	/**
	 * indexs is a comma-separated list of option keys, so "k1,k3" gives the keys k1 and k3. A
	 * stage is marked selected when any of its options has one of these keys. If several stages
	 * match, the last one becomes selectedIndex and supplies currentOptions, and only that stage's
	 * matching options are ticked and their values added to selectedValues.
	 */
	public void setMultiChoiceItems(ArrayList items, String indexs, OnMultiChoiceClickListener listener) {
		this.items = items;
		this.choiceListener = listener;
		this.choiceMode = MODE_MULTI;
		String[] keys = new String[0];
		if (indexs != null)
			keys = indexs.split(",");
		
		// Init data
		if (items != null && items.size() > 0) {
			for (int iterator = 0; iterator < items.size(); iterator++) {
				InputItemInfo item1 = (InputItemInfo) items.get(iterator);
				item1.isSelect = false;			
				if (item1.options != null) {
					for (Object object1 : item1.options) {
						InputItemInfo item2 = (InputItemInfo) object1;
						for (String key : keys) {
							if (key.equals(item2.key)) {
								selectedIndex = iterator;
								item1.isSelect = true;
								currentOptions = item1.options;
							}
						}
					}
				}
			}
		}
		
		// With no keys the first stage is shown by default, which needs a non-empty items list.
		if (indexs == null || indexs.length() == 0) {
			selectedIndex = 0;
			currentOptions = ((InputItemInfo) (this.items.get(0))).options;
			((InputItemInfo) (this.items.get(0))).isSelect = true;
		}
		
		setStageData(items);
		if (currentOptions != null) {
			// Select item in options
			if (currentOptions != null) {
				for (int iterator = 0; iterator < currentOptions.size(); iterator++) {
					for (String key : keys) {
						if (key
								.equals(((InputItemInfo) currentOptions.get(iterator)).key)) {
							((InputItemInfo) currentOptions.get(iterator)).isSelect = true;
							selectedValues.add(((InputItemInfo) currentOptions.get(iterator)).value);
						}
					}
				}

			}
			
			setOptionData(currentOptions);
			// selectedIndex can index stageItems because setStageData has just filled it with the
			// same stages, in the same order, as items.
			setStyleDescriItem(((InputItemInfo)stageItems.get(selectedIndex)).descrip);
		}
	}

	/**
	 * key is selected key
	 * */
	public void setSingleChoice(ArrayList items, String key, OnMultiChoiceClickListener listener) {
		this.items = items;
		this.choiceListener = listener;
		this.choiceMode = MODE_SINGLE;
		// Init data
		if (this.items != null && this.items.size() > 0) {
			for (int iterator = 0; iterator < this.items.size(); iterator++) {
				InputItemInfo item1 = (InputItemInfo) this.items.get(iterator);
				item1.isSelect = false;

				if (item1.options != null) {
					for (Object object : item1.options) {
						InputItemInfo item = (InputItemInfo) object;
						if (item.key != null && item.key.equals(key)) {
							currentOptions = item1.options;
							item.isSelect = true;
							item1.isSelect = true;
							selectedIndex = iterator;
							selectedValues.add(item.value);
						} else
							item.isSelect = false;
					}
				}
			}
		}
		
		if (key == null || key.length() == 0) {
			selectedIndex = 0;
			currentOptions = ((InputItemInfo) (this.items.get(0))).options;
			((InputItemInfo) (this.items.get(0))).isSelect = true;
		}
		
		setStageData(this.items);
		if (currentOptions != null) {
			setOptionData(currentOptions);
			setStyleDescriItem(((InputItemInfo)stageItems.get(selectedIndex)).descrip);
		}
	}
	
	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	/**
	 * Returns the positions in currentOptions whose value equals an entry of selectedValues, in
	 * option order. For example, options valued A, B, C with selectedValues [C, A] give [0, 2].
	 * The array is sized from selectedValues, so values with no matching option leave trailing
	 * zeros, and with no currentOptions every slot stays zero.
	 */
	final int[] getChooseIndex() {
		int[] tempData = new int[selectedValues.size()];
		if (currentOptions != null) {
			int mIndex = 0;
			for (int iterator = 0; iterator < currentOptions.size(); iterator++) {
				InputItemInfo item = (InputItemInfo) currentOptions.get(iterator);
				for (int i = 0; i < selectedValues.size(); i++) {
					if (item.value != null
							&& item.value.equals(selectedValues.get(i))) {
						tempData[mIndex] = iterator;
						mIndex++;
					}
				}

			}
			return tempData;
		} else
			return tempData;
	}
	
	/**
	 * Uses the same matching as getChooseIndex but returns the option objects themselves; unfilled
	 * slots stay null.
	 */
	final InputItemInfo[] getChooseInfo() {
		InputItemInfo[] tempData = new InputItemInfo[selectedValues.size()];
		if (currentOptions != null) {
			int mIndex = 0;
			for (int iterator = 0; iterator < currentOptions.size(); iterator++) {
				InputItemInfo item = (InputItemInfo) currentOptions.get(iterator);
				for (int i = 0; i < selectedValues.size(); i++) {
					if (item.value != null
							&& item.value.equals(selectedValues.get(i))) {
						tempData[mIndex] = item;
						mIndex++;
					}
				}

			}
			
			return tempData;
		} else
			return tempData;
	}
	
	public interface OnMultiChoiceClickListener {
		void onClick(View view, InputItemInfo item, InputItemInfo[] optionItems);
	}
	
}
