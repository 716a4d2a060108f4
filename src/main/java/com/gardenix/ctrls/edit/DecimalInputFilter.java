/*
 * Limits decimal input in a text field. Android calls filter before each edit and inserts whatever
 * it returns in place of the typed text, so trimming the result drops the extra fraction digits.
 */
package com.gardenix.ctrls.edit;

import android.text.InputFilter;
import android.text.Spanned;

class DecimalInputFilter implements InputFilter {
    final InputItem item;
    private final int points;

    DecimalInputFilter(InputItem inputItem, int i) {
        this.item = inputItem;
        this.points = i;
    }

    // Turns a leading "." into "0." and keeps at most `points` digits after the dot
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence newInput = source;
        // An empty source, as on deletion, passes through untouched.
        if (!"".equals(newInput.toString())) {
            if (".".equals(newInput.toString()) && dstart == 0) {
                newInput = (CharSequence) "0.";
            } else {
                String oldText = dest.toString();
                // Only edits placed after an existing dot are counted; edits before the dot, or in
                // text with no dot, pass unchanged.
                if (oldText.indexOf(".") >= 0 && dstart > oldText.indexOf(".")) {
                    // Example with points 2: dest "3.1", cursor at 3, typing "45" gives 1 + 2 - 2
                    // = 1, so the result is trimmed to "4" and the field reads "3.14".
                    int cursorDiff = (oldText.length() - oldText.indexOf(".") - 1 + (end - start)) - this.points;
                    if (cursorDiff > 0) {
                        newInput = newInput.subSequence(start, Math.max(start, end - cursorDiff));
                    }
                }
            }
        }
        return newInput;
    }
}
