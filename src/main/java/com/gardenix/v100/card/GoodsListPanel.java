/*
 * Shows one status tab's goods as a scrolling list, loaded page by page on background threads.
 * loadNextPage sets isLoading, shows a centred loading tip for an empty list or a footer spinner
 * otherwise, and starts GoodsListPanelLoader on a new thread. onLoadFinished tells the first-page
 * listener, shows an empty notice when no rows are held, and refreshes the adapter. reload empties
 * the rows, resets paging and starts over, flagging needReload when a load is already running.
 * loadGoodsDetail shows a blocking wait dialog and runs a goods operation on its own thread.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class GoodsListPanel extends RelativeLayout {
    private ListView listView;
    GoodsCardAdapter adapter;
    /**
     * Rows shown by the adapter; reload empties this same list rather than replacing it, and an
     * empty list is what the load methods treat as no content yet.
     */
    ArrayList goodsList = new ArrayList();
    /**
     * Footer spinner row, made visible only while a further page loads under existing rows.
     */
    RelativeLayout loadingFooter;
    StatusTips statusTips;

    private RelativeLayout tipBar;
    private View.OnClickListener clickListener = new ReviewLinkClickListener(this);

    int pageIndex;
    /**
     * Paging position and page length, which reload resets to 0 and 15.
     */
    int offset = 0, pageSize = 15;
    /**
     * loadNextPage sets isLoading and reload reads it; it must return to false before another page
     * can be requested.
     */
    boolean isLoading, noMore;
    /**
     * Set by a reload made while a load runs; that load's result is then dropped and the first
     * page fetched again.
     */
    boolean needReload;

    MineServicePage.UpdateListener updateListener;
    /**
     * Told the row count each time a first page has been applied.
     */
    GoodsListPanel.UpdateListener firstPageListener;
    private TextView headText;

    /**
     * The single wait dialog; loadGoodsDetail dismisses any previous one before showing the next.
     */
    ProgressDialog progressDialog;
    final MineActivityList activity;

    public GoodsListPanel(MineActivityList activity, Context context) {
        super(context);
        this.activity = activity;

        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams layoutParams;

        // The adapter is created before the list so setAdapter below has it ready.
        adapter = new GoodsCardAdapter(this);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(0xffededed);
        listView.setCacheColorHint(0);
        this.addView(listView, layoutParams);

        loadingFooter = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(10);
        layoutParams.bottomMargin = layoutParams.topMargin;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout footerLayout = new LinearLayout(context);
        loadingFooter.addView(footerLayout, layoutParams);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        ProgressBar progressBar = new ProgressBar(context);
        footerLayout.addView(progressBar, linearParams);

        linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        TextView tvTips = new TextView(context);
        tvTips.setTextSize(13);
        tvTips.setTextColor(0xff000000);
        tvTips.setText("正在加载...");
        footerLayout.addView(tvTips, linearParams);

        // The footer is added before setAdapter, which older ListView versions require, and starts
        // hidden.
        listView.addFooterView(loadingFooter);

        loadingFooter.setVisibility(View.GONE);
        listView.setAdapter(adapter);

        // Row taps and scroll-driven paging go to helpers that keep this panel.
        listView.setOnItemClickListener(new CardItemClickListener(this));

        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        this.addView(statusTips, layoutParams);

        statusTips.setVisibility(View.GONE);
        // The centred status tips start hidden; their retry button goes to RetryListener.
        statusTips.setOnRetryListener(new RetryListener(this));
    }

    /**
     * Shows a non-cancelable, indeterminate wait dialog. It then runs GoodsOperateRunnable on a
     * fresh thread with the goods, status number, toServer flag and on-top callback.
     */
    final void loadGoodsDetail(PageDataInfo.GoodsInfo goods, boolean toServer, int statusNumber, MineServicePage.OnTopListener onTopListener) {
        // The old dialog is dismissed only while the hosting activity is not finishing; the
        // context must be an Activity for this cast to succeed.
        if (progressDialog != null && !((Activity) getContext()).isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(getContext(), "", "请等待...", true,
                false);
        new Thread(new GoodsOperateRunnable(this, goods, statusNumber, toServer,onTopListener)).start();
    }
    
    /**
     * The bar is built once with the content of the first call, and that text is not updated
     * later. Every call then only adds or removes it as the list header.
     */
    final void showTipBar(boolean show, String content) {
        if (tipBar == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            tipBar = new RelativeLayout(this.getContext());
            tipBar.setPadding(0, 0, 0, Utils.getRealPixel2(30));
            tipBar.setBackgroundColor(0xfff2f2f2);

            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            RelativeLayout buttonLayout = new RelativeLayout(this.getContext());
            // Ids 10 and 11 let the LEFT_OF and RIGHT_OF rules find these siblings.
            buttonLayout.setId(10);
            buttonLayout.setPadding(0, 0, Utils.getRealPixel2(30), 0);
            buttonLayout.setBackgroundColor(0xfffff8e6);
            tipBar.addView(buttonLayout, layoutParams);

            // create go button
            layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(20));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ImageButton goButton = new ImageButton(this.getContext());
            goButton.setButtonImage(R.drawable.complete_identification_normal, R.drawable.complete_identification_hover);
            // The arrow button and the text area below share one listener, so a tap on either
            // opens the review link.
            goButton.setOnClickListener(clickListener);
            buttonLayout.addView(goButton, layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            layoutParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

            RelativeLayout tipLayout = new RelativeLayout(this.getContext());
            tipLayout.setBackgroundColor(0xfffff8e6);
            tipLayout.setOnClickListener(clickListener);
            tipBar.addView(tipLayout, layoutParams);

            // create icon
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = Utils.getRealPixel2(30);
            ImageView icon = new ImageView(this.getContext());
            icon.setImageResource(R.drawable.refund_detail_tips_icon);
            icon.setId(11);
            tipLayout.addView(icon, layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = Utils.getRealPixel2(17);
            TextView tvTips = new TextView(this.getContext());
            tvTips.setText(content);
            tvTips.setSingleLine();
            tvTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvTips.setTextColor(0xffc5a485);
            tipLayout.addView(tvTips, layoutParams);
        }

        if (show) {
            // Header count stands for whether the bar is attached, so this relies on no other
            // header being added to the list.
            if (listView.getHeaderViewsCount() < 1)
                listView.addHeaderView(tipBar);
        } else {
            if (listView.getHeaderViewsCount() > 0)
                listView.removeHeaderView(tipBar);
        }
    }

    /**
     * Maps status numbers to server keys: 1 under_way, 2 finish_off, 3 off_sell, 4 under_review;
     * any other number gives an empty string.
     */
    final String getStatusKey(int number) {
        String state = "";
        if (number == 1) {
            state = "under_way";
        } else if (number == 3) {
            state = "off_sell";
        } else if (number == 4) {
            state = "under_review";
        } else if (number == 2) {
            state = "finish_off";
        }
        return state;
    }

    final void loadNextPage() {
        // A call made while a load runs does nothing, so scroll and retry triggers cannot start
        // parallel loaders.
        if (!isLoading) {
            isLoading = true;
            // An empty list gets the centred loading tip and a non-empty one the footer spinner,
            // so first and further pages look different.
            if (goodsList == null || goodsList.size() == 0) {
                statusTips.showLoading();
            }

            if (goodsList != null && goodsList.size() > 0) {
                loadingFooter.setVisibility(View.VISIBLE);
            }

            new Thread(new GoodsListPanelLoader(this)).start();
        }
    }

    final void onLoadFinished() {
        // The offset has already moved past a first page that brought goods, and stays 0 after an
        // empty one.
        if (firstPageListener != null && offset <= pageSize) {
            // The count is the total rows held, which after a first page equals that page's size.
            firstPageListener.onUpdateFirstPage(goodsList != null ? goodsList.size() : 0, this);
        }
        // An empty list after the load shows the no-content notice in the centre.
        if (goodsList != null && goodsList.size() == 0) {
            statusTips.showNoContent("暂无内容");
        }

        // The adapter is notified in every case, including an empty result.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a load only when no rows are held; on a filled panel it does nothing.
     */
    public void loadIfEmpty() {
        if (goodsList == null || goodsList.size() == 0)
            loadNextPage();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setUpdateListener(MineServicePage.UpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * Overloads differ only by listener type: this one sets firstPageListener and the other sets
     * updateListener, so a bare null needs a cast to pick one.
     */
    public void setUpdateListener(GoodsListPanel.UpdateListener listener) {
        this.firstPageListener = listener;
    }

    /**
     * The line of text over the top of the list that the owner fills, built on first use.
     */
    public TextView get() {
        if (headText == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = Utils.getRealPixel2(60);
            headText = new TextView(getContext());
            headText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            headText.setTextColor(0xff999999);
            addView(headText, lp);
        }
        return headText;
    }

    public void reload() {
        goodsList.clear();

        offset = 0;
        pageSize = 15;

        // Notified right after clearing so the adapter never shows rows that goodsList no longer
        // holds.
        adapter.notifyDataSetChanged();

        // With no load running this clears a stale flag and loadNextPage starts the first page at
        // once; with one running, loadNextPage returns without starting anything.
        needReload = isLoading;
        loadNextPage();
    }

    /**
     * Called after a first page is applied, with the number of rows the panel now holds.
     */
    public interface UpdateListener {
        public void onUpdateFirstPage(int dataCount, GoodsListPanel panel);
    }
}
