package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Main;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of one goods order tab. Shares its list with GoodsOrderListView, so changes there show
 * after notifyDataSetChanged. The row buttons hand the order actions to the owning page.
 */
class OrderItemAdapter extends BaseAdapter {
	final GoodsOrderListPage page;
	private List orders;

	public OrderItemAdapter(GoodsOrderListPage page, List orders) {
		this.page = page;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		if (orders == null) {
			return 0;
		}
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView instanceof ItemView)) {
			convertView = new ItemView(page.getContext());
		}
		((ItemView) convertView).setOrderInfo((PageDataInfo.TradeOrderInfo) orders.get(position));
		return convertView;
	}

	/**
	 * One goods order: customer and status header, thumbnail with description and time, price,
	 * and a button bar whose buttons depend on the order and refund status.
	 */
	class ItemView extends RelativeLayout implements View.OnClickListener, DnImg.OnDnImgListener {
		PageDataInfo.TradeOrderInfo orderInfo;
		private TextView customerName;
		private TextView statusView;
		private ImageView iconView;
		private TextView orderDesView;
		private TextView addTimeView;
		private TextView priceView;
		private LinearLayout buttonBar;
		private TextView primaryButton;
		private TextView secondaryButton;
		private String primaryAction;
		private String secondaryAction;

		ItemView(Context context) {
			super(context);
			initViews(context);
		}

		private void initViews(Context context) {
			setBackgroundColor(0xffffffff);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
			View paddingView = new View(context);
			paddingView.setId(20);
			paddingView.setBackgroundColor(0xffF2F2F2);
			addView(paddingView, params);

			params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			params.addRule(RelativeLayout.BELOW, paddingView.getId());
			params.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			RelativeLayout header = new RelativeLayout(context);
			header.setId(1);
			addView(header, params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			customerName = new TextView(context);
			customerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			customerName.setTextColor(0xff000000);
			header.addView(customerName, params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			statusView = new TextView(context);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			statusView.setTextColor(0xffaaaaaa);
			header.addView(statusView, params);

			params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			params.addRule(RelativeLayout.BELOW, header.getId());
			params.setMargins(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			View divider = new View(context);
			divider.setId(3);
			divider.setBackgroundColor(0xffEEEEEE);
			addView(divider, params);

			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
			params.addRule(RelativeLayout.BELOW, divider.getId());
			RelativeLayout info = new RelativeLayout(context);
			info.setId(4);
			addView(info, params);

			params = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
			iconView = new ImageView(context);
			iconView.setId(41);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iconView.setBackgroundColor(0xffeeeeee);
			info.addView(iconView, params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			params.leftMargin = Utils.getRealPixel2(20);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			info.addView(texts, params);

			orderDesView = new TextView(context);
			orderDesView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			orderDesView.setTextColor(0xff333333);
			orderDesView.setMaxLines(2);
			texts.addView(orderDesView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lParams.topMargin = Utils.getRealPixel2(8);
			addTimeView = new TextView(context);
			addTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			addTimeView.setTextColor(0xff666666);
			addTimeView.setSingleLine();
			texts.addView(addTimeView, lParams);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
			priceView = new TextView(context);
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			priceView.setTextColor(0xff666666);
			priceView.setSingleLine();
			info.addView(priceView, params);

			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, info.getId());
			params.rightMargin = Utils.getRealPixel2(30);
			buttonBar = new LinearLayout(context);
			buttonBar.setPadding(0, 0, 0, Utils.getRealPixel2(20));
			buttonBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			addView(buttonBar, params);

			lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
			secondaryButton = new TextView(context);
			secondaryButton.setGravity(Gravity.CENTER);
			secondaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			secondaryButton.setTextColor(Utils.createColorStateList(0xffaaaaaa, 0xffdddddd));
			secondaryButton.setBackgroundDrawable(Utils.newSelector(context, Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffaaaaaa)
					, Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffdddddd)));
			secondaryButton.setOnClickListener(this);
			buttonBar.addView(secondaryButton, lParams);

			lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
			lParams.leftMargin = Utils.getRealPixel2(30);
			primaryButton = new TextView(context);
			primaryButton.setGravity(Gravity.CENTER);
			primaryButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			primaryButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
			primaryButton.setBackgroundDrawable(Utils.newSelector(context, Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffff6a6e)
					, Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffffb4b6)));
			primaryButton.setOnClickListener(this);
			buttonBar.addView(primaryButton, lParams);

			setOnClickListener(this);
		}

		void setOrderInfo(PageDataInfo.TradeOrderInfo info) {
			this.orderInfo = info;
			customerName.setText(info.customerName);
			statusView.setText(info.statusName);
			orderDesView.setText(info.orderDes);
			addTimeView.setText(info.addTime);
			priceView.setText(info.price_str);
			setIcon(info.icon);
			updateActions(info);
		}

		/**
		 * The page cache is asked first; a download result is kept there and shown only if this row
		 * still shows the same url.
		 */
		private void setIcon(String url) {
			iconView.setImageBitmap(null);
			if (url == null || url.length() == 0) {
				return;
			}
			Bitmap cached = page.cache != null ? page.cache.get(url) : null;
			if (cached != null) {
				iconView.setImageBitmap(cached);
			} else if (page.imageLoader != null) {
				page.imageLoader.dnImg(url, Utils.getRealPixel2(120), this);
			}
		}

		@Override
		public void onProgress(String url, int downloaded, int total) {
		}

		@Override
		public void onFinish(String url, String filePath, Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			if (page.cache != null) {
				page.cache.put(url, bitmap);
			}
			if (orderInfo != null && url != null && url.equals(orderInfo.icon)) {
				iconView.setImageBitmap(bitmap);
			}
		}

		/**
		 * Status codes follow OrderConstant: unpaid allows a price change or closing, to-confirm
		 * accepting or refusing, waiting-for-delivery sending the goods, comment an evaluation; a
		 * waiting refund puts its handling first and refund states 7 and 8 add a refund-detail button.
		 */
		private void updateActions(PageDataInfo.TradeOrderInfo info) {
			primaryAction = null;
			secondaryAction = null;
			switch (info.status) {
			case OrderConstant.STATUS_UNPAID:
				primaryAction = "price";
				secondaryAction = OrderConstant.CLOSE;
				break;
			case OrderConstant.STATUS_TBC:
				primaryAction = OrderConstant.ACCEPT;
				secondaryAction = OrderConstant.REFUSE;
				break;
			case OrderConstant.STATUS_CUSTOM_TBC:
				primaryAction = "send";
				break;
			case OrderConstant.STATUS_COMMENT:
				primaryAction = "evaluate";
				break;
			}
			if (info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT) {
				primaryAction = "refund";
			}
			if (secondaryAction == null && (info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_REJECT
					|| info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_AGREE)) {
				secondaryAction = "refund";
			}
			showButton(primaryButton, primaryAction);
			showButton(secondaryButton, secondaryAction);
			buttonBar.setVisibility(primaryAction != null || secondaryAction != null ? View.VISIBLE : View.GONE);
			if (primaryAction != null || secondaryAction != null) {
				statusView.setTextColor(0xFFFE9920);
			} else {
				statusView.setTextColor(0xFFaaaaaa);
			}
		}

		private void showButton(TextView button, String action) {
			if (action == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setVisibility(View.VISIBLE);
			if (action.equals("price")) {
				button.setText(OrderConstant.TEXT_CHANGE_PRICE);
			} else if (action.equals(OrderConstant.CLOSE)) {
				button.setText(OrderConstant.TEXT_CLOSE);
			} else if (action.equals(OrderConstant.ACCEPT)) {
				button.setText(OrderConstant.TEXT_ACCEPT);
			} else if (action.equals(OrderConstant.REFUSE)) {
				button.setText(OrderConstant.TEXT_REFUSE);
			} else if (action.equals("send")) {
				button.setText(OrderConstant.TEXT_PACKAGE);
			} else if (action.equals("evaluate")) {
				button.setText(OrderConstant.TEXT_EVALUATE);
			} else if (action.equals("refund")) {
				button.setText(button == primaryButton ? OrderConstant.TEXT_REFUNDDEAL : OrderConstant.TEXT_REFUNDDETAIL);
			}
		}

		@Override
		public void onClick(View v) {
			PageDataInfo.TradeOrderInfo info = orderInfo;
			if (info == null) {
				return;
			}
			String action = null;
			if (v == primaryButton) {
				action = primaryAction;
			} else if (v == secondaryButton) {
				action = secondaryAction;
			} else {
				if (info.link != null) {
					Main.getMainInstance().openLink(info.link);
				}
				return;
			}
			if (action == null) {
				return;
			}
			if (action.equals("price")) {
				page.showChangePriceDialog(info.originalPrice, info.price, info.orderId);
			} else if (action.equals(OrderConstant.CLOSE) || action.equals(OrderConstant.ACCEPT) || action.equals(OrderConstant.REFUSE)) {
				page.confirmAction(((TextView) v).getText().toString(), action, info.orderId);
			} else if (action.equals("send")) {
				page.openExpressInfo(info.orderId);
			} else if (action.equals("evaluate")) {
				IPage evaluatePage = PageLoader.loadPage(PageLoader.PAGE_ORDEREVALUATE, page.getContext());
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("orderSN", info.orderId);
				params.put("goodsID", info.goodsId);
				evaluatePage.callMethod("setParams", params);
				Main.getMainInstance().popupPage(evaluatePage);
			} else if (action.equals("refund")) {
				if (info.mRefundLink != null) {
					Main.getMainInstance().openLink(info.mRefundLink);
				}
			}
		}
	}
}
