/*
 * Builds the single-line name field with a clear button on its right, used by NameEditPage. The
 * button empties the field through NameInputClearListener, and NameTextWatcher is attached to the
 * field's edits.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class NameInputView extends RelativeLayout {
    EditText input;
    ImageButton clearButton;
    final NameEditPage page;

    public NameInputView(NameEditPage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(-1);
        setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        LayoutParams clearButtonParams = new LayoutParams(-2, -2);
        clearButtonParams.addRule(11);
        clearButtonParams.addRule(15);
        // The button gets id 1 and is added first so the field can be placed left of it by that
        // id.
        this.clearButton = new ImageButton(context, R.drawable.edit_delete_normal, R.drawable.edit_delete_hover);
        this.clearButton.setId(1);
        addView(this.clearButton, clearButtonParams);
        this.clearButton.setOnClickListener(new NameInputClearListener(this));
        LayoutParams inputParams = new LayoutParams(-1, -2);
        inputParams.addRule(9);
        inputParams.addRule(15);
        // Rules 9, 15 and 0 align the field left, centre it vertically and end it at the clear
        // button, so long text never runs under the button.
        inputParams.addRule(0, this.clearButton.getId());
        this.input = new EditText(context);
        this.input.setBackgroundResource(0);
        this.input.setSingleLine();
        this.input.setTextColor(-13421773);
        this.input.setTextSize(1, 14.0f);
        this.input.setPadding(0, 0, 0, 0);
        addView(this.input, inputParams);
        this.input.addTextChangedListener(new NameTextWatcher(this));
    }

    public String getText() {
        return this.input.getText().toString();
    }

    /**
     * Also requests focus, so filling the field moves the cursor into it.
     */
    public void setText(String text) {
        this.input.setText(text);
        this.input.requestFocus();
    }
}
