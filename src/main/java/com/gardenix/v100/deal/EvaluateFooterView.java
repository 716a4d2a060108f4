/*
 * Builds the white footer bar of the evaluation page in code: a thin divider on top, a tappable
 * anonymous area on the left with an icon and a label, and a rounded submit button on the right.
 * Both interactive parts share one EvaluateFooterClickListener, which reads and writes the
 * anonymous flag and icon held here and calls back into page to submit. Every size goes through
 * Utils.getRealPixel2, so the whole footer scales the same way.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class EvaluateFooterView extends RelativeLayout {
    RelativeLayout anonymousToggle;
    ImageView anonymousIcon;
    TextView submitButton;
    final EvaluatePage page;
    /**
     * Anonymous flag, 0 or 1; it starts at 0 to match the unselected icon set in initViews, and it
     * is sent to the page as a string on submit.
     */
    int anonymous = 0;
    /**
     * Field initialisers run after super(context) but before the constructor body, so this
     * listener already exists when initViews attaches it.
     */
    private OnClickListener clickListener = new EvaluateFooterClickListener(this);

    public EvaluateFooterView(EvaluatePage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        View newLineView = new View(context);
        newLineView.setBackgroundColor(0xffdddddd);
        // The id is what the BELOW rule on the anonymous area refers to.
        newLineView.setId(10);
        addView(newLineView, lineParams);
        LayoutParams anonymousParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        anonymousParams.addRule(RelativeLayout.CENTER_VERTICAL);
        anonymousParams.addRule(RelativeLayout.BELOW, newLineView.getId());
        this.anonymousToggle = new RelativeLayout(context);
        this.anonymousToggle.setOnClickListener(this.clickListener);
        addView(this.anonymousToggle, anonymousParams);
        LayoutParams anonymousIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        anonymousIconParams.leftMargin = Utils.getRealPixel2(30);
        anonymousIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.anonymousIcon = new ImageView(context);
        // Id 1 lets the label be placed RIGHT_OF the icon inside the toggle layout.
        this.anonymousIcon.setId(1);
        this.anonymousIcon.setImageResource(R.drawable.evaluate_page_anonymous_no_selected);
        this.anonymousToggle.addView(this.anonymousIcon, anonymousIconParams);
        LayoutParams anonymousLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        anonymousLabelParams.addRule(RelativeLayout.RIGHT_OF, this.anonymousIcon.getId());
        anonymousLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        anonymousLabelParams.leftMargin = Utils.getRealPixel2(10);
        TextView anonymousLabel = new TextView(context);
        anonymousLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        anonymousLabel.setTextColor(0xff666666);
        anonymousLabel.setText("匿名评价");
        this.anonymousToggle.addView(anonymousLabel, anonymousLabelParams);
        // Two rounded backgrounds with the same radius, one dark and one grey, passed to
        // Utils.newSelector in the argument order that helper takes.
        GradientDrawable submitDrawable = new GradientDrawable();
        submitDrawable.setColor(0xff2c2c2c);
        submitDrawable.setCornerRadius((float) Utils.getRealPixel2(15));
        GradientDrawable submitUnableDrawable = new GradientDrawable();
        submitUnableDrawable.setColor(0xffaaaaaa);
        submitUnableDrawable.setCornerRadius((float) Utils.getRealPixel2(15));
        // Fixed height; the width wraps the text plus the 30-unit side padding set below.
        LayoutParams submitParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        submitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        submitParams.rightMargin = Utils.getRealPixel2(30);
        this.submitButton = new TextView(context);
        this.submitButton.setGravity(Gravity.CENTER);
        this.submitButton.setText("提交评论");
        this.submitButton.setTextColor(Color.WHITE);
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.submitButton.setOnClickListener(this.clickListener);
        this.submitButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        this.submitButton.setBackgroundDrawable(Utils.newSelector(context, submitDrawable, submitUnableDrawable, submitDrawable, submitUnableDrawable));
        addView(this.submitButton, submitParams);
    }
}
