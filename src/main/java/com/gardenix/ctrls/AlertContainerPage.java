/*
 * Builds a modal page: a dimmed backdrop with a centered, white, rounded card holding a scrollable
 * content area above an optional bar of two buttons. Every constructor runs initPid, which builds
 * the whole view tree, so the view setters work right after construction. The bar stays hidden
 * until setNegativeButton or setPositiveButton receives non-empty text. Each of those setters
 * shows its button, matches the middle divider to the other button, and redraws the corner shapes,
 * because a button's rounded bottom corners depend on whether its neighbour is visible. A back
 * press notifies an optional cancel listener before the base page handles it.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.StandardAndPrice;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class AlertContainerPage extends BasePage {
    private RelativeLayout buttonBar;
    private LinearLayout contentLayout;
    /**
     * Set by setNegativeButton even when its text is empty and the button stays hidden.
     */
    View.OnClickListener negativeClickListener;
    private TextView negativeText;
    /**
     * Colors are ARGB ints. -1 is opaque white, and -657931 is 0xFFF5F5F5, which is used for the
     * pressed state.
     */
    private int negativeBgColor = -1;
    FrameLayout negativeButton;
    private int negativeBgPressedColor = -657931;
    View.OnClickListener positiveClickListener;
    private TextView positiveText;
    private int postiveBgColor = -1;
    FrameLayout positiveButton;
    private int positiveBgPressedColor = -657931;
    private AlertContainerPage.OnCancelListener cancelListener;
    /**
     * Only setItemInfo calls this, and only when both the listener and the item are non-null.
     */
    StandardAndPrice.OnCheckStandardListener checkStandardListener;
    private View dividerView;
    /**
     * The same listener instance is set on both buttons.
     */
    private View.OnClickListener clickListener = new AlertContainerPageClickListener(this);
    private ScrollView scrollView;

    public AlertContainerPage(Context context) {
        super(context);
        initPid(context);
    }

    public AlertContainerPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPid(context);
    }

    public AlertContainerPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPid(context);
    }

    /**
     * Rebuilds the negative button's normal and pressed backgrounds as one selector. Corner radii
     * come in pairs for top-left, top-right, bottom-right and bottom-left. The negative button is
     * added first to a horizontal row, so it sits on the left. When the positive button is
     * visible, only its bottom-left corner is rounded; otherwise both bottom corners are rounded
     * to follow the card's edge.
     */
    private void updateNegativeBackground(){
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(this.negativeBgColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(this.negativeBgPressedColor);
        // Uses the same scaled radius as the card's corners in initPid, so the button edges line
        // up with the card.
        int r = Utils.getRealPixel2(12);
        if (this.positiveButton.getVisibility() == View.VISIBLE) {
            normal.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r});
            pressed.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r});
        } else {
            normal.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, (float) r, (float) r});
            pressed.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, (float) r, (float) r});
        }
        StateListDrawable bd = Utils.newSelector(getContext(), normal, pressed);
        this.negativeButton.setBackgroundDrawable(bd);
    }
    /**
     * Mirror of updateNegativeBackground for the right-hand button: only bottom-right (indices 4
     * and 5) is rounded when the negative button is visible, otherwise both bottom corners are.
     */
    private void updatePositiveBackground(){
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(this.postiveBgColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(this.positiveBgPressedColor);
        int r = Utils.getRealPixel2(12);
        if (this.negativeButton.getVisibility() == View.VISIBLE) {
            normal.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, 0.0f, 0.0f});
            pressed.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, 0.0f, 0.0f});
        } else {
            normal.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, (float) r, (float) r});
            pressed.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, (float) r, (float) r, (float) r, (float) r});
        }
        StateListDrawable bd = Utils.newSelector(getContext(), normal, pressed);
        this.positiveButton.setBackgroundDrawable(bd);
    }

    /**
     * Builds the view tree and assigns every view field that the setters and update methods use,
     * so it must run before any of them.
     */
    private void initPid(Context context) {
        // The card is the screen width less 120 scaled units; for example, on a 720-pixel screen
        // where getRealPixel2(120) gave 90, the card would be 630 pixels wide.
        int width = Utils.getScreenW() - Utils.getRealPixel2(120);
        // -1728053248 is 0x99000000, which is black with alpha 0x99, giving a translucent backdrop
        // behind the card.
        setBackgroundColor(-1728053248);

        RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(width, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the card on the page.
        pr.addRule(13);
        LinearLayout layoutContainer = new LinearLayout(context);
        // Orientation 1 is VERTICAL, so the content area sits above the button bar.
        layoutContainer.setOrientation(1);
        addView(layoutContainer, pr);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(-1);
        gd.setCornerRadius((float) Utils.getRealPixel2(12));
        layoutContainer.setBackgroundDrawable(gd);

        LinearLayout.LayoutParams svPr = new LinearLayout.LayoutParams(-1, -2);
        this.scrollView = new ScrollView(context);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.scrollView.setVerticalScrollBarEnabled(false);
        // Mode 2 is OVER_SCROLL_NEVER, so no overscroll effect appears at either end of the
        // content.
        this.scrollView.setOverScrollMode(2);
        layoutContainer.addView(this.scrollView, svPr);

        // The bar has a fixed height of 90 scaled units. It starts GONE and is shown only by the
        // button setters.
        LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        this.buttonBar = new RelativeLayout(context);
        this.buttonBar.setMinimumHeight(Utils.getRealPixel2(15));
        this.buttonBar.setVisibility(View.GONE);
        layoutContainer.addView(this.buttonBar, l2);
        RelativeLayout.LayoutParams l3 = new RelativeLayout.LayoutParams(-1, -1);
        l3.addRule(13);

        LinearLayout bottomLayout = new LinearLayout(context);
        this.buttonBar.addView(bottomLayout, l3);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius((float) Utils.getRealPixel2(12));
        normal.setColor(-1);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius((float) Utils.getRealPixel2(12));
        pressed.setColor(-657931);
        LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(-1, -1);
        // Both buttons get the same weight, so when both are visible they split the row equally,
        // and a lone visible button fills the row.
        l4.weight = (float) Utils.getRealPixel2(1);
        this.negativeButton = new FrameLayout(context);
        this.negativeButton.setOnClickListener(this.clickListener);
        this.negativeButton.setVisibility(View.GONE);
        bottomLayout.addView(this.negativeButton, l4);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1, -1);
        this.negativeText = new TextView(context);
        this.negativeText.setGravity(17);
        this.negativeText.setTextSize(1, 16.0f);
        this.negativeText.setTextColor(-13421773);
        this.negativeText.setText("确定");
        this.negativeButton.addView(this.negativeText, fl);

        LinearLayout.LayoutParams l5 = new LinearLayout.LayoutParams(-1, -1);
        l5.weight = (float) Utils.getRealPixel2(1);
        this.positiveButton = new FrameLayout(context);
        this.positiveButton.setOnClickListener(this.clickListener);
        this.positiveButton.setVisibility(View.GONE);
        bottomLayout.addView(this.positiveButton, l5);
        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(-1, -1);
        this.positiveText = new TextView(context);
        this.positiveText.setGravity(17);
        this.positiveText.setTextSize(1, 16.0f);
        this.positiveText.setTextColor(-13421773);
        this.positiveText.setText("取消");
        this.positiveButton.addView(this.positiveText, fl2);

        // With no alignment rule, this one-pixel line sits at the top of the bar, separating it
        // from the content.
        RelativeLayout.LayoutParams l6 = new RelativeLayout.LayoutParams(-1, 1);
        View horizontalDivider = new View(context);
        horizontalDivider.setBackgroundColor(-1644826);
        this.buttonBar.addView(horizontalDivider, l6);

        // Rule 14 is CENTER_HORIZONTAL, placing this vertical line on the seam between two
        // equal-weight buttons.
        RelativeLayout.LayoutParams l7 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), -1);
        l7.addRule(14);
        this.dividerView = new View(context);
        this.dividerView.setBackgroundColor(-1644826);
        this.buttonBar.addView(this.dividerView, l7);
        // A ScrollView takes a single child, so content goes into this vertical LinearLayout,
        // whose children setContentView replaces.
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(1);
        this.scrollView.addView(this.contentLayout);
    }

    /**
     * Stores the positive colors and rebuilds both selectors; the negative one is redrawn from its
     * unchanged colors.
     */
    public void setPositiveButtonBackgroundColor(int amormal, int apressed) {
        this.postiveBgColor = amormal;
        this.positiveBgPressedColor = apressed;
        updatePositiveBackground();
        updateNegativeBackground();
    }

    @Override
    public boolean onBack() {
        // The listener receives this page as its view before BasePage handles the back press and
        // supplies the return value.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
        return super.onBack();
    }

    public void setContentView(View view, LinearLayout.LayoutParams pr) {
        // Any earlier content is removed, so only the latest view is shown.
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(view, pr);
    }

    public void setItemInfo(InputItemInfo item) {
        if (item != null && this.checkStandardListener != null) {
            this.checkStandardListener.onSetInfo(item);
        }
    }

    public void setNegativeBtnEnable(boolean enable) {
        this.negativeButton.setEnabled(enable);
    }

    /**
     * With null or empty text, the whole bar is hidden only when the positive button is not
     * visible (0 is View.VISIBLE). In that case the negative button's own visibility is left
     * unchanged and its click listener is still replaced.
     */
    public void setNegativeButton(String text, View.OnClickListener clickListener) {
        this.negativeClickListener = clickListener;
        if (text == null || text.length() <= 0) {
            if (this.positiveButton.getVisibility() != 0) {
                this.buttonBar.setVisibility(View.GONE);
            }
        } else {
            this.buttonBar.setVisibility(View.VISIBLE);
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeText.setText(text);
            // The divider copies the positive button's visibility, so it shows only when both
            // buttons are visible.
            this.dividerView.setVisibility(this.positiveButton.getVisibility());
            updateNegativeBackground();
            // The positive background is redrawn because its bottom-left corner must become square
            // once the negative button appears.
            if (this.positiveButton.getVisibility() == View.VISIBLE) {
                updatePositiveBackground();
            }
        }
    }

    /**
     * Stores the negative colors and rebuilds both selectors, the positive one from its unchanged
     * colors.
     */
    public void setNegativeButtonBackgroundColor(int amormal, int apressed) {
        this.negativeBgColor = amormal;
        this.negativeBgPressedColor = apressed;
        updateNegativeBackground();
        updatePositiveBackground();
    }

    public void setNegativeButtonColor(int color) {
        this.negativeText.setTextColor(color);
    }

    public void setNegativeButtonColor(ColorStateList color) {
        this.negativeText.setTextColor(color);
    }

    public void setOnCancelListener(AlertContainerPage.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCheckStandardListener(StandardAndPrice.OnCheckStandardListener listener) {
        this.checkStandardListener = listener;
    }

    /**
     * Mirror of setNegativeButton for the right-hand button. For example, setNegativeButton("A")
     * then setPositiveButton("B") trace as follows: the first call leaves the divider GONE with
     * both of A's bottom corners rounded. The second call shows the divider, rounds B only at
     * bottom-right, and redraws A rounded only at bottom-left.
     */
    public void setPositiveButton(String text, View.OnClickListener clickListener) {
        this.positiveClickListener = clickListener;
        if (text == null || text.length() <= 0) {
            if (this.negativeButton.getVisibility() != 0) {
                this.buttonBar.setVisibility(View.GONE);
            }
        } else {
            this.buttonBar.setVisibility(View.VISIBLE);
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveText.setText(text);
            this.dividerView.setVisibility(this.negativeButton.getVisibility());
            updatePositiveBackground();
            if (this.negativeButton.getVisibility() == View.VISIBLE) {
                updateNegativeBackground();
            }
        }
    }

    public void setPositiveButtonColor(int color) {
        this.positiveText.setTextColor(color);
    }

    public void setPositiveButtonColor(ColorStateList color) {
        this.positiveText.setTextColor(color);
    }

    /**
     * Changes only the enabled state; the button stays visible, and its background is not redrawn.
     */
    public void setPostiveBtnEnable(boolean enable) {
        this.positiveButton.setEnabled(enable);
    }

	/**
	 * Receives the page itself as the view when a back press reaches onBack.
	 */
	public interface OnCancelListener {
	    void onCancel(View view);
	}
}
