/*
 * Copies the string chosen on a DateTimePicker unchanged into the shared InputItemInfo's value and
 * pushes the info back to the EditInfoItem so it redraws; the key is left as it was.
 */
package com.gardenix.ctrls.edit;

class DateTimeChooseListener implements DateTimePicker.OnDateTimeChooseListener {
    final EditInputItemInfoCtrl ctrl;
    private final InputItemInfo itemInfo;
    private final EditInfoItem infoItem;

    DateTimeChooseListener(EditInputItemInfoCtrl editInputItemInfoCtrl, InputItemInfo inputItemInfo, EditInfoItem editInfoItem) {
        this.ctrl = editInputItemInfoCtrl;
        this.itemInfo = inputItemInfo;
        this.infoItem = editInfoItem;
    }

    @Override
    public void OnDateTimeChoose(String str) {
        this.itemInfo.value = str;
        this.infoItem.setItemInfo(this.itemInfo);
    }
}
