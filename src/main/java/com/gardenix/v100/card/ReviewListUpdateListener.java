package com.gardenix.v100.card;

/**
 * Reloads the on-sale and off-shelf pages, not the review page.
 */
class ReviewListUpdateListener implements MineServicePage.UpdateListener{
    final MineServiceList list;

    ReviewListUpdateListener(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onUpdate() {
        list.sellList.reload();
        list.offShelfList.reload();
    }
}
