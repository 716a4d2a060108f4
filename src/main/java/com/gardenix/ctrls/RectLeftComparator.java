/*
 * Orders rectangles by their left edge, smallest first. The raw Comparator casts each argument to
 * Rect, so any other type throws ClassCastException.
 */
package com.gardenix.ctrls;

import android.graphics.Rect;

import java.util.Comparator;

class RectLeftComparator implements Comparator {
    final MixtureTextView view;
    RectLeftComparator(MixtureTextView mtv) { this.view = mtv; }
    @Override public int compare(Object lhs, Object rhs) {
        return compareLeft((android.graphics.Rect) lhs, (android.graphics.Rect) rhs);
    }
    public int compareLeft(Rect lhs, Rect rhs) { return lhs.left > rhs.left ? 1 : -1; }
}
