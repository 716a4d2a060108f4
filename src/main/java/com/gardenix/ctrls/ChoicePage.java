/*
 * Builds a modal choice dialog as a page: the page is a dimmed backdrop, and a centred white card
 * on it holds a title, a scrolling list of rows and a two-button bar that starts hidden. One of
 * setItems, setArrowItems, setSingleChoiceItems or setMultiChoiceItems stores the labels and a
 * mode, then rebuilds every row through refreshItems. After that, the row views (not the label
 * lists) hold the live title, tag and checked state that the by-position getters and setters read.
 * Row clicks, button clicks and backdrop taps go to separate listener objects, each built with
 * this page, which is why several fields are package-visible.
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

public class ChoicePage extends BasePage {
	/**
	 * Values for choiceMode, which holds exactly one of them; refreshItems centres rows only in
	 * MODE_SINGLE and shows an arrow only in MODE_ARROW.
	 */
	private static final int MODE_SINGLE = 1;
	private static final int MODE_MULTI = 2;
	private static final int MODE_ARROW = 4;
	
	public interface OnCancelListener {
		public void onCancel(View v);
	}
	
	public interface OnChoiceClickListener {
		public void onClick(View v, int position);
	}
	
	public interface OnMultiChoiceClickListener {
		public void onClick(View v, int position, boolean isChecked);
	}
	
	public ChoicePage(Context context) {
		super(context);
		// Every constructor builds the view tree at once, so the setters below can rely on
		// titleView, scrollView, itemContainer and the buttons existing.
		initPid(context);
	}

	public ChoicePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public ChoicePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	private TextView titleView;
	private ScrollView scrollView;
	/**
	 * Vertical list inside scrollView, where child i is the row for index i of items.
	 */
	LinearLayout itemContainer;
	TextView negativeButton;
	TextView positiveButton;
	private View divider;
	private RelativeLayout buttonBar;
	
	OnChoiceClickListener choiceListener;
	OnMultiChoiceClickListener multiChoiceListener;
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	/**
	 * Starts as MODE_SINGLE; each items setter overwrites it before rows are rebuilt.
	 */
	int choiceMode = MODE_SINGLE;
	boolean canceledOnTouchOutside = true;
	
	/**
	 * Untyped lists of String labels, hints and subtitles read by index in refreshItems; a hint or
	 * subtitle list shorter than items leaves the later rows without one. setItems clears neither
	 * extra list, so values from an earlier call still apply to its rows.
	 */
	private ArrayList items = new ArrayList();
	private ArrayList arrowTexts = new ArrayList();
	private ArrayList subTexts = new ArrayList();

	/**
	 * Both buttons share this one handler.
	 */
	private OnClickListener confirmListener = new ChoicePageClickListener(this);
	
	private OnCancelListener cancelListener;
	
	/**
	 * One handler shared by every row.
	 */
	private OnClickListener itemClickListener = new ChoicePageItemClickListener(this);
	
	/**
	 * Discards all rows and builds one per label, so any checked state, tag or setItemText change
	 * on the old rows is lost; the selection setters reapply checks only after this returns.
	 */
	private void refreshItems() {
		itemContainer.removeAllViews();
		ChoicePageItemView item = null;
		for (int i = 0; i < items.size(); i++) {
			LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			item = new ChoicePageItemView(this, getContext());
			item.setTitle((String)items.get(i));
			// The id equals the row's index in items and in itemContainer.
			item.setId(i);
			item.setCentered(choiceMode == MODE_SINGLE);
			item.setOnClickListener(itemClickListener);
			if (i < arrowTexts.size())
				item.setHint((String)arrowTexts.get(i));
			if (i < subTexts.size())
				item.setSubtitle((String)subTexts.get(i));
			if (MODE_ARROW == choiceMode)
				item.showArrow();
			itemContainer.addView(item, itemLP);
		}
		// item is the last row built, and its divider is hidden so the list ends without a
		// trailing line; with no items it stays null and nothing is hidden.
		if (item != null)
			item.hideDivider();
		
		// limit the list height when there are many items
		if (items.size() > 5) {
			// More than five rows caps the scroll area; six rows at 90 units each come to 540
			// units in the same getRealPixel2 scale, just over the 539-unit cap, so the list
			// scrolls.
			ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = Utils.getRealPixel2(539);
			scrollView.setLayoutParams(lp);
		} else {
			// Five or fewer rows wrap their content, which also undoes a cap left by an earlier,
			// longer list.
			ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			scrollView.setLayoutParams(lp);
		}
	}
	
	/**
	 * The card is 80% of the screen width (for example 864 px on a 1080 px screen). The page
	 * itself is the translucent backdrop, and its click handler receives the page.
	 */
	private void initPid(Context context) {
		int w = (int)(0.8 * Utils.getScreenW());
		setBackgroundColor(0x60000000);
		setOnClickListener(new ChoicePageBackListener(this));
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout container = new LinearLayout(context);
		addView(container, rlp);
		container.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable containerBg = new GradientDrawable();
		containerBg.setColor(0xFFFFFFFF);
		containerBg.setCornerRadius(Utils.getRealPixel2(12));
		container.setBackgroundDrawable(containerBg);
		
		LinearLayout.LayoutParams titleLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		RelativeLayout title = new RelativeLayout(context);
		container.addView(title, titleLLP);
		
		// One-pixel line along the bottom edge of the title strip.
		RelativeLayout.LayoutParams titleDiverRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		titleDiverRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View titleDiver = new View(context);
		titleDiver.setBackgroundColor(0xFFDDDDDD);
		title.addView(titleDiver, titleDiverRLP);
		
		RelativeLayout.LayoutParams titleTextRLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		title.addView(titleView, titleTextRLP);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xFF333333);
		
		LinearLayout.LayoutParams scvLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		container.addView(scrollView, scvLLP);
		scrollView.setVerticalFadingEdgeEnabled(false);
		
		LinearLayout.LayoutParams buttonsRLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		buttonBar = new RelativeLayout(context);
		container.addView(buttonBar, buttonsRLP);
		buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
		// The bar stays GONE until setNegativeButton or setPositiveButton is given non-empty text.
		buttonBar.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams btnContRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnContRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnContRLP.leftMargin = Utils.getRealPixel2(15);
		btnContRLP.rightMargin = Utils.getRealPixel2(15);
		LinearLayout btnsContainer = new LinearLayout(context);
		buttonBar.addView(btnsContainer, btnContRLP);
		int buttonRadius = Utils.getRealPixel2(12);
		GradientDrawable negBtnDrawable = new GradientDrawable();
		negBtnDrawable.setColor(0xFFFFFFFF);
		GradientDrawable negBtnDownDrawable = new GradientDrawable();
		negBtnDownDrawable.setColor(0xFFDDDDDD);
		// GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
		// bottom-left, so only the bottom-left corner is rounded, matching the card's corner under
		// the left button.
		negBtnDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, buttonRadius, buttonRadius});
		negBtnDownDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, buttonRadius, buttonRadius});
		StateListDrawable btnBg = Utils.newSelector(context, negBtnDrawable, negBtnDownDrawable);
		
		LinearLayout.LayoutParams negBtnLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Both buttons have weight 1, so they split the width equally; when one is GONE, the other
		// takes the full width.
		negBtnLLP.weight = 1;
		negativeButton = new TextView(context);
		btnsContainer.addView(negativeButton, negBtnLLP);
		negativeButton.setGravity(Gravity.CENTER);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		negativeButton.setTextColor(0xFF333333);
		negativeButton.setBackgroundDrawable(btnBg);
		// Default label, replaced when setNegativeButton gets non-empty text.
		negativeButton.setText("确定");
		negativeButton.setOnClickListener(confirmListener);
		negativeButton.setVisibility(View.GONE);
		
		GradientDrawable posBtnDrawable = new GradientDrawable();
		posBtnDrawable.setColor(0xFFFFFFFF);
		GradientDrawable posBtnDownDrawable = new GradientDrawable();
		posBtnDownDrawable.setColor(0xFFDDDDDD);
		// Only the bottom-right pair is set, rounding the corner under the right-hand button.
		posBtnDrawable.setCornerRadii(new float[]{0, 0, 0, 0, buttonRadius, buttonRadius, 0, 0});
		posBtnDownDrawable.setCornerRadii(new float[]{0, 0, 0, 0, buttonRadius, buttonRadius, 0, 0});
		btnBg = Utils.newSelector(context, posBtnDrawable, posBtnDownDrawable);
		
		LinearLayout.LayoutParams posBtnLLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		posBtnLLP.weight = 1;
		positiveButton = new TextView(context);
		btnsContainer.addView(positiveButton, posBtnLLP);
		positiveButton.setGravity(Gravity.CENTER);
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		positiveButton.setTextColor(0xFF333333);
		positiveButton.setBackgroundDrawable(btnBg);
		positiveButton.setText("取消");
		positiveButton.setOnClickListener(confirmListener);
		positiveButton.setVisibility(View.GONE);
		
		// A 1-px line across the top of the bar, then a centred 1-px vertical divider whose
		// visibility the button setters keep in step with the buttons.
		RelativeLayout.LayoutParams buttonSepRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View buttonSeparater = new View(context);
		buttonSeparater.setBackgroundColor(0xFFDDDDDD);
		buttonBar.addView(buttonSeparater, buttonSepRLP);
		RelativeLayout.LayoutParams diverRLP = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		diverRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		buttonBar.addView(divider, diverRLP);
		
		// Created last and left empty; refreshItems fills it.
		itemContainer = new LinearLayout(context);
		scrollView.addView(itemContainer);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setCanceledOnTouchOutside(boolean b) {
		canceledOnTouchOutside = b;
	}

	/**
	 * Arrow mode shows each string of sub as the row's hint rather than its subtitle. sub may be
	 * null or shorter than items, but items is iterated directly.
	 */
	public void setArrowItems(String[] items, String[] sub, OnChoiceClickListener listener) {
		choiceListener = listener;
		choiceMode = MODE_ARROW;
		this.items.clear();
		for (String item : items) {
			this.items.add(item);
		}
		arrowTexts.clear();
		if (sub != null) {
			for (String st : sub) {
				arrowTexts.add(st);
			}
		}
		refreshItems();
	}
	
	/**
	 * Plain single mode with no row pre-selected; existing hints and subtitles are left in place.
	 */
	public void setItems(String[] items, OnChoiceClickListener listener) {
		choiceListener = listener;
		choiceMode = MODE_SINGLE;
		this.items.clear();
		for (String item : items) {
			this.items.add(item);
		}
		refreshItems();
	}
	
	/**
	 * Same as the four-argument form with no subtitles.
	 */
	public void setMultiChoiceItems(String[] items, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
		setMultiChoiceItems(items, null, checkedItems, listener);
	}
	
	/**
	 * The checks are applied after refreshItems because rebuilding drops row state. For example,
	 * three items with checkedItems {true, false} select only row 0; extra flags beyond the row
	 * count are ignored.
	 */
	public void setMultiChoiceItems(String[] items, String[] subTexts, boolean[] checkedItems, OnMultiChoiceClickListener listener) {
		this.multiChoiceListener = listener;
		choiceMode = MODE_MULTI;
		this.items.clear();
		for (String item : items) {
			this.items.add(item);
		}
		this.subTexts.clear();
		if (subTexts != null) {
			for (String item : subTexts) {
				this.subTexts.add(item);
			}
		}
		refreshItems();
		if (checkedItems != null) {
			int count = itemContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				if (i < checkedItems.length && checkedItems[i]) {
					ChoicePageItemView choiceItem = (ChoicePageItemView)itemContainer.getChildAt(i);
					choiceItem.setSelected(true);
				}
			}
		}
	}
	
	/**
	 * The listener is stored even for empty text. Null or empty text hides only the bar, and only
	 * when the positive button is not visible; the negative button keeps its current visibility.
	 */
	public void setNegativeButton(String text, final OnClickListener listener) {
		negativeListener = listener;
		if (text != null && text.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
			// The divider copies the other button's visibility, so it shows only when both buttons
			// do.
			divider.setVisibility(positiveButton.getVisibility());
		} else {
			if (positiveButton.getVisibility() != View.VISIBLE)
				buttonBar.setVisibility(View.GONE);
		}
	}
	
	public void setOnCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
	}
	
	/**
	 * Mirror of setNegativeButton, with the roles of the two buttons swapped.
	 */
	public void setPositiveButton(String text, final OnClickListener listener) {
		positiveListener = listener;
		if (text != null && text.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(text);
			divider.setVisibility(negativeButton.getVisibility());
		} else {
			if (negativeButton.getVisibility() != View.VISIBLE)
				buttonBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same as the four-argument form with no subtitles.
	 */
	public void setSingleChoiceItems(String[] items, int checkedItem, OnChoiceClickListener listener) {
		setSingleChoiceItems(items, null, checkedItem, listener);
	}
	
	/**
	 * Marks at most one row. A checkedItem outside 0 to count-1, such as -1, leaves every row
	 * unselected.
	 */
	public void setSingleChoiceItems(String[] items, String[] subtexts, int checkedItem, OnChoiceClickListener listener) {
		choiceListener = listener;
		choiceMode = MODE_SINGLE;
		this.items.clear();
		for (String item : items) {
			this.items.add(item);
		}
		this.subTexts.clear();
		if (subtexts != null) {
			for (String item : subtexts) {
				this.subTexts.add(item);
			}
		}
		refreshItems();
		
		int count = itemContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == checkedItem) {
				ChoicePageItemView choiceItem = (ChoicePageItemView)itemContainer.getChildAt(i);
				choiceItem.setSelected(true);
				break;
			}
		}
	}

	/**
	 * Returns the tag stored by setItemData, or null when pos is at or past the row count; tags
	 * are lost whenever the rows are rebuilt.
	 */
	public Object getItemData(int pos) {
		if (pos < itemContainer.getChildCount()) {
			ChoicePageItemView item = (ChoicePageItemView) itemContainer.getChildAt(pos);
			return item.getTag();
		}
		return null;
	}

	public String getItemText(int pos) {
		if (pos < itemContainer.getChildCount()) {
			ChoicePageItemView item = (ChoicePageItemView) itemContainer.getChildAt(pos);
			return item.getTitle();
		}
		return null;
	}
	
	/**
	 * Lists checked row indices in ascending order: with rows 0 to 3 and rows 1 and 3 checked, the
	 * result is {1, 3}. No rows gives null, while rows with none checked give an empty array.
	 */
	public int[] getSelectedItems() {
		int count = itemContainer.getChildCount();
		if (count > 0) {
			ArrayList<Integer> selItemsLst = new ArrayList<Integer>();
			for (int pos = 0; pos < count; pos++) {
				ChoicePageItemView item = (ChoicePageItemView) itemContainer.getChildAt(pos);
				if (item.isChecked()) {
					selItemsLst.add(pos);
				}
			}
			int [] selItems = new int[selItemsLst.size()];
			for (int i = 0; i < selItems.length; i++) {
				selItems[i] = selItemsLst.get(i);
			}
			return selItems;
		} else {
			return null;
		}
	}

	/**
	 * Changes only the row view; items keeps the old label, so the next rebuild restores it.
	 */
	public void setItemText(int pos, String text) {
		if (pos < itemContainer.getChildCount()) {
			ChoicePageItemView item = (ChoicePageItemView) itemContainer.getChildAt(pos);
			item.setTitle(text);
		}
	}
	
	public void setItemData(int pos, Object data) {
		if (pos < itemContainer.getChildCount()) {
			ChoicePageItemView item = (ChoicePageItemView) itemContainer.getChildAt(pos);
			item.setTag(data);
		}
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	@Override
	public boolean onBack() {
		if (cancelListener != null)
			cancelListener.onCancel(this);
		return super.onBack();
	}
}
