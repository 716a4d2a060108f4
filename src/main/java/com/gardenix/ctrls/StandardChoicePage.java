/*
 * Shows a modal choice list as a white rounded card centred on a dimmed full-screen backdrop, with
 * a title, a scrolling list of ChoiceItemView rows and an optional two-button bar. The setItems,
 * setArrowItems, setSingleChoiceItems and setMultiChoiceItems methods fill parallel lists of
 * titles, hints, subtitles and checked flags, set the mode, and call rebuildItems to recreate
 * every row. Row taps go to one shared item click listener and button taps to one shared button
 * listener; both get this page. The package-visible fields let classes in this package reach the
 * views, mode and callbacks. A back press notifies the cancel listener before the base page
 * handles it.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class StandardChoicePage extends BasePage {
	/**
	 * The modes are distinct bit values; rebuildItems centres row content only in MODE_SINGLE and
	 * shows an arrow only in MODE_ARROW.
	 */
	private static final int MODE_SINGLE =1;
	private static final int MODE_MULTI = 2;
	private static final int MODE_ARROW = 4;
	
	private TextView titleView;
	LinearLayout itemContainer;
	private ScrollView itemScrollView;
	
	TextView confirmButton;
	TextView cancelButton;
			
	private View buttonDivider;
			
	private StandardChoicePage.OnCancelListener cancelListener;
	/**
	 * Only one of choiceListener and multiChoiceListener is set by each item setter; the other
	 * keeps whatever an earlier call stored.
	 */
	StandardChoicePage.OnChoiceClickListener choiceListener;
	StandardChoicePage.OnMultiChoiceClickListener multiChoiceListener;
	
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	public StandardChoicePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPid(context);
	}
	public StandardChoicePage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPid(context);
	}
	public StandardChoicePage(Context context) {
		super(context);
		
		initPid(context);
	}
	
	private RelativeLayout buttonBar;
	
	/**
	 * Each item setter overwrites this before rebuilding, so the mode always matches the last list
	 * that was set.
	 */
	int mode =  MODE_SINGLE;
	boolean canceledOnTouchOutside = true;
	
	/**
	 * These four lists run in parallel by row index; rebuildItems applies an entry only when the
	 * list is long enough, so shorter lists leave later rows without that feature.
	 */
	private ArrayList itemTexts = new ArrayList();
	private ArrayList itemSubTexts = new ArrayList();
	private ArrayList itemExtraTexts = new ArrayList();
	private ArrayList itemChecked = new ArrayList();
	private OnClickListener buttonClickListener = new StandardChoicePageClickListener(this);
	private OnClickListener itemClickListener = new StandardChoiceItemClickListener(this);
	
	/**
	 * Builds the whole view tree once per constructor; every public setter relies on these views
	 * existing.
	 */
	private void initPid(Context context){
		// The card takes 80% of the screen width, so a 1080-pixel-wide screen gives 864 pixels.
		int w = (int) (0.8*Utils.getScreenW());
		this.setBackgroundColor(0x60000000);
		// Taps on the backdrop go to BackPressClickListener; the card is clickable and consumes
		// taps inside it, so they do not reach this listener.
		this.setOnClickListener(new BackPressClickListener(this));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setClickable(true);
		this.addView(mainLayout, params);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable mainLayoutBg = new GradientDrawable();
		mainLayoutBg.setColor(0xFFFFFFFF);
		mainLayoutBg.setCornerRadius(Utils.getRealPixel2(12));
		mainLayout.setBackgroundDrawable(mainLayoutBg);
		//Title
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		RelativeLayout layout = new RelativeLayout(context);
		mainLayout.addView(layout, titleLp);
		//Title底部分割线
		RelativeLayout.LayoutParams dividerLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		layout.addView(divider, dividerLayout);
		

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		layout.addView(titleView, params2);
		//内容区
		LinearLayout.LayoutParams LayoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemScrollView = new ScrollView(context);
		mainLayout.addView(itemScrollView, LayoutParams3);
		itemScrollView.setVerticalFadingEdgeEnabled(false);
		
		//按钮区
		LinearLayout.LayoutParams LayoutParams4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		buttonBar = new RelativeLayout(context);
		mainLayout.addView(buttonBar, LayoutParams4);
		buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
		buttonBar.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams buttonsLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonsLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonsLp.leftMargin = Utils.getRealPixel2(15);
		buttonsLp.rightMargin = Utils.getRealPixel2(15);
		LinearLayout buttons = new LinearLayout(context);
		buttonBar.addView(buttons, buttonsLp);
		
		int cornerR = Utils.getRealPixel2(12);
		//左侧按钮样式
		GradientDrawable leftBtnNormal = new GradientDrawable();
		leftBtnNormal.setColor(0xFFFFFFFF);
		GradientDrawable leftBtnPressed = new GradientDrawable();
		leftBtnPressed.setColor(0xffdddddd);
		// GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the bottom-left corner is rounded, matching the card's lower-left
		// corner.
		leftBtnNormal.setCornerRadii(new float[]{0,0,0,0,0,0,cornerR,cornerR});
		leftBtnPressed.setCornerRadii(new float[]{0,0,0,0,0,0,cornerR,cornerR});
		StateListDrawable leftBtnBg = Utils.newSelector(context, leftBtnNormal, leftBtnPressed);
		//左侧按钮
		LinearLayout.LayoutParams leftBtnLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		leftBtnLp.weight = 1;
		confirmButton = new TextView(context);
		buttons.addView(confirmButton, leftBtnLp);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setTextColor(0xff333333);
		confirmButton.setBackgroundDrawable(leftBtnBg);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(buttonClickListener);
		// Both buttons and the bar start hidden; setNegativeButton and setPositiveButton reveal
		// them.
		confirmButton.setVisibility(View.GONE);
		
		
		//右侧按钮样式
		GradientDrawable rightBtnNormal = new GradientDrawable();
		rightBtnNormal.setColor(0xFFFFFFFF);
		GradientDrawable rightBtnPressed = new GradientDrawable();
		rightBtnPressed.setColor(0xffdddddd);
		// Here only the third pair, the bottom-right corner, is rounded.
		rightBtnNormal.setCornerRadii(new float[]{0,0,0,0,cornerR,cornerR,0,0});
		rightBtnPressed.setCornerRadii(new float[]{0,0,0,0,cornerR,cornerR,0,0});
		StateListDrawable rightBtnBg = Utils.newSelector(context, rightBtnNormal, rightBtnPressed);
		//右侧按钮
		LinearLayout.LayoutParams rightBtnLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rightBtnLp.weight = 1;
		cancelButton = new TextView(context);
		buttons.addView(cancelButton, rightBtnLp);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelButton.setTextColor(0xff333333);
		cancelButton.setBackgroundDrawable(rightBtnBg);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(buttonClickListener);
		cancelButton.setVisibility(View.GONE);
		
		// With no position rule this one-pixel line sits at the top of the button bar, separating
		// it from the list.
		RelativeLayout.LayoutParams LayoutParams6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View buttonDivider = new View(context);
		buttonDivider.setBackgroundColor(0xffdddddd);
		buttonBar.addView(buttonDivider, LayoutParams6);
		
		// A vertical one-pixel line centred between the two weighted buttons; its visibility is
		// set so it shows only when both buttons are visible.
		RelativeLayout.LayoutParams LayoutParams7 = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		LayoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.buttonDivider = new View(context);
		this.buttonDivider.setBackgroundColor(0xffdddddd);
		buttonBar.addView(this.buttonDivider, LayoutParams7);
		
		itemContainer = new LinearLayout(context);
		itemScrollView.addView(itemContainer);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
	}
 
	/**
	 * Reads the tag stored by setItemData; returns null when the index is at or beyond the row
	 * count.
	 */
	public Object getItemData(int wich) {
		if (wich < itemContainer.getChildCount()) {
			ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(wich);
			return item.getTag();
		}
		return null;
	}
	
	public String getItemText(int wich) {
		if (wich < itemContainer.getChildCount()) {
			ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(wich);
			return item.getTitle();
		}
		return null;
	}
	
	/**
	 * Returns null when there are no rows, otherwise the checked row indexes in order, possibly an
	 * empty array; for four rows with rows 0 and 2 checked the result is {0, 2}.
	 */
	public int[] getSelectedItems() {
		int[] selectedItems = null;
		int count = itemContainer.getChildCount();
		if (count > 0) {
			ArrayList items = new ArrayList();
			for (int i = 0; i < count; i++) {
				ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(i);
				if (item.isChecked()) {
					items.add(Integer.valueOf(i));
				}
			}
			selectedItems = new int[items.size()];
			for (int i = 0; i < selectedItems.length; i++) {
				selectedItems[i] = (Integer) items.get(i);
			}
		}
		return selectedItems;
	}
	
	@Override
	public boolean onBack() {
		if (cancelListener != null)cancelListener.onCancel(this);
		return super.onBack();
	}
	
	/**
	 * Arrow rows: subItems become per-row hints (itemSubTexts), unlike the other setters, which
	 * put subItems into subtitles (itemExtraTexts). The items array must not be null.
	 */
	public void setArrowItems(String[] items, String[] subItems, StandardChoicePage.OnChoiceClickListener listener) {
		this.choiceListener = listener;
		this.mode = MODE_ARROW;
		itemTexts.clear();
		for (String item : items) {
			itemTexts.add(item);
		}
		itemSubTexts.clear();
		if (subItems != null) {
			for (String item : subItems) {
				itemSubTexts.add(item);
			}
		} 
		rebuildItems();
	}
	
	/**
	 * Discards all existing rows and creates new ones, so tags set with setItemData and any
	 * selection are lost on every call.
	 */
	private void rebuildItems() {
		itemContainer.removeAllViews();
		ChoiceItemView lastItemView = null;
		boolean hasCheckedArray = itemChecked != null && itemChecked.size() > 0;
		for (int i = 0; i < itemTexts.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			lastItemView = new ChoiceItemView(this, getContext());
			lastItemView.setTitle((String) itemTexts.get(i));
			lastItemView.setId(i);
			lastItemView.setContentAlignCenter(mode == MODE_SINGLE);
			// When checked flags exist, a row whose flag is true gets the normal style and no
			// click listener; with flags [true, false] and three rows, row 0 is not clickable
			// while rows 1 and 2 are.
			if (hasCheckedArray) {
				if (i < itemChecked.size() && (Boolean) itemChecked.get(i)) {
					lastItemView.setNormalStyle();
				} else {
					lastItemView.setOnClickListener(itemClickListener);
				}
			} else {
				lastItemView.setOnClickListener(itemClickListener);
			}
			if (i < itemSubTexts.size()) {
				lastItemView.setHint((String) itemSubTexts.get(i));
			}
			if (i < itemExtraTexts.size()) {
				lastItemView.setSubtitle((String) itemExtraTexts.get(i));
			}
			if (MODE_ARROW == mode) {
				lastItemView.showArrow();
			}
			// Only the final row gets rounded corners and loses its divider, so the list's bottom
			// edge follows the card's corners.
			if (i == itemTexts.size() - 1) {
				lastItemView.setRoundedCorners();
			}
			itemContainer.addView(lastItemView, lp);			
		}
		if (lastItemView != null) {
			lastItemView.hideDivider();
		}
		// Up to five rows the list wraps its content; with six or more its height is fixed at 539
		// scaled units and the rows scroll inside it.
		if (itemTexts.size() > 5) {
			ViewGroup.LayoutParams lp = itemScrollView.getLayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = Utils.getRealPixel2(539);
			itemScrollView.setLayoutParams(lp);
		} else {
			ViewGroup.LayoutParams lp = itemScrollView.getLayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			itemScrollView.setLayoutParams(lp);
		}
	}
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}
	
	public void setItemData(int location, Object data) {
		if (location < itemContainer.getChildCount()) {
			ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(location);
			item.setTag(data);
		}
	}
	
	public void setItemText(int location, String text) {
		if (location < itemContainer.getChildCount()) {
			ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(location);
			item.setTitle(text);
		}
	}
	
	/**
	 * Replaces only the titles; hints, subtitles and checked flags left by an earlier call stay in
	 * their lists and are applied again by rebuildItems.
	 */
	public void setItems(String[] items, StandardChoicePage.OnChoiceClickListener listener) {
		this.choiceListener = listener;
		mode = MODE_SINGLE;
		itemTexts.clear();
		for (String item : items) {
			itemTexts.add(item);
		}
		rebuildItems();
	}
	
	/**
	 * Selection is applied after rebuildItems, because rebuilding creates fresh rows; checked
	 * flags beyond the number of rows are ignored, and rows beyond the end of the array stay
	 * unselected.
	 */
	public void setMultiChoiceItems(String[] items, String[] subItems, boolean[] checkedArray,
			StandardChoicePage.OnMultiChoiceClickListener listener) {
		this.multiChoiceListener = listener;
		this.mode = MODE_MULTI;
		itemTexts.clear();
		for (String item: items) {
			itemTexts.add(item);
		}
		itemExtraTexts.clear();
		if (subItems != null) {
			for (String item: subItems) {
				itemExtraTexts.add(item);
			}
		}
		rebuildItems();
		if (checkedArray != null) {
			int count = itemContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				if (i < checkedArray.length && checkedArray[i]) {
					ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(i);
					item.setSelected(true);
				}
			}
		}
	}
	
	public void setMultiChoiceItems(String[] items, boolean[] checkedArray,
			StandardChoicePage.OnMultiChoiceClickListener listener) {
		setMultiChoiceItems(items, null, checkedArray, listener);
	}
	
	/**
	 * Controls the left button, confirmButton. An empty or null label hides the bar only when the
	 * right button is not visible, and it leaves the left button's own visibility unchanged.
	 */
	public void setNegativeButton(String txt, OnClickListener listener) {
		this.negativeListener = listener;
		if (txt != null && txt.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText(txt);
			// The divider copies the other button's visibility, so with only this button shown the
			// right button is GONE and the divider is hidden too.
			buttonDivider.setVisibility(cancelButton.getVisibility());
		}
		else { 
			if (cancelButton.getVisibility() != View.VISIBLE) {
				buttonBar.setVisibility(View.GONE);
			}
		}
	}
	
	public void setOnCancelListener(StandardChoicePage.OnCancelListener listener) {
		this.cancelListener = listener;
	}
	
	/**
	 * Controls the right button, cancelButton, in the same way that setNegativeButton controls the
	 * left one.
	 */
	public void setPositiveButton(String txt, OnClickListener listener) {
		this.positiveListener = listener;
		if (txt != null && txt.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(txt);
			buttonDivider.setVisibility(confirmButton.getVisibility());
		}
		else {
			if (confirmButton.getVisibility() != View.VISIBLE) {
				buttonBar.setVisibility(View.GONE);
			}
		}
	}
	
	public void setSingleChoiceItems(String[] items, int checkedItem, StandardChoicePage.OnChoiceClickListener listener) {
		setSingleChoiceItems(items, null, checkedItem, listener);
	}
	
	public void setSingleChoiceItems(String[] items, String[] subItems, int checkedItem,
			StandardChoicePage.OnChoiceClickListener listener) {
		setSingleChoiceItems(items, subItems, null, checkedItem, listener);
	}
	
	/**
	 * checkedArray marks rows that are drawn in the normal style and are not clickable;
	 * checkedItem selects at most one row, and an index outside the rows, such as -1, selects
	 * nothing.
	 */
	public void setSingleChoiceItems(String[] items, String[] subItems, Boolean[] checkedArray, int checkedItem,
			StandardChoicePage.OnChoiceClickListener listener) {
		this.choiceListener = listener;
		this.mode = MODE_SINGLE;
		itemTexts.clear();
		for (String item: items) {
			itemTexts.add(item);
		}
		itemExtraTexts.clear();
		if (subItems != null) {
			for (String item: subItems) {
				itemExtraTexts.add(item);
			}
		}
		itemChecked.clear();
		if (checkedArray != null) {
			for (Boolean item: checkedArray) {
				itemChecked.add(item);
			}
		}
		rebuildItems();
		int count = itemContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == checkedItem) {
				ChoiceItemView item = (ChoiceItemView) itemContainer.getChildAt(i);
				item.setSelected(true);
				break;
			}	
		}
	}
	
	public void setTitle(String txt) {
		titleView.setText(txt);
	}

	public interface OnCancelListener {
		public void onCancel(View pop);
	}

	public interface OnChoiceClickListener {
		public void onClick(View pop, int index);
	}

	public interface OnMultiChoiceClickListener {
		public void onClick(View pop, int index, boolean add);
	}
}
