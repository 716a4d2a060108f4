/*
 * Relays a swipe-item click to the adapter's own onItemClick, passing the view, menu and index
 * unchanged.
 */
package com.gardenix.ctrls;

class SwipeItemClickForwarder implements SwipeMenuAdapter.OnSwipeItemClickListener {
    final SwipeMenuAdapter adapter;
    SwipeItemClickForwarder(SwipeMenuAdapter adapter) { this.adapter = adapter; }
    @Override public void onItemClick(SwipeMenuAdapter.SwipeMenuView view, SwipeMenuListView.SwipeMenu menu, int index) {
        adapter.onItemClick(view, menu, index);
    }
}
