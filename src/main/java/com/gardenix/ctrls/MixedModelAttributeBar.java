/*
 * Shows a row of four equal-width icon buttons for height, weight, cup and three measurements, and
 * edits them through popup pages opened with Main.getInstance().popupPage. Each button's tag holds
 * its index, and one shared click listener maps that tag to the matching show method. The
 * figureInfo object is shared state: every show method reads its current values to prefill the
 * popup, and the height and weight validators write accepted values back into it and update the
 * button label. setEditUserInfo must therefore run before any button is tapped. changeToShowMode
 * turns the row read-only, and switchGender hides the cup button and swaps the measurement icon by
 * gender.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardenix.common.chat.IconButton;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.EditUserInfo;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

public class MixedModelAttributeBar extends LinearLayout {
	
	/**
	 * These indexes position each attribute in normalIcons, selectedIcons, labels and buttons, and
	 * are the tag values that clickListener switches on.
	 */
	private static final int INDEX_HEIGHT = 0;
	private static final int INDEX_WEIGHT = 1;
	private static final int INDEX_CUP = 2;
	private static final int INDEX_BWH = 3;
	
	private final int[] normalIcons = {R.drawable.attribute_bar_height_normal, R.drawable.attribute_bar_weight_normal, 
		R.drawable.attribute_bar_cup_normal, R.drawable.attribute_bar_bwh_normal};
	private final int[] selectedIcons = {R.drawable.attribute_bar_height_selected, R.drawable.attribute_bar_weight_selected, 
		R.drawable.attribute_bar_cup_selected, R.drawable.attribute_bar_bwh_selected};
	private final int maleIcon = R.drawable.attribute_bar_bwh_male;
	private final int defaultIcon = R.drawable.attribute_bar_bwh_default;
	/**
	 * Placeholder labels; the length of this array sets how many buttons initViews creates.
	 */
	private final String[] labels = {"0CM", "0KG", "0", "0-0-0"};
	private IconButton[] buttons;
	
	/**
	 * Package-private and held by reference, so the popup listeners and validators all read and
	 * update the same object given to setEditUserInfo.
	 */
	EditUserInfo.FigureEditInfo figureInfo;
	
	
	public MixedModelAttributeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public MixedModelAttributeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MixedModelAttributeBar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		// One LayoutParams with width 0 and weight 1 is reused for every button, so the visible
		// buttons split the row width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		
		buttons = new IconButton[labels.length];
		for(int i = 0; i < labels.length; i++) {
			buttons[i] = new IconButton(context);
			buttons[i].setGravity(Gravity.CENTER);
			buttons[i].setTextColor(0xff333333);
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			buttons[i].setOrientation(VERTICAL);
			buttons[i].setTextMarginTop(Utils.getRealPixel2(16));
			buttons[i].setIconBackgroundDrawable(this.getResources().getDrawable(normalIcons[i]));
			buttons[i].setText(labels[i]);
			
			buttons[i].setOnClickListener(clickListener);
			buttons[i].setTag(i);
			
			this.addView(buttons[i], params);
		}
	}

	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A view without an Integer tag keeps index -1 and falls to the default branch, so the
			// click is ignored.
			int index = -1;
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				index = (Integer)v.getTag();
			}
			
			switch(index) {
			case INDEX_HEIGHT:
				showHeightInput();
				break;
				
			case INDEX_WEIGHT:
				showWeightInput();
				break;
				
			case INDEX_CUP:
				showCupSizeInput();
				break;
				
			case INDEX_BWH:
				showBwhInput();
				break;
				
			default:
				break;
			}
		}
	};
	
	final void showHeightInput() {
		final InputPage inputPage = new InputPage(this.getContext());
		inputPage.setTitle("请输入身高");
		
		// The variable named chest holds the height here; a null or empty stored height leaves
		// texts[0] null so the single three-character field starts empty.
		String chest = figureInfo.height;
		int[] inputTypes = {2};
		int[] maxInputs = {3};
		String[] hints = {"身高"};
		String[] texts = new String[1];
		String[] unitTexts = {"CM"};
		
		if(!TextUtils.isEmpty(chest)) {
			texts[0] = chest;
		}
		
		inputPage.setItems(texts, hints, unitTexts, inputTypes, maxInputs, null);
		inputPage.setNegativeButton("取消", new HideInputCloseListener(this, inputPage));
		
		// validateHeight both checks the range and stores the value, so the keyboard is hidden and
		// the page closed only on valid input; otherwise the page stays open after the toast.
		inputPage.setPositiveButton("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(validateHeight(inputPage)) {
					// The cast requires the view's context to be an Activity.
					Utils.hideInput((Activity) getContext());
					Main.getInstance().closePopupPage(inputPage);
				}
			}
		});
		Main.getInstance().popupPage(inputPage);
	}
	
	final void showWeightInput() {
		final InputPage inputPage = new InputPage(this.getContext());
		inputPage.setTitle("请输入体重");
		
		String chest = figureInfo.weight;
		int[] inputTypes = {2};
		int[] maxInputs = {3};
		String[] hints = {"体重"};
		String[] texts = new String[1];
		String[] unitTexts = {"KG"};
		
		if(!TextUtils.isEmpty(chest)) {
			texts[0] = chest;
		}
		
		inputPage.setItems(texts, hints, unitTexts, inputTypes, maxInputs, null);
		inputPage.setNegativeButton("取消", new CancelInputListener(this, inputPage));
		
		inputPage.setPositiveButton("确定", new ValidatedCloseListener(this, inputPage));
		
		Main.getInstance().popupPage(inputPage);
	}
	
	final void showCupSizeInput() {
		final ChoicePage choicePage = new ChoicePage(this.getContext());
		String cupSize = figureInfo.cup_size;
		String cup = figureInfo.cup;
		// Slot 0 holds the band size and slot 1 the cup letter; a slot stays null when the stored
		// value is null or empty.
		String[] texts = new String[2];
		String[] originalTexts = {"请选择尺码", "请选择尺码"};
		
		if(!TextUtils.isEmpty(cupSize)) {
			texts[0] = cupSize;
		}
		if(!TextUtils.isEmpty(cup)) {
			texts[1] = cup;
		}
		
		choicePage.setTitle("选择罩杯");
		// The row index selects the picker: 0 opens the band sizes, 1 opens the cup letters.
		choicePage.setArrowItems(texts, originalTexts, new ChoiceItemClickListener(this, choicePage));
		
		choicePage.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(choicePage);
			}
		});
		
		choicePage.setPositiveButton("确定", new CupConfirmListener(this, choicePage, texts));
		
		Main.getInstance().popupPage(choicePage);
	}
	
	final void showBwhInput() {
		final InputPage inputPage = new InputPage(this.getContext());
		inputPage.setTitle("请输入三围");
		
		String chest = figureInfo.chest;
		String waist = figureInfo.waist;
		String hip = figureInfo.hip;
		
		int[] inputTypes = {2, 2, 2};
		int[] maxInputs = {3, 3, 3};
		String[] hints = {"胸围", "腰围", "臀围"};
		String[] texts = null;
		String[] unitTexts = {"CM", "CM", "CM"};
		
		// Each of the three fields is prefilled independently, so a figure with only a waist value
		// opens with chest and hip empty.
		texts = new String[3];
		if(!TextUtils.isEmpty(chest)) {
			texts[0] = chest;
		}
		if(!TextUtils.isEmpty(waist)) {
			texts[1] = waist;
		}
		if(!TextUtils.isEmpty(hip)) {
			texts[2] = hip;
		}
		
		// Unlike the height and weight pages, the hint slot gets null and the measurement names go
		// in the last argument.
		inputPage.setItems(texts, null, unitTexts, inputTypes, maxInputs, hints);
		inputPage.setNegativeButton("取消", new HideInputDismissListener(this, inputPage));
		inputPage.setPositiveButton("确定", new BwhConfirmListener(this, inputPage));
		
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Preselects the band size whose text equals row 0 of the parent page, for example "34" gives
	 * index 2; with no match the index stays -1. getItemText(0) is dereferenced, so it must return
	 * a non-null string.
	 */
	void showSizeChoice(final ChoicePage page) {
		final ChoicePage choicePage = new ChoicePage(this.getContext());
		choicePage.setTitle("选择尺码");
		final String[] items = {"30", "32", "34", "36", "38"};
		
		int index = -1;
		for(int i = 0 ; i < items.length; i++) {
			if(page.getItemText(0).equals(items[i])) {
				index = i;
				break;
			}
		}
		
		choicePage.setSingleChoiceItems(items, index, new CupSizeChoiceListener(this, page, items, choicePage));
		
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * Same lookup as showSizeChoice but against row 1 and the cup letters, so "C" gives index 2
	 * and an unknown letter leaves -1.
	 */
	void showCupChoice(final ChoicePage page) {
		final ChoicePage choicePage = new ChoicePage(this.getContext());
		choicePage.setTitle("选择罩杯");
		final String[] items = {"A", "B", "C", "D", "E+"};
		
		int index = -1;
		for(int i = 0 ; i < items.length; i++) {
			if(page.getItemText(1).equals(items[i])) {
				index = i;
				break;
			}
		}
		
		choicePage.setSingleChoiceItems(items, index, new CupLetterChoiceListener(this, page, items, choicePage));
		
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * The unit is appended to the raw value, so "170" is shown as "170CM".
	 */
	private void setHeight(String height) {
		buttons[INDEX_HEIGHT].setText(height + "CM");
	}
	
	private void setWeight(String weight) {
		buttons[INDEX_WEIGHT].setText(weight + "KG");
	}

	/**
	 * The text is shown as given; callers build it, for example setEditUserInfo joins band and
	 * letter as "34" + "B" to "34B".
	 */
	final void setCup(String cup) {
		buttons[INDEX_CUP].setText(cup);
	}
	
	final void setBwh(String bwh) {
		buttons[INDEX_BWH].setText(bwh);
	}
	
	/**
	 * Every icon switches to its selected form and clicks are disabled; switchGender then hides
	 * the cup button for "男" and sets the measurement icon again. gender must not be null.
	 */
	public void changeToShowMode(String gender) {
		for(int i = 0 ; i < buttons.length; i++) {
			buttons[i].setIconBackgroundDrawable(this.getResources().getDrawable(selectedIcons[i]));
			buttons[i].setClickable(false);
		}
		
		if(gender.equals("男")) {
			buttons[INDEX_BWH].setIconBackgroundDrawable(this.getResources().getDrawable(maleIcon));
		} else if(gender.equals("女")){
			buttons[INDEX_BWH].setIconBackgroundDrawable(this.getResources().getDrawable(selectedIcons[INDEX_BWH]));
		}
		
		switchGender(gender, true);
	}
	
	/**
	 * For each attribute, a null or empty stored value shows the "请编辑" placeholder instead; cup
	 * and measurements show the placeholder only when all of their parts are empty.
	 */
	public void setEditUserInfo(EditUserInfo.FigureEditInfo figureInfo) {
		this.figureInfo = figureInfo;

		// 设置身高
		if(figureInfo.height == null || figureInfo.height.length() == 0) {
			buttons[INDEX_HEIGHT].setText("请编辑");
		} else {
			this.setHeight(figureInfo.height);
		}
		
		// 设置体重
		if(figureInfo.weight == null || figureInfo.weight.length() == 0) {
			buttons[INDEX_WEIGHT].setText("请编辑");
		} else {
			this.setWeight(figureInfo.weight);
		}
		
		// 设置尺码
		if((figureInfo.cup_size == null || figureInfo.cup_size.length() == 0)
				&& (figureInfo.cup == null || figureInfo.cup.length() == 0)) {
			this.setCup("请编辑");
		} else {
			String cupSize = figureInfo.cup_size;
			String cup = figureInfo.cup;
			this.setCup(cupSize + cup);
		}

		// 设置三围
		if((figureInfo.chest == null || figureInfo.chest.length() == 0) 
				&& (figureInfo.waist == null || figureInfo.waist.length() == 0)
				&& (figureInfo.hip == null || figureInfo.hip.length() == 0)) {
			this.setBwh("请编辑");
		} else {
			String chest = figureInfo.chest;
			String waist = figureInfo.waist;
			String hip = figureInfo.hip;
			// The three parts are joined with dashes, so chest 86, waist 60 and hip 88 are shown
			// as "86-60-88".
			this.setBwh(chest + "-" + waist + "-" + hip);
		}
	}
	
	
	/**
	 * Accepts one measurement field when its integer value is 1 to 200 inclusive; empty or
	 * out-of-range text shows a toast named by index 0 to 2, and any other index fails silently.
	 * Unlike the height and weight validators it stores nothing. Text that is not a decimal
	 * integer makes Integer.parseInt throw NumberFormatException.
	 */
	boolean validateBwh(InputPage inputPage, int index) {
		boolean result = false;
		
		String chestString = inputPage.getItemText(index);
		if(!TextUtils.isEmpty(chestString)) {
			int value = Integer.parseInt(chestString);
			if(value > 0 && value <= 200) {
				result = true;
			} else {
				switch(index) {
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
			}
		} else {
			switch(index) {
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
		}
		
		return result;
	}
	
	/**
	 * Accepts 1 to 150 inclusive; on success the label and figureInfo.weight are updated before
	 * returning true, so "60" is shown as "60KG". Every other path falls through to the single
	 * toast and returns false.
	 */
	boolean validateWeight(InputPage inputPage) {
		boolean result = false;
		
		String weightString = inputPage.getItemText(0);
		if(!TextUtils.isEmpty(weightString)) {
			int value = Integer.parseInt(weightString);
			if(value > 0 && value <= 150) {
				result = true;
				
				this.setWeight(inputPage.getItemText(0));
				this.figureInfo.weight = inputPage.getItemText(0);
				return result;
			}
		}
		
		Toast.makeText(getContext(), "请输入您的正确体重，以KG计算", Toast.LENGTH_SHORT).show();
		return result;
	}
	
	/**
	 * Only emptiness is checked: index 0 reports the band row and index 1 the cup row, and other
	 * indexes return false without a toast.
	 */
	boolean validateChoice(String text, int index) {
		boolean result = false;
		
		if(TextUtils.isEmpty(text)) {
			switch(index) {
			case 0:
				Toast.makeText(getContext(), "请选择正确的胸围", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getContext(), "请选择正确的罩杯", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} else {
			result = true;
		}

		return result;
	}
	
	/**
	 * Accepts 1 to 220 inclusive, so "220" is stored while "221" or "0" gets the toast; the stored
	 * value and label are updated before returning true.
	 */
	private boolean validateHeight(InputPage inputPage) {
		boolean result = false;
		
		String chestString = inputPage.getItemText(0);
		if(!TextUtils.isEmpty(chestString)) {
			int value = Integer.parseInt(chestString);
			if(value > 0 && value <= 220) {
				figureInfo.height = inputPage.getItemText(0);
				this.setHeight(inputPage.getItemText(0));
				return true;
			}
		}
		
		Toast.makeText(getContext(), "请输入您的正确身高，以CM计算", Toast.LENGTH_SHORT).show();
		
		return result;
	}
	
	/**
	 * For "男" the cup button is set to GONE, so the remaining three buttons share the row, and the
	 * measurement icon is the male or default one by isSelected; "女" restores the cup button and
	 * uses the selected or normal icon. Any other string changes nothing.
	 */
	public void switchGender(String gender, boolean isSelected) {
		if(gender.equals("男")) {
			buttons[INDEX_CUP].setVisibility(View.GONE);
			if(isSelected) {
				buttons[INDEX_BWH].setIconBackgroundDrawable(getResources().getDrawable(maleIcon));
			} else {
				buttons[INDEX_BWH].setIconBackgroundDrawable(getResources().getDrawable(defaultIcon));
			}
		} else if(gender.equals("女")) {
			buttons[INDEX_CUP].setVisibility(View.VISIBLE);
			if(isSelected) {
				buttons[INDEX_BWH].setIconBackgroundDrawable(getResources().getDrawable(selectedIcons[INDEX_BWH]));
			} else {
				buttons[INDEX_BWH].setIconBackgroundDrawable(getResources().getDrawable(normalIcons[INDEX_BWH]));
			}
		}
	}

	/**
	 * Declares a single callback that receives one boolean flag.
	 */
	public interface OnGenderSelectedListener {
		public void onSelected(boolean isNeedMan);
	}
}
