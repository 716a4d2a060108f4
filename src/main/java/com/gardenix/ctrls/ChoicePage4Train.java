/*
 * Draws a centred modal card, 80% of the screen wide, over a dimmed backdrop. The card has a
 * title, a scrolling list of rows and an optional two-button bar. One of the set...Items methods
 * fills the list: each stores a listener, sets choiceMode, copies the strings into items and calls
 * rebuildItems, which recreates every ChoiceItemView with its index as the view id.
 * ChoiceItemClickListener then reads choiceMode to decide how a tap changes the check marks. The
 * check marks are the selection state, and getSelectedItems reads them back. After the list is
 * built, a row's tag and text can be read or replaced by index.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class ChoicePage4Train extends BasePage{
	
	/**
	 * choiceMode takes one of these values. On a tap, only MULTI, SINGLE and LOCATION change check
	 * marks; ARROW also adds a right arrow to each row.
	 */
	private static final int MODE_SINGLE = 1;
	private static final int MODE_MULTI = 2;
	private static final int MODE_ARROW = 4;
	private static final int MODE_ITEMS = 3;
	private static final int MODE_LOCATION = 5;
	
	private RelativeLayout buttonBar;
	private ScrollView scrollView;
	private TextView titleView;
	
	/**
	 * This default stays until a set...Items call replaces it; in this mode a tap only reports the
	 * row.
	 */
	int choiceMode = MODE_ITEMS;
	
	LinearLayout itemContainer;
	
	TextView positiveButton;
	TextView negativeButton;
	private View divider;
	
	/**
	 * The mode picks which listener is used. choiceListener serves single, items and arrow modes,
	 * multiChoiceListener serves multi mode, and locationChoiceListener is stored by the location
	 * setter.
	 */
	ChoicePage4Train.OnChoiceClickListener choiceListener;
	ChoicePage4Train.OnMultiChoiceClickListener multiChoiceListener;
	ChoicePage4Train.OnLocationChoiceClickListener locationChoiceListener;
	
	private ChoicePage4Train.OnCancelListener cancelListener;
	
	View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;
	
	/**
	 * items holds the row texts and arrowItems the icon URLs, both by row index. Only
	 * setArrowItems clears arrowItems, so icons set there also appear on rows that the other
	 * setters build later.
	 */
	private ArrayList items = new ArrayList();
	private ArrayList arrowItems = new ArrayList();
	
	public ChoicePage4Train(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}
	
	public ChoicePage4Train(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	
	public ChoicePage4Train(Context context) {
		super(context);
		this.initLayout(context);
	}
	
	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * this listener already exists when initLayout attaches it to both buttons.
	 */
	private OnClickListener buttonClickListener = new ChoiceButtonClickListener(this);
	
	/**
	 * The cancel listener hears the back press first; the return value is whatever BasePage
	 * decides.
	 */
	@Override
	public boolean onBack() {
		if(cancelListener != null)
			cancelListener.onCancel(this);
		return super.onBack();
	}
	
	public void setTitle(String string) {
		this.titleView.setText(string);
	}
	/**
	 * Marks only the row whose index equals checkedItem; a negative or too large index leaves
	 * every row unchecked. Example: 4 items with checkedItem 2 show the mark on the third row.
	 */
	public void setSingleChoiceItems(String[] items , int checkedItem , ChoicePage4Train.OnChoiceClickListener onChoiceClickListener) {
		this.choiceListener = onChoiceClickListener;
		choiceMode = MODE_SINGLE;
		this.items.clear();
		for (String string : items) {
			this.items.add(string);
		}
		rebuildItems();
		int childCount = itemContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == checkedItem) {
				itemContainer.getChildAt(i).setSelected(true);
				break;
			}
		}
	}
	
	/**
	 * In this mode a tap sets no check mark; the listener only learns the tapped index.
	 */
	public void setItems(String[] items , ChoicePage4Train.OnChoiceClickListener onChoiceClickListener) {
		this.choiceListener = onChoiceClickListener;
		choiceMode = MODE_ITEMS;
		this.items.clear();
		for (String string : items) {
			this.items.add(string);
		}
		
		rebuildItems();
	}
	
	/**
	 * avatars may be null or shorter than items, and rows beyond its length get no icon. Every row
	 * built here shows the right arrow.
	 */
	public void setArrowItems(String[] items ,String[] avatars, ChoicePage4Train.OnChoiceClickListener onChoiceClickListener) {
		this.choiceListener = onChoiceClickListener;
		choiceMode = MODE_ARROW;
		
		this.items.clear();
		for (String string : items) {
			this.items.add(string);
		}
		
		arrowItems.clear();
		if(avatars != null ) {
			for (String string : avatars) {
				arrowItems.add(string);
			}
		}
		
		rebuildItems();
	}
	
	/**
	 * First checks each row whose checkedItems entry is true. If one of the checked rows is a
	 * nationwide row, all other rows are then unchecked and greyed. Example: items {"全国", A, B}
	 * with checkedItems {true, false, true} ends with only the first row checked and A and B grey.
	 */
	public void setLocationChoiceItems(String[] items,boolean[] checkedItems,ChoicePage4Train.OnLocationChoiceClickListener onChoiceClickListener) {
		this.locationChoiceListener = onChoiceClickListener;
		choiceMode = MODE_LOCATION;
		this.items.clear();
		for (String string : items) {
			this.items.add(string);
		}
		rebuildItems();
		if(checkedItems != null) {
			boolean city = false;
			int childCount = itemContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if(i < checkedItems.length && checkedItems[i]) {
					ChoiceItemView pp = (ChoiceItemView) itemContainer.getChildAt(i);
					pp.setSelected(true);
					String name = pp.getText();
					// pp was just selected, so isChecked is true here, and city becomes true as
					// soon as a checked row has a nationwide name.
					if(name.equals("全国") || name.equals("所有城市")) {
						city = pp.isChecked();
					}
				}
			}
			
			// This loop does work only when city is true: it clears every non-nationwide row and
			// greys it with the same 0xffaaaaaa that ChoiceItemClickListener uses.
			for (int i = 0; i < childCount; i++) {
				if(city) {
					ChoiceItemView pp = (ChoiceItemView) itemContainer.getChildAt(i);
					String name = pp.getText();
					if(name.equals("全国") || name.equals("所有城市")) {
					}else {
						pp.setSelected(false);
						pp.setTextColor(0xffaaaaaa);
					}
				}
			}
		}
	}
	
	/**
	 * checkedItems may be null or shorter than items; missing entries count as unchecked.
	 */
	public void setMultiChoiceItems(String[] items , boolean[] checkedItems , ChoicePage4Train.OnMultiChoiceClickListener onChoiceClickListener) {
		this.multiChoiceListener = onChoiceClickListener;
		choiceMode = MODE_MULTI;
		this.items.clear();
		for (String string : items) {
			this.items.add(string);
		}
		rebuildItems();
		if(checkedItems != null) {
			int childCount = itemContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if(i < checkedItems.length && checkedItems[i]) {
					itemContainer.getChildAt(i).setSelected(true);
				}
			}
		}
	}

	
	/**
	 * Row ids are the indexes into items, and the click listeners pass those ids on as which. With
	 * more than five rows the scroll area is fixed at 539 scaled pixels, just under six 90-pixel
	 * rows, so the list scrolls; with five or fewer it wraps its content.
	 */
	private void rebuildItems() {
		itemContainer.removeAllViews();
		ChoiceItemView pp = null;
		for (int i = 0; i < items.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			pp = new ChoiceItemView(this, getContext());
			pp.setText((String) items.get(i));
			pp.setId(i);
			pp.setOnClickListener(itemClickListener);
			if(i < arrowItems.size()) {
				pp.setIcon((String) arrowItems.get(i));
			}
			if(MODE_ARROW == choiceMode) {
				pp.setArrowMode();
			}
			itemContainer.addView(pp , lp);
		}
		// pp is null only when items is empty; otherwise it is the last row, and only that row's
		// divider is hidden.
		if(pp != null) {
			pp.hideDivider();
		}
		if(items.size() > 5) {
			ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = Utils.getRealPixel2(539);
			scrollView.setLayoutParams(layoutParams);
		}else {
			ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			scrollView.setLayoutParams(layoutParams);
		}
	}
	
	private OnClickListener itemClickListener = new ChoiceItemClickListener(this);
	
	public void setOnCancelListener(ChoicePage4Train.OnCancelListener onCancelListener) {
		this.cancelListener = onCancelListener;
	}
	
	/**
	 * Stores the listener and shows the bar with the text on negativeButton. The centre divider
	 * copies positiveButton's visibility, so it shows only when both buttons show. A null or empty
	 * text hides the bar only if positiveButton is also hidden, and leaves negativeButton as it
	 * was.
	 */
	public void setPositiveButton(String string, OnClickListener onClickListener) {
		this.positiveListener = onClickListener;
		if(string != null && string.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(string);
			divider.setVisibility(positiveButton.getVisibility());
		}else {
			if(positiveButton.getVisibility() != View.VISIBLE) {
				buttonBar.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Mirrors setPositiveButton: the text goes on positiveButton, and the divider copies
	 * negativeButton's visibility.
	 */
	public void setNegativeButton(String string, OnClickListener onClickListener) {
		this.negativeListener = onClickListener;
		if(string != null && string.length() > 0) {
			buttonBar.setVisibility(View.VISIBLE);
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(string);
			divider.setVisibility(negativeButton.getVisibility());
		}else {
			if(negativeButton.getVisibility() != View.VISIBLE) {
				buttonBar.setVisibility(View.GONE);
			}
		}
	}
	
	private void initLayout(Context context) {
		// The page width is 80% of Utils.getScreenW(), truncated to an int; a 1080-wide screen
		// gives 864.
		int pageW = (int) (Utils.getScreenW()*0.8);
		this.setBackgroundColor(0x60000000);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(pageW, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout centerView = new LinearLayout(context);
		this.addView(centerView , rlp);
		centerView.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(0xffffffff);
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
		centerView.setBackgroundDrawable(gradientDrawable);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		RelativeLayout titleBar = new RelativeLayout(context);
		centerView.addView(titleBar , llp);
		// A 1-pixel line, not scaled, along the bottom of the title bar.
		RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		rlp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View titlebarDivider = new View(context);
		titlebarDivider.setBackgroundColor(0xffdddddd);
		titleBar.addView(titlebarDivider, rlp5);
		
		rlp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp5.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleBar.addView(titleView, rlp5);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		centerView.addView(scrollView , llp); 
		scrollView.setVerticalFadingEdgeEnabled(false);
		
		
		// The bar starts GONE until setPositiveButton or setNegativeButton shows it.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		buttonBar = new RelativeLayout(context);
		centerView.addView(buttonBar , llp);
		buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
		buttonBar.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlp2.leftMargin = Utils.getRealPixel2(15);
		rlp2.rightMargin = Utils.getRealPixel2(15);
		LinearLayout llp2 = new LinearLayout(context);
		buttonBar.addView(llp2 , rlp2);
		
		// newSelector is called once per button because a Drawable holds its own state, and a
		// single instance shared by both buttons could show the pressed look on both.
		StateListDrawable background = null;
		ColorDrawable dd1 = new ColorDrawable(0xffffffff); 
		ColorDrawable dd2 = new ColorDrawable(0xffdddddd); 
		background = Utils.newSelector(context, dd1, dd2);
		
		// Equal weights split the bar between the two buttons. Both buttons start hidden, so the
		// set...Button calls decide which ones show.
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp3.weight = 1;
		positiveButton = new TextView(context);
		llp2.addView(positiveButton , llp3);
		positiveButton.setGravity(Gravity.CENTER);
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		positiveButton.setTextColor(0xff333333);
		positiveButton.setBackgroundDrawable(background);
		positiveButton.setText("确定");
		positiveButton.setOnClickListener(buttonClickListener);
		positiveButton.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams llp4 = null;
		background = Utils.newSelector(context, dd1, dd2);
		llp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp4.weight = 1;
		negativeButton = new TextView(context);
		llp2.addView(negativeButton , llp4);
		negativeButton.setGravity(Gravity.CENTER);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		negativeButton.setTextColor(0xff333333);
		negativeButton.setBackgroundDrawable(background);
		negativeButton.setText("取消");
		negativeButton.setOnClickListener(buttonClickListener);
		negativeButton.setVisibility(View.GONE);
		
		rlp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View buttonbarDivider = new View(context);
		buttonbarDivider.setBackgroundColor(0xffdddddd);
		buttonBar.addView(buttonbarDivider, rlp5);
		
		// A vertical 1-pixel line at the horizontal centre, between the buttons; the button
		// setters control its visibility.
		rlp5 = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		rlp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		divider = new View(context);
		divider.setBackgroundColor(0xffdddddd);
		buttonBar.addView(divider, rlp5);
		
		// Created last. rebuildItems and every index lookup depend on itemContainer, so none of
		// them may run before initLayout.
		itemContainer = new LinearLayout(context);
		scrollView.addView(itemContainer);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Only the upper bound is checked, so index must not be negative. Returns null past the last
	 * row; otherwise returns the row's tag as set by setItemData.
	 */
	public Object getItemData(int index) {
		if(index < itemContainer.getChildCount()) {
			return ((ChoiceItemView) itemContainer.getChildAt(index)).getTag();
		}
		return null;
	}
	
	public String getItemText(int index) {
		if(index < itemContainer.getChildCount()) {
			return ((ChoiceItemView) itemContainer.getChildAt(index)).getText();
		}
		return null;
	}
	
	/**
	 * An index past the last row is silently ignored; setItemText behaves the same way.
	 */
	public void setItemData(int index, Object data) {
		if(index < itemContainer.getChildCount()) {
			((ChoiceItemView) itemContainer.getChildAt(index)).setTag(data);
		}
	}
	
	public void setItemText(int index, String text) {
		if(index < itemContainer.getChildCount()) {
			((ChoiceItemView) itemContainer.getChildAt(index)).setText(text);
		}
	}
	
	/**
	 * Returns null when there are no rows, and an empty array when rows exist but none is checked.
	 * Example: four rows with rows 1 and 3 checked give {1, 3}.
	 */
	public int[] getSelectedItems() {
		int childCount = itemContainer.getChildCount();
		if(childCount > 0) {
			ArrayList<Integer> selected = new ArrayList<Integer>();
			for (int i = 0; i < childCount; i++) {
				if(((ChoiceItemView) itemContainer.getChildAt(i)).isChecked()) {
					selected.add(i);
				}
			}
			int[] result = new int[selected.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = selected.get(i);
			}
			return result;
		}
		return null;
	}

	public interface OnCancelListener {
		public void onCancel(View v);
	}

	public interface OnChoiceClickListener{
		public void onClick(View v , int which);
	}

	public interface OnLocationChoiceClickListener{
		public void onClik(View v , int[] which);
	}

	public interface OnMultiChoiceClickListener {
		public void onClick(View v , int which , boolean isChecked);
	}

	/**
	 * A row of ChoicePage4Train: its text, an optional icon loaded from a URL, a check mark or an
	 * arrow, and a bottom divider. The check mark's visibility is the checked state.
	 */
	static class ChoiceItemView extends RelativeLayout {
		final ChoicePage4Train page;
		private ImageView iconView;
		private TextView textView;
		private ImageView checkIcon;
		private ImageView arrowIcon;
		private View divider;

		/**
		 * The background view carries the press selector and is inset 12 scaled pixels on each
		 * side, so the pressed highlight stops that far short of each edge. checkIcon and
		 * arrowIcon both sit at the right edge, with different margins. setClickable lets the
		 * whole row take taps for the listener set in rebuildItems.
		 */
		ChoiceItemView(ChoicePage4Train page, Context context) {
			super(context);
			this.page = page;
			ColorDrawable normal = new ColorDrawable(0xffffffff);
			ColorDrawable pressed = new ColorDrawable(0xfff5f5f5);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rlp.leftMargin = Utils.getRealPixel2(12);
			rlp.rightMargin = Utils.getRealPixel2(12);
			View bg = new View(context);
			bg.setBackgroundDrawable(Utils.newSelector(context, normal, pressed));
			addView(bg, rlp);

			LinearLayout content = new LinearLayout(context);
			content.setGravity(Gravity.CENTER_VERTICAL);
			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.leftMargin = Utils.getRealPixel2(30);
			rlp.rightMargin = Utils.getRealPixel2(30);
			addView(content, rlp);
			iconView = new ImageView(context);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iconView.setVisibility(View.GONE);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
			llp.rightMargin = Utils.getRealPixel2(20);
			content.addView(iconView, llp);
			textView = new TextView(context);
			textView.setTextColor(0xff666666);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			content.addView(textView);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.rightMargin = Utils.getRealPixel2(30);
			checkIcon = new ImageView(context);
			checkIcon.setImageResource(R.drawable.chatpage_report_sel);
			checkIcon.setVisibility(View.GONE);
			addView(checkIcon, rlp);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.rightMargin = Utils.getRealPixel2(20);
			arrowIcon = new ImageView(context);
			arrowIcon.setImageResource(R.drawable.framework_arrow_right_gray);
			arrowIcon.setVisibility(View.GONE);
			addView(arrowIcon, rlp);

			rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divider = new View(context);
			divider.setBackgroundColor(0xffdddddd);
			addView(divider, rlp);
			setClickable(true);
		}

		public void setText(String text) {
			textView.setText(text);
		}

		public String getText() {
			return textView.getText().toString();
		}

		public void setTextColor(int color) {
			textView.setTextColor(color);
		}

		/**
		 * Shows the picture at url in front of the text once it is downloaded.
		 */
		public void setIcon(String url) {
			// A null or empty URL hides the icon. Otherwise the icon slot shows at once and stays
			// empty until a non-null bitmap arrives, and a failed download leaves it empty.
			if (url == null || url.length() == 0) {
				iconView.setVisibility(View.GONE);
				return;
			}
			iconView.setVisibility(View.VISIBLE);
			new DnImg().dnImg(url, Utils.getRealPixel2(60), new DnImg.OnDnImgListener() {
				@Override
				public void onProgress(String u, int progress, int max) {
				}

				@Override
				public void onFinish(String u, String retSrc, Bitmap bitmap) {
					if (bitmap != null) {
						iconView.setImageBitmap(bitmap);
					}
				}
			});
		}

		public void setArrowMode() {
			arrowIcon.setVisibility(View.VISIBLE);
		}

		public void hideDivider() {
			divider.setVisibility(View.GONE);
		}

		public boolean isChecked() {
			// The checked state is read back from the check mark's visibility; no separate flag
			// exists.
			return checkIcon.getVisibility() == View.VISIBLE;
		}

		/**
		 * Only shows or hides the check mark.
		 */
		@Override
		public void setSelected(boolean selected) {
			// super.setSelected is not called, so View's own selected flag and any selector tied
			// to it stay unchanged.
			checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A tap on a row, by mode: multi choice toggles it, single choice checks only it, location
	 * choice toggles it, where a nationwide row ("全国", "所有城市") excludes all others; any other
	 * mode just reports the row.
	 */
	static class ChoiceItemClickListener implements View.OnClickListener {
		final ChoicePage4Train page;

		ChoiceItemClickListener(ChoicePage4Train page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			ChoiceItemView row = (ChoiceItemView) v;
			int count = page.itemContainer.getChildCount();
			if (page.choiceMode == MODE_MULTI) {
				// The listener receives the state after the toggle.
				row.setSelected(!row.isChecked());
				if (page.multiChoiceListener != null) {
					page.multiChoiceListener.onClick(page, row.getId(), row.isChecked());
				}
			} else if (page.choiceMode == MODE_SINGLE) {
				// The listener is called before the other rows are cleared, so during the callback
				// the previous choice can still show its mark.
				row.setSelected(true);
				if (page.choiceListener != null) {
					page.choiceListener.onClick(page, row.getId());
				}
				for (int i = 0; i < count; i++) {
					ChoiceItemView child = (ChoiceItemView) page.itemContainer.getChildAt(i);
					if (child != row) {
						child.setSelected(false);
					}
				}
			} else if (page.choiceMode == MODE_LOCATION) {
				String name = row.getText();
				// Toggling a nationwide row unchecks every other row in both directions. Their
				// text turns grey 0xffaaaaaa when the nationwide row becomes checked, and back to
				// 0xff666666 when it is unchecked.
				if (name.equals("全国") || name.equals("所有城市")) {
					row.setSelected(!row.isChecked());
					for (int i = 0; i < count; i++) {
						ChoiceItemView child = (ChoiceItemView) page.itemContainer.getChildAt(i);
						if (child != row) {
							child.setSelected(false);
							child.setTextColor(row.isChecked() ? 0xffaaaaaa : 0xff666666);
						}
					}
					return;
				}
				// While a nationwide row is checked the other rows do not react.
				boolean national = false;
				// national takes the state of the last nationwide row in the list.
				for (int i = 0; i < count; i++) {
					ChoiceItemView child = (ChoiceItemView) page.itemContainer.getChildAt(i);
					String childName = child.getText();
					if (childName.equals("全国") || childName.equals("所有城市")) {
						national = child.isChecked();
					}
				}
				if (!national) {
					row.setSelected(!row.isChecked());
				}
			} else if (page.choiceListener != null) {
				page.choiceListener.onClick(page, row.getId());
			}
		}
	}
}
