package com.gardenix.v100.card;

/**
 * Reloads only the off-shelf page.
 */
class RefreshSecondListListener implements MineServicePage.UpdateListener {
    final MineServicePage.MineServiceList list;

    RefreshSecondListListener(MineServicePage.MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.offShelfPage.reload();
    }
}
