/*
 * Shows a paged list of goods fetched from the server, 20 rows per request. setParams stores the
 * type filter and title and calls refreshData, which resets paging and fetches the first page on a
 * new thread. The result is then posted through handler to setPageData on the main thread.
 * Scrolling to within three rows of the end calls loadMore, which advances offset and starts
 * GoodsListLoader on another thread. offset, loading and hasMore are shared between the main
 * thread and these load threads, and requestGoodsList both reads and updates them.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListPage2 extends BasePage {
	private final int pageSize = 20;
	
	GoodsListView listView;
	private TextView titleText;
	ImageButton backButton;
	ImageButton shareButton;
	StatusTips statusTips;
	/**
	 * Start index of the page being requested; sent as the first half of the limit string.
	 */
	private int offset = 0;
	Handler handler = new Handler();
	/**
	 * True while a request is out; loadMore and refreshData start nothing while it is set.
	 */
	boolean loading = false;
	/**
	 * Starts false, so loadMore does nothing until refreshData sets it true.
	 */
	boolean hasMore;
	/**
	 * Last non-empty result; the scroll check needs it, so paging cannot start before a first page
	 * is shown.
	 */
	PageDataInfo.GoodsListInfo pageData;
	private String sellerUserId = "";
	private String typeId = "";
	private String title = "";
	
	public GoodsListPage2(Context context) {
		super(context);
		initPid(context);
	}
	
	public GoodsListPage2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPid(context);
	}
	
	public GoodsListPage2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPid(context);
	}

	final void loadMore() {
		if(loading || !hasMore) {
			return;
		}
		loading = true;
		// Example: after the first page offset goes from 0 to 20, and the request then asks for
		// limit "20,20".
		offset += pageSize;
		// The footer spinner shows under the rows while the next page loads.
		listView.getFooterView().setVisibility(View.VISIBLE);
		Thread loader = new Thread(new GoodsListLoader(this));
		loader.start();
	}
	
	private void initPid(Context context) {
		setBackgroundColor(0xffffffff);
		
		RelativeLayout.LayoutParams titlebar_lp;
		titlebar_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		titlebar_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		RelativeLayout.LayoutParams top_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		View barBackground = new View(context);
		barBackground.setBackgroundResource(R.drawable.titlebar_bg);
		titleBar.addView(barBackground, top_lp);
		addView(titleBar, top_lp);
		
		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("服务列表");
		titleBar.addView(titleText, title_lp);
		
		RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back, R.drawable.back_);
		// clickListener, a field initializer, is set before any constructor body runs; the back
		// and share buttons share it.
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, left_lp);
		
		RelativeLayout.LayoutParams right_lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		right_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		// Stays hidden until setPageData finds share info in a result.
		shareButton.setVisibility(View.GONE);
		shareButton.setButtonImage(R.drawable.sharebutton, R.drawable.sharebutton_);
		shareButton.setOnClickListener(clickListener);
		titleBar.addView(shareButton, right_lp);
		
		RelativeLayout.LayoutParams list_lp;
		list_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		list_lp.addRule(RelativeLayout.BELOW, 1);
		listView = new GoodsListView(context);
		addView(listView, list_lp);
		listView.setVisibility(View.GONE);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastVisibleItem = view.getLastVisiblePosition();
				// totalItemCount counts the footer too. Example with 20 rows plus footer (21):
				// last visible position 17 gives 20 < 21 and nothing loads; 18 gives 21 >= 21 and
				// loadMore runs, where its own guard drops repeat calls.
				if(pageData != null && pageData.mGoodsInfos != null && view.getChildCount() > 0 && lastVisibleItem + 3 >= totalItemCount) {
					loadMore();
				}
				// Tells the image loader which rows are on screen.
				listView.imageLoader.setFirstVisibleItem(firstVisibleItem);
				listView.imageLoader.setVisibleItemCount(visibleItemCount);
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
		});
		
		RelativeLayout.LayoutParams content_lp;
		content_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		content_lp.addRule(RelativeLayout.BELOW, 3);
		content_lp.addRule(RelativeLayout.ABOVE, 4);
		FrameLayout frameLayout = new FrameLayout(context);
		addView(frameLayout, content_lp);
		
		FrameLayout.LayoutParams status_lp;
		status_lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		status_lp.gravity = Gravity.CENTER;
		statusTips = new StatusTips(context);
		frameLayout.addView(statusTips, status_lp);
		statusTips.setOnVisibleChangeListener(new GoodsListPage2VisibleListener(this));
		
		statusTips.setOnRetryListener(new GoodsListPage2RetryListener(this));
	}
	
	/**
	 * Runs on a load thread and blocks on the server call. A JSONException is only printed, so the
	 * request goes out with the fields put so far.
	 */
	final PageDataInfo.GoodsListInfo requestGoodsList() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("service_status", "list");
			jsonObject.put("access_token", Configure.getLoginToken());
			jsonObject.put("type_id", typeId);
			jsonObject.put("keyword", "");
			// Example: offset 40 with pageSize 20 sends "40,20".
			jsonObject.put("limit", offset + "," + pageSize);
			jsonObject.put("page_id",  PageLoader.getPid(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.GoodsListInfo pageData = ServiceUtils.getGoodsListInfo(jsonObject);
		
		// Only a non-null empty result ends paging. A null (failed) result leaves hasMore as it
		// was and steps offset back to the failed page, so scrolling can request it again.
		if(pageData != null && (pageData.mGoodsInfos == null || pageData.mGoodsInfos.size() == 0)) {
			hasMore = false;
		}
		// Example: a failed request at offset 40 sets it back to 20; at offset 0 it stays 0.
		if(pageData == null && offset >= pageSize) {
			offset -= pageSize;
		}
		// Cleared here on the load thread, before the result reaches the main thread.
		loading = false;

		return pageData;
	}
	
	/**
	 * Main-thread step for a result. A null result shows the access-failure tip and an empty one
	 * the no-content tip; in either case pageData and the rows stay as they were.
	 */
	final void setPageData(PageDataInfo.GoodsListInfo pageData) {
		if(pageData != null) {
			if(pageData.mGoodsInfos == null || pageData.mGoodsInfos.size() == 0) {
				statusTips.showNoContent("暂无内容");
			} else {
				// Title order: the title from setParams, then the server's title, then the default
				// text.
				if(title != null && title.length() > 0) {
					titleText.setText(title);
				} else if(pageData.title != null && pageData.title.length() > 0) {
					titleText.setText(pageData.title);
				} else {
					titleText.setText("服务列表");
				}
				statusTips.hide();
				this.pageData = pageData;
				shareButton.setVisibility(pageData.mShareInfo != null ? View.VISIBLE : View.GONE);
				listView.setItems(pageData.mGoodsInfos);
			}
		} else {
			statusTips.showAccessFail();
		}
	}

	private OnClickListener clickListener = new GoodsListPage2ClickListener(this);
	
	@Override
	public void onClose() {
		// The list stops its image loading before the base page closes.
		listView.onClose();
		super.onClose();
	}
	
	@Override
	public void onStart() {
		listView.onStart();
		super.onStart();
	}
	
	@Override
	public void onStop() {
		listView.onStop();
		super.onStop();
	}
	
	/**
	 * Resets paging even while a request is out; in that case no new request starts here.
	 */
	public void refreshData() {
		statusTips.showLoading();
		
		offset = 0;
		hasMore = true;
		if(!loading) {
			loading = true;
			Thread loader = new Thread(new Runnable() {
				@Override
				public void run() {
					final PageDataInfo.GoodsListInfo result = requestGoodsList();
					// handler is bound to the thread that built the page, so the post runs
					// setPageData on that thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// loading is cleared again here; requestGoodsList already cleared it
							// on the load thread.
							loading = false;
							setPageData(result);
						}
					});
				} 
			});
			loader.start();
		}
	}
	
	/**
	 * A null map does nothing and starts no load. type_id is kept when the key is missing, while
	 * title may become null, which setPageData treats like an empty title.
	 */
	@Override
	public void setParams(HashMap params) {
		if(params != null) {
			sellerUserId = (String)params.get("seller_user_id");
			if(params.containsKey("type_id")) {
				typeId = (String)params.get("type_id");
			}
			title = (String)params.get("title");
			refreshData();
		}
	}
}
