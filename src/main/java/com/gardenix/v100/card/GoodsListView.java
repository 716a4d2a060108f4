/*
 * Wraps a ListView plus a centred status tip and a loading footer, in one of two modes chosen by
 * whether a MineServiceList is passed. Without one, the owning page feeds rows through setItems
 * and addItems, which copy each GoodsInfo into a ListItemInfo and refresh the adapter. In that
 * mode the owner also drives paging through setOnScrollListener and getFooterView. With one,
 * loadNextPage and reload page through goodsInfos using offset and pageSize on GoodsListLoadTask
 * threads, guarded by loading and needReload, and refreshEmptyState puts up the empty tip for
 * serviceStatus. operateGoods shows a blocking progress dialog while GoodsOperateTask runs on its
 * own thread.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.List;
import com.gardenix.yyseller.Link;

/**
 * List of goods rows built from server GoodsInfo objects. The footer spinner is shown by the
 * owning page while the next page loads.
 *
 * Built with a MineServiceList it is instead one paged goods list for a single service status,
 * loading pages on background threads and showing loading, empty or failure tips.
 */
public class GoodsListView extends RelativeLayout {
	/**
	 * Configured in initViews; resumed, paused and closed by onStart, onStop and onClose.
	 */
	ListViewImgLoader imageLoader = new ListViewImgLoader();
	/**
	 * Its downloads are stopped in onClose.
	 */
	DnImg iconDownloader = new DnImg();
	/**
	 * Rows of the mode without a MineServiceList, filled by addItems.
	 */
	ArrayList<GoodsListView.ListItemInfo> items = new ArrayList<GoodsListView.ListItemInfo>();
	/**
	 * A GoodsListViewAdapter over items, or with a MineServiceList a GoodsListAdapter over
	 * goodsInfos.
	 */
	BaseAdapter adapter;
	GoodsListView.OnItemClickListener onItemClickListener;
	RelativeLayout footerView;
	private ListView listView;
	/**
	 * Codes 1, 2 and 3 pick the request text in statusText and the empty-list tip in
	 * refreshEmptyState.
	 */
	int serviceStatus;
	private RelativeLayout headerView;
	MineServicePage.UpdateListener updateListener;
	boolean allLoaded;
	StatusTips statusTips;
	ProgressDialog progressDialog;
	/**
	 * Set before a load thread starts and cleared when its result is applied on the main thread, so
	 * only one load runs at a time.
	 */
	boolean loading;
	/**
	 * Set by a reload made while a load runs; that load's result is then dropped and the first
	 * page fetched again.
	 */
	boolean needReload;
	/**
	 * Data of the MineServiceList mode; emptied by reload and checked by loadNextPage and
	 * refreshEmptyState.
	 */
	ArrayList goodsInfos = new ArrayList();
	/**
	 * Null in the single-argument constructor; initViews reads it to pick the adapter, so it is
	 * assigned before initViews runs.
	 */
	final MineServiceList list;
	private View.OnClickListener reviewLinkClickListener = new GoodsListViewReviewLinkClickListener(GoodsListView.this);
	
	public GoodsListView(Context context) {
		super(context);
		this.list = null;
		
		initViews(context);
	}

