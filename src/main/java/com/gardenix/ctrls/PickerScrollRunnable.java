/*
 * Runs one frame of the picker's scroll animation. It is posted repeatedly to move scrollOffset
 * toward targetOffset and redraw.
 */
package com.gardenix.ctrls;

class PickerScrollRunnable implements Runnable {
    final PickerCtrl ctrl;
    PickerScrollRunnable(PickerCtrl ctrl) { this.ctrl = ctrl; }
    @Override public void run() {
        // Ease the offset toward the target; once close, snap the nearest item to the center.
        ctrl.scrollOffset += (ctrl.targetOffset - ctrl.scrollOffset) * 0.2f;
        if (Math.abs(ctrl.targetOffset - ctrl.scrollOffset) < 4.0f) {
            ctrl.scrollOffset = ctrl.targetOffset;
            // While the user drags, the picker only follows the target and never re-centres or
            // selects.
            if (!ctrl.dragging) {
                int targetIndex = PickerCtrl.findItemAt(ctrl, ctrl.scrollOffset);
                if (targetIndex != -1) {
                    PickerItem target = (PickerItem) ctrl.items.get(targetIndex);
                    // An item that is not yet at the vertical centre gets a new target that shifts
                    // it there, and later frames animate the correction. Once the item is centred,
                    // the selection is committed.
                    if (target.offset + ctrl.scrollOffset != ctrl.getHeight() / 2) {
                        ctrl.targetOffset = ctrl.scrollOffset - (target.offset + ctrl.scrollOffset - ctrl.getHeight() / 2);
                    } else {
                        // The listener fires only when the selected index actually changes.
                        if (ctrl.selectedIndex != targetIndex && ctrl.listener != null) {
                            ctrl.listener.onSelected(targetIndex, target.text);
                        }
                        ctrl.selectedIndex = targetIndex;
                        PickerCtrl.onSelectionSettled(ctrl);
                        ctrl.refreshItems();
                        // Both offsets go back to zero after the items are refreshed, so the next
                        // scroll starts from rest.
                        ctrl.targetOffset = 0.0f;
                        ctrl.scrollOffset = 0.0f;
                    }
                }
            }
        }
        ctrl.invalidate();
    }
}
