package com.gardenix.v100.deal;

/**
 * Holds a tab's id, title and type; ReloadOrderListTask sets type to 0 before a reload.
 */
class OrderListState {
    int id;
    String title;
    int type;
    final ActStageListPage page;

    OrderListState(ActStageListPage page) {
        this.page = page;
    }
}
