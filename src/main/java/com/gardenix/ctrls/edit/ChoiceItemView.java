/*
 * Row view used in both columns of a MultistageChoicePage. It holds a vertically centred label on
 * the left, a check icon and an arrow icon sharing one slot on the right, and a one-pixel divider
 * along the bottom. The adapters reuse it and set its text, id, highlight and check state for each
 * row. The row's checked state is read back from the check icon's visibility.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChoiceItemView extends RelativeLayout {

    final MultistageChoicePage page;
    private TextView textView;
    private ImageView checkIcon;
    private View dividerView;
    private ImageView arrowIcon;

    public ChoiceItemView(MultistageChoicePage page, Context context) {
        super(context);
        this.page = page;
        this.initViews(context);
    }

    public ChoiceItemView(MultistageChoicePage page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.page = page;
        this.initViews(context);
    }

    private void initViews(Context context) {
        // The background is a selector built by Utils.newSelector that switches from white to a
        // light grey fill while the row is pressed.
        ColorDrawable defaultCD = new ColorDrawable(0xffffffff);
        ColorDrawable pressedCD = new ColorDrawable(0xfffafafa);
        this.setBackgroundDrawable(Utils.newSelector(context, defaultCD, pressedCD));

        // The label has a fixed height of 100 units scaled by Utils.getRealPixel2, with 30-unit
        // side margins.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);

        textView = new TextView(context);
        textView.setTextColor(0xff333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(textView, params);

        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel2(20);
        // The check icon and the arrow icon use the same right-aligned slot and both start GONE,
        // so showing both would draw one over the other.
        checkIcon = new ImageView(context);
        this.addView(checkIcon, params);
        checkIcon.setImageResource(R.drawable.chatpage_report_sel);
        checkIcon.setVisibility(View.GONE);

        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel2(20);
        arrowIcon = new ImageView(context);
        this.addView(arrowIcon, params);
        arrowIcon.setImageResource(R.drawable.framework_arrow_right_gray);
        arrowIcon.setVisibility(View.GONE);

        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerView = new View(context);
        dividerView.setBackgroundColor(0xffdddddd);
        this.addView(dividerView, params);

        // The row is made clickable so that the adapters' click listeners receive taps anywhere on
        // it.
        this.setClickable(true);
    }

    public void showArrow() {
        arrowIcon.setVisibility(View.VISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * This replaces the pressed-state selector with a flat fill: true gives white and false gives
     * 0xfff2f2f2. Once called, the press feedback set up in initViews no longer appears.
     */
    public void setHighlighted(boolean highlighted) {
        ColorDrawable pressedCD = new ColorDrawable(
                0xfff2f2f2);
        ColorDrawable defaultCD = new ColorDrawable(
                0xffffffff);
        setBackgroundDrawable(highlighted ? defaultCD : pressedCD);
    }

    public String getText(){
        return textView.getText().toString();
    }

    public void setHint(String text){
        textView.setHint(text);
    }

    /**
     * Full width keeps the divider's current margins. Otherwise a 30-unit left margin, from
     * Utils.getRealPixel rather than getRealPixel2, insets it. A later call with true does not
     * remove that margin.
     */
    public void setDividerFullWidth(boolean fullWidth) {
        if (fullWidth) {
            dividerView.setBackgroundColor(0xffdddddd);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
            lp.leftMargin = Utils.getRealPixel(30);
            dividerView.setBackgroundColor(0xffdddddd);
            dividerView.setLayoutParams(lp);
        }
    }

    /**
     * The checked state comes from the check icon's visibility, so it reflects the last
     * setSelected call.
     */
    public boolean isChecked() {
        return checkIcon.getVisibility() == View.VISIBLE;
    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    /**
     * This override does not call super, so only the check icon is shown or hidden and the view's
     * own selected state stays unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
