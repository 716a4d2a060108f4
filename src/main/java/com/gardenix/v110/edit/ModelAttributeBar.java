/*
 * Shows a figure-info bar of four icon buttons for height, weight, cup and bust-waist-hip, and
 * lets the user edit each value through popup pages. setEditUserInfo must run first: it stores the
 * FigureEditInfo that every popup reads from and that the height and weight validators write to,
 * and it sets the four button labels. A click reads the button's tag to pick the popup. Input and
 * choice pages are shown through Main's popupPage, and their buttons get listener objects that are
 * given this bar and the page. The validators check ranges, show a toast on bad input and update
 * labels.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardenix.common.chat.IconButton;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

public class ModelAttributeBar extends LinearLayout {
	/**
	 * Positions of each item in the icon, pressed-icon and label arrays and in iconButtons; the
	 * click switch uses the same values 0 to 3 as literals.
	 */
	private final int heightIndex = 0;
	private final int weightIndex = 1;
	private final int cupIndex = 2;
	private final int bwhIndex = 3;
	
	/**
	 * Normal icons, in the same order as itemLabels; the constructor indexes this array by loop
	 * position, so it needs at least as many entries as itemLabels.
	 */
	private final int[] iconResIds = new int[] {
			R.drawable.model_edit_height_btn_normal,
			R.drawable.model_edit_weight_btn_normal,
			R.drawable.model_edit_cup_btn_normal,
			R.drawable.model_edit_bhw_btn_normal
	};
	
	private final int[] iconPressedResIds = new int[] {
			R.drawable.model_edit_height_btn_hover,
			R.drawable.model_edit_weight_btn_hover,
			R.drawable.model_edit_cup_btn_hover,
			R.drawable.model_edit_bhw_btn_hover
	};
	
	/**
	 * Placeholder labels shown until setEditUserInfo runs; the length of this array sets how many
	 * buttons are built.
	 */
	private final String[] itemLabels = new String[] {"0CM","0KG","0","0-0-0",};
	private IconButton[] iconButtons;
	/**
	 * Shared with the popups: they read current values from it, and validateHeight and
	 * validateWeight write accepted input into it; null until setEditUserInfo is called.
	 */
	EditUserInfo.FigureEditInfo editInfo;
	
	public ModelAttributeBar(Context context) {
		super(context);
		initViews(context);
	}
	
	public ModelAttributeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		setBackgroundColor(0xffffffff);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params object is reused for all four buttons; weight 1 under the default horizontal
		// orientation shares spare width equally among them.
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		params.setMargins(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40));
		iconButtons = new IconButton[itemLabels.length];
		for(int i = 0; i < itemLabels.length; i++){
			iconButtons[i] = new IconButton(context);
			iconButtons[i].setGravity(Gravity.CENTER);
			iconButtons[i].setTextColor(0xff000000);
			iconButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			iconButtons[i].setOrientation(LinearLayout.VERTICAL);
			iconButtons[i].setTextMarginTop(Utils.getRealPixel2(16));
			iconButtons[i].setIconBackgroundDrawable(Utils.newSelector(
					getContext(), iconResIds[i], iconPressedResIds[i]));
			iconButtons[i].setText(itemLabels[i]);
			iconButtons[i].setOnClickListener(itemClickListener);
			// The tag holds the index that itemClickListener switches on.
			iconButtons[i].setTag(i);
			addView(iconButtons[i], params);
		}
	}
	
	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Integer index = (Integer)view.getTag();
			// Index 0 opens height, 1 weight, 2 cup and 3 bust-waist-hip, following heightIndex to
			// bwhIndex; any other tag does nothing.
			switch (index) {
			case 0:
				showHeightInput();//height
				break;
			case 1:
				showWeightInput();//weight
				break;
			case 2:
				//cup
				showCupInput();
				break;
			case 3:
				//bwh
				showBwhInput();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Opens a one-field input page with a CM unit and a length value of 3. The field is prefilled
	 * with the stored height when that is non-empty. editInfo must already be set.
	 */
	final void showHeightInput(){
		final InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入身高");
		String[] hints = new String[1];
		String[] values = new String[1];
		String[] units = new String[]{"CM"};
		int[] lengths = new int[]{3};
		int[] types = new int[]{2};
		String strHeight = editInfo.height;
		if(!TextUtils.isEmpty(strHeight)){
			values[0] = strHeight;
		}
		hints = new String[]{"身高"};
		inputPage.setItems(values, hints, units, types, lengths, null);
		
		inputPage.setNegativeButton("取消", new InputPageDismissListener(this, inputPage));
		inputPage.setPositiveButton("确定", new InputPageSubmitListener(this, inputPage));
		
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Builds a two-item choice page: item 0 holds the band size and item 1 the cup letter. Each is
	 * prefilled from cup_size and cup when non-empty, which is the order showSizeChoice and
	 * showCupChoice read back.
	 */
	final void showCupInput(){
		final ChoicePage choicePage = new ChoicePage(getContext());
		String[] values = new String[2];
		String[] hints = new String[]{"请选择尺码",
										"请选择尺码"};
		
		String cup = editInfo.cup;
		String cupSize = editInfo.cup_size;
		
		if(!TextUtils.isEmpty(cupSize)){
			values[0] = cupSize;
		}
		
		if(!TextUtils.isEmpty(cup)){
			values[1] = cup;
		}
		
		choicePage.setTitle("选择罩杯");
		choicePage.setArrowItems(values, hints, new ChoiceDispatchListener(this, choicePage));
		choicePage.setNegativeButton("取消", new ChoicePageCloseListener(this, choicePage));
		choicePage.setPositiveButton("确定", new CupChoiceConfirmListener(this, choicePage, hints));
		
		Main.getInstance().popupPage(choicePage);
	}

	/**
	 * Opens a single-choice list of cup letters with the father page's item 1 preselected; for
	 * example, if item 1 reads C, the loop stops at index 2, and with no match the index passed
	 * stays -1.
	 */
	void showCupChoice(final ChoicePage choicePageFather){
		final ChoicePage choicePage = new ChoicePage(getContext());
		final String[] items = new String[]{"A","B","C","D","E+"};
		int cup = -1;
		for(int i = 0; i < items.length; i++){
			if(choicePageFather.getItemText(1).equals(items[i])){
				cup = i;
				break;
			}
		}
		choicePage.setTitle("选择罩杯");
		choicePage.setSingleChoiceItems(items, cup, new CupChoiceListener(this, choicePageFather, items, choicePage));
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * Same as showCupChoice but for band sizes matched against item 0; a value of 34 gives index
	 * 2.
	 */
	void showSizeChoice(final ChoicePage choicePageFather){
		final ChoicePage choicePage = new ChoicePage(getContext());
		final String[] items = new String[]{"30","32","34","36","38",};
		int size = -1;
		for(int i = 0; i < items.length; i++){
			if(choicePageFather.getItemText(0).equals(items[i])){
				size = i;
				break;
			}
		}
		choicePage.setTitle("选择尺码");
		choicePage.setSingleChoiceItems(items, size, new CupSizeChoiceListener(this, choicePageFather, items, choicePage));
		Main.getInstance().popupPage(choicePage);
		
	}
	
	/**
	 * Three fields for chest, waist and hip, each with a length value of 3 and a CM unit; here the
	 * labels go in the last setItems argument and the hint argument is null.
	 */
	final void showBwhInput(){
		final InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入三围");
		String[] hints = new String[3];
		String[] values = new String[3];
		String[] units = new String[]{"CM","CM","CM"};
		int[] lengths = new int[]{3,3,3};
		int[] types = new int[]{2, 
				2, 2};
		String chest = editInfo.chest;
		String waist = editInfo.waist;
		String hip = editInfo.hip;
		if(!TextUtils.isEmpty(chest)){
			values[0] = chest;
		}
		if(!TextUtils.isEmpty(waist)){
			values[1] = waist;
		}
		if(!TextUtils.isEmpty(hip)){
			values[2] = hip;
		}
		hints = new String[]{"胸围","腰围","臀围"};
		inputPage.setItems(values, null, units, types, lengths, hints);
		
		inputPage.setNegativeButton("取消", new InputPageCloseListener(this, inputPage));
		inputPage.setPositiveButton("确定", new BwhInputConfirmListener(this, inputPage));
		
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Checks one bust-waist-hip field, where pos 0 is chest, 1 waist and 2 hip. Empty text or a
	 * value outside 1 to 200 shows the toast for that field and returns false; for example, 0 and
	 * 201 fail and 200 passes. It does not write to editInfo.
	 */
	final boolean validateBwh(InputPage inputPage, int pos){
		String str = inputPage.getItemText(pos);
		if(!TextUtils.isEmpty(str)){
			int value = Integer.parseInt(str);
			if(value <= 0 || value > 200){
				switch (pos) {
				case 0:
					Toast.makeText(getContext(), "请输入您的正确胸围", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getContext(), "请输入您的正确腰围", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getContext(), "请输入您的正确臀围", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				return false;
			}
		}else{
			switch (pos) {
			case 0:
				Toast.makeText(getContext(), "请输入您的正确胸围", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getContext(), "请输入您的正确腰围", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getContext(), "请输入您的正确臀围", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
		return true;
	}
	
	final void showWeightInput(){
		final InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入体重");
		String[] hints = new String[1];
		String[] values = new String[1];
		String[] units = new String[]{"KG"};
		int[] lengths = new int[]{3};
		int[] types = new int[]{2};
		String strWeight = editInfo.weight;
		if(!TextUtils.isEmpty(strWeight)){
			values[0] = strWeight;
		}
		hints = new String[]{"体重"};
		inputPage.setItems(values, hints, units, types, lengths, null);
		
		inputPage.setNegativeButton("取消", new InputPageCancelListener(this, inputPage));
		inputPage.setPositiveButton("确定", new InputPageValidatedCloseListener(this, inputPage));
		
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Accepts 1 to 220. On success it stores the raw text in editInfo.height and shows it on the
	 * button, so 175 becomes the label 175CM. Empty or out-of-range text shows a toast and returns
	 * false, leaving editInfo unchanged.
	 */
	boolean validateHeight(InputPage inputPage){
		String heightStr = inputPage.getItemText(0);
		if(!TextUtils.isEmpty(heightStr)){
			int value = Integer.parseInt(heightStr);
			if(value > 0 && value <= 220){
				editInfo.height = inputPage.getItemText(0);
				setHeight(inputPage.getItemText(0));
				return true;
			}
		}
		Toast.makeText(getContext(), "请输入您的正确身高，以CM计算", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	/**
	 * Same pattern as validateHeight with a range of 1 to 150; it sets the label before the stored
	 * weight, and both take the same text, so the order does not change the result.
	 */
	boolean validateWeight(InputPage inputPage){
		String weightStr = inputPage.getItemText(0);
		if(!TextUtils.isEmpty(weightStr)){
			int value = Integer.parseInt(weightStr);
			if(value > 0 && value <= 150){
				setWeight(inputPage.getItemText(0));
				editInfo.weight = inputPage.getItemText(0);
				return true;
			}
		}
		Toast.makeText(getContext(), "请输入您的正确体重，以KG计算", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	/**
	 * Sets the label text as given, with no unit added, unlike setHeight and setWeight.
	 */
	final void setBwh(String bwh){
		iconButtons[bwhIndex].setText(bwh);
	}
	
	final void setCup(String cup){
		iconButtons[cupIndex].setText(cup);
	}
	
	/**
	 * Appends the unit, so 0 shows as 0CM, matching the placeholder.
	 */
	private void setHeight(String height){
		iconButtons[heightIndex].setText(height+"CM");
	}
	
	private void setWeight(String weight){
		iconButtons[weightIndex].setText(weight+"KG");
	}
	

	/**
	 * Keeps a reference to editInfo, not a copy, so edits made by the validators land in the
	 * caller's object; editInfo must be non-null. Null fields show as 0. The cup label joins size
	 * and letter: 34 and B give 34B, 34 with a null cup gives 34, and both null give 0.
	 */
	public void setEditUserInfo(EditUserInfo.FigureEditInfo editInfo){
		this.editInfo = editInfo;
		setHeight(editInfo.height==null? "0":editInfo.height);
		setWeight(editInfo.weight==null? "0":editInfo.weight);
		setCup((editInfo.cup_size==null?"0":editInfo.cup_size)+(editInfo.cup==null? "":editInfo.cup));
		// Joins the three measures with dashes, so chest 86, a null waist and hip 90 give 86-0-90.
		setBwh((editInfo.chest==null? "0":editInfo.chest)+"-"+(editInfo.waist==null? "0":editInfo.waist)+"-"+(editInfo.hip==null? "0":editInfo.hip));

	}
	
}
