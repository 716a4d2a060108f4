/*
 * Builds a white panel holding a title, a thin divider and a text field for the introduction page,
 * plus a hidden counter below it. The field's touch listener stops enclosing views from
 * intercepting its drags, IntroductionTextWatcher is attached to its edits, and a tap on the panel
 * focuses the field and toggles the keyboard. Callers fill and read the field with setText,
 * setHint and getText and label it with setTitle.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class IntroductionEditView extends RelativeLayout {
    EditText input;
    private TextView titleView;
    TextView countView;
    private RelativeLayout container;
    private View divider;
    final IntroductionPage page;
    /**
     * Field initializers run before the constructor body, so this is ready when initView attaches
     * it.
     */
    private OnTouchListener touchListener = new EditTextTouchListener(this);

    public IntroductionEditView(IntroductionPage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.page_bg));
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT; the panel is full width with a fixed height
        // scaled by getRealPixel2.
        LayoutParams containerParams = new LayoutParams(-1, Utils.getRealPixel2(280));
        container = new RelativeLayout(context);
        // The ids 46, 15, 16 and 17 let RelativeLayout rules refer to siblings; each is set before
        // getId is read for a rule.
        container.setId(46);
        container.setBackgroundColor(-1);
        addView(container, containerParams);
        LayoutParams titleViewParams = new LayoutParams(-2, -2);
        // Rule 9 aligns the title to the parent's left edge.
        titleViewParams.addRule(9);
        titleViewParams.setMargins(Utils.getRealPixel2(25), Utils.getRealPixel2(25), Utils.getRealPixel2(25), 0);
        this.titleView = new TextView(context);
        this.titleView.setId(15);
        this.titleView.setTextSize(14);
        this.titleView.setTextColor(-13421773);
        container.addView(this.titleView, titleViewParams);
        LayoutParams dividerParams = new LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(32));
        // Rule 1 places the divider right of the title, and the field is in turn placed right of
        // the divider.
        dividerParams.addRule(1, this.titleView.getId());
        dividerParams.setMargins(0, Utils.getRealPixel2(30), 0, 0);
        this.divider = new View(context);
        this.divider.setId(16);
        this.divider.setBackgroundResource(R.color.divider);
        container.addView(this.divider, dividerParams);
        LayoutParams inputParams = new LayoutParams(-1, -2);
        inputParams.addRule(1, this.divider.getId());
        inputParams.topMargin = Utils.getRealPixel2(10);
        this.input = new EditText(context);
        this.input.setId(17);
        this.input.setBackgroundResource(0);
        this.input.setTextColor(-13421773);
        this.input.setTextSize(1, 14.0f);
        // 51 is TOP | LEFT, so text starts at the top-left corner instead of being centred
        // vertically.
        this.input.setGravity(51);
        this.input.setHintTextColor(-5592406);
        this.input.setFocusable(true);
        // Lets the field scroll its own text without the enclosing views taking over the drag.
        this.input.setOnTouchListener(this.touchListener);
        this.input.setCursorVisible(true);
        this.input.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(15), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
        container.addView(this.input, inputParams);
        this.input.addTextChangedListener(new IntroductionTextWatcher(this));
        LayoutParams countViewParams = new LayoutParams(-1, -2);
        // Rule 3 puts the counter below the panel and 11 aligns it to the right edge.
        countViewParams.addRule(3, container.getId());
        countViewParams.addRule(11);
        this.countView = new TextView(context);
        this.countView.setBackgroundColor(-1);
        this.countView.setTextSize(1, 14.0f);
        this.countView.setGravity(5);
        this.countView.setPadding(0, 0, Utils.getRealPixel2(30), Utils.getRealPixel2(25));
        this.countView.setTextColor(-5592406);
        // 8 is GONE, so the counter takes no space until it is made visible; it starts at 0/200.
        this.countView.setVisibility(8);
        this.countView.setText("0/200");
        addView(this.countView, countViewParams);
        // Taps on empty panel space go to FocusInputClickListener.
        container.setOnClickListener(new FocusInputClickListener(this));
    }

    public String getText() {
        return this.input.getText().toString();
    }

    public void setText(String text) {
        this.input.setText(text);
    }

    public void setHint(String text) {
        this.input.setHint(text);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }
}
