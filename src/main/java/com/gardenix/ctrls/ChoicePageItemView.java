/*
 * Builds one row of a choice page in code. The row has a full-width pressed-state background, a
 * title and subtitle side by side, a hidden check mark and a hidden arrow at the right edge, and a
 * one-pixel divider along the bottom. The check mark's visibility is the row's checked state:
 * setSelected shows or hides it and isChecked reads it back. Anything that toggles or queries
 * selection therefore goes through these two methods.
 */
package com.gardenix.ctrls;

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

class ChoicePageItemView extends RelativeLayout{
    
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView checkMark;
    private ImageView arrowIcon;
    private View divider;
    
    final ChoicePage page;
    
    public ChoicePageItemView(ChoicePage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.page = page;
		initView(context);
	}

	public ChoicePageItemView(ChoicePage page, Context context) {
		super(context);
		this.page = page;
        initView(context);
    }
    
    private void initView(Context context) {
    	ColorDrawable Colorwhite = new ColorDrawable(0xffffffff);
		ColorDrawable ColorLight = new ColorDrawable(0xfff5f5f5);
    	RelativeLayout.LayoutParams layoutParams;
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.leftMargin = Utils.getRealPixel2(12);
    	layoutParams.rightMargin = Utils.getRealPixel2(12);
    	// A blank view fills the row inside 12-unit side margins and carries the selector
    	// background. It is added first so the children added after it draw on top.
    	View contentView = new View(context);
    	addView(contentView, layoutParams);
    	contentView.setBackgroundDrawable(Utils.newSelector(context, Colorwhite, ColorLight));
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.leftMargin = Utils.getRealPixel2(30);
    	layoutParams.rightMargin = Utils.getRealPixel2(30);
    	// Title and subtitle share their own RelativeLayout so setCentered can move them as one
    	// block.
    	contentLayout = new RelativeLayout(context);
    	addView(contentLayout, layoutParams);

    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	titleView = new TextView(context);
    	titleView.setTextColor(0xff666666);
    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	contentLayout.addView(titleView, layoutParams);
    	// The subtitle's RIGHT_OF rule just below reads this id, so it must be set before that
    	// rule is built.
    	titleView.setId(1);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RIGHT_OF, titleView.getId());
    	layoutParams.leftMargin = Utils.getRealPixel2(20);
    	subtitleView = new TextView(context);
    	subtitleView.setTextColor(0xffaaaaaa);
    	subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    	contentLayout.addView(subtitleView, layoutParams);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.addRule(ALIGN_PARENT_RIGHT);
    	layoutParams.rightMargin = Utils.getRealPixel2(30);
    	// The check mark and the arrow are both aligned to the right edge, 30 and 20 units in, and
    	// both start GONE.
    	checkMark = new ImageView(context);
    	addView(checkMark, layoutParams);
    	checkMark.setImageResource(R.drawable.choice_item_check_mark);
    	checkMark.setVisibility(View.GONE);
    	
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(CENTER_VERTICAL);
    	layoutParams.addRule(ALIGN_PARENT_RIGHT);
    	layoutParams.rightMargin = Utils.getRealPixel2(20);
    	arrowIcon = new ImageView(context);
    	addView(arrowIcon, layoutParams);
    	arrowIcon.setImageResource(R.drawable.choicepage_next_icon);
    	arrowIcon.setVisibility(View.GONE);
    	
    	// A height of 1 is one raw pixel, not a scaled size.
    	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	divider = new View(context);
    	divider.setBackgroundColor(0xffdddddd);
    	addView(divider, layoutParams);
    	
    	// Makes the whole row take clicks, so a listener set on it fires wherever the row is
    	// tapped.
    	setClickable(true);
    }
    
    public void showArrow() {
    	arrowIcon.setVisibility(View.VISIBLE);
    }
    
    public void setTitle(String title) {
    	titleView.setText(title);
    }
    
    /**
     * Adds either CENTER_HORIZONTAL or ALIGN_PARENT_LEFT to the title block's params. addRule sets
     * only the chosen rule, so a rule added by an earlier call stays in place.
     */
    public void setCentered(boolean center) {
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
    	int rule = 0;
    	if (center) {
    		rule = RelativeLayout.CENTER_HORIZONTAL;
    	} else {
    		rule = ALIGN_PARENT_LEFT;
    	}
    	layoutParams.addRule(rule);
    	contentLayout.setLayoutParams(layoutParams);
    }
    
    public String getTitle() {
    	return titleView.getText().toString();
    }
    
    public void setSubtitle(String subtitle) {
    	subtitleView.setText(subtitle);
    }
    
    public void setHint(String hint) {
    	titleView.setHint(hint);
    }
    
    /**
     * A row counts as checked exactly when the check mark is VISIBLE; there is no separate flag.
     */
    public boolean isChecked() {
    	return checkMark.getVisibility() == View.VISIBLE;
    }
    
    public void hideDivider() {
    	divider.setVisibility(View.GONE);
    }
    
    /**
     * Only shows or hides the check mark and does not call super. The View's own selected state
     * and selected drawable state stay unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
    	checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
