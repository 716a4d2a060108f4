package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Modal list page with five modes: plain items, single choice, multi choice, arrow rows and
 * location choice. The MODE_* constants match the literal values that each setter writes into
 * mode. Rows are rebuilt from itemTexts on every setter call.
 */
public class ChoiceShowRangePage extends BasePage {
	private static final int MODE_ITEMS = 3;
    private static final int MODE_LOCATION = 5;
    private static final int MODE_MULTI = 2;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_ARROW = 4;
    private OnCancelListener cancelListener;
    TextView confirmButton;
    View.OnClickListener negativeListener;
    TextView cancelButton;
    View.OnClickListener positiveListener;
    private ScrollView scrollView;
    private View dividerView;
    int mode = 3;
    LinearLayout itemContainer;
    OnChoiceClickListener choiceListener;
    OnLocationChoiceClickListener locationChoiceListener;
    OnMultiChoiceClickListener multiChoiceListener;
    private TextView titleView;
    private RelativeLayout buttonBar;
    private ArrayList itemTexts;
    private ArrayList itemSubTexts;
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener itemClickListener;

    public ChoiceShowRangePage(Context context) {
        super(context);
        this.itemTexts = new ArrayList<String>();
        this.itemSubTexts = new ArrayList<String>();
        // The listeners must exist before initView runs, because initView attaches
        // buttonClickListener to both buttons. Created afterwards, the buttons would get a null
        // listener.
        this.buttonClickListener = new ShowRangeClickListener(this);
        this.itemClickListener = new RangeChoiceClickListener(this);
        this.initView(context);
    }

    public ChoiceShowRangePage(final Context context, final AttributeSet set) {
        super(context, set);
        this.itemTexts = new ArrayList<String>();
        this.itemSubTexts = new ArrayList<String>();
        this.buttonClickListener = new ShowRangeClickListener(this);
        this.itemClickListener = new RangeChoiceClickListener(this);
        this.initView(context);
    }

    public ChoiceShowRangePage(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.itemTexts = new ArrayList<String>();
        this.itemSubTexts = new ArrayList<String>();
        this.buttonClickListener = new ShowRangeClickListener(this);
        this.itemClickListener = new RangeChoiceClickListener(this);
        this.initView(context);
    }

    /**
     * Rebuilds every row from scratch, so any selection, tag or label set earlier through
     * setItemData or setItemText is lost.
     */
    private void populateItems() {
        this.itemContainer.removeAllViews();
        ChoiceRowView view = null;
        for (int index = 0; index < this.itemTexts.size(); index++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
            view = new ChoiceRowView(this, this.getContext());
            view.setLabel((String) this.itemTexts.get(index));
            // The row id equals its position, so a click handler can map the row back to its
            // index.
            view.setId(index);
            view.setOnClickListener(this.itemClickListener);
            // Hints are optional and matched by position. Rows beyond the end of itemSubTexts get
            // no hint.
            if (index < this.itemSubTexts.size()) {
                view.setHint((String) this.itemSubTexts.get(index));
            }
            // Only arrow mode shows the arrow. The other modes leave the row plain.
            if (ChoiceShowRangePage.MODE_ARROW == this.mode) {
                view.showArrow();
            }
            this.itemContainer.addView(view, params);
        }
        // The last row drops its divider so no line sits against the bottom edge. With zero items,
        // view stays null and this is skipped.
        if (view != null) {
            view.hideDivider();
        }
        // More than five rows caps the scroll area at a fixed scaled height so the list scrolls
        // inside the dialog. Five or fewer rows let it wrap its content.
        if (this.itemTexts.size() > 5) {
            final ViewGroup.LayoutParams layoutParams = this.scrollView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = Utils.getRealPixel2(539);
            this.scrollView.setLayoutParams(layoutParams);
        } else {
            final ViewGroup.LayoutParams layoutParams2 = this.scrollView.getLayoutParams();
            layoutParams2.width = -1;
            layoutParams2.height = -2;
            this.scrollView.setLayoutParams(layoutParams2);
        }
    }

