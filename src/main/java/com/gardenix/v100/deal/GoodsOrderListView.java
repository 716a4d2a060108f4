/*
 * A relative layout that puts a pull-to-refresh list of trade orders under a centred status tip,
 * driven by its owner page. The page feeds results in through addOrders, clearOrders and the show
 * and hide methods. The listeners created here call back into the page to fetch again:
 * pull-to-refresh through a delayed reload task, scrolling to the end through the load-more check,
 * and the tip's retry action. Changes in the tip's visibility toggle the list's visibility, so
 * only one of them shows at a time.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LoadmoreFootView;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GoodsOrderListView extends RelativeLayout {
    final GoodsOrderListPage ownerPage;
    /**
     * The same list object backs the adapter and is changed in place, so the adapter must be
     * notified after each change.
     */
    private List orders;
    private RefreshableView refreshableView;
    private RefreshableView.RefreshListener refreshListener;
    private OrderItemAdapter adapter;
    private AbsListView.OnScrollListener scrollListener;
    ListView listView;
    StatusTips statusTips;
    LoadmoreFootView loadmoreFootView;


    public GoodsOrderListView(GoodsOrderListPage page, Context context) {
        super(context);
        // Both listeners are created before initView, because initView registers them on the
        // widgets it builds.
        this.refreshListener = new GoodsOrderListRefreshListener(this);
        this.scrollListener = new GoodsOrderListScrollListener(this);
        this.ownerPage = page;
        this.initView(context);
    }

    private void initView(Context context) {
        // Fills the parent in both directions, and rule 13 centres the child in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(13);
        this.refreshableView = new RefreshableView(context);
        this.refreshableView.setOrientation(1);
        this.refreshableView.setRefreshListener(this.refreshListener);
        this.refreshableView.setRefreshEnabled(true);
        this.addView(this.refreshableView, lp);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -1);
        this.listView = new ListView(context);
        this.listView.setDividerHeight(0);
        this.listView.setFadingEdgeLength(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnScrollListener(this.scrollListener);
        this.refreshableView.addView(this.listView, lp2);
        this.loadmoreFootView = new LoadmoreFootView(context);
        // The footer stays hidden until showFootView is called, and while hidden the scroll
        // listener requests no more pages.
        this.loadmoreFootView.setVisibility(View.GONE);
        this.listView.addFooterView(this.loadmoreFootView);
        // Wraps its content and is centred, so the tip sits in the middle of the area over the
        // list.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2, -2);
        lp3.addRule(13);
        this.statusTips = new StatusTips(context);
        this.addView(this.statusTips, lp3);
        // The view starts in the loading state until the first results or a failure arrive.
        this.statusTips.showLoading();
        this.statusTips.setOnVisibleChangeListener(new GoodsOrderListVisibleListener(this));
        this.statusTips.setOnRetryListener(new GoodsOrderListRetryListener(this));
        this.orders = new ArrayList();
        // The adapter gets the same list object, so addOrders and clearOrders change what it
        // shows.
        this.adapter = new OrderItemAdapter(this.ownerPage, this.orders);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Ends the refreshing state of the pull-to-refresh container.
     */
    public void stopRefresh() {
        this.refreshableView.finishRefresh(true);
    }

    /**
     * Appends each element cast to TradeOrderInfo, so an element of another type throws
     * ClassCastException. It then redraws the list and hides the status tip so the rows can show.
     */
    public void addOrders(List orders) {
        Iterator itr = orders.iterator();

        while (itr.hasNext()) {
            PageDataInfo.TradeOrderInfo order = (PageDataInfo.TradeOrderInfo) itr.next();
            this.orders.add(order);
        }

        this.adapter.notifyDataSetChanged();
        this.statusTips.hide();
    }

    /**
     * Clears without notifying the adapter, so the list keeps showing the old rows until the next
     * addOrders call redraws it.
     */
    public void clearOrders() {
        this.orders.clear();
    }

    public void showLoading() {
        this.statusTips.showLoading();
    }

    /**
     * The failure state and the empty state both hide the load-more footer, which stops the scroll
     * listener from asking for more.
     */
    public void showAccessFailed() {
        this.statusTips.showAccessFail();
        this.hideFootView();
    }

    public void showEmpty() {
        this.statusTips.showNoContent("暂无内容");
        this.hideFootView();
    }

    public void hideFootView() {
        this.loadmoreFootView.setVisibility(View.GONE);
    }

    public void showFootView() {
        this.loadmoreFootView.setVisibility(View.VISIBLE);
    }

    /**
     * True when at least one order has been added since the last clear.
     */
    public boolean hasOrders() {
        return this.orders.size() > 0;
    }
}
