/*
 * Builds a panel 80% of the screen width, centred on this page. It holds a title, a scrolling
 * column of EditFieldLayout rows and a button bar that stays hidden until a button is given text.
 * setItems copies parallel arrays into per-row lists and rebuilds every row. Row text is then read
 * and written by position through getItemText and setItemText. The two button setters store their
 * listeners in fields, next to the buttonClickListener that both buttons share. onBack tells the
 * cancel listener before handing the back press to the base page.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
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

public class InputPage extends BasePage {
	private RelativeLayout buttonBar;
	private LinearLayout itemContainer;
	private ScrollView scrollView;
	private TextView titleView;
	TextView negativeButton;
	TextView positiveButton;
	private View divider;
	View.OnClickListener negativeListener;
	View.OnClickListener positiveListener;
	private InputPage.OnCancelListener cancelListener;
	/**
	 * Parallel per-row lists filled by setItems: entry i applies to row i. A list shorter than
	 * itemTitles leaves the later rows at their defaults.
	 */
	private ArrayList itemTitles = new ArrayList();
	private ArrayList itemHints = new ArrayList();
	private ArrayList itemSubtitles = new ArrayList();
	private ArrayList itemNotes = new ArrayList();
	private ArrayList itemTextColors = new ArrayList();
	private ArrayList itemBackgrounds = new ArrayList();

	private View.OnClickListener buttonClickListener = new InputPageClickListener(this);
	private View.OnClickListener itemClickListener = new EmptyClickListener(this);

	public InputPage(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initPid(context);
	}

	public InputPage(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initPid(context);
	}

	public InputPage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Discards every row and creates one EditFieldLayout per title. Each row is 80 scaled pixels
	 * tall, with margins of 20 on the sides and 10 above and below. setId(i) gives each row its
	 * position as its id.
	 */
	private void rebuildItems() {
		this.itemContainer.removeAllViews();

		for (int i = 0; i < this.itemTitles.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(80));
			params.leftMargin = Utils.getRealPixel2(20);
			params.rightMargin = Utils.getRealPixel2(20);
			params.topMargin = Utils.getRealPixel2(10);
			params.bottomMargin = Utils.getRealPixel2(10);
			EditFieldLayout itemView = new EditFieldLayout(this, getContext());
			itemView.setText((String) this.itemTitles.get(i));
			itemView.setId(i);
			itemView.setOnClickListener(this.itemClickListener);

			// Each optional list is checked against i, so shorter arrays leave later rows unset
			// and entries beyond the title count are never read.
			if (i < this.itemSubtitles.size()) {
				itemView.setHint((String) this.itemSubtitles.get(i));
			}

			if (i < this.itemNotes.size()) {
				itemView.setRightLabel((String) this.itemNotes.get(i));
			}

			// Values from itemTextColors go to setInputType, and values from itemBackgrounds go to
			// setMaxLength.
			if (i < this.itemTextColors.size()) {
				itemView.setInputType(((Integer) this.itemTextColors.get(i)).intValue());
			}

			if (i < this.itemBackgrounds.size()) {
				itemView.setMaxLength(((Integer) this.itemBackgrounds.get(i)).intValue());
			}

			if (i < this.itemHints.size()) {
				itemView.setLeftLabel((String) this.itemHints.get(i));
			}

			this.itemContainer.addView(itemView, params);
		}

		// Limit the list height when there are many items
		if (this.itemTitles.size() > 5) {
			// Six or more rows fix the scroll area at 520 scaled pixels. Five or fewer use
			// wrap-content (-2) height, and both cases use match-parent (-1) width.
			// getLayoutParams is non-null here because initPid added the scroll view to its parent
			// with params.
			ViewGroup.LayoutParams layoutParam = this.scrollView.getLayoutParams();
			layoutParam.width = -1;
			layoutParam.height = Utils.getRealPixel2(520);
			this.scrollView.setLayoutParams(layoutParam);
		} else {
			ViewGroup.LayoutParams layoutParam = this.scrollView.getLayoutParams();
			layoutParam.width = -1;
			layoutParam.height = -2;
			this.scrollView.setLayoutParams(layoutParam);
		}
	}

	/**
	 * Lays out the panel top to bottom: a title bar 130 scaled pixels tall, then the scroll view,
	 * then the button bar with a 50-pixel gap above it. The bar and both buttons start GONE, so a
	 * page with no buttons shows only the title and rows.
	 */
	private void initPid(Context context) {
		// Truncated to int: on a screen 1080 pixels wide the panel is 864 pixels wide.
		int screenWidth = (int) (Utils.getScreenW() * 0.8);
		setBackgroundColor(1610612736);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout pidView = new LinearLayout(context);
		addView(pidView, params);
		pidView.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable pidBg = new GradientDrawable();
		pidBg.setColor(-1);
		pidBg.setCornerRadius(Utils.getRealPixel2(12));
		pidView.setBackgroundDrawable(pidBg);

		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(130));
		RelativeLayout pidTitleBar = new RelativeLayout(context);
		pidView.addView(pidTitleBar, titleBarParams);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.titleView = new TextView(context);
		this.titleView.setTextSize(1, 16);
		this.titleView.setTextColor(-16777216);
		pidTitleBar.addView(this.titleView, titleParams);

		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
		this.scrollView = new ScrollView(context);
		pidView.addView(this.scrollView, scrollParams);
		this.scrollView.setVerticalFadingEdgeEnabled(false);

		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		buttonBarParams.topMargin = Utils.getRealPixel2(50);
		this.buttonBar = new RelativeLayout(context);
		pidView.addView(this.buttonBar, buttonBarParams);
		this.buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
		this.buttonBar.setVisibility(View.GONE);

		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, -1);
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		barParams.leftMargin = Utils.getRealPixel2(15);
		barParams.rightMargin = Utils.getRealPixel2(15);
		LinearLayout barContainer = new LinearLayout(context);
		this.buttonBar.addView(barContainer, barParams);

		ColorDrawable defaultDrawable = new ColorDrawable(-1);
		ColorDrawable focusDrawable = new ColorDrawable(-657931);
		StateListDrawable selector = Utils.newSelector(context, defaultDrawable, focusDrawable);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -1);
		// Both buttons use weight 1, so they split the bar evenly when both are visible. A GONE
		// button takes no space, so a single visible button fills the bar.
		buttonParams.weight = 1;

		this.negativeButton = new TextView(context);
		barContainer.addView(this.negativeButton, buttonParams);
		this.negativeButton.setGravity(Gravity.CENTER);
		this.negativeButton.setTextSize(1, 16);
		this.negativeButton.setTextColor(-16777216);
		this.negativeButton.setBackgroundDrawable(selector);
		this.negativeButton.setText("确定");
		this.negativeButton.setOnClickListener(this.buttonClickListener);
		this.negativeButton.setVisibility(View.GONE);

		selector = Utils.newSelector(context, defaultDrawable, focusDrawable);
		buttonParams = new LinearLayout.LayoutParams(-1, -1);
		buttonParams.weight = 1;

		this.positiveButton = new TextView(context);
		barContainer.addView(this.positiveButton, buttonParams);
		this.positiveButton.setGravity(Gravity.CENTER);
		this.positiveButton.setTextSize(1, 16);
		this.positiveButton.setTextColor(-16777216);
		this.positiveButton.setBackgroundDrawable(selector);
		this.positiveButton.setText("取消");
		this.positiveButton.setOnClickListener(this.buttonClickListener);
		this.positiveButton.setVisibility(View.GONE);

		// A 1-pixel line across the top of the bar; the next view is a 1-pixel vertical divider
		// centred between the two buttons.
		barParams = new RelativeLayout.LayoutParams(-1, 1);
		View separator = new View(context);
		separator.setBackgroundColor(-1644826);
		this.buttonBar.addView(separator, barParams);

		barParams = new RelativeLayout.LayoutParams(1, -1);
		barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.divider = new View(context);
		this.divider.setBackgroundColor(-1644826);
		this.buttonBar.addView(this.divider, barParams);

		// itemContainer is the ScrollView's only child, since a ScrollView accepts just one.
		this.itemContainer = new LinearLayout(context);
		this.scrollView.addView(this.itemContainer);
		this.itemContainer.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Returns null for an index at or past the row count, including any call before setItems has
	 * built rows.
	 */
	public String getItemText(int index) {
		String result = null;

		if (index < this.itemContainer.getChildCount()) {
			View itemView = this.itemContainer.getChildAt(index);

			result = ((EditFieldLayout) itemView).getText();
		}

		return result;
	}

	/**
	 * Notifies the cancel listener with this page before delegating, so it runs whether or not
	 * super consumes the back press.
	 */
	@Override
	public boolean onBack() {
		if (this.cancelListener != null) {
			this.cancelListener.onCancel(this);
		}

		return super.onBack();
	}

	/**
	 * Ignores an index at or past the row count. Text set here is lost when setItems rebuilds the
	 * rows.
	 */
	public void setItemText(int index, String text) {
		if (index < this.itemContainer.getChildCount()) {
			View itemView = this.itemContainer.getChildAt(index);

			((EditFieldLayout) itemView).setText(text);
		}
	}

	/**
	 * The shorter overloads pass null for the missing arrays, which leaves those lists empty.
	 */
	public void setItems(String[] items, String[] subtitles, String[] notes) {
		setItems(items, subtitles, notes, null, null, null);
	}

	public void setItems(String[] items, String[] subtitles, String[] notes, int[] textColors) {
		setItems(items, subtitles, notes, textColors, null, null);
	}

	/**
	 * items must be non-null because it is iterated without a check; every other array may be
	 * null. All six lists are replaced before rebuildItems, so no per-row setting carries over
	 * from an earlier call.
	 */
	public void setItems(String[] items, String[] subtitles, String[] notes, int[] textColors, int[] backgrounds, String[] hints) {
		this.itemTitles.clear();
		for (String item : items) {
			this.itemTitles.add(item);
		}

		this.itemSubtitles.clear();
		if (subtitles != null) {
			for (String subtitle : subtitles) {
				this.itemSubtitles.add(subtitle);
			}
		}

		this.itemNotes.clear();
		if (notes != null) {
			for (String note : notes) {
				this.itemNotes.add(note);
			}
		}

		this.itemTextColors.clear();
		if (textColors != null) {
			for (int textColor : textColors) {
				this.itemTextColors.add(textColor);
			}
		}

		this.itemBackgrounds.clear();
		if (backgrounds != null) {
			for (int background : backgrounds) {
				this.itemBackgrounds.add(background);
			}
		}

		this.itemHints.clear();
		if (hints != null) {
			for (String hint : hints) {
				this.itemHints.add(hint);
			}
		}

		rebuildItems();
	}

	/**
	 * The listener is stored even for empty text, but the button is shown only for non-empty text.
	 * The divider copies the other button's visibility, so it appears only when both buttons are
	 * visible. Null or empty text leaves this button's own visibility unchanged, and hides the bar
	 * only if the positive button is not visible.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		this.negativeListener = listener;

		if (text != null && text.length() > 0) {
			this.buttonBar.setVisibility(View.VISIBLE);
			this.negativeButton.setVisibility(View.VISIBLE);
			this.negativeButton.setText(text);
			this.divider.setVisibility(this.positiveButton.getVisibility());
		} else if (this.positiveButton.getVisibility() != View.VISIBLE) {
			this.buttonBar.setVisibility(View.GONE);
		}
	}

	public void setOnCancelListener(InputPage.OnCancelListener listener) {
		this.cancelListener = listener;
	}

	/**
	 * Mirrors setNegativeButton. Shown after the negative button, it makes the divider VISIBLE;
	 * shown alone, it leaves the divider GONE.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		this.positiveListener = listener;

		if (text != null && text.length() > 0) {
			this.buttonBar.setVisibility(View.VISIBLE);
			this.positiveButton.setVisibility(View.VISIBLE);
			this.positiveButton.setText(text);
			this.divider.setVisibility(this.negativeButton.getVisibility());
		} else if (this.negativeButton.getVisibility() != View.VISIBLE) {
			this.buttonBar.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	/**
	 * Receives the page itself when onBack runs.
	 */
	public abstract interface OnCancelListener {
		public abstract void onCancel(View view);
	}
}
