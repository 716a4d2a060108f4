/*
 * Builds one row of a standard choice page. A full-size background view shows a grey press state
 * under a title, with a subtitle to its right. An optional check mark and an optional arrow sit at
 * the right edge, and a divider runs along the bottom. Checked state exists only as the check
 * icon's visibility: setSelected shows or hides the icon and isChecked reads it back, so no
 * separate flag can drift. The styling methods adjust the views built in initViews and can be
 * called at any time after construction.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChoiceItemView extends RelativeLayout {

    /**
     * Both drawables stay in fields so setRoundedCorners can reshape the pressed state after the
     * selector has been built from them.
     */
    private GradientDrawable normalBackground;
    private GradientDrawable pressedBackground;

    private RelativeLayout contentLayout;

    private TextView titleView;
    private TextView subtitleView;
    private ImageView checkIcon;
    private ImageView arrowIcon;
    private View divider;

    final StandardChoicePage page;

    public ChoiceItemView(StandardChoicePage page, Context context) {
        super(context);

        this.page = page;

        initViews(context);
    }

    public ChoiceItemView(StandardChoicePage page, Context context, AttributeSet attrs) {
        super(context, attrs);

        this.page = page;

        initViews(context);
    }

    private void initViews(Context context) {
        normalBackground = new GradientDrawable();
        normalBackground.setColor(Color.TRANSPARENT);

        pressedBackground = new GradientDrawable();
        pressedBackground.setColor(Color.rgb(245, 245, 245));

        LayoutParams lp;

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The background view is added first, so it stays beneath every later child and covers the
        // whole row for press feedback.
        View btn = new View(context);
        addView(btn, lp);
        btn.setBackgroundDrawable(Utils.newSelector(context, normalBackground, pressedBackground));

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(30);
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextColor(0xff666666);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentLayout.addView(titleView, lp);
        // The fixed id 1 lets the subtitle's RIGHT_OF rule find the title among contentLayout's
        // children.
        titleView.setId(1);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        lp.leftMargin = Utils.getRealPixel2(20);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xffaaaaaa);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentLayout.addView(subtitleView, lp);

        // The check and arrow icons both align to the right edge and both start GONE. setSelected
        // reveals the check and showArrow reveals the arrow.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel2(30);
        checkIcon = new ImageView(context);
        addView(checkIcon, lp);
        checkIcon.setImageResource(R.drawable.chatpage_report_sel);
        checkIcon.setVisibility(View.GONE);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel2(20);
        arrowIcon = new ImageView(context);
        addView(arrowIcon, lp);
        arrowIcon.setImageResource(R.drawable.framework_arrow_right_gray);
        arrowIcon.setVisibility(View.GONE);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        addView(divider, lp);

        // Makes the row itself take taps, so a click listener set on it fires.
        this.setClickable(true);
    }

    public void showArrow() {
        arrowIcon.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Adds a horizontal rule to the content's existing params: CENTER_HORIZONTAL when true,
     * ALIGN_PARENT_LEFT otherwise. Calling setLayoutParams applies the change.
     */
    public void setContentAlignCenter(boolean center) {
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.addRule(center ? CENTER_HORIZONTAL : ALIGN_PARENT_LEFT);
        contentLayout.setLayoutParams(lp);
    }

    /**
     * Reads the title's current text, which is empty rather than null if nothing was set.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setHint(String hint) {
        titleView.setHint(hint);
    }

    public boolean isChecked() {
        return checkIcon.getVisibility() == VISIBLE;
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /**
     * The radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * So only the two bottom corners get the 12-unit radius, and only on the pressed background.
     */
    public void setRoundedCorners() {
        pressedBackground.setCornerRadii(new float[] {
                0, 0,
                0, 0,
                Utils.getRealPixel2(12), Utils.getRealPixel2(12),
                Utils.getRealPixel2(12), Utils.getRealPixel2(12)
        });
    }

    /**
     * Switches to a flat grey row background with a lighter title colour.
     */
    public void setNormalStyle() {
        setBackgroundColor(0xffF5F5F5);
        titleView.setTextColor(0xffaaaaaa);
    }

    /**
     * Drives the check icon instead of calling super, so isChecked reflects exactly the last value
     * passed here.
     */
    @Override
    public void setSelected(boolean checked) {
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
    }

}
