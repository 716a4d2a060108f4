/*
 * Shows a seller's orders split across six status tabs, each a GoodsOrderListView inside a
 * ViewPager, and loads them from the server one page at a time. tradeTypes and tabTitles are
 * parallel arrays: index i gives both the request filter and the tab label, and is also the index
 * into tabs and listViews. getOrderList fetches the next slice for currentTab on a background
 * thread, and onOrderListResult appends the rows and advances that tab's offset. Price changes,
 * order operations and the shipping form also start background work or popups. onClose stops the
 * image loader, drops the cache and unregisters the event listener.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderListPage extends BasePage {

    /**
     * Request filter for each tab. It must keep the same length and order as tabTitles, because
     * the two arrays share positions.
     */
    private final String[] tradeTypes = {"all", "unpaid", "tbc", "checkin", "completed", "closed"};
    private final String[] tabTitles = {"全部", "待付款", "待确认", "待签到", "已完成", "已关闭"};

    /**
     * Rows requested per fetch. A reply shorter than this marks the tab as fully loaded.
     */
    private final int pageSize = 10;

    Handler handler = new Handler();

    ViewPagerIndicator tabIndicator;
    private ViewPager viewPager;
    private GoodsOrderListPagerAdapter pagerAdapter;

    ArrayList pageViews;

    /**
     * One paging state per tab, holding its position, filter label and running row offset.
     */
    OrderItemState tabs[];
    OrderItemState currentTab;
    ProgressBar progressBar;

    DnImg imageLoader = new DnImg();

    MemoryCache cache;

    GoodsOrderListView[] listViews;
    
    /**
     * Set to true whenever getOrderList starts a fetch.
     */
    boolean loading = false;

    public GoodsOrderListPage(Context context) {
        super(context);
        cache = new MemoryCache();
        initPid(context);
    }

    public GoodsOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        cache = new MemoryCache();
        initPid(context);
    }

    public GoodsOrderListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cache = new MemoryCache();
        initPid(context);
    }

    /**
     * Creates a state object for each filter and selects the first tab, "all". This must run
     * before getOrderList reads currentTab.
     */
    private void initTabs() {
        tabs = new OrderItemState[tradeTypes.length];
        for (int i = 0; i < tradeTypes.length; i++) {
            OrderItemState tab = new OrderItemState(this);
            tab.position = i;
            tab.label = tradeTypes[i];

            tabs[i] = tab;
        }
        currentTab = tabs[0];
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new OrderListPageChangeListener(this);

    private ViewPagerIndicator.OnChangePageListener indicatorChangeListener = new OrderListIndicatorListener(this);

    /**
     * Moving the pager this way lets its page change listener react as if the user had swiped.
     */
    void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    private Event.OnEventListener eventListener = new GoodsOrderListEventListener(this);

    /**
     * A short reply ends paging. For example, a reply of 4 rows hides the load-more footer and
     * leaves the offset unchanged. A full reply of 10 advances the offset by 10 and shows the
     * footer, so the next fetch asks for "10,10".
     */
    private void onPageLoaded(int position, int count) {
        if (count < pageSize) {
            listViews[position].hideFootView();
        } else {
            listViews[position].setVisibility(View.VISIBLE);
            tabs[position].count += pageSize;
            listViews[position].showFootView();
        }
    }

    /**
     * Company list from the latest reply, whichever tab it came from. openExpressInfo passes it on
     * to the shipping form.
     */
    private ArrayList deliveryList;

    /**
     * An offset of zero means this reply is the first page, so the tab's old rows are cleared
     * before new ones are added. A null or empty trade list shows the empty state only if the view
     * has no rows left, and a null list also skips the paging step. The adapter is notified last
     * so the pager redraws.
     */
    void onOrderListResult(int position, PageDataInfo.TradeListPage result) {
        deliveryList = result.mDelivery;
        if (tabs[position].count == 0) {
            listViews[position].clearOrders();
        }
        if (result.mTrades != null) {
            if (result.mTrades.size() > 0) {
                listViews[position].addOrders(result.mTrades);
            } else {
                if (!listViews[position].hasOrders()) {
                    listViews[position].showEmpty();
                }
            }
            onPageLoaded(position, result.mTrades.size());
        } else {
            if (!listViews[position].hasOrders()) {
                listViews[position].showEmpty();
            }
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The order of steps matters. tabs must exist before anything reads currentTab, and pageViews
     * must exist before the adapter is created. The list views are built after the adapter is set,
     * so notifyDataSetChanged can refresh it. The first fetch, for the "all" tab, starts at the
     * end.
     */
    private void initPid(Context context) {
        RelativeLayout.LayoutParams lParams;

        initTabs();

        setBackgroundColor(0xfff2f2f2);

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));

        tabIndicator = new ViewPagerIndicator(context);
        // Fixed id so the pager can sit below the indicator.
        tabIndicator.setId(3);
        tabIndicator.setMiniItemWidth(Utils.getRealPixel2(100));
        tabIndicator.setItems(tabTitles);
        tabIndicator.setOnChangePageListener(indicatorChangeListener);

        addView(tabIndicator, lParams);

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.BELOW, tabIndicator.getId());

        viewPager = new ViewPager(context);
        addView(viewPager, lParams);

        viewPager.setOnPageChangeListener(pageChangeListener);

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, lParams);

        pageViews = new ArrayList();

        pagerAdapter = new GoodsOrderListPagerAdapter(this);

        viewPager.setAdapter(pagerAdapter);

        // Matched by Event.removeListener in onClose.
        Event.addListener(eventListener);

        initListViews(context);

        getOrderList();
    }

    /**
     * Builds the limit as "offset,size"; for example, an offset of 20 gives "20,10". goods_type is
     * sent as an empty string. The tab position is captured before the thread starts, so the reply
     * is filed under the tab that asked even if the user switches tabs in the meantime.
     */
    final void getOrderList() {
        loading = true;
        int position = currentTab.position;

        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("access_token", Configure.getLoginToken());
            object.put("trade_type", currentTab.label);
            object.put("goods_type", "");
            object.put("limit", currentTab.count + "," + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new FetchTradeListTask(this, object, position)).start();
    }

    /**
     * Stops downloads and clears the cache, then nulls both fields so a second close skips them.
     */
    @Override
    public void onClose() {
        if (imageLoader != null) {
            imageLoader.stopAll();
            imageLoader = null;
        }

        if (cache != null) {
            cache.clear();
            cache = null;
        }
        Event.removeListener(eventListener);

        super.onClose();
    }

    /**
     * Creates one list view per tab title and adds it to pageViews in tab order, so pager position
     * i shows listViews[i].
     */
    private void initListViews(Context context) {
        int arrLenght = tabTitles.length;
        listViews = new GoodsOrderListView[arrLenght];

        for (int i = 0; i < arrLenght; i++) {
            GoodsOrderListView listView = new GoodsOrderListView(this, getContext());
            listViews[i] = listView;

            pageViews.add(listView);
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the company list from the most recent order reply. If no reply has arrived yet the
     * list is null, and the shipping form will not open its company picker.
     */
    void openExpressInfo(String orderSN) {
        ExpressInfoPage infoPage = new ExpressInfoPage(getContext());
        infoPage.setExpressData(deliveryList, orderSN);
        Main.getInstance_2().popupPage(infoPage);
    }

    /**
     * Adds the yuan sign to the original price for display. The listener carries the order serial
     * for the follow-up call.
     */
    final void showChangePriceDialog(String prePrice, String changePrice, final String orderSN) {
        ChangePriceDialog dialog = new ChangePriceDialog(getContext());
        dialog.setPrice("￥" + prePrice, changePrice);
        dialog.setChangePriceListener(new ChangePriceListener(this, orderSN));
    }

    /**
     * Shows the spinner first. Fields are added only when Configure.getConfigInfo(false) is
     * non-null, and the request runs on a new thread.
     */
    final void changePrice(String orderSN, String price, String reason) {
        progressBar.setVisibility(VISIBLE);
        JSONObject params = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                params.put("user_id", Configure.getLoginUid());
                params.put("access_token", Configure.getLoginToken());
                params.put("order_sn", orderSN);
                params.put("change_price", price);
                params.put("change_price_reason", reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new ChangeOrderPriceTask(this, params)).start();
    }

    /**
     * Sends the order serial and an operation string with the login credentials, following the
     * same pattern: spinner first, then a background task.
     */
    void operateOrder(String orderSn, String operate) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("order_sn", orderSn);
            object.put("operate", operate);
            object.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new TradeOperationTask(this, object)).start();
    }

    /**
     * Asks for confirmation with the action name inside the prompt. The cancel listener gets the
     * alert page so it can close it, and the confirm listener gets the operation, the order serial
     * and the page.
     */
    final void confirmAction(String actionName, String operate, final String orderSn) {
        final AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "确认 【" + actionName + "】 ？");

        alertPage.setNegativeButton("取消", new CloseAlertClickListener(this, alertPage));
        alertPage.setPositiveButton("确认", new ConfirmActionClickListener(this, operate, orderSn, alertPage));
        Main.getInstance_2().popupPage(alertPage);
    }
}
