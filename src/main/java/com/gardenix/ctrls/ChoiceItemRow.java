/*
 * Builds one pressable row for the bottom choose layout. It has a centred title, a background
 * selector for the pressed state and a one-pixel divider inset from both sides at the bottom. The
 * row keeps its own copy of the text so callers can read it back.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChoiceItemRow extends RelativeLayout {

    View dividerView;

    TextView titleView;

    private String text;

    final AlertBtmChooseDialog dialog;

    public ChoiceItemRow(AlertBtmChooseDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        initViews(context);
    }

    private void initViews(Context context) {
        // The selector swaps between the normal and pressed item colours as the row is touched.
        setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));

        LayoutParams lp;

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xff333333);
        addView(titleView, lp);

        // A height of 1 px makes the divider a hairline. ALIGN_PARENT_BOTTOM keeps it on the
        // bottom edge whatever height the parent gives the row.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(30);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0xffdddddd);
        addView(dividerView, lp);
    }

    public String getText() {
        return text;
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    /**
     * Keeps text in step with the title, so getText returns the last string set, or null before
     * any call.
     */
    public void setText(String s) {
        titleView.setText(s);
        text = s;
    }
}
