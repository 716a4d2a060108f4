package com.gardenix.v100.deal;

/**
 * Posted to clear the page's loading flag so another append can start.
 */
class TradeListLoaderReset implements Runnable {
    final ActOrderListResultTask owner;

    TradeListLoaderReset(ActOrderListResultTask appendTradeListTask) {
        owner = appendTradeListTask;
    }

    @Override
    public void run() {
        owner.task.page.loading = false;
    }
}
