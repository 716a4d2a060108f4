/*
 * Applies a choice page's selection mode to the tapped row and reports it, identifying the row by
 * its view id.
 */
package com.gardenix.ctrls;

import android.view.View;

class StandardChoiceItemClickListener implements View.OnClickListener {
    final StandardChoicePage page;
    StandardChoiceItemClickListener(StandardChoicePage page) { this.page = page; }
    @Override public void onClick(View v) {
        ChoiceItemView civ = (ChoiceItemView) v;
        // choice mode 2: multiple choice, 1: single choice
        if (page.mode == 2) {
            // Multiple choice toggles the row, and the listener receives the new state as read
            // back from the check icon.
            civ.setSelected(!civ.isChecked());
            if (page.multiChoiceListener != null)
                page.multiChoiceListener.onClick(page, civ.getId(), civ.isChecked());
        } else if (page.mode == 1) {
            // Single choice marks the tapped row, notifies the listener, then clears every other
            // row so exactly one stays checked. Every child of itemContainer must be a
            // ChoiceItemView.
            civ.setSelected(true);
            if (page.choiceListener != null) page.choiceListener.onClick(page, civ.getId());
            int count = page.itemContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                ChoiceItemView sibling = (ChoiceItemView) page.itemContainer.getChildAt(i);
                if (sibling != civ) sibling.setSelected(false);
            }
        } else {
            // Any other mode reports the click without changing any checked state.
            if (page.choiceListener != null) page.choiceListener.onClick(page, civ.getId());
        }
    }
}
