package com.gardenix.v100.deal;

/**
 * Holds a tab's pageNumber, name and type; ReloadOrderListTask sets type to 0 before a reload.
 */
class OrderListState {
    int pageNumber;
    String name;
    int type;
    final ActStageListPage page;

    OrderListState(ActStageListPage page) {
        this.page = page;
    }
}
