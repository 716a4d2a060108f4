package com.gardenix.ctrls;

/**
 * Receives the new vertical scroll offset after each change.
 */
public interface AbsScrollView$OnScrollListener {
    void onScroll(int i);
}
