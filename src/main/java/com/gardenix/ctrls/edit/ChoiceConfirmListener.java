/*
 * Confirms a two-part choice on a ChoicePage. A click checks that both slots hold text and, if one
 * is empty, shows the matching tip. Otherwise it writes the combined value and key into the shared
 * InputItemInfo, pushes it to the EditInfoItem and closes the popup.
 */
package com.gardenix.ctrls.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class ChoiceConfirmListener implements View.OnClickListener {
    final EditInputItemInfoCtrl ctrl;
    private final ChoicePage choicePage;
    private final String[] tips;
    private final InputItemInfo itemInfo;
    private final EditInfoItem infoItem;

    ChoiceConfirmListener(EditInputItemInfoCtrl editInputItemInfoCtrl, ChoicePage choicePage, String[] strArr, InputItemInfo inputItemInfo, EditInfoItem editInfoItem) {
        this.ctrl = editInputItemInfoCtrl;
        this.choicePage = choicePage;
        this.tips = strArr;
        this.itemInfo = inputItemInfo;
        this.infoItem = editInfoItem;
    }

    @Override
    public void onClick(View view) {
        // Slot 0 is checked before slot 1 and pairs with tips[0], so tips needs at least two
        // entries; duration 0 is Toast.LENGTH_SHORT.
        if (TextUtils.isEmpty(this.choicePage.getItemText(0))) {
            Toast.makeText(this.ctrl.getContext(), this.tips[0], 0).show();
        } else if (TextUtils.isEmpty(this.choicePage.getItemText(1))) {
            Toast.makeText(this.ctrl.getContext(), this.tips[1], 0).show();
        } else {
            // The value joins both texts with no separator and the key joins them with a dash: "A"
            // and "B" give value "AB" and key "A-B".
            this.itemInfo.value = new StringBuilder(String.valueOf(this.choicePage.getItemText(0))).append(this.choicePage.getItemText(1)).toString();
            this.itemInfo.key = new StringBuilder(String.valueOf(this.choicePage.getItemText(0))).append("-").append(this.choicePage.getItemText(1)).toString();
            this.infoItem.setItemInfo(this.itemInfo);
            Main.getInstance().closePopupPage(this.choicePage);
        }
    }
}
