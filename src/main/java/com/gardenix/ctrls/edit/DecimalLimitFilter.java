/*
 * Input filter for amount fields that bounds the digits before and after the decimal point, using
 * the points value given at construction. Each branch returns a shortened copy of the typed text
 * when the edit would go over the limit.
 */
package com.gardenix.ctrls.edit;

import android.text.InputFilter;
import android.text.Spanned;

class DecimalLimitFilter implements InputFilter {
    final InputItem item;
    private final int points;

    DecimalLimitFilter(InputItem inputItem, int i) {
        this.item = inputItem;
        this.points = i;
    }

    // Keeps the integer part within (9 - points) digits and the fraction within `points` digits
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence newInput = source;
        // Deletions and a lone dot are never limited.
        if ("".equals(newInput.toString()) || ".".equals(newInput.toString())) {
            return newInput;
        }
        String oldText = dest.toString();
        String[] dotSplits = oldText.split("\\.");
        // split drops a trailing empty part, so "5." also yields one piece; the contains check
        // keeps that case out. The edit counts as one character: with points 2, a seven-digit dest
        // gives leftDiff 1 and the typed digit is dropped.
        if (dotSplits.length == 1 && !oldText.contains(".")) {
            int leftSize = 10 - this.points;
            int leftDiff = (dotSplits[0].length() + 1) - (leftSize - 1);
            if (leftDiff > 0) {
                return newInput.subSequence(start, Math.max(start, end - leftDiff));
            }
        }
        // With a dot present, the part the cursor is in gets its own length check.
        int dotIndex = oldText.indexOf('.');
        if (dotIndex >= 0 && dend <= dotIndex) {
            // Selected characters are subtracted first. With points 2, dest "1234567.5" and a
            // caret at 0, intDiff is 7 + 1 - 7 = 1.
            int intDiff = (dotIndex - (dend - dstart) + 1) - (9 - this.points);
            if (intDiff <= 0) {
                return newInput;
            }
            return newInput.subSequence(start, Math.max(start, end - intDiff));
        }
        if (dotSplits.length > 1) {
            // With points 2, dest "3.14" and typing "1" after the dot, rightDiff is 3 - 2 = 1, so
            // nothing is inserted.
            int rightDiff = (dotSplits[1].length() + 1) - this.points;
            if (rightDiff <= 0) {
                return newInput;
            }
            return newInput.subSequence(start, end - rightDiff);
        }
        // Reached when the text ends in a dot, such as "5.", so the first fraction digit always
        // passes.
        return newInput;
    }
}
