/*
 * Builds the view tree of an alert dialog: a transparent layer that centers a white rounded card,
 * which holds a scrolling content area above an optional two-cell button bar. Content comes from
 * setContentView or the text builders, and each one replaces what contentLayout held before.
 * setConfirmButton and setCancelButton reveal the bar, show the divider only when both cells are
 * visible, and re-round each cell's bottom corners to match the card. Clicks on either cell go
 * through one AlertDialogLayoutClickListener, which reads the listener fields and dismissOnClick
 * kept here.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class AlertDialogLayout extends RelativeLayout {
    /**
     * Owning dialog; AlertDialogLayoutClickListener dismisses it after a button click.
     */
    final AlertDialog dialog;
    private ScrollView scrollView;
    private LinearLayout dialogLayout;
    /**
     * Sole child of scrollView, since a ScrollView accepts only one direct child; every content
     * setter clears and refills it.
     */
    private LinearLayout contentLayout;
    /**
     * Hidden until setConfirmButton or setCancelButton gets a non-empty label.
     */
    private RelativeLayout buttonBar;
    private TextView cancelText;
    FrameLayout cancelButton;
    private TextView confirmText;
    FrameLayout confirmButton;
    /**
     * One instance serves both cells; it tells them apart by comparing the clicked view with
     * confirmButton and cancelButton.
     */
    private View.OnClickListener buttonClickListener = new AlertDialogLayoutClickListener(this);
    /**
     * Read by the click listener on each click, so it may be null or replaced at any time.
     */
    View.OnClickListener confirmListener;
    View.OnClickListener cancelListener;
    /**
     * Checked after the button listener runs; when false the dialog stays open after a click.
     */
    boolean dismissOnClick = true;
    /**
     * Fill colors for the normal and pressed states of the cells; the two update methods decide
     * which cell each pair paints.
     */
    private int confirmBgColor = 0xffffffff, confirmPressedColor = 0xfff5f5f5,
            cancelBgColor = 0xffffffff, cancelPressedColor = 0xfff5f5f5;
    private View buttonDivider;

    public AlertDialogLayout(AlertDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        initView(context);
    }

    /**
     * Paints cancelButton, the right cell, with the confirm color pair, rounding its bottom
     * corners by the card's 12-unit radius so the pressed fill does not spill past the card. The
     * radii array lists x and y for top-left, top-right, bottom-right and bottom-left; when
     * confirmButton is visible only the bottom-right pair is set, otherwise both bottom corners
     * are, since cancelButton then spans the whole bar.
     */
    private void updateConfirmBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(confirmBgColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(confirmPressedColor);

        int r = Utils.getRealPixel2(12);
        if (confirmButton.getVisibility() == View.VISIBLE) {
            normal.setCornerRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
            pressed.setCornerRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
        } else {
            normal.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
            pressed.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        }

        StateListDrawable selector = Utils.newSelector(this.getContext(), normal, pressed);
        cancelButton.setBackgroundDrawable(selector);
    }

    /**
     * Builds the whole tree once during construction; every other method assumes these fields are
     * already assigned.
     */
    private void initView(Context context) {
        // Card width is the screen width less 120 scaled units, leaving a margin on both sides;
        // setSize can override it.
        int dialogLayoutWidth = Utils.getScreenW() - Utils.getRealPixel2(120);
        RelativeLayout.LayoutParams collectionsSubjectDateDialogLayoutLayoutParams = new RelativeLayout.LayoutParams(dialogLayoutWidth, LayoutParams.WRAP_CONTENT);

        // Fully transparent, so only the card itself is drawn.
        this.setBackgroundColor(0x0);
        collectionsSubjectDateDialogLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogLayout = new LinearLayout(context);
        this.addView(dialogLayout, collectionsSubjectDateDialogLayoutLayoutParams);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xffffffff);

        gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
        dialogLayout.setBackgroundDrawable(gradientDrawable);

        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        scrollView = new ScrollView(context);
        dialogLayout.addView(scrollView, scrollViewLayoutParams);
        scrollView.setVerticalFadingEdgeEnabled(false);

        // Fixed height of 90 scaled units below the scroll area; it starts GONE so a dialog
        // without buttons shows only its content.
        LinearLayout.LayoutParams buttonBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        buttonBar = new RelativeLayout(context);
        dialogLayout.addView(buttonBar, buttonBarLayoutParams);
        buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
        buttonBar.setVisibility(View.GONE);

        // The two cells sit in a LinearLayout with the default horizontal orientation, filling the
        // bar.
        LayoutParams cancelConfirmLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelConfirmLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout cancelConfirmLayout = new LinearLayout(context);
        buttonBar.addView(cancelConfirmLayout, cancelConfirmLayoutParams);


        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(Utils.getRealPixel2(12));
        gradientDrawable2.setColor(0xffffffff);

        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setCornerRadius(Utils.getRealPixel2(12));
        gradientDrawable3.setColor(0xfff5f5f5);


        // Both cells use weight 1, so they split the bar evenly when both are visible and the
        // remaining one takes the full width when the other is GONE; confirmButton is added first
        // and so sits on the left.
        LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelButtonLayoutParams.weight = 1;
        confirmButton = new FrameLayout(context);
        cancelConfirmLayout.addView(confirmButton, cancelButtonLayoutParams);
        confirmButton.setOnClickListener(buttonClickListener);
        // Starts GONE; only setConfirmButton with a non-empty label shows it.
        confirmButton.setVisibility(View.GONE);

        FrameLayout.LayoutParams cancelTextLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmText = new TextView(context);
        confirmButton.addView(confirmText, cancelTextLayoutParams);
        confirmText.setGravity(Gravity.CENTER);
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmText.setTextColor(0xff333333);
        confirmText.setText("确定");

        LinearLayout.LayoutParams confirmButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmButtonLayoutParams.weight = 1;
        // Added second, so cancelButton is the right-hand cell.
        cancelButton = new FrameLayout(context);
        cancelConfirmLayout.addView(cancelButton, confirmButtonLayoutParams);
        cancelButton.setOnClickListener(buttonClickListener);
        cancelButton.setVisibility(View.GONE);

        FrameLayout.LayoutParams confirmTextLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelText = new TextView(context);
        cancelButton.addView(cancelText, confirmTextLayoutParams);
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelText.setTextColor(0xff333333);
        cancelText.setText("取消");

        // A 1-pixel line across the bar, separating it from the content; with no alignment rules
        // it sits at the bar's top edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View v1 = new View(context);
        v1.setBackgroundColor(this.getResources().getColor(R.color.divider));
        buttonBar.addView(v1, layoutParams);

        // Vertical 1-pixel line centered horizontally, matching the even split of the two cells;
        // the button setters keep it visible only when both cells are.
        layoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(this.getResources().getColor(R.color.divider));
        buttonBar.addView(buttonDivider, layoutParams);

        contentLayout = new LinearLayout(context);
        scrollView.addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Mirror of updateConfirmBackground: paints confirmButton, the left cell, with the cancel
     * color pair, rounding only its bottom-left corner while cancelButton is visible and both
     * bottom corners when it alone fills the bar.
     */
    private void updateCancelBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(cancelBgColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(cancelPressedColor);

        int r = Utils.getRealPixel2(12);
        if (cancelButton.getVisibility() == View.VISIBLE) {
            normal.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, r, r});
            pressed.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, r, r});
        } else {
            normal.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
            pressed.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        }

        StateListDrawable selector = Utils.newSelector(this.getContext(), normal, pressed);
        confirmButton.setBackgroundDrawable(selector);
    }

    public void setCancelTextColor(int color) {
        cancelText.setTextColor(color);
    }

    /**
     * Overrides the card's width and height in pixels; the cast holds because initView added
     * dialogLayout to this RelativeLayout with RelativeLayout.LayoutParams, so CENTER_IN_PARENT is
     * kept.
     */
    public void setSize(int width, int height) {
        LayoutParams layoutParams = (LayoutParams) dialogLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.invalidate();
    }

    public void setCancelTextColorList(ColorStateList stateList) {
        cancelText.setTextColor(stateList);
    }

    public void setContentView(View view) {
        setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces whatever contentLayout held, including views added by the text builders, with this
     * single view.
     */
    public void setContentView(View view, LinearLayout.LayoutParams layoutParams) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, layoutParams);

    }

    /**
     * Clears contentLayout and adds up to two text views, a dark title and a lighter subtitle,
     * each at the given dip size and gravity. Only non-empty strings are shown: the first shown
     * view gets a 55-unit top margin, a subtitle under a title gets 20, and both get 40-unit side
     * margins. For example, title "A" with a null subtitle takes the title-only branch. A 55-unit
     * blank view always closes the content, so the gap below the text matches the gap above it;
     * with both strings empty it is the only child.
     */
    public void addTextsWithGravity(String title, int titleSize, int titleTextGravity,
                                    String subTitle, int subTitleSize, int subTitleTextGravity) {
        contentLayout.removeAllViews();

        TextView titleView = new TextView(this.getContext());
        titleView.setTextColor(0xff333333);
        titleView.setGravity(titleTextGravity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

        TextView subTitleView = new TextView(this.getContext());
        subTitleView.setTextColor(0xff666666);
        subTitleView.setGravity(subTitleTextGravity);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleSize);

        if (title != null && title.length() > 0 && subTitle != null && subTitle.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleView.setText(title);
            contentLayout.addView(titleView, params);

            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(20);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            subTitleView.setText(subTitle);
            contentLayout.addView(subTitleView, params);
        } else if (title != null && title.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleView.setText(title);
            contentLayout.addView(titleView, params);
        } else if (subTitle != null && subTitle.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            subTitleView.setText(subTitle);
            contentLayout.addView(subTitleView, params);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(55));
        View v = new View(this.getContext());
        contentLayout.addView(v, layoutParams);
    }

    /**
     * Same as addTextsWithGravity with both views centered horizontally.
     */
    public void addTexts(String title, int titleSize, String subTitle, int subTitleSize) {
        addTextsWithGravity(title, titleSize, Gravity.CENTER_HORIZONTAL,
                subTitle, subTitleSize, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Stores the listener first, whatever the label. A non-empty label shows the bar and
     * confirmButton, copies cancelButton's visibility onto the divider and rounds confirmButton;
     * if cancelButton is visible it is re-rounded too, because it no longer spans the bar alone.
     * For example, setCancelButton("B") followed by setConfirmButton("A") first rounds both bottom
     * corners of cancelButton, then leaves confirmButton with bottom-left and cancelButton with
     * bottom-right. A null or empty label never hides confirmButton itself; it only hides the bar
     * when cancelButton is not visible.
     */
    public void setConfirmButton(String label, View.OnClickListener listener) {
        confirmListener = listener;
        if (label != null && label.length() > 0) {
            buttonBar.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmText.setText(label);

            buttonDivider.setVisibility(cancelButton.getVisibility());
            updateCancelBackground();
            if (cancelButton.getVisibility() == VISIBLE) {
                updateConfirmBackground();
            }
        } else {
            if(cancelButton.getVisibility() != VISIBLE)
                buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds plain text content at 18 dip for the title and 14 dip for the subtitle, both centered
     * horizontally.
     */
    public void setTexts(String title, String subTitle) {
        addTexts(title, 18, subTitle, 14);
    }

    /**
     * Takes effect on the next click, since the click listener reads the field each time.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setConfirmTextColor(int textColor) {
        confirmText.setTextColor(textColor);
    }

    /**
     * Stores the confirm pair and repaints both cells whatever their visibility;
     * updateConfirmBackground applies this pair to cancelButton.
     */
    public void setConfirmColors(int confirmBgColor, int confirmPressedColor) {
        this.confirmBgColor = confirmBgColor;
        this.confirmPressedColor = confirmPressedColor;
        updateConfirmBackground();
        updateCancelBackground();
    }

    public void setConfirmTextColorList(ColorStateList stateList) {
        confirmText.setTextColor(stateList);
    }

    /**
     * Same branches, margins and trailing 55-unit spacer as addTextsWithGravity, but the views are
     * NumberHighlightTextView with one shared highlight color, and they get their text through
     * setPriceHightlightText instead of setText.
     */
    public void addHighlightTextsWithGravity(String title, int titleSize, int titleTextGravity,
                                    String subTitle, int subTitleSize, int subTitleTextGravity) {
        contentLayout.removeAllViews();

        NumberHighlightTextView titleView = new NumberHighlightTextView(this.getContext());
        titleView.setTextColor(0xff333333);
        titleView.setGravity(titleTextGravity);
        titleView.setHighlightTextColor(0xfffe9920);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);

        NumberHighlightTextView subTitleView = new NumberHighlightTextView(this.getContext());
        subTitleView.setTextColor(0xff666666);
        subTitleView.setGravity(subTitleTextGravity);
        subTitleView.setHighlightTextColor(0xfffe9920);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleSize);

        if (title != null && title.length() > 0 && subTitle != null && subTitle.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleView.setPriceHightlightText(title);
            contentLayout.addView(titleView, params);

            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(20);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            subTitleView.setPriceHightlightText(subTitle);
            contentLayout.addView(subTitleView, params);
        } else if (title != null && title.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            titleView.setPriceHightlightText(title);
            contentLayout.addView(titleView, params);
        } else if (subTitle != null && subTitle.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.getRealPixel2(55);
            params.leftMargin = Utils.getRealPixel2(40);
            params.rightMargin = Utils.getRealPixel2(40);
            subTitleView.setPriceHightlightText(subTitle);
            contentLayout.addView(subTitleView, params);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(55));
        View v = new View(this.getContext());
        contentLayout.addView(v, layoutParams);
    }

    public void addHighlightTexts(String title, int titleSize, String subTitle, int subTitleSize) {
        addHighlightTextsWithGravity(title, titleSize, Gravity.CENTER_HORIZONTAL,
                subTitle, subTitleSize, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Mirror of setConfirmButton with the roles swapped: a non-empty label shows cancelButton, the
     * divider follows confirmButton's visibility, cancelButton is rounded through
     * updateConfirmBackground, and confirmButton is re-rounded only when it is visible. An empty
     * label hides the bar only when confirmButton is not visible.
     */
    public void setCancelButton(String label, View.OnClickListener listener) {
        cancelListener = listener;
        if (label != null && label.length() > 0) {
            buttonBar.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelText.setText(label);

            buttonDivider.setVisibility(confirmButton.getVisibility());
            updateConfirmBackground();
            if (confirmButton.getVisibility() == VISIBLE) {
                updateCancelBackground();
            }
        } else {
            if(confirmButton.getVisibility() != View.VISIBLE)
                buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Highlight variant of setTexts, with the same 18 and 14 dip sizes.
     */
    public void setHighlightTexts(String title, String subTitle) {
        addHighlightTexts(title, 18, subTitle, 14);
    }

    /**
     * Enables or disables clicks on the right cell and greys its label when disabled; either way
     * the label color is reset, so a custom color from setCancelTextColor is lost.
     */
    public void setCancelEnabled(boolean enabled) {
        if (cancelButton != null) {
            cancelButton.setEnabled(enabled);
            if (enabled) {
                cancelText.setTextColor(0xff333333);
            } else {
                cancelText.setTextColor(0xffaaaaaa);
            }
        }
    }

    public void setCancelTextColorIfPresent(int color) {
        if (cancelButton != null)
            cancelText.setTextColor(color);
    }

    /**
     * Stores the pair into cancelBgColor and cancelPressedColor, then repaints both cells;
     * updateCancelBackground applies this pair to confirmButton.
     */
    public void setCancelColors(int confirmBgColor, int confirmPressedColor) {
        this.cancelBgColor = confirmBgColor;
        this.cancelPressedColor = confirmPressedColor;
        updateCancelBackground();
        updateConfirmBackground();
    }


    /**
     * Same as setCancelEnabled for the left cell; toggling it also resets any custom label color.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
            if (enabled) {
                confirmText.setTextColor(0xff333333);
            } else {
                confirmText.setTextColor(0xffaaaaaa);
            }
        }
    }

    public void setConfirmTextColorIfPresent(int color) {
        if (confirmButton != null)
            confirmText.setTextColor(color);
    }
}
