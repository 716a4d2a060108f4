/*
 * Handles clicks inside ChooseHasTipsLayout. The close button plays the fade_in animation,
 * dismisses the dialog and reports OnCancel. A LineEdgingButton click looks up the button's
 * position among buttonsLayout's children, dismisses, then reports that index to OnItemChoose.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.gardenix.yyseller.R;

class ChooseHasTipsClickListener implements View.OnClickListener {
    final ChooseHasTipsLayout host;

    ChooseHasTipsClickListener(ChooseHasTipsLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (v == host.closeButton) {
            Animation anim = AnimationUtils.loadAnimation(host.getContext(), R.anim.fade_in);
            host.startAnimation(anim);
            host.dialog.dismiss();
            if (host.itemChooseListener != null)
                host.itemChooseListener.OnCancel();
        } else if (v instanceof LineEdgingButton) {
            // With no listener, a choice button does nothing, not even dismiss.
            if (host.itemChooseListener != null) {
                // Stays -1 only if the button is not a direct child of buttonsLayout; with
                // setChoices the left button gives 0 and the right gives 1.
                int index = -1;
                for (int i = 0, count = host.buttonsLayout.getChildCount(); i < count; i++) {
                    if (v == host.buttonsLayout.getChildAt(i)) {
                        index = i;
                        break;
                    }
                }
                host.dialog.dismiss();
                host.itemChooseListener.OnItemChoose(index);
            }
        }
    }
}
