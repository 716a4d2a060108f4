package com.gardenix.v100.card;

/**
 * Reloads only the off-shelf page.
 */
class SellListUpdateListener implements MineServicePage.UpdateListener {
    final MineServiceList list;

    SellListUpdateListener(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.offShelfList.reload();
    }
}
