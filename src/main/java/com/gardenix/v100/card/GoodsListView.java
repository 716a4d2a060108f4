package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo$GoodsInfo;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of goods rows built from server GoodsInfo objects. The footer spinner is shown by the
 * owning page while the next page loads.
 */
public class GoodsListView extends ListView {
	ListViewImgLoader imageLoader = new ListViewImgLoader();
	DnImg dnImageLoader = new DnImg();
	ArrayList items = new ArrayList();
	private GoodsListViewAdapter adapter;
	GoodsListView$OnItemClickListener itemClickListener;
	private RelativeLayout footerView;
	
	public GoodsListView(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Starting guess of 5 visible rows, replaced by the owner's first onScroll. The cache size
		// is 1048576 (1024 × 1024).
		imageLoader.setVisibleItemCount(5);
		imageLoader.setMemoryCacheSize(1048576);
		
		footerView = new RelativeLayout(context);
		{
			RelativeLayout.LayoutParams lp;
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
		// The footer is added before setAdapter; older Android versions reject addFooterView once
		// an adapter is set.
		addFooterView(footerView);
		// Hidden until a loadMore makes it visible.
		footerView.setVisibility(GONE);

		adapter = new GoodsListViewAdapter(this);
		setAdapter(adapter);
		
		setBackgroundColor(0xffffffff);
		setFadingEdgeLength(0);
		ColorDrawable transparentColor = new ColorDrawable();
		transparentColor.setAlpha(0);
		setDividerHeight(0);
		setCacheColorHint(0);
		setSelector(getResources().getDrawable(R.drawable.list_selector));
	}
	
	/**
	 * Each row view carries its ListItemInfo as its tag. Clicks are dropped when no listener is
	 * set.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GoodsListView$ListItemInfo info = (GoodsListView$ListItemInfo)v.getTag();
			if(itemClickListener != null) {
				itemClickListener.onClick(GoodsListView.this, info);
			}
		}
	};
	
	/**
	 * Appends rows and ignores a null list. Each element must be a PageDataInfo$GoodsInfo or the
	 * cast throws. The adapter is notified once, after the whole batch.
	 */
	public void addItems(List items) {
		if(items != null) {
			int count = items.size();
			for(int i = 0; i < count; ++i) {
				PageDataInfo$GoodsInfo info = (PageDataInfo$GoodsInfo)items.get(i);
				GoodsListView$ListItemInfo itemInfo = new GoodsListView$ListItemInfo();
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

	/**
	 * Called from the owning page's onClose; stops pending downloads and closes the image loader.
	 */
	public void onClose() {
		if(dnImageLoader != null) {
			dnImageLoader.stopAll();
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
	 * Clears and refills, so passing null leaves the list empty.
	 */
	public void setItems(List items) {
		this.items.clear();
		addItems(items);
	}
	
	public void setOnItemClickListener(GoodsListView$OnItemClickListener listener) {
		itemClickListener = listener;
	}
}
