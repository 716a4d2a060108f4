/*
 * Handles taps on rows of a ChoiceShowRangePage according to the page's mode. Mode 2 toggles the
 * row and reports its new state, and mode 1 selects the tapped row alone. Mode 5 is a multi-select
 * in which a nationwide row overrides the others, and any other mode only reports the tap. Modes 1
 * and 5 cast every child of itemContainer to ChoiceRowView, so the container must hold only such
 * rows.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

class RangeChoiceClickListener implements View.OnClickListener {
    final ChoiceShowRangePage page;

    RangeChoiceClickListener(ChoiceShowRangePage choiceShowRangePage) {
        this.page = choiceShowRangePage;
    }

    @Override
    public void onClick(View v) {
        int i;
        boolean hasNational = false;
        ChoiceRowView row = (ChoiceRowView) v;
        int childCount;
        if (this.page.mode == 2) {
            row.setSelected(!row.isChecked());
            if (this.page.multiChoiceListener != null) {
                this.page.multiChoiceListener.onClick(this.page, row.getId(), row.isChecked());
            }
        } else if (this.page.mode == 1) {
            // The listener is called before the other rows are cleared, so it runs while their old
            // selection is still shown.
            row.setSelected(true);
            if (this.page.choiceListener != null) {
                this.page.choiceListener.onClick(this.page, row.getId());
            }
            childCount = this.page.itemContainer.getChildCount();
            for (i = 0; i < childCount; i++) {
                ChoiceRowView child = (ChoiceRowView) this.page.itemContainer.getChildAt(i);
                if (child != row) {
                    child.setSelected(false);
                }
            }
        } else if (this.page.mode == 5) {
            String name = row.getLabel();
            // A nationwide entry excludes every other entry and greys them out while selected
            if (name.equals("全国") || name.equals("所有城市")) {
                // The other rows are always unchecked, and only their label colour depends on
                // whether the nationwide row ended up checked.
                row.setSelected(!row.isChecked());
                int count = this.page.itemContainer.getChildCount();
                for (i = 0; i < count; i++) {
                    ChoiceRowView child = (ChoiceRowView) this.page.itemContainer.getChildAt(i);
                    if (child != row) {
                        child.setSelected(false);
                        if (row.isChecked()) {
                            child.setLabelColor(-5592406);
                        } else {
                            child.setLabelColor(-10066330);
                        }
                    }
                }
                return;
            }
            // Every row is scanned, so if several nationwide rows exist, the last one decides
            // hasNational.
            for (i = 0; i < this.page.itemContainer.getChildCount(); i++) {
                ChoiceRowView view = (ChoiceRowView) this.page.itemContainer.getChildAt(i);
                name = view.getLabel();
                if (name.equals("全国") || name.equals("所有城市")) {
                    hasNational = view.isChecked();
                }
            }
            // While a nationwide row is checked, taps on other rows do nothing; mode 5 never calls
            // either listener.
            if (!hasNational) {
                row.setSelected(!row.isChecked());
            }
        } else if (this.page.choiceListener != null) {
            this.page.choiceListener.onClick(this.page, row.getId());
        }
    }
}
