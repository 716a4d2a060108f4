package com.gardenix.v100.card;

/**
 * Reloads only the on-sale page.
 */
class RefreshFirstListListener implements MineServicePage.UpdateListener {
    final MineServicePage.MineServiceList list;

    RefreshFirstListListener(MineServicePage.MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.onSalePage.reload();
    }
}
