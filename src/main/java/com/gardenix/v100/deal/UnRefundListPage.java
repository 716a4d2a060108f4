/*
 * Shows a paged list of refund orders, filtered by goods id, stage id and refund type. The
 * constructors build a title bar, a RefreshableView around a ListView with a hidden loading
 * footer, and a StatusTips overlay that starts in loading state. They also register an event
 * listener, which onClose removes. setParams stores the filters and calls getPageInfo, which
 * resets paging and starts LoadRefundListTask on a new thread; loadMore advances the offset and
 * starts LoadMoreRefundTask. getRefundList builds the request from the current offset and clears
 * the loading flag. setData and appendOrders add the results to the adapter's list.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnRefundListPage extends BasePage {

    private RelativeLayout titleBar;
    ImageButton backButton;
    private TextView titleView;
    private LinearLayout.LayoutParams linearLayoutParams;
    private RelativeLayout.LayoutParams layoutParams;
    private String stageId;
    private String goodsId;
    private String refundType;
    ListView listView;
    private RefundListAdapter adapter;
    RefreshableView refreshView;
    FrameLayout footerView;
    LinearLayout loadingView;
    /**
     * offset is the first row the next request asks for; getPageInfo resets it to 0 and loadMore
     * advances it.
     */
    int offset;
    /**
     * This becomes false once a request returns a page with no orders, and that stops loadMore.
     */
    boolean hasMore;
    /**
     * This is set before a fetch thread starts and cleared in getRefundList, so that only one
     * fetch runs at a time.
     */
    boolean loading;
    private static final int PAGE_SIZE = 10;
    /**
     * The list holds PageDataInfo.ACTOrderInfo objects and is the data behind the adapter; it is
     * changed only through setData, appendOrders and cleanData.
     */
    ArrayList orders;
    StatusTips statusTips;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the page.
     */
    Handler handler = new Handler();

    public UnRefundListPage(Context context) {
        super(context);
        initPid(context);
    }

    public UnRefundListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPid(context);
    }

    public UnRefundListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPid(context);
    }

    /**
     * Builds the user, token, order sn and operate "agree" parameters, passes them to
     * ServiceUtils.postRejectRefund and returns its result directly. A JSONException is only
     * printed, and the call still goes ahead.
     */
    PageDataInfo.RefundResultMessage requestAgreeRefund(String sn){
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn",sn);
            params.put("operate","agree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.postRejectRefund(params);
    }

    /**
     * These listener fields are set after super(...) returns and before the constructor body calls
     * initPid. That makes them ready when initPid attaches them, including eventListener, which is
     * declared further down.
     */
    private View.OnClickListener backClickListener = new UnRefundBackClickListener(this);

    private RefreshableView.RefreshListener refreshListener = new UnRefundRefreshListener(this);

    private AbsListView.OnScrollListener scrollListener = new UnRefundLoadMoreScrollListener(this);

    /**
     * Does nothing while a fetch is running or after an empty page. Otherwise it marks loading,
     * shows the footer and starts the next page on a new thread.
     */
    final void loadMore() {

        if (!loading && hasMore) {
            loading = true;
            // For example, after getPageInfo sets offset to 0, the first loadMore moves it to 10,
            // so the next request sends limit "10,10".
            offset += 10;
            loadingView.setVisibility(View.VISIBLE);

            Thread thread = new Thread(new LoadMoreRefundTask(this));
            thread.start();
        }
    }

    private void initPid(Context context){

        setBackgroundColor(getResources().getColor(R.color.stable_bg));

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(R.drawable.btn_back);
        titleBar.setId(1);
        addView(titleBar, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.dz_backbtn_normal, R.drawable.dz_backbtn_down);

        backButton.setOnClickListener(backClickListener);
        titleBar.addView(backButton,layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        titleView.setText("待退款");
        titleBar.addView(titleView,layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW,titleBar.getId());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshView = new RefreshableView(context);
        refreshView.setOrientation(LinearLayout.VERTICAL);
        refreshView.setRefreshListener(refreshListener);
        // Pull-to-refresh is turned off even though a refresh listener is set.
        refreshView.setRefreshEnabled(false);
        addView(refreshView, layoutParams);

        footerView = new FrameLayout(context);
        loadingView = new LinearLayout(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        ImageView loadingImage = new ImageView(context);
        loadingImage.setImageResource(R.drawable.loading);
        // The loading drawable must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();

        loadingView.addView(loadingImage, linearLayoutParams);
        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayoutParams.leftMargin = Utils.getRealPixel2(15);

        TextView loadingLabel = new TextView(context);
        loadingLabel.setTextColor(0xff333333);
        loadingLabel.setText("正在加载...");

        loadingView.addView(loadingLabel, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(context);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable());

        refreshView.addView(listView, linearLayoutParams);

        loadingView.setVisibility(View.GONE);
        footerView.addView(loadingView);
        // The footer is added before setAdapter, which older Android releases require; the footer
        // stays hidden until loadMore shows it.
        listView.addFooterView(footerView);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        addView(statusTips,layoutParams);
        // The overlay shows the loading state from construction until later code changes it.
        showLoading();
        statusTips.setOnVisibleChangeListener(new StatusTipsVisibilityListener(this));
        statusTips.setOnRetryListener(new StatusTipsRetryListener(this));

        orders = new ArrayList();
        adapter = new RefundListAdapter(this);
        listView.setAdapter(adapter);

        // This registration must be paired with the removeListener call in onClose, so that events
        // stop reaching a closed page.
        Event.addListener(eventListener);
    }

    final void showConfirmDialog(String orderSn, String priceText) {

        AlertDialog confirmDialog = new AlertDialog(getContext());
        confirmDialog.setPriceText("", priceText);
        confirmDialog.setNegativeButton("取消", null);
        // The positive-button listener gets the order sn and the dialog itself; the negative
        // button has no listener.
        confirmDialog.setPositiveButton("确定", new RefundConfirmClickListener(this, orderSn, confirmDialog));
        confirmDialog.setPositiveButtonColor(0xffffffff);
        confirmDialog.setPositiveButtonBackgroundColor(0xff555555, 0xffaaaaaa);
        confirmDialog.show();
    }

    /**
     * Adds the orders and refreshes the adapter; a null or empty list is ignored and does not
     * trigger a notify.
     */
    void appendOrders(ArrayList orderInfos) {

        if (orderInfos != null && orderInfos.size() > 0) {
            PageDataInfo.ACTOrderInfo orderInfo;
            for (Object object: orderInfos) {
                orderInfo = (PageDataInfo.ACTOrderInfo) object;
                orders.add(orderInfo);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * offset and hasMore are reset even when a load is already running, and in that case no new
     * thread starts.
     */
    final void getPageInfo() {

        offset = 0;
        hasMore = true;

        if (!loading) {
            loading = true;
            Thread thread = new Thread(new LoadRefundListTask(this));
            thread.start();
        }
    }

    /**
     * The limit is sent as "offset,PAGE_SIZE", for example "20,10" on the third page. Fields that
     * are still null are dropped from the request, because org.json's put removes a key whose
     * value is null.
     */
    final PageDataInfo.ACTOderListPage getRefundList() {

        JSONObject params = new JSONObject();
        try {
            params.put("access_token", Configure.getLoginToken());
            params.put("user_id", Configure.getLoginUid());
            params.put("goods_id", goodsId);
            params.put("stage_id", stageId);
            params.put("refund_type", refundType);
            params.put("limit", offset+","+PAGE_SIZE);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        PageDataInfo.ACTOderListPage pageORderList =
            ServiceUtils.getRefundList(params);

        // A null response leaves hasMore as it was; only a non-null page with no orders ends
        // paging.
        if (pageORderList != null &&
            (pageORderList.mOrders == null || pageORderList.mOrders.size() == 0)) {
            hasMore = false;
        }

        // The flag is cleared on the thread that ran the request, whatever the result was.
        loading = false;

        return pageORderList;
    }

    public void cleanData()
    {
        // This only empties the list; the caller has to notify the adapter, as setData does.
        orders.clear();
    }

    public void finishRefresh()
    {
        refreshView.finishRefresh(true);
    }

    public void onClose() {
        super.onClose();

        Event.removeListener(eventListener);
    }

    private Event.OnEventListener eventListener = new RefundFinishEventListener(this);

    /**
     * A first-page result (offset 0) replaces the list, and later pages append to it. orderl must
     * not be null, since it is iterated without a check.
     */
    public void setData(ArrayList orderl) {

        if (offset == 0) {
            cleanData();
        }

        PageDataInfo.ACTOrderInfo orderInfo;
        for (Object object: orderl) {
            orderInfo = (PageDataInfo.ACTOrderInfo) object;
            orders.add(orderInfo);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Keys missing from the map leave the matching field unchanged, and a null map starts no
     * fetch.
     */
    public void setParams(HashMap params) {

        if (params != null) {
            if (params.containsKey("goods_id")) {
                goodsId = (String) params.get("goods_id");
            }

            if (params.containsKey("stage_id")) {
                stageId = (String) params.get("stage_id");
            }

            if (params.containsKey("refund_type")) {
                refundType = (String) params.get("refund_type");
            }

            getPageInfo();
        }
    }

    public void showAccessFail() {

        statusTips.showAccessFail();
    }

    public void showLoading() {
        statusTips.showLoading();
    }

    public void showNoContent() {
        statusTips.showNoContent("暂无内容");
    }

}
