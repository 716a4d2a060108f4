/*
 * Shows the item passed in as switchItem while the switch is on and sets it to GONE when off.
 * ServiceTypeScrollView binds it to the ac_time field through setViewVisible.
 */
package com.gardenix.ctrls.edit;

class SwitchItemListener implements SwitchChooseItem.OnSwitchListener {
    final ServiceTypeScrollView owner;
    private final EditInfoItem switchItem;

    SwitchItemListener(ServiceTypeScrollView serviceTypeScrollView, EditInfoItem editInfoItem) {
        this.owner = serviceTypeScrollView;
        this.switchItem = editInfoItem;
    }

    @Override
    public void onSwitch(boolean on) {
        InputItemInfo itemInfo = this.owner.serviceItem.itemInfo;
        this.owner.setViewVisible(this.switchItem, on);
    }
}
