/*
 * Input filter for a MultiInputItem number field that caps both parts of the number. While there
 * is no point, the whole part may hold integerDigits - decimalDigits - 1 digits. Once a point
 * exists and the cursor is after it, the fraction may hold decimalDigits digits.
 */
package com.gardenix.ctrls.edit;

import android.text.InputFilter;
import android.text.Spanned;

class IntegerDecimalInputFilter implements InputFilter{
    final MultiInputItem item;
    /** 小数点后的位数  */
    private final int decimalDigits;
    private final int integerDigits = 10;

    /**
     * 验证小数位数
     *
     * @param decimalDigits
     *            小数点后的位数
     */
    IntegerDecimalInputFilter(MultiInputItem i, int decimalDigits) {
        this.item = i;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A lone point always passes, so the user can start the fraction even when the whole part
        // is full.
        if(!"".equals(source.toString()) && !".".equals(source.toString())) {
            // 验证删除等按键
            String curStr = dest.toString();
            String[] ds = curStr.split("\\.");
            if (ds.length == 1 && !curStr.contains(".")) {
                //总数减去输入的数字位数-预留位数
                int len = (ds[0].length() + 1) - (integerDigits-decimalDigits-1);
                if (len > 0) {
                    source = source.subSequence(start, Math.max(start, end - len));
                    return source;
                }
            }

            // Once a point is present, only the fraction length is checked for input after the point.
            if (ds.length > 1 && dstart > curStr.indexOf(".")) {
                //总数减去输入的数字位数-预留位数
                int len = (ds[1].length() + 1) - decimalDigits;
                // For example, decimalDigits 2 and dest "5.12" give len 1, which removes one
                // character from the end of the insert.
                if (len > 0) {
                    source = source.subSequence(start, end - len);
                    return source;
                }
            }
        }
        return source;
    }
}