	public GoodsListView(MineServiceList list, Context context) {
		super(context);
		this.list = list;
		initViews(context);
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setUpdateListener(MineServicePage.UpdateListener listener) {
		this.updateListener = listener;
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams lp;

		imageLoader.setVisibleItemCount(5);
		// 1048576 is 1024 × 1024.
		imageLoader.setMemoryCacheSize(1048576);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setBackgroundColor(0xffededed);
		listView.setCacheColorHint(0);
		addView(listView, lp);
		
		footerView = new RelativeLayout(context);
		{
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			lp.bottomMargin = Utils.getRealPixel2(10);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);

			LinearLayout layout = new LinearLayout(context);
			footerView.addView(layout, lp);
			{
				LinearLayout.LayoutParams param;
				param = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
				layout.addView(new ProgressBar(context), param);
				
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.CENTER_VERTICAL;
				TextView textView = new TextView(context);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setTextColor(0xff000000);
				textView.setText("正在加载...");
				layout.addView(textView, param);
			}
		}
		// The footer is added before any adapter is set, which older ListView versions require,
		// and it stays hidden until a load shows it.
		listView.addFooterView(footerView);
		footerView.setVisibility(GONE);

		if (list != null) {
			adapter = new GoodsListAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ServiceGoodsItemClickListener(GoodsListView.this));
			// A later setOnScrollListener call replaces this listener, since the ListView keeps
			// only one.
			listView.setOnScrollListener(new GoodsListScrollListener(GoodsListView.this));
		} else {
			adapter = new GoodsListViewAdapter(this);
			listView.setAdapter(adapter);
			
			// The white background, selector and no-divider settings here apply only without a
			// MineServiceList.
			listView.setBackgroundColor(0xffffffff);
			listView.setFadingEdgeLength(0);
			ColorDrawable transparentColor = new ColorDrawable();
			transparentColor.setAlpha(0);
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			listView.setSelector(getResources().getDrawable(R.drawable.list_selector));
		}

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);

		statusTips.setVisibility(View.GONE);
		// The tip sits over the list, hidden until a load or empty state shows it; retry goes to
		// StatusRetryListener.
		statusTips.setOnRetryListener(new StatusRetryListener(GoodsListView.this));
	}

	/**
	 * Hands the owner's scroll listener to the inner list.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}
	
	/**
	 * Each row view is a GoodsListItemView holding its ListItemInfo. Without a listener the row's
	 * link opens.
	 */
	View.OnClickListener clickListener = new GoodsListViewItemClickListener(this);
	
	/**
	 * Appends rows and ignores a null list. Each element must be a PageDataInfo.GoodsInfo or the
	 * cast throws. The adapter is notified once, after the whole batch.
	 */
	public void addItems(List items) {
		if(items != null) {
			int count = items.size();
			for(int i = 0; i < count; ++i) {
				PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo)items.get(i);
				GoodsListView.ListItemInfo itemInfo = new GoodsListView.ListItemInfo();
				itemInfo.id = info.goodsId;
				itemInfo.name = info.goodsName;
				itemInfo.price = info.price;
				itemInfo.image = info.image;
				itemInfo.number = info.saleNum;
				itemInfo.link = info.link;
				itemInfo.oldPrice = info.oldPrice;
				itemInfo.discount = info.discountStr;
				itemInfo.promotion = info.promotionStr;
				itemInfo.promotionIcon = info.promotionIcon;
				itemInfo.iconTxt = info.iconTxt;
				itemInfo.iconBg = info.iconBg;
				itemInfo.isFinish = info.isFinish;
				this.items.add(itemInfo);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public ViewGroup getFooterView() {
		return footerView;
	}

	public void onClose() {
		if(iconDownloader != null) {
			iconDownloader.stopAll();
		}
		imageLoader.close();
	}
	
	public void onStart() {
		imageLoader.resume();
	}
	
	public void onStop() {
		imageLoader.pause();
	}
	
	/**
	 * Clears the rows, then appends through addItems, which does the adapter refresh.
	 */
	public void setItems(List items) {
		this.items.clear();
		addItems(items);
	}
	
	public void setOnItemClickListener(GoodsListView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Only loads when no goods are held; loadNextPage's own guard drops the call if a load is
	 * running.
	 */
	public void reloadIfEmpty() {
		if (goodsInfos == null || goodsInfos.size() == 0) {
			loadNextPage();
		}
	}

	/**
	 * The context must be an Activity, or the cast throws. An earlier dialog is dismissed first
	 * unless the activity is finishing. The new dialog is indeterminate and cannot be cancelled,
	 * and the operation runs on a new thread.
	 */
	final void operateGoods(PageDataInfo.GoodsInfo info, boolean isOnSell, int operateType,
							MineServicePage.OnTopListener listener) {
		if (progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(getContext(), "", "请等待...", true, false);
		new Thread(new GoodsOperateTask(GoodsListView.this, info, operateType, isOnSell, listener)).start();
	}

	/**
	 * Clears the data and restores offset 0 and pageSize 15, refreshing the adapter so the old
	 * rows go at once. If a load is running, loadNextPage returns at its guard, so needReload
	 * carries the request.
	 */
	public void reload() {
		goodsInfos.clear();
		offset = 0;
		pageSize = 15;
		adapter.notifyDataSetChanged();
		needReload = loading;
		loadNextPage();
	}

	/**
	 * Builds the review banner on the first call only; reviewText is applied on that build, and
	 * later calls only add or remove the banner.
	 */
	final void showReviewHeader(boolean show, String reviewText) {
		if (headerView == null) {
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			headerView = new RelativeLayout(getContext());
			headerView.setPadding(0, 0, 0, Utils.getRealPixel2(30));
			headerView.setBackgroundColor(0xfff2f2f2);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					Utils.getRealPixel2(90));
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			RelativeLayout right = new RelativeLayout(getContext());
			// Id 10 anchors the left area's LEFT_OF rule, so the text area fills the space before
			// the button.
			right.setId(10);
			right.setPadding(0, 0, Utils.getRealPixel2(30), 0);
			right.setBackgroundColor(0xfffff8e6);
			headerView.addView(right, lp);

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12),
					Utils.getRealPixel2(20));
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			ImageButton imgButton = new ImageButton(getContext());
			imgButton.setButtonImage(R.drawable.complete_identification_normal, R.drawable.complete_identification_hover);
			// The button and the whole text area both use reviewLinkClickListener.
			imgButton.setOnClickListener(reviewLinkClickListener);
			right.addView(imgButton, lp1);

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					Utils.getRealPixel2(90));
			lp.addRule(RelativeLayout.LEFT_OF, right.getId());
			RelativeLayout left = new RelativeLayout(getContext());
			left.setBackgroundColor(0xfffff8e6);
			left.setOnClickListener(reviewLinkClickListener);
			headerView.addView(left, lp);

			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = Utils.getRealPixel2(30);
			ImageView img = new ImageView(getContext());
			img.setImageResource(R.drawable.refund_detail_tips_icon);
			// Id 11 anchors the text's RIGHT_OF rule.
			img.setId(11);
			left.addView(img, lp);

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, img.getId());
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = Utils.getRealPixel2(17);
			TextView tx = new TextView(getContext());
			tx.setText(reviewText);
			tx.setSingleLine();
			tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tx.setTextColor(0xffc5a485);
			left.addView(tx, lp);

		}
		if (show) {
			// The header count check keeps repeated show calls from adding the banner twice, and
			// relies on the banner being the list's only header.
			if (listView.getHeaderViewsCount() < 1) {
				listView.addHeaderView(headerView);
			}
		} else {
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(headerView);
			}
		}

	}

	/**
	 * Paging position of the MineServiceList mode; reload resets these to 0 and 15.
	 */
	int offset = 0;
	int pageSize = 15;

	/**
	 * Example: status 2 gives "off_sell"; any code other than 1 to 3 gives an empty string.
	 */
	final String statusText(int status) {
		if (status == 1) {
			return "on_sell";
		} else if (status == 2) {
			return "off_sell";
		} else if (status == 3) {
			return "under_review";
		}
		return "";
	}

	/**
	 * Example: with no goods held, the centred loading tip shows; with 30 held, the footer spinner
	 * shows instead.
	 */
	final void loadNextPage() {
		if (loading) {
			return;
		}
		loading = true;
		if (goodsInfos == null || goodsInfos.size() == 0) {
			statusTips.showLoading();
		}

		if (goodsInfos != null && goodsInfos.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		}

		new Thread(new GoodsListLoadTask(GoodsListView.this)).start();
	}

	/**
	 * A status outside 1 to 3 shows no tip for an empty list; the adapter is refreshed in every
	 * case.
	 */
	final void refreshEmptyState() {
		if (goodsInfos != null && goodsInfos.size() == 0) {
			if (serviceStatus == 1) {
				statusTips.showNoContent("暂无在售服务");
			} else if (serviceStatus == 2) {
				statusTips.showNoContent("暂无下架服务");
			} else if (serviceStatus == 3) {
				statusTips.showNoContent("暂无待审核服务");
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Row model copied field by field from PageDataInfo.GoodsInfo in addItems.
	 */
	public static class ListItemInfo {
		public String id;
		public String name;
		public String image;
		public String price;
		public String number;
		public Link link;
	
		public String oldPrice;
		public String discount;
		public String promotion;
		public String promotionIcon;
		public String iconTxt;
		public int iconBg;
		public boolean isFinish;
	}

	public interface OnItemClickListener {
		public void onClick(View v, GoodsListView.ListItemInfo itemInfo);
	}
}
