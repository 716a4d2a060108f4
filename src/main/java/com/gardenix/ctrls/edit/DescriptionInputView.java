/*
 * Multi-line description box for a PopupInputPage. An EditText fills the width, and an optional
 * "typed/max" counter sits in the bottom-right corner. setMaxLength turns the counter on and adds
 * a length filter, DescriptionTextWatcher updates the counter on every edit, and tapping the
 * container focuses the field through DescriptionFocusClickListener.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

class DescriptionInputView extends RelativeLayout {

    final PopupInputPage page;
    EditText inputView;
    TextView countView;
    /**
     * Integer.MAX_VALUE means there is no limit, and the counter is hidden in that state.
     */
    int maxLength = Integer.MAX_VALUE;

    public DescriptionInputView(PopupInputPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(0xffffffff);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = Utils.getRealPixel2(10);
        inputView = new EditText(context);
        inputView.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
        inputView.setBackgroundResource(0);
        inputView.setTextColor(0xff666666);
        inputView.setLineSpacing(Utils.getRealPixel2(10), 1.0f);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // This first filter is built before any setMaxLength call, so it uses the unlimited
        // default.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        inputView.setFilters(filters);
        inputView.setFocusable(true);
        inputView.setCursorVisible(true);
        inputView.setHint("请输入描述");
        inputView.setHintTextColor(0xffaaaaaa);
        inputView.setGravity(Gravity.LEFT | Gravity.TOP);
        addView(inputView, params);
        // The watcher reads countView and maxLength. countView is assigned further down, before
        // any user edit can fire the watcher.
        inputView.addTextChangedListener(new DescriptionTextWatcher(this));

        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, Utils.getRealPixel2(30), Utils.getRealPixel2(25));
        countView = new TextView(context);
        countView.setTextColor(0xffaaaaaa);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(countView, params);
        // The counter stays hidden until setMaxLength receives a positive length.
        countView.setVisibility(View.GONE);

        setOnClickListener(new DescriptionFocusClickListener(this));
    }

    /**
     * Appends a LengthFilter to the field's existing filters instead of replacing them. Android
     * runs every filter in turn, so the smallest installed limit is the one that takes effect.
     */
    private void addLengthFilter(int length) {
        InputFilter[] oriFilters = inputView.getFilters();
        ArrayList<InputFilter> filterList = new ArrayList<InputFilter>();
        if (oriFilters != null) {
            filterList.addAll(Arrays.asList(oriFilters));
        }
        filterList.add(new InputFilter.LengthFilter(length));

        InputFilter[] newFilters = filterList.toArray(new InputFilter[filterList.size()]);
        inputView.setFilters(newFilters);
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public void setMaxLength(int maxLen) {
        // A positive value sets the limit and shows the counter at once with the current length,
        // for example "12/200". Zero or a negative value removes the limit and hides the counter.
        if (maxLen > 0) {
            maxLength = maxLen;
            countView.setText(new StringBuilder().append(inputView.getText().length()).append("/").append(maxLength).toString());
            countView.setVisibility(View.VISIBLE);
        } else {
            maxLength = Integer.MAX_VALUE;
            countView.setVisibility(View.GONE);
        }

        // Earlier LengthFilters remain installed, so lowering the limit and then raising it keeps
        // the lower cap on the field.
        addLengthFilter(maxLength);
    }

    public void setText(String text){
        inputView.setText(text);
        // Focus is requested after the text is set, so filling the field also moves focus into it.
        inputView.requestFocus();
    }

    public void setHint(String text){
        inputView.setHint(text);
    }
}
