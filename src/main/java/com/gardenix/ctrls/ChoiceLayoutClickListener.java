/*
 * Handles every row click in the bottom choose layout. A click on the cancel row fades the layout
 * in, dismisses the dialog and reports a cancel. A click on any other row finds that row's child
 * position, dismisses the dialog and reports the position.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.gardenix.yyseller.R;

class ChoiceLayoutClickListener implements View.OnClickListener {
    final AlertBtmChooseLayout layout;
    ChoiceLayoutClickListener(AlertBtmChooseLayout l) { this.layout = l; }
    @Override public void onClick(View v) {
        if (v == layout.cancelItem) {
            Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.fade_in);
            layout.startAnimation(animation);
            layout.dialog.dismiss();
            if (layout.onItemChooseListener != null) layout.onItemChooseListener.OnCancel();
        } else if (v instanceof ChoiceItemRow) {
            // With no listener set, an item click does nothing at all, not even dismissing the
            // dialog.
            if (layout.onItemChooseListener != null) {
                // index of the clicked row, -1 if it is not a child
                int index = -1;
                // Child position equals the item's array index, because setItems adds the item
                // rows first and in order. For example, the second item reports 1.
                int n = layout.getChildCount();
                for (int i = 0; i < n; i++) {
                    if (v == layout.getChildAt(i)) { index = i; break; }
                }
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                layout.dialog.dismiss();
                layout.onItemChooseListener.OnItemChoose(index);
            }
        }
    }
}
