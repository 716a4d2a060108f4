/*
 * Builds a single-line form row: a title on the left, a unit label on the right and an EditText
 * between them, with a divider along the bottom. setItemInfo copies an InputItemInfo into these
 * views, sets the keyboard type and input filters, and keeps that same object as itemInfo. From
 * then on every edit passes through the private watcher. The watcher writes the trimmed text back
 * into itemInfo.value, notifies the inherited dataChangeListener and forwards the event to an
 * optional external TextWatcher. getItemInfo reads the field again before returning that shared
 * object.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class InputItem extends EditInfoItem {
    private TextView titleView;

    private EditText contentEdit;

    private View lineView;

    /**
     * Internal watcher registered on contentEdit; it is the only code that keeps itemInfo in step
     * with typing, so it must stay attached.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            // The value is stored trimmed, so "  12 " is saved as "12" while the field still shows
            // the spaces; nothing is stored until setItemInfo has supplied an info object.
            if (itemInfo != null) itemInfo.value = arg0.toString().trim();
            // Listeners run after the value is updated, so a dataChangeListener that calls
            // getItemInfo already sees the new text.
            if (dataChangeListener != null) {
                dataChangeListener.Onchange(InputItem.this);
            }
            if (textChangedListener != null) {
                textChangedListener.afterTextChanged(arg0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            if (textChangedListener != null) {
                textChangedListener.beforeTextChanged(arg0, arg1, arg2, arg3);
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (textChangedListener != null) {
                textChangedListener.onTextChanged(arg0, arg1, arg2, arg3);
            }
        }
    };

    /**
     * Single optional external watcher; setTextChangedListener replaces it rather than adding
     * another, and null turns forwarding off.
     */
    TextWatcher textChangedListener;

    private TextView unitView;

    /**
     * The object passed to setItemInfo, held by reference, so edits also show up in the caller's
     * instance.
     */
    InputItemInfo itemInfo;

    /**
     * Two-argument constructor, the one used when the row is inflated from layout XML; both
     * constructors build the same child views.
     */
    public InputItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public InputItem(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(0xffffffff);
        LayoutParams params;

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Margins come from Utils.getRealPixel2, while the padding on contentEdit further down
        // uses raw values.
        params.leftMargin = Utils.getRealPixel2(30);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The ids 1 and 4 on the title and unit are what the edit field's RIGHT_OF and LEFT_OF
        // rules refer to; changing them breaks the three-column layout.
        titleView.setId(1);
        addView(titleView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(5);
        params.rightMargin = Utils.getRealPixel2(25);
        unitView = new TextView(context);
        unitView.setTextColor(0xff333333);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        unitView.setId(4);
        addView(unitView, params);

        //添加输入框
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT combined with RIGHT_OF and LEFT_OF gives the field whatever width remains
        // between the title and the unit.
        params.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        params.addRule(RelativeLayout.LEFT_OF, unitView.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(21);
        params.rightMargin = Utils.getRealPixel2(30);
        contentEdit = new EditText(context);
        contentEdit.setTextColor(0xff666666);
        contentEdit.setHintTextColor(0xffcccccc);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentEdit.setBackgroundColor(0x00ffffff);
        contentEdit.setSingleLine();
        contentEdit.setPadding(8, 3, 8, 3);
        contentEdit.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentEdit, params);
        contentEdit.setId(3);
        // Text set through setContent or setItem also triggers this watcher, not only typing.
        contentEdit.addTextChangedListener(textWatcher);

        //添加底部分界线
        params = new LayoutParams(-1, Utils.getRealPixel2(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView = new View(context);
        lineView.setBackgroundColor(0xffdddddd);
        addView(lineView, params);

    }


    /**
     * Appends a DecimalInputFilter built with the given length to the edit's current filters
     * instead of replacing them, so a length filter already in place keeps working; each call adds
     * one more filter.
     */
    private void setDigLength(int length) {
        DecimalInputFilter filter = new DecimalInputFilter(this, length);

        InputFilter[] viewFilters = contentEdit.getFilters();
        ArrayList<InputFilter> tmpViewFilters = new ArrayList<InputFilter>();
        if (viewFilters != null) {
            tmpViewFilters.addAll(Arrays.asList(viewFilters));
        }
        tmpViewFilters.add(filter);
        InputFilter[] viewNewFilters = new InputFilter[tmpViewFilters.size()];
        tmpViewFilters.toArray(viewNewFilters);
        contentEdit.setFilters(viewNewFilters);
    }

    /**
     * Uses the same append pattern with a LengthFilter; setItemInfo passes Integer.MAX_VALUE when
     * no limit is wanted.
     */
    private void setMaxInputLength(int maxLen) {
        InputFilter[] viewFilters = contentEdit.getFilters();
        ArrayList<InputFilter> tmpViewFilters = new ArrayList<InputFilter>();
        if (viewFilters != null) {
            tmpViewFilters.addAll(Arrays.asList(viewFilters));
        }
        tmpViewFilters.add(new InputFilter.LengthFilter(maxLen));
        InputFilter[] viewNewFilters = new InputFilter[tmpViewFilters.size()];
        tmpViewFilters.toArray(viewNewFilters);
        contentEdit.setFilters(viewNewFilters);
    }


    private void setNumAndDigLength(int digLength) {
        DecimalLimitFilter viewFilter = new DecimalLimitFilter(this, digLength);
        InputFilter[] viewFilters = contentEdit.getFilters();
        ArrayList<InputFilter> tmpViewFilters = new ArrayList<InputFilter>();

        if (viewFilters != null) {
            tmpViewFilters.addAll(Arrays.asList(viewFilters));
        }
        tmpViewFilters.add(viewFilter);
        InputFilter[] viewNewFilters = new InputFilter[tmpViewFilters.size()];
        tmpViewFilters.toArray(viewNewFilters);
        contentEdit.setFilters(viewNewFilters);
    }

    /**
     * Maps the code kept in InputItemInfo.inputType to Android flags: 1 gives plain text, 2 digits
     * only, 3 a decimal number; any other code, including the unset value 0, falls back to plain
     * text.
     */
    private int toInputType(int type) {
        int rlt = InputType.TYPE_CLASS_TEXT;
        switch (type) {
            case 1:
                rlt = InputType.TYPE_CLASS_TEXT;
                break;
            case 2:
                rlt = InputType.TYPE_CLASS_NUMBER;
                break;
            case 3:// 带两位小数的数字
                // Code 3 is the only case with a side effect: before the flags are returned, it
                // also installs the decimal filter with 2 as its length argument.
                setDigLength(2);
                rlt = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
            default:
                break;
        }


        return rlt;
    }

    /**
     * Returns the raw text, untrimmed, unlike getItemInfo.
     */
    public String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Copies the trimmed field text into value, then returns the shared object; returns null if
     * setItemInfo was never called with a non-null info.
     */
    @Override
    public InputItemInfo getItemInfo() {
        if (itemInfo != null) {
            itemInfo.value = contentEdit.getText().toString().trim();
        }
        return itemInfo;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setContent(String content) {
        contentEdit.setText(content);
    }

    public void setContentHintTextColor(int color) {
        contentEdit.setHintTextColor(color);
    }

    public void setContentTextColor(int color) {
        contentEdit.setTextColor(color);
    }

    public void setContentTextSize(int size) {
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Disabling the field stops input but leaves the title and unit unchanged.
     */
    public void setEditable(boolean editable) {
        contentEdit.setEnabled(editable);
    }

    public void setInputType(int type) {
        contentEdit.setInputType(toInputType(type));
    }

    public void setItem(String title, String value) {
        titleView.setText(title);
        contentEdit.setText(value);
    }

    public void setItemHint(String titleHint, String valueHint) {
        titleView.setHint(titleHint);
        contentEdit.setHint(valueHint);
    }

    /**
     * Null is ignored and leaves the previous info in place.
     */
    @Override
    public void setItemInfo(InputItemInfo info) {
        if (info != null) {
            // itemInfo is assigned before setItem, so the watcher fired by setText already writes
            // the trimmed value back into info.value and notifies dataChangeListener.
            itemInfo = info;
            setItem(info.title, info.value);
            setItemHint(null, info.hintText);
            setInputType(info.inputType);
            setUnitText(info.unit);
            // Non-positive lengths mean no limit and are rewritten in the caller's object, so 0
            // becomes Integer.MAX_VALUE; each call adds another filter behind those already
            // present.
            if (info.intputLength <= 0) {
                info.intputLength = Integer.MAX_VALUE;
            }
            setMaxInputLength(info.intputLength);
        }
    }

    public void setLineLeftMargin(int pixel) {
        // Changes the existing params in place and sets them again so that a new layout pass is
        // requested.
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        lp.leftMargin = pixel;
        lineView.setLayoutParams(lp);
    }

    public void setLineRightMargin(int pixel) {
        LayoutParams lp = (LayoutParams) lineView.getLayoutParams();
        lp.rightMargin = pixel;
        lineView.setLayoutParams(lp);
    }

    @Override
    public void setLineVisibility(boolean visibility) {
        if (visibility) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }


    public void setTextChangedListener(TextWatcher listener) {
        textChangedListener = listener;
    }


    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setUnitText(String unit) {
        unitView.setText(unit);
    }

    public void showTopLine() {
        showTopLine(0);
    }

    /**
     * Each call adds a new full-width divider one raw pixel high at the top; nothing here removes
     * it, so two calls stack two views.
     */
    public void showTopLine(int marginLeft) {
        LayoutParams lp = new LayoutParams(-1, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = marginLeft;
        View lineView = new View(getContext());
        lineView.setBackgroundColor(0xffdddddd);
        addView(lineView, lp);
    }
}
