/*
 * Shows the logged-in user's services with status "send" in a paged list under a "我的服务" (my
 * services) top bar, with a StatusTips overlay for the loading, empty and failure states. Loading
 * starts from the constructor. refreshData and loadMore set loading, adjust pageOffset and start a
 * task thread that is given this page. requestGoodsList makes the blocking ServiceUtils call for a
 * window of 20 starting at pageOffset, updates hasMore and clears loading, and setPageData puts
 * the result on screen. Item taps start a SendGoodsCardTask thread. TemplateLayout is a separate
 * card view showing one item's cover, title and price.
 */
package com.gardenix.v100.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

public class SendGoodsListPage extends BasePage {
    StatusTips statusTips;
    ProgressDialog progressDialog;
    ImageButton backButton;
    private TextView titleView;
    GoodsListView goodsListView;
    String receiveId;

    /**
     * Fixed window size. loadMore advances pageOffset by it, so the third window requests limit
     * "40,20".
     */
    private final int pageSize = 20;
    private int pageOffset = 0;
    boolean hasMore;
    Handler handler = new Handler();

    public SendGoodsListPage(Context context) {
        super(context);
        initPid(context);
    }

    public SendGoodsListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPid(context);
    }

    public SendGoodsListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPid(context);
    }

    /**
     * Keeps requests from overlapping. refreshData and loadMore set it before starting their
     * thread, and requestGoodsList clears it once the server call returns, whether it succeeded or
     * not.
     */
    boolean loading = false;

    /**
     * Does nothing while a request is in flight, or after an empty window has cleared hasMore. The
     * offset is moved before the thread starts, so the request reads the next window; the list
     * footer is made visible at the same time.
     */
    final void loadMore() {
        if (!loading && hasMore) {
            loading = true;
            pageOffset += pageSize;
            goodsListView.getFooterView().setVisibility(VISIBLE);
            new Thread(new SendGoodsListLoadMoreTask(this)).start();
        }
    }

    /**
     * Builds the layout and then calls refreshData, so every constructor starts a first load.
     * topBar gets id 1 so that the list can be placed below it.
     */
    private void initPid(Context context) {
        setBackgroundColor(0xffffffff);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(1);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View line = new View(context);
        line.setBackgroundResource(R.drawable.framework_topbar_bg);
        topBar.addView(line, params);
        addView(topBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        titleView.setText("我的服务");
        topBar.addView(titleView, params);

        // back button
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        backButton.setOnClickListener(backClickListener);
        topBar.addView(backButton, params);

        goodsListView = new GoodsListView(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, topBar.getId());
        addView(goodsListView, params);
        goodsListView.setVisibility(GONE);
        goodsListView.setOnScrollListener(new SendGoodsListScrollListener(this));
        goodsListView.setOnItemClickListener(new SendGoodsItemClickListener(this));

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 3);
        params.addRule(RelativeLayout.ABOVE, 4);
        FrameLayout statusTipsContainer = new FrameLayout(context);
        addView(statusTipsContainer, params);

        FrameLayout.LayoutParams statusTipsParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusTipsParams.gravity = Gravity.CENTER;
        statusTips = new StatusTips(context);
        statusTipsContainer.addView(statusTips, statusTipsParams);
        statusTips.setOnVisibleChangeListener(new SendGoodsListVisibilityListener(this));
        statusTips.setOnRetryListener(new SendGoodsListRetryListener(this));

        // Must come after statusTips is created, because refreshData shows its loading state
        // first.
        refreshData();
    }

    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * initPid hands it to the back button.
     */
    private View.OnClickListener backClickListener = new SendGoodsListClickListener(this);

    void handleItemClick(final GoodsListView.ListItemInfo item) {
        // Each click starts its own thread, so rapid taps can run several SendGoodsCardTask
        // instances at once.
        new Thread(new SendGoodsCardTask(this, item)).start();
    }

    /**
     * Blocking server call for the current window; limit is "offset,size", e.g. "0,20" right after
     * refreshData. A non-null result with no items clears hasMore, which stops loadMore. A null
     * result leaves hasMore as it was. loading is cleared in every case.
     */
    final PageDataInfo.GoodsListInfo requestGoodsList() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("service_status", "send");
            params.put("access_token", Configure.getLoginToken());
            params.put("type_id", "");
            params.put("keyword", "");
            params.put("limit", pageOffset + "," + pageSize);
        } catch (JSONException e1) {
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were put before it.
            e1.printStackTrace();
        }

        PageDataInfo.GoodsListInfo pd = ServiceUtils.getGoodsListInfo(params);
        if (pd != null) {
            if (pd.mGoodsInfos == null || pd.mGoodsInfos.size() == 0) {
                hasMore = false;
            }
        }
        loading = false;
        return pd;
    }

    /**
     * A null result means the request failed and shows the access-fail tip. An empty list shows
     * "暂无内容" (no content). Otherwise the tips are hidden and the list receives the items.
     */
    final void setPageData(final PageDataInfo.GoodsListInfo pd) {
        if (pd != null) {
            if (pd.mGoodsInfos == null || pd.mGoodsInfos.size() == 0) {
                statusTips.showNoContent("暂无内容");
            } else {
                statusTips.hide();
                goodsListView.setItems(pd.mGoodsInfos);
            }
        } else {
            statusTips.showAccessFail();
        }
    }

    /**
     * Resets paging to the first window even while a request is running. In that case no new
     * thread starts, and only the loading tip and the reset offset and hasMore take effect.
     */
    public void refreshData() {
        statusTips.showLoading();
        pageOffset = 0;
        hasMore = true;
        if (!loading) {
            loading = true;
            new Thread(new SendGoodsListRefreshTask(this)).start();
        }
    }

    /**
     * A null map is ignored. Any other map triggers a refresh, whether or not it carries
     * receive_id.
     */
    @Override
    public void setParams(HashMap params) {
        if (params != null) {
            if (params.containsKey("receive_id")) {
                // The value is cast to String, so a receive_id of any other type throws
                // ClassCastException.
                receiveId = (String) params.get("receive_id");
            }
            refreshData();
        }
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

	/**
	 * Preview card for one goods item under a "发送到当前聊天" (send to current chat) heading. It shows a
	 * 140 px cover on the left, a title of up to two lines, and a price pinned to the bottom of
	 * the text column.
	 */
	public static class TemplateLayout extends RelativeLayout {
	    private TextView titleView;
	    private TextView priceView;
	    ImageView coverImage;
	    private DnImg imageLoader = new DnImg();
	    final SendGoodsListPage page;

	    public TemplateLayout(SendGoodsListPage page, Context context) {
	        super(context);
	        this.page = page;
	        initViews(context);
	    }

	    private void initViews(Context context) {
	        RelativeLayout.LayoutParams params;
	        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        params.topMargin = Utils.getRealPixel2(30);
	        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        TextView tipsView = new TextView(context);
	        tipsView.setId(1);
	        tipsView.setTextColor(0xff000000);
	        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	        tipsView.setText("发送到当前聊天");
	        addView(tipsView, params);

	        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.CENTER_VERTICAL);
	        // titleView also gets id 1, but it lives inside textContainer, so this BELOW rule
	        // resolves to the heading in this layout.
	        params.addRule(RelativeLayout.BELOW, 1);
	        LinearLayout templateLayout = new LinearLayout(context);
	        templateLayout.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(20), Utils.getRealPixel2(40), Utils.getRealPixel2(20));
	        templateLayout.setBackgroundColor(0xffffffff);
	        addView(templateLayout, params);

	        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
	        coverImage = new ImageView(context);
	        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        coverImage.setBackgroundColor(0xffe2e2e2);
	        templateLayout.addView(coverImage, imageParams);

	        // The text column is as tall as the cover, so ALIGN_PARENT_BOTTOM puts the price level
	        // with the image's bottom edge.
	        imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(140));
	        imageParams.leftMargin = Utils.getRealPixel2(20);
	        RelativeLayout textContainer = new RelativeLayout(context);
	        templateLayout.addView(textContainer, imageParams);

	        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        titleView = new TextView(context);
	        titleView.setTextColor(0xff000000);
	        titleView.setId(1);
	        titleView.setMaxLines(2);
	        titleView.setEllipsize(TextUtils.TruncateAt.END);
	        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	        textContainer.addView(titleView, params);

	        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        priceView = new TextView(context);
	        priceView.setTextColor(0xffff6a6e);
	        priceView.setMaxLines(2);
	        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	        priceView.setEllipsize(TextUtils.TruncateAt.END);
	        textContainer.addView(priceView, params);
	    }

	    /**
	     * Title and price are set at once. The cover is requested only for a non-null URL, at size
	     * 114, with a TemplateImageListener for this layout. A null URL leaves whatever cover was
	     * shown before.
	     */
	    public void setTemplateInfo(String title, String price, String imageUrl) {
	        titleView.setText(title);
	        priceView.setText(price);
	        if (imageUrl != null) {
	            imageLoader.dnImg(imageUrl, Utils.getRealPixel2(114), new TemplateImageListener(this));
	        }
	    }
	}
}
