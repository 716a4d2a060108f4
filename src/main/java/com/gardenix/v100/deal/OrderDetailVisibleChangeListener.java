/*
 * Keeps OrderDetailPage's content and action bar in the opposite state to the status tips. When
 * the tips appear, both are set GONE (8); when the tips hide, both return to VISIBLE (0).
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips;

class OrderDetailVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
    final OrderDetailPage page;

    OrderDetailVisibleChangeListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // com.gardenix.ctrls.StatusTips.OnVisibleChangeListener
    public void onVisibleChanged(boolean visible) {
        // Nothing changes until contentLayout exists, so actionBar is touched only after the
        // content has been built.
        if (this.page.contentLayout != null) {
            this.page.actionBar.setVisibility(visible ? 8 : 0);
            this.page.contentLayout.setVisibility(visible ? 8 : 0);
        }
    }
}