    private void initView(final Context context) {
        // The dialog is the screen width less 120 scaled pixels, leaving a margin on each side.
        final int max = Utils.getScreenW() - Utils.getRealPixel2(120);
        this.setBackgroundColor(1610612736);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(max, -2);
        layoutParams.addRule(13);
        final LinearLayout linearLayout = new LinearLayout(context);
        this.addView(linearLayout, layoutParams);
        linearLayout.setOrientation(1);
        final GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(-1);
        backgroundDrawable.setCornerRadius(Utils.getRealPixel2(12));
        linearLayout.setBackgroundDrawable(backgroundDrawable);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        linearLayout.addView(relativeLayout, layoutParams2);
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, 1);
        layoutParams3.addRule(12);
        final View view = new View(context);
        view.setBackgroundColor(-2236963);
        relativeLayout.addView(view, layoutParams3);
        final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(13);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(1, 18.0f);
        this.titleView.setTextColor(-13421773);
        relativeLayout.addView(this.titleView, layoutParams4);
        final LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
        this.scrollView = new ScrollView(context);
        linearLayout.addView(this.scrollView, layoutParams5);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        this.buttonBar = new RelativeLayout(context);
        linearLayout.addView(this.buttonBar, layoutParams6);
        // The button bar stays hidden until a button setter is given non-empty text.
        this.buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
        this.buttonBar.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams7.addRule(13);
        layoutParams7.leftMargin = Utils.getRealPixel2(15);
        layoutParams7.rightMargin = Utils.getRealPixel2(15);
        final LinearLayout linearLayout2 = new LinearLayout(context);
        this.buttonBar.addView(linearLayout2, layoutParams7);
        final ColorDrawable colorDrawable = new ColorDrawable(-1);
        final ColorDrawable pressedDrawable = new ColorDrawable(-2236963);
        final StateListDrawable stateListDrawable = Utils.newSelector(context, colorDrawable, pressedDrawable);
        final LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams8.weight = 1.0f;
        linearLayout2.addView(this.confirmButton = new TextView(context), layoutParams8);
        this.confirmButton.setGravity(17);
        this.confirmButton.setTextSize(1, 16.0f);
        this.confirmButton.setTextColor(-13421773);
        this.confirmButton.setBackgroundDrawable(stateListDrawable);
        this.confirmButton.setText("\u786e\u5b9a");
        this.confirmButton.setOnClickListener(this.buttonClickListener);
        this.confirmButton.setVisibility(View.GONE);
        final StateListDrawable stateListDrawable2 = Utils.newSelector(context, colorDrawable, pressedDrawable);
        final LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams9.weight = 1.0f;
        linearLayout2.addView(this.cancelButton = new TextView(context), layoutParams9);
        this.cancelButton.setGravity(17);
        this.cancelButton.setTextSize(1, 16.0f);
        this.cancelButton.setTextColor(-13421773);
        this.cancelButton.setBackgroundDrawable(stateListDrawable2);
        this.cancelButton.setText("\u53d6\u6d88");
        this.cancelButton.setOnClickListener(this.buttonClickListener);
        this.cancelButton.setVisibility(View.GONE);
        final RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-1, 1);
        final View divider1 = new View(context);
        divider1.setBackgroundColor(-2236963);
        this.buttonBar.addView(divider1, layoutParams10);
        final RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(1, -1);
        layoutParams11.addRule(14);
        this.dividerView = new View(context);
        this.dividerView.setBackgroundColor(-2236963);
        this.buttonBar.addView(this.dividerView, layoutParams11);
        // itemContainer is created last. populateItems must not run before initView finishes.
        this.scrollView.addView(this.itemContainer = new LinearLayout(context));
        this.itemContainer.setOrientation(1);
    }

    /**
     * An index at or past the row count returns null instead of throwing. Only the upper bound is
     * checked.
     */
    public Object getItemData(final int n) {
        if (n < this.itemContainer.getChildCount()) {
            return ((ChoiceRowView) this.itemContainer.getChildAt(n)).getTag();
        }
        return null;
    }

    public String getItemText(final int n) {
        if (n < this.itemContainer.getChildCount()) {
            return ((ChoiceRowView) this.itemContainer.getChildAt(n)).getLabel();
        }
        return null;
    }

    /**
     * Returns null when there are no rows. It returns an empty array when rows exist but none is
     * checked. Indices come back in ascending row order.
     */
    public int[] getSelectedItems() {
        int n = 0;
        final int childCount = this.itemContainer.getChildCount();
        if (childCount > 0) {
            final ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < childCount; ++i) {
                if (((ChoiceRowView) this.itemContainer.getChildAt(i)).isChecked()) {
                    list.add(i);
                }
            }
            final int[] array = new int[list.size()];
            while (n < array.length) {
                array[n] = list.get(n);
                ++n;
            }
            return array;
        }
        return null;
    }

    @Override
	public boolean onBack() {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
        return super.onBack();
    }

    /**
     * Subtexts are matched to items by position. A null array2 leaves every row without a hint.
     */
    public void setArrowItems(final String[] array, final String[] array2, final OnChoiceClickListener choiceListener) {
        this.choiceListener = choiceListener;
        this.mode = 4;
        this.itemTexts.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.itemTexts.add(array[i]);
        }
        this.itemSubTexts.clear();
        if (array2 != null) {
            for (int length2 = array2.length, j = 0; j < length2; ++j) {
                this.itemSubTexts.add(array2[j]);
            }
        }
        this.populateItems();
    }

    public void setItemData(final int n, final Object tag) {
        if (n < this.itemContainer.getChildCount()) {
            ((ChoiceRowView) this.itemContainer.getChildAt(n)).setTag(tag);
        }
    }

    public void setItemText(final int n, final String s) {
        if (n < this.itemContainer.getChildCount()) {
            ((ChoiceRowView) this.itemContainer.getChildAt(n)).setLabel(s);
        }
    }

    /**
     * Unlike the other setters, this one neither touches itemSubTexts nor preselects any row.
     */
    public void setItems(final String[] array, final OnChoiceClickListener choiceListener) {
        this.choiceListener = choiceListener;
        this.mode = 3;
        this.itemTexts.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.itemTexts.add(array[i]);
        }
        this.populateItems();
    }

    /**
     * Only rows whose flag in array2 is true are selected. A short or null array2 leaves the rest
     * unselected. Labels must be non-null, because getLabel().equals is called on each selected
     * row.
     */
    public void setLocationChoiceItems(final String[] array, final boolean[] array2, final OnLocationChoiceClickListener locationChoiceListener) {
        this.locationChoiceListener = locationChoiceListener;
        this.mode = 5;
        this.itemTexts.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.itemTexts.add(array[i]);
        }
        this.populateItems();
        if (array2 != null) {
            final int childCount = this.itemContainer.getChildCount();
            // isChecked is read after setSelected(true), so it reflects the row's state after
            // preselection. If several matching rows are flagged, the last one wins.
            boolean isChecked = false;
            for (int j = 0; j < childCount; ++j) {
                if (j < array2.length && array2[j]) {
                    final ChoiceRowView choiceRowView = (ChoiceRowView) this.itemContainer.getChildAt(j);
                    choiceRowView.setSelected(true);
                    final String label = choiceRowView.getLabel();
                    if (label.equals("\u5168\u56fd") || label.equals("\u6240\u6709\u57ce\u5e02")) {
                        isChecked = choiceRowView.isChecked();
                    }
                }
            }
            // A checked "nationwide" / "all cities" entry deselects and greys out every other entry
            for (int k = 0; k < childCount; ++k) {
                if (isChecked) {
                    final ChoiceRowView choiceRowView2 = (ChoiceRowView) this.itemContainer.getChildAt(k);
                    final String label2 = choiceRowView2.getLabel();
                    if (!label2.equals("\u5168\u56fd") && !label2.equals("\u6240\u6709\u57ce\u5e02")) {
                        choiceRowView2.setSelected(false);
                        choiceRowView2.setLabelColor(-5592406);
                    }
                }
            }
        }
    }

    /**
     * Same preselection rule as location mode, without the exclusive-row handling. Extra flags
     * beyond the row count are ignored.
     */
    public void setMultiChoiceItems(final String[] array, final boolean[] array2, final OnMultiChoiceClickListener multiChoiceListener) {
        this.multiChoiceListener = multiChoiceListener;
        this.mode = 2;
        this.itemTexts.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.itemTexts.add(array[i]);
        }
        this.populateItems();
        if (array2 != null) {
            for (int childCount = this.itemContainer.getChildCount(), j = 0; j < childCount; ++j) {
                if (j < array2.length && array2[j]) {
                    ((ChoiceRowView) this.itemContainer.getChildAt(j)).setSelected(true);
                }
            }
        }
    }

    /**
     * This setter drives confirmButton. The divider between the two buttons is shown only when the
     * other button is already visible. Empty or null text hides the whole bar only if cancelButton
     * is not visible.
     */
    public void setNegativeButton(final String s, final View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        // Empty text does not hide a button that an earlier call made visible. It only affects the
        // bar.
        if (s != null && s.length() > 0) {
            this.buttonBar.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(s);
            this.dividerView.setVisibility(this.cancelButton.getVisibility());
        } else if (this.cancelButton.getVisibility() != View.VISIBLE) {
            this.buttonBar.setVisibility(View.GONE);
        }
    }

    public void setOnCancelListener(final OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * This setter drives cancelButton and mirrors setNegativeButton. The divider follows
     * confirmButton's visibility.
     */
    public void setPositiveButton(final String s, final View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        if (s != null && s.length() > 0) {
            this.buttonBar.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(s);
            this.dividerView.setVisibility(this.confirmButton.getVisibility());
        } else if (this.confirmButton.getVisibility() != View.VISIBLE) {
            this.buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * An n outside 0 to row count minus 1, including -1, leaves every row unselected. At most one
     * row is selected.
     */
    public void setSingleChoiceItems(final String[] array, final int n, final OnChoiceClickListener choiceListener) {
        this.choiceListener = choiceListener;
        this.mode = 1;
        this.itemTexts.clear();
        for (int length = array.length, i = 0; i < length; ++i) {
            this.itemTexts.add(array[i]);
        }
        this.populateItems();
        for (int childCount = this.itemContainer.getChildCount(), j = 0; j < childCount; ++j) {
            if (j == n) {
                ((ChoiceRowView) this.itemContainer.getChildAt(j)).setSelected(true);
                break;
            }
        }
    }

    public void setTitle(final String text) {
        this.titleView.setText(text);
    }

    public interface OnCancelListener {
        void onCancel(final View p0);
    }

    public interface OnChoiceClickListener {
        void onClick(final View p0, final int p1);
    }

    /**
     * The method name onClik is part of the interface, so implementers must use this exact
     * spelling.
     */
    public interface OnLocationChoiceClickListener {
        void onClik(final View p0, final int[] p1);
    }

    public interface OnMultiChoiceClickListener {
        void onClick(final View p0, final int p1, final boolean p2);
    }
}
