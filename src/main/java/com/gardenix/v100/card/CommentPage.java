/*
 * Shows a scrollable list of comments for a goods item. The list has a grey tips header, a
 * "loading" footer that starts hidden, and a centred status view for the full-page loading, retry
 * and empty states. setParams takes goods_id and buyer_id from the params map and calls
 * loadComments. loadComments runs CommentPageLoader on a new thread, unless the requesting flag
 * shows that a load is already running. setData appends each batch to dataList and refreshes the
 * adapter, so pages accumulate rather than replace one another. A statistics pid is sent only
 * once, and closing the page clears the cache and stops image downloads.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import com.gardenix.yyseller.R;

public class CommentPage extends BasePage{
	ListView listView;
	RelativeLayout loadingFooter;
	private CommentListAdapter adapter;
	StatusTips statusTips;
	DnImg imageLoader = new DnImg();
	TextView tipsView;
	private ImageButton backButton;
	/**
	 * A raw list shared with the adapter; batches from setData are appended to it.
	 */
	ArrayList dataList = new ArrayList();
	String goodsId;
	String buyerId;
	/**
	 * The fixed statistics page id applied by buildTongjiKey.
	 */
	private final String pid2 = "1250009";
	boolean noMore;
	int pageSize = 20;
	int pageNum;
	/**
	 * Set in loadComments, which ignores further calls while it is true.
	 */
	boolean requesting;
	MemoryCache memoryCache = new MemoryCache();
	private boolean tongjiSent;

	public CommentPage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Reuses the ids already stored, so it only works after setParams or loadComments has set
	 * them.
	 */
	final void reload() {
		statusTips.showLoading();
		loadComments(goodsId, buyerId);
	}

	private void initPid(Context context){
		setBackgroundColor(0xffffffff);
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		LayoutParams bkparams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bk = new View(context);
		bk.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(bk, bkparams);
		addView(titleBar, bkparams);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("评价");
		titleBar.addView(titleText, titleParams);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(new CommentBackListener(this));
		titleBar.addView(backButton, backParams);
		tipsView = new TextView(context);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipsView.setTextColor(0xffaaaaaa);
		tipsView.setBackgroundColor(0xfff2f2f2);
		tipsView.setGravity(Gravity.CENTER_VERTICAL);
		tipsView.setId(2);
		tipsView.setVisibility(View.GONE);
		tipsView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// AbsListView params are used because the view is added as a ListView header, not to a
		// RelativeLayout.
		tipsView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80)));
		adapter = new CommentListAdapter(this);
		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		listView = new ListView(context);
		// The header here and the footer below are both added before setAdapter, which older
		// ListView versions require.
		listView.addHeaderView(tipsView);
		addView(listView, listParams);

		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0x00000000);
		loadingFooter = new RelativeLayout(context);
		LayoutParams barParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams2.topMargin = Utils.getRealPixel2(10);
		barParams2.bottomMargin = Utils.getRealPixel2(10);
		barParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout lt = new LinearLayout(context);
		loadingFooter.addView(lt, barParams2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel(50),Utils.getRealPixel(50));
		ProgressBar progressBar1 = new ProgressBar(context);
		lt.addView(progressBar1, params);

		LinearLayout.LayoutParams items = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		items.gravity = Gravity.CENTER_VERTICAL;
		TextView tipsText2 = new TextView(context);
		// Without a unit this size is in sp, unlike the dp sizes used elsewhere on the page.
		tipsText2.setTextSize(13);
		tipsText2.setTextColor(0xff000000);
		tipsText2.setText("正在加载...");
		lt.addView(tipsText2, items);
		listView.setOnScrollListener(new CommentScrollListener(this));

		listView.addFooterView(loadingFooter);
		listView.setAdapter(adapter);
		loadingFooter.setVisibility(View.GONE);

		LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, tipsParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new CommentRetryListener(this));
		statusTips.setOnVisibleChangeListener(new CommentPageVisibilityListener(this));
	}


	/**
	 * Only the first call takes effect: it stamps pid2 on the info and passes it on. Later calls
	 * are ignored, so the statistics are sent once per page.
	 */
	void buildTongjiKey(TongjiModeInfo tjInfo) {
		if(!tongjiSent){
			tongjiSent = true;
			tjInfo.pid = pid2;
			setTongJiInfo(tjInfo);
		}
	}


	/**
	 * Only goodsId is stored here; buyerId goes straight to the loader. An empty list gets the
	 * full-page loading view, while a list that already has items shows only the footer spinner,
	 * so earlier comments stay visible. dataList is never null, since it is created with the
	 * field.
	 */
	final void loadComments(String goodsId, String buyerId) {
		this.goodsId = goodsId;
		if (!requesting){
			requesting = true;
			if (dataList != null && dataList.size()  == 0){
				statusTips.showLoading();
			}
			if(dataList != null && dataList.size() > 0){
				loadingFooter.setVisibility(View.VISIBLE);
			}

			new Thread(new CommentPageLoader(this, goodsId, buyerId)).start();
		}
	}

	final void setData(ArrayList data) {
		// ArrayList.addAll throws on a null argument, so the loader must pass a list, even if it
		// is empty.
		dataList.addAll(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClose() {
		// The base close runs first here, before the cache is cleared and pending image loads are
		// stopped.
		super.onClose();
		memoryCache.clear();
		if (imageLoader != null){
			imageLoader.stopAll();
		}
	}

	@Override
	public void setParams(HashMap params) {
		// A missing key keeps the previous value, and a null map still triggers a load with the
		// current ids.
		if(params != null){
			if(params.containsKey("goods_id")){
				this.goodsId = (String) params.get("goods_id");
			}
			if(params.containsKey("buyer_id")){
				this.buyerId = (String) params.get("buyer_id");
			}
		}
		loadComments(goodsId, buyerId);
	}

}
