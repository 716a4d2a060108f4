/*
 * Non-clickable title row for a MultistageChoicePage. It holds a padded, tinted label inside a
 * wrapper layout, with an inset one-pixel divider at the wrapper's bottom. setTitle changes the
 * label text and hideDivider removes the line.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class TitleItemView extends RelativeLayout {

    final MultistageChoicePage page;
    private TextView titleView;
    private View dividerView;

    public TitleItemView(MultistageChoicePage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }

    public TitleItemView(MultistageChoicePage page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.page = page;
        this.initViews(context);
    }

    private void initViews(Context context) {

        // Both selector states are white, so the wrapper shows no change when pressed.
        ColorDrawable defaultCD = new ColorDrawable(
                0xffffffff);
        ColorDrawable pressedCD = new ColorDrawable(
                0xffffffff);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The label and the divider are added to this wrapper instead of the row itself, so the
        // divider's bottom alignment follows the wrapper's height.
        RelativeLayout wrapperLayout = new RelativeLayout(context);
        this.addView(wrapperLayout, params);

        wrapperLayout.setBackgroundDrawable(Utils.newSelector(context, defaultCD,
                pressedCD));

        // The label has a 30-unit margin on every side plus its own padding, so its tinted box
        // sits away from the row edges.
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        params.topMargin = Utils.getRealPixel2(30);
        params.bottomMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setTextColor(-3824507);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(15), Utils.getRealPixel2(20), Utils.getRealPixel2(15));
        titleView.setBackgroundColor(0xfffff8e6);
        wrapperLayout.addView(titleView, params);

        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        // The divider inset uses Utils.getRealPixel, the same inset ChoiceItemView gives its rows
        // when the divider is not full width.
        params.leftMargin = Utils.getRealPixel(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0xffdddddd);
        wrapperLayout.addView(dividerView, params);

        // Unlike ChoiceItemView rows, a title row is marked non-clickable and has no click
        // listener attached here.
        this.setClickable(false);
    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
