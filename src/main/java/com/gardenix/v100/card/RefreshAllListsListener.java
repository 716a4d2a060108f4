package com.gardenix.v100.card;

/**
 * Reloads the on-sale and off-shelf pages, not the review page.
 */
class RefreshAllListsListener implements MineServicePage.UpdateListener{
    final MineServicePage.MineServiceList list;

    RefreshAllListsListener(MineServicePage.MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.onSalePage.reload();
        list.offShelfPage.reload();
    }
}
