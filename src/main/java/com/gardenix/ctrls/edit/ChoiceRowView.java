/*
 * Builds one selectable row for a choice list. The row has a background child whose drawable comes
 * from Utils.newSelector with white and light grey colours, a grey label, a right-aligned check
 * mark and a right arrow, and a one-pixel divider along the bottom. The check mark and arrow both
 * start hidden. Selection state lives only in the check icon's visibility: setSelected shows or
 * hides it and isChecked reads it back, so the two cannot drift apart.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ChoiceRowView extends RelativeLayout {

	final ChoiceShowRangePage page;
    private TextView label;
    private ImageView checkIcon, arrowIcon;
    private View divider;
    
    public ChoiceRowView(ChoiceShowRangePage p, Context context) {
        super(context);
        page = p;
        initView(context);
    }
    
    public ChoiceRowView(ChoiceShowRangePage p, Context context, AttributeSet attrs) {
        super(context, attrs);
        page = p;
        initView(context);
    }
    
    private void initView(Context context) {
        ColorDrawable bg1 = new ColorDrawable(0xffffffff);
        ColorDrawable bg2 = new ColorDrawable(0xffF5F5F5);
        LayoutParams rlp;
        
        rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(CENTER_VERTICAL);
        rlp.leftMargin = Utils.getRealPixel2(12);
        rlp.rightMargin = Utils.getRealPixel2(12);
        
        // The background is a separate child added first, so the label and icons added after it
        // are drawn on top of it.
        View v = new View(context);
        addView(v, rlp);
        v.setBackgroundDrawable(Utils.newSelector(context, bg1, bg2));
        
        rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_VERTICAL);
        rlp.leftMargin = Utils.getRealPixel2(30);
        rlp.rightMargin = Utils.getRealPixel2(30);
        label = new TextView(context);
        label.setTextColor(0xff666666);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(label, rlp);

        rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_VERTICAL);
        rlp.addRule(ALIGN_PARENT_RIGHT);
        rlp.rightMargin = Utils.getRealPixel2(30);
        // The check icon and the arrow are both aligned to the right edge, with margins of 30 and
        // 20, so they overlap if both are shown.
        checkIcon = new ImageView(context);
        addView(checkIcon, rlp);
        checkIcon.setImageResource(R.drawable.chatpage_report_sel);
        checkIcon.setVisibility(View.GONE);
        
        rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_VERTICAL);
        rlp.addRule(ALIGN_PARENT_RIGHT);
        rlp.rightMargin = Utils.getRealPixel2(20);
        arrowIcon = new ImageView(context);
        addView(arrowIcon, rlp);
        arrowIcon.setImageResource(R.drawable.framework_arrow_right_gray);
        arrowIcon.setVisibility(View.GONE);
        
        // The height of 1 is in raw pixels and does not go through getRealPixel2, so the divider
        // stays one pixel thick at any scale.
        rlp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rlp.addRule(ALIGN_PARENT_BOTTOM);
        divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        addView(divider, rlp);
        
        setClickable(true);
    }

    public void showArrow() {
        arrowIcon.setVisibility(View.VISIBLE);
    }
    
    public void setLabelColor(int color) {
        label.setTextColor(color);
    }
    
    public void setLabel(String labelText) {
        label.setText(labelText);
    }
    
    public String getLabel() {
        return label.getText().toString();
    }
    
    public void setHint(String text) {
    	label.setHint(text);
    }
    
    public boolean isChecked() {
        return checkIcon.getVisibility() == View.VISIBLE;
    }
    
    public void hideDivider() {
    	divider.setVisibility(View.GONE);
    }
    
    /**
     * This overrides View.setSelected without calling super, so the view's own selected state
     * never changes; only the check mark toggles.
     */
    @Override
    public void setSelected(boolean selected) {
        checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
