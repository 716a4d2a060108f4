/*
 * Draws a section header: a centered title with a short underline as wide as the title, a thin
 * full-width line along the bottom, and a count badge added beside the title on first use. The
 * setters only restyle or toggle these children.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class ListHeaderBar extends RelativeLayout {
    private TextView titleView;
    private View dividerTop, dividerBottom;
    private TextView countView;
    final MineActivityList activityList;

    public ListHeaderBar(MineActivityList activityList, Context context) {
        super(context);
        this.activityList = activityList;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams lp;

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setPadding(Utils.getRealPixel2(8), 0, Utils.getRealPixel2(9), 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The id lets the underline and badge rules refer to the title, so it must be set before
        // those rules are built.
        titleView.setId(1);
        addView(titleView, lp);

        // Heights in LayoutParams are raw pixels: a 2 px underline here and a 1 px bottom line
        // below.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Aligning both edges to the title makes the underline exactly as wide as the title,
        // padding included.
        lp.addRule(ALIGN_RIGHT, titleView.getId());
        lp.addRule(ALIGN_LEFT, titleView.getId());
        dividerTop = new View(context);
        dividerTop.setBackgroundColor(0xff333333);
        addView(dividerTop, lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        dividerBottom = new View(context);
        dividerBottom.setBackgroundColor(0xffdddddd);
        addView(dividerBottom, lp);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitle(String title) {
       titleView.setText(title);
    }

    public void setDividerVisibility(int visibility) {
        // Only the title underline is toggled; the full-width bottom line stays visible.
        dividerTop.setVisibility(visibility);
    }

    /**
     * Shows a small count to the right of the title; 0 or less hides it.
     */
    public void setVisibleCount(int count) {
        // The badge is built once on the first call and reused afterwards.
        if (countView == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RIGHT_OF, titleView.getId());
            lp.addRule(CENTER_VERTICAL);
            countView = new TextView(getContext());
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            countView.setTextColor(0xffffffff);
            countView.setBackgroundColor(0xffff6a6e);
            countView.setPadding(Utils.getRealPixel2(6), 0, Utils.getRealPixel2(6), 0);
            addView(countView, lp);
        }
        // A count of 3 shows "3"; a count of 0 still sets the text but hides the badge.
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
