/*
 * Builds a multi-line text form row: an optional title with a short vertical divider sits left of
 * a top-aligned EditText, with a divider along the bottom. setItemInfo keeps the given
 * InputItemInfo and shows the title area only for a non-empty title, adjusting the field's padding
 * to match. It then sets the value, hint, keyboard type and a length filter. The text watcher only
 * notifies the inherited dataChangeListener, and itemInfo.value is filled from the field only when
 * getItemInfo is called. Tapping anywhere on the row focuses the field.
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

public class MultiInputItem extends EditInfoItem {
    /**
     * Package-visible, unlike the other child views.
     */
    EditText contentEdit;

    private View lineView;

    private RelativeLayout titleLayout;

    private TextView titleText;

    InputItemInfo itemInfo;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            // Unlike InputItem, nothing is written into itemInfo here, so itemInfo.value lags
            // behind the field until getItemInfo runs.
            if (dataChangeListener != null) {
                dataChangeListener.Onchange(MultiInputItem.this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }
    };

    public MultiInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public MultiInputItem(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(0xffffffff);
        LayoutParams params;

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(25);
        params.leftMargin = Utils.getRealPixel2(30);
        titleLayout = new RelativeLayout(context);
        titleLayout.setId(0x01);
        // Hidden until setItemInfo receives a non-empty title.
        titleLayout.setVisibility(View.GONE);
        addView(titleLayout, params);
        {
            //左边标题
            params = new LayoutParams(-2, -2);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleText.setTextColor(0xff333333);
            titleText.setId(0x02);
            titleLayout.addView(titleText, params);

            //中间分隔线
            params = new LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(32));
            params.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = Utils.getRealPixel2(25);
            View view = new View(context);
            view.setBackgroundColor(0xffdddddd);
            titleLayout.addView(view, params);
        }

        //右边文本框
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The field's RIGHT_OF rule points at the title area through its id 1.
        params.addRule(RelativeLayout.RIGHT_OF, titleLayout.getId());
        contentEdit = new EditText(context);
        contentEdit.setTextColor(0xff666666);
        contentEdit.setHintTextColor(0xffcccccc);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentEdit.setHint("填写您的服务关键字");
        contentEdit.setBackgroundColor(0xffffffff);
        // Bottom padding starts at 0, matching the padding setItemInfo chooses when there is no
        // title.
        contentEdit.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
        // Text starts at the top left, so the box fills downward as lines are added.
        contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        addView(contentEdit, params);
        contentEdit.addTextChangedListener(textWatcher);

        //底部分界线
        params = new LayoutParams(-1, Utils.getRealPixel2(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView = new View(context);
        lineView.setBackgroundColor(0xffdddddd);
        addView(lineView, params);

        // Clicking the row outside the field still moves focus into it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdit.setFocusable(true);
                contentEdit.requestFocus();
            }
        });
    }

    /**
     * Appends a DecimalInputFilter2 built with the given length to the current filters and leaves
     * the existing ones in place; each call adds one more.
     */
    private void setDigLength(int length) {
        DecimalInputFilter2 filter = new DecimalInputFilter2(this, length);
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
     * Appends a LengthFilter the same way; setItemInfo passes Integer.MAX_VALUE when there is no
     * limit.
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
        IntegerDecimalInputFilter viewFilter = new IntegerDecimalInputFilter(this, digLength);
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
     * Code 1 and any unknown code, including 0, give multi-line text. Code 2 gives digits only and
     * drops the multi-line flag. Code 3 gives a decimal number and also installs the decimal
     * filter with length 2.
     */
    private int toInputType(int type) {
        int rlt = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        switch (type) {
            case 1:
                rlt = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;
            case 2:
                rlt = InputType.TYPE_CLASS_NUMBER;
                break;
            case 3:
                setDigLength(2);
                rlt = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
            default:
                break;
        }
        return rlt;
    }

    public String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Copies the field text untrimmed into the shared info, unlike InputItem, which trims; returns
     * null if no info was set.
     */
    @Override
    public InputItemInfo getItemInfo() {
        if(itemInfo != null) {
            itemInfo.value = contentEdit.getText().toString();
        }
        return itemInfo;
    }

    public void setContent(String content) {
        contentEdit.setText(content);
    }

    public void setContentTextSize(int size) {
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Takes Android InputType flags directly, not the 1 to 3 codes of InputItemInfo; setItemInfo
     * converts its code through toInputType first.
     */
    public void setInputType(int type) {
        contentEdit.setInputType(type);
    }

    public void setItem(String value) {
        contentEdit.setText(value);
    }

    public void setItemHint(String valueHint) {
        contentEdit.setHint(valueHint);
    }

    /**
     * Null is ignored.
     */
    @Override
    public void setItemInfo(InputItemInfo info) {
        if(info != null) {
            itemInfo = info;
            if(info.title != null && info.title.length() > 0) {
                setTitle(info.title);
                titleLayout.setVisibility(View.VISIBLE);
                // With a title the field also gets bottom padding; without one the bottom padding
                // returns to 0 and the title area is hidden again, so reusing the row for an
                // untitled info hides the earlier title area.
                contentEdit.setPadding(Utils.getRealPixel2(30),
                        Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(25));
            }else {
                titleLayout.setVisibility(View.GONE);
                contentEdit.setPadding(Utils.getRealPixel2(30),
                        Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
            }
            // setText triggers the watcher, so dataChangeListener fires while the row is being
            // filled.
            setItem(info.value);
            setItemHint(info.hintText);
            setInputType(toInputType(info.inputType));
            // Non-positive lengths are rewritten to Integer.MAX_VALUE in the caller's object, so 0
            // means no limit; each call appends another filter.
            if(info.intputLength <= 0) {
                info.intputLength = Integer.MAX_VALUE;
            }
            setMaxInputLength(info.intputLength);
        }
    }

    @Override
    public void setLineVisibility(boolean visible) {
        if(visible) {
            lineView.setVisibility(View.VISIBLE);
        }else
        {
            lineView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
