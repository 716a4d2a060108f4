/*
 * Shows a paged list of activity trade orders, with a loading footer under the list and a status
 * overlay for the loading, empty and failed states. Construction builds the views and immediately
 * starts a first load through refreshData, and the scroll listener can ask for later pages through
 * loadNextPage. Both entry points set the shared loading flag and start a background thread. In
 * the shown code only fetchOrders clears that flag again, so a second request is refused until
 * fetchOrders has returned. setPageData then applies a result either to the list or to the
 * overlay, and onClose undoes the event registration made at construction.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActOrderListPage extends BasePage {

	ActOrderListAdapter adapter;
	RelativeLayout footerView;
	ListView listView;
	private StatusTips statusTips;
	/**
	 * Set true by refreshData and cleared by fetchOrders only when the server returns a non-null
	 * result with no items; a null result leaves it unchanged.
	 */
	boolean hasMore;
	private final int pageSize = 20;
	/**
	 * Row offset sent as the first half of the limit parameter; refreshData resets it to 0, and
	 * loadNextPage advances it by pageSize before each next-page request.
	 */
	private int offset = 0;
	Handler handler = new Handler();

	boolean loading = false;
	ListViewImgLoader imageLoader = new ListViewImgLoader();
	private Event.OnEventListener eventListener = new OrderListEventListener(this);

	/**
	 * Raw list shared with the adapter; setPageData replaces its whole contents with each
	 * non-empty result.
	 */
	ArrayList orders = new ArrayList();
	
	View.OnClickListener clickListener = new GoodsLinkClickListener(this);

	public ActOrderListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public ActOrderListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public ActOrderListPage(Context context) {
		super(context);
		initPid(context);
	}

	/**
	 * Checks loading first, then hasMore, so scroll events that arrive while a request is running
	 * or after the last page do nothing. For example, after a first load at offset 0, the next
	 * call moves offset to 20 and the request asks for "20,20".
	 */
	final void loadNextPage() {
		if (loading == false) {
			if (hasMore) {
				loading = true;
				offset += pageSize;
				footerView.setVisibility(View.VISIBLE);
				Thread thread = new Thread(new LoadActOrderListTask(this));
				thread.start();
			}
		}
	}

	private void initPid(Context context) {
		imageLoader.setVisibleItemCount(5);
		imageLoader.setMemoryCacheSize(1024 * 1024);

		this.footerView = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp5.topMargin = Utils.getRealPixel2(10);
		lp5.bottomMargin = Utils.getRealPixel2(10);
		lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout temp2 = new LinearLayout(context);
		footerView.addView(temp2, lp5);

		lp5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.listView = new ListView(context);
		this.addView(listView, lp5);
		listView.setVisibility(View.GONE);
		listView.setOnScrollListener(new ActOrderListScrollListener(this));
		
		int size = Utils.getRealPixel(50);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(size,
				size);
		ProgressBar progressBar = new ProgressBar(context);
		temp2.addView(progressBar, lp1);

		lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER_VERTICAL;
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		text.setTextColor(0xff000000);
		text.setText("正在加载...");
		temp2.addView(text, lp1);
		// The footer is added before setAdapter below, which older Android versions require; it is
		// then hidden until a next page is requested.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		adapter = new ActOrderListAdapter(this);

		listView.setAdapter(adapter);
		listView.setBackgroundColor(getResources().getColor(
				R.color.listview_bg));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(R.drawable.transparent));

		lp5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		this.addView(statusTips, lp5);
		statusTips.setOnVisibleChangeListener(new ActOrderListVisibleListener(this));
		statusTips.setOnRetryListener(new ActOrderListRetryListener(this));

		// Loading starts during construction, so the list, the adapter and the status overlay must
		// already exist at this point.
		refreshData();

		Event.addListener(eventListener);
	}
	
	/**
	 * Builds the request from the login token, the user id and a limit of "offset,pageSize", then
	 * calls the server synchronously. JSON put failures are only printed, so the request can go
	 * out with missing keys. Clearing loading before returning re-enables loadNextPage and
	 * refreshData.
	 */
	final PageDataInfo.ACTTradeListInfo fetchOrders() {
		JSONObject param = new JSONObject();
		try {
			param.put("access_token", Configure.getLoginToken());
			param.put("user_id", Configure.getLoginUid());
			param.put("limit", offset + "," + pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ACTTradeListInfo result = ServiceUtils.getACTTradeListInfo(param);
		if (result != null && (result.mLists == null || result.mLists.size() == 0)) {
			hasMore = false;
		}
		loading = false;
		return result;
	}
	
	/**
	 * A non-empty list replaces the shown orders and hides the overlay; an empty or missing list
	 * shows the no-content tip, and a null result shows the access-failure tip.
	 */
	final void setPageData(PageDataInfo.ACTTradeListInfo result) {
		if (result != null) {
			if (result.mLists != null && result.mLists.size() != 0) {
				statusTips.hide();
				
				orders.clear();
				orders.addAll(result.mLists);
				adapter.notifyDataSetChanged();
			} else {
				statusTips.showNoContent("暂无内容");
			}
		} else {
			this.statusTips.showAccessFail();
		}
	}

	@Override
	public void onClose() {
		imageLoader.close();
		Event.removeListener(eventListener);
		super.onClose();
	}

	public void refreshData() {
		this.statusTips.showLoading();
		// Paging is reset before the check, so if a load is already running no new thread starts
		// and only the reset takes effect.
		this.offset = 0;
		hasMore = true;
		if (loading == false) {
			loading = true;
			new Thread(new TradeListLoader(this)).start();
		}
	}

}
