/*
 * Shows the orders of one activity stage as five tabbed lists in a ViewPager, under a top bar with
 * back and scan buttons. Each tab has an OrderListState holding its trade-type key and current row
 * offset, and a matching OrderListView in tabPages, both indexed by the same tab number. setParams
 * supplies the activity and stage ids and triggers getOrderList, which queries the current tab on
 * a background thread. showOrders then fills that tab and advances its offset. Order operations
 * and price changes are also sent on background threads while the central progress bar is visible,
 * and incoming links are matched in handleLink.
 */
package com.gardenix.v100.deal;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActStageListPage extends BasePage {
	/**
	 * tabTitles and tabKeys are parallel: index i of each names the same tab. The keys are sent as
	 * trade_type and are matched against incoming trade_type values.
	 */
	private final String[] tabTitles = { "全部", "待付款", "待签到", "已完成", "已关闭" };
	private String[] tabKeys = { "all", "unpaid", "checkin", "completed", "closed" };
	private ViewPager viewPager;
	private RelativeLayout topBar;
	ImageButton leftButton;
	ImageButton rightButton;
	TextView titleView;
	ViewPagerIndicator tabIndicator;
	ProgressBar progressBar;

	/**
	 * Rows requested per call; a reply with fewer rows than this is treated as the last page of
	 * that tab.
	 */
	private final int pageSize = 10;
	private DnImg imageLoader = new DnImg();
	boolean loading = false;
	Handler handler = new Handler();

	private OrderPagerAdapter pagerAdapter;
	ArrayList pageList;

	OrderListView[] tabPages;

	private String activityId = "";
	private String stageId = "";

	/**
	 * The type field of each entry is used as that tab's row offset: it starts at 0 and grows by
	 * pageSize for each full page received.
	 */
	OrderListState[] tabs;
	OrderListState currentTab;

	private View.OnClickListener clickListener = new StageListClickListener(this);
	private Event.OnEventListener eventListener = new ActStageOrderListEventListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new StagePageChangeListener(this);
	private ViewPagerIndicator.OnChangePageListener indicatorChangeListener = new StageIndicatorChangeListener(this);

	/**
	 * Must run before anything reads tabs or currentTab, which is why initPid calls it first.
	 */
	private void initTabs() {
		tabs = new OrderListState[tabKeys.length];
		for (int i = 0; i < tabKeys.length; i++) {
			tabs[i] = new OrderListState(this);
			tabs[i].pageNumber = i;
			tabs[i].name = tabKeys[i];
		}
		currentTab = tabs[0];
	}

	/**
	 * Only moves the pager; this method neither changes currentTab nor starts a load itself.
	 */
	void selectTab(int tabNum) {
		viewPager.setCurrentItem(tabNum);
	}

	public ActStageListPage(Context context) {
		super(context);
		initPid(context);
	}

	public ActStageListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public ActStageListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	/**
	 * Example: a reply of 10 rows, equal to pageSize, moves the tab's offset from 0 to 10 and
	 * shows load-more, so the next request asks for "10,10". A reply of 7 rows hides load-more and
	 * leaves the offset unchanged.
	 */
	private void updatePageState(int pageNum, int count) {
		if (count < pageSize) {
			tabPages[pageNum].hideLoadmore();
		} else {
			tabPages[pageNum].setVisibility(View.VISIBLE);
			tabs[pageNum].type += pageSize;
			tabPages[pageNum].showLoadmore();
		}
	}

	/**
	 * An offset of 0 marks a first page, so the tab's old rows are cleared before new ones are
	 * added. An empty or missing list shows the empty tip only when the tab holds no rows. A null
	 * list skips updatePageState, so load-more and the offset stay as they were. The result itself
	 * must be non-null.
	 */
	void showOrders(int pageNumber, PageDataInfo.ACTOderListPage result) {
		if (tabs[pageNumber].type == 0) {
			tabPages[pageNumber].clearOrders();
		}
		if (result.mOrders != null) {
			if (result.mOrders.size() > 0) {
				tabPages[pageNumber].addOrders(result.mOrders);
			} else {
				if (tabPages[pageNumber].hasOrders() == false) {
					tabPages[pageNumber].showEmptyContent();
				}
			}
			updatePageState(pageNumber, result.mOrders.size());
		} else {
			if (tabPages[pageNumber].hasOrders() == false) {
				tabPages[pageNumber].showEmptyContent();
			}
		}
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The order of steps matters: tabs exist before any listener can fire, pageList exists before
	 * the adapter is created, and the pager views are built last so that notifyDataSetChanged sees
	 * all five.
	 */
	private void initPid(Context context) {
		initTabs();
		this.setBackgroundColor(0xfff2f2f2);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		topBar = new RelativeLayout(context);
		topBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_title));
		this.addView(topBar, lp1);
		// The id lets the tab indicator be placed BELOW the bar; the indicator in turn gets id 3
		// so the pager can be placed below it.
		topBar.setId(1);

		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout temp = new LinearLayout(context);
		topBar.addView(temp, lp1);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setText("");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		topBar.addView(titleView, lp2);

		lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton = new ImageButton(context);
		rightButton.setButtonImage(R.drawable.qrcode_normal_bg, R.drawable.qrcode_select_bg);
		topBar.addView(rightButton, lp2);
		rightButton.setOnClickListener(clickListener);

		lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		leftButton = new ImageButton(this.getContext());
		leftButton.setButtonImage(R.drawable.back_normal_bg, R.drawable.back_select_bg);
		topBar.addView(leftButton, lp2);
		leftButton.setOnClickListener(clickListener);

		lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		lp1.addRule(RelativeLayout.BELOW, topBar.getId());
		this.tabIndicator = new ViewPagerIndicator(context);
		this.tabIndicator.setId(3);
		this.tabIndicator.setMiniItemWidth(Utils.getRealPixel2(100));
		this.tabIndicator.setItems(tabTitles);
		this.tabIndicator.setOnChangePageListener(indicatorChangeListener);
		this.addView(tabIndicator, lp1);

		lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp1.addRule(RelativeLayout.BELOW, this.tabIndicator.getId());
		viewPager = new ViewPager(context);
		addView(viewPager, lp1);
		viewPager.setOnPageChangeListener(pageChangeListener);

		lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Shared busy indicator for order operations and price changes; it stays hidden until one
		// of them is submitted.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		this.addView(progressBar, lp1);

		pageList = new ArrayList();
		pagerAdapter = new OrderPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		Event.addListener(this.eventListener);

		initPageViews(context);
	}

	/**
	 * Shows the progress bar, then sends the order number, the operation name and the login data
	 * from a background thread; JSON errors are only printed.
	 */
	void submitOperate(String orderId, String operate) {
		progressBar.setVisibility(View.VISIBLE);

		JSONObject param = new JSONObject();
		try {
			param.put("user_id", Configure.getLoginUid());
			param.put("order_sn", orderId);
			param.put("operate", operate);
			param.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new ActStageTradeOperationTask(this, param)).start();
	}

	/**
	 * Both button listeners are given the dialog; only the confirm listener also receives the
	 * order number and the operation.
	 */
	final void showConfirmDialog(String title, String orderId, String operate) {
		AlertPage dialog = new AlertPage(this.getContext());

		dialog.setText("", "确认 【" + title + "】 ？");
		dialog.setNegativeButton("取消", new InternalClickListener(this, dialog));
		dialog.setPositiveButton("确认", new ActStageConfirmClickListener(this, orderId, operate, dialog));
		Main.getInstance().popupPage(dialog);
	}
	
	/**
	 * Accepts a link only when it carries order_sn, its pid equals this page's pid, and its stage
	 * and activity ids equal those set by setParams. A non-null trade_type then shows the toast
	 * and either switches to the matching tab or, if that tab is already current, reloads it.
	 * Returns true even when no tab key matches, and false in every other case.
	 */
	boolean handleLink(Link link) {
		if (link != null && link.values != null && link.values.containsKey("order_sn")) {
			String pid = (String) link.values.get("pid");
			String actId = (String) link.values.get("activity_id");
			String stageId = (String) link.values.get("stage_id");
			String type = (String) link.values.get("trade_type");
			if (pid != null && pid.equals(String.valueOf(PageLoader.getPid(this)))) {
				if (stageId != null && stageId.equals(this.stageId)) {
					if (actId != null && actId.equals(this.activityId)) {
						if (type != null) {
							// 签到成功
							Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
							for (int i = 0; i < tabs.length; i++) {
								if (tabs[i].name.equals(type)) {
									if (viewPager.getCurrentItem() != i) {
										selectTab(i);
									} else {
										getOrderList();
									}
									break;
								}
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	final void openScanner() {
		Main.getInstance().openQRCodeScanPage(new ScanResultListener(this));
	}

	/**
	 * Creates one list view per title, added in tab order so that pager position i shows
	 * tabPages[i].
	 */
	private void initPageViews(Context context) {
		tabPages = new OrderListView[tabTitles.length];
		for (int i = 0; i < tabTitles.length; i++) {
			tabPages[i] = new OrderListView(this, getContext());
			pageList.add(tabPages[i]);
		}
		
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * No show call is needed here because the ChangePriceDialog constructor displays the dialog.
	 * The listener is attached afterwards and carries the order number.
	 */
	final void showChangePriceDialog(String price, String newPrice, final String orderId) {
		ChangePriceDialog dialog = new ChangePriceDialog(this.getContext());
		dialog.setPrice("￥" + price, newPrice);
		dialog.setChangePriceListener(new ActStageChangePriceListener(this, orderId));
	}

	/**
	 * Parameters are filled only when a config object is available; otherwise the task still
	 * starts with an empty JSON object.
	 */
	final void submitChangePrice(String orderSn, String price, String reason) {
		progressBar.setVisibility(View.VISIBLE);

		JSONObject param = new JSONObject();
		try {
			if (Configure.getConfigInfo(false) != null) {
				param.put("user_id", Configure.getLoginUid());
				param.put("access_token", Configure.getLoginToken());
				param.put("order_sn", orderSn);
				param.put("change_price", price);
				param.put("change_price_reason", reason);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Thread loadThread = new Thread(new ChangePriceTask(this, param));
		loadThread.start();
	}

	/**
	 * Sets loading and reads currentTab before building the query, and passes the tab number
	 * captured here to the loader. Null ids are left out of the query. The limit is
	 * "offset,pageSize", for example "0,10" for a first page.
	 */
	final void getOrderList() {
		this.loading = true;
		int tabNum = currentTab.pageNumber;
		JSONObject param = new JSONObject();
		try {
			param.put("access_token", Configure.getLoginToken());
			param.put("user_id", Configure.getLoginUid());
			if (this.activityId != null)
				param.put("activity_id", this.activityId);
			if (this.stageId != null)
				param.put("stage_id", this.stageId);
			param.put("trade_type", currentTab.name);
			param.put("limit", "" + currentTab.type + "," + pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Thread thread = new Thread(new OrderListLoader(this, param, tabNum));
		thread.start();

	}
	
	@Override
	public void onClose() {
		// The loader is nulled after it is stopped, so a second onClose call skips this block.
		if (imageLoader != null) {
			imageLoader.stopAll();
			imageLoader = null;
		}
		Event.removeListener(eventListener);
		super.onClose();
	}
	
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			this.activityId = (String) params.get("activity_id");
			this.stageId = (String) params.get("stage_id");
			String tab = (String) params.get("trade_type");
			if (tab != null && tab.length() > 0) {
				for (int i = 0; i < tabs.length; i++) {
					if (tabs[i].name.equals(tab)) {
						if (viewPager.getCurrentItem() != i) {
							this.selectTab(i);
						}
						break;
					}
				}
			}
			getOrderList();
		}
	}
}
