/*
 * Builds one tab's order list screen: a pull-to-refresh container holding a ListView with a
 * load-more footer, and a centred status tip for the loading, failure and empty states. The orders
 * list is owned here and shared by reference with OrderListAdapter, so addOrders appends in place
 * and then notifies the adapter. The refresh, scroll and retry listeners keep a reference to this
 * view and call the page's getOrderList, while VisibleChangeListener hides the ListView whenever
 * the status tip is showing.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.LoadmoreFootView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;
import java.util.List;

class OrderListView extends RelativeLayout {
    ListView listView;
    final ActStageListPage page;
    private List orders;
    private OrderListAdapter adapter;
    private RefreshableView refreshView;
    LoadmoreFootView footView;
    StatusTips statusTips;
    private RefreshableView.RefreshListener refreshListener = new OrderListRefreshListener(this);
    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    public OrderListView(ActStageListPage _page, Context context) {
        super(context);
        this.page = _page;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.refreshView = new RefreshableView(context);
        this.refreshView.setOrientation(LinearLayout.VERTICAL);
        this.refreshView.setRefreshListener(this.refreshListener);
        this.refreshView.setRefreshEnabled(true);
        addView(this.refreshView, params);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.listView = new ListView(context);
        this.listView.setDividerHeight(0);
        this.listView.setFadingEdgeLength(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnScrollListener(this.scrollListener);
        this.refreshView.addView(this.listView, listParams);
        this.footView = new LoadmoreFootView(context);
        // The footer starts hidden, and the scroll listener asks for more only while it is
        // VISIBLE, so showLoadmore and hideLoadmore switch paging on and off.
        this.footView.setVisibility(View.GONE);
        this.listView.addFooterView(this.footView);
        LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.statusTips = new StatusTips(context);
        addView(this.statusTips, statusParams);
        // Starting in the loading state keeps the list hidden until addOrders hides the tip.
        this.statusTips.showLoading();
        this.statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
        this.statusTips.setOnRetryListener(new StatusRetryListener(this));
        // Created before the adapter because the adapter keeps this same list instance.
        this.orders = new ArrayList();
        this.adapter = new OrderListAdapter(this.page, this.orders);
        this.listView.setAdapter(this.adapter);
    }

    public void stopRefresh() {
        this.refreshView.finishRefresh(true);
    }

    /**
     * Appends in place instead of replacing the list, since the adapter holds its own reference to
     * it; a null argument throws in the for-each loop.
     */
    public void addOrders(List orders) {
        for (Object order : orders) {
            this.orders.add(order);
        }
        this.adapter.notifyDataSetChanged();
        this.statusTips.hide();
    }

    /**
     * Only empties the list; the adapter is not notified here, so the rows change on the next
     * notify, such as the one in addOrders.
     */
    public void clearOrders() {
        this.orders.clear();
    }

    public void showLoading() {
        this.statusTips.showLoading();
    }

    /**
     * The failure and empty states also hide the load-more footer, which stops further paging from
     * the scroll listener.
     */
    public void showAccessFailure() {
        this.statusTips.showAccessFail();
        hideLoadmore();
    }

    public void showEmptyContent() {
        this.statusTips.showNoContent("暂无内容");
        hideLoadmore();
    }

    public void hideLoadmore() {
        this.footView.setVisibility(View.GONE);
    }

    public void showLoadmore() {
        this.footView.setVisibility(View.VISIBLE);
    }

    public boolean hasOrders() {
        return this.orders.size() > 0;
    }
}
