package com.gardenix.v100.card;

/**
 * Reloads only the on-sale page.
 */
class OffShelfListUpdateListener implements MineServicePage.UpdateListener {
    final MineServiceList list;

    OffShelfListUpdateListener(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.sellList.reload();
    }
}
