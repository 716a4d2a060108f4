/*
 * Input filter for a SingleInputItem field that limits the digits typed after the decimal point to
 * decimalDigits, trimming inserted text once the fraction is full.
 */
package com.gardenix.ctrls.edit;

import android.text.InputFilter;
import android.text.Spanned;

class SingleDecimalInputFilter implements InputFilter{
    final SingleInputItem item;
    /** 小数点后的位数  */
    private final int decimalDigits;

    /**
     * 验证小数位数
     *
     * @param decimalDigits
     *            小数点后的位数
     */
    SingleDecimalInputFilter(SingleInputItem i, int decimalDigits) {
        this.item = i;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if(!"".equals(source.toString())) {
            // 验证删除等按键
            String[] ds = dest.toString().split("\\.");
            // It applies only when the current text has a point and the cursor is after it. For
            // example, decimalDigits 2 and dest "7.50" give len 1, so a one-character insert is
            // cut to empty. Math.max keeps the end index at or above start.
            if (ds.length > 1 && dstart > dest.toString().indexOf('.')) {
                //总数减去输入的数字位数-预留位数
                int len = (ds[1].length() + 1) - decimalDigits;
                if (len > 0) {
                    source = source.subSequence(start, Math.max(start, end - len));
                    return source;
                }
            }
        }
        return source;
    }
}
