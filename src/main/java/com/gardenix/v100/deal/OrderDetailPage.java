package com.gardenix.v100.deal;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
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

/**
 * Detail of one order (page 1250022): state, buyer, goods, price and promotion, the info rows the
 * server sends, the order's history, and a bottom bar with the operations its state allows.
 * The order comes through setParams ("order_sn") and is loaded on a worker thread; results are
 * posted back through handler.
 */
public class OrderDetailPage extends BasePage {
	Handler handler = new Handler();
	String orderSn;
	private PageDataInfo.TradeDetailInfo tradeInfo;

	private RelativeLayout titleBar;
	private ImageButton backButton;
	private ScrollView scrollView;
	LinearLayout contentLayout;
	BottomButtonBar actionBar;
	StatusTips statusTips;
	ProgressBar progressBar;

	ImageView goodsImage;
	ImageView promotionIcon;
	RoundedImageView avatarImage;

	private DnImg imageLoader = new DnImg();
	private ArrayList<LayoutWaitRunnable> layoutWaiters = new ArrayList<LayoutWaitRunnable>();
	private Event.OnEventListener eventListener = new OrderDetailEventListener(this);

	public OrderDetailPage(Context context) {
		super(context);
		initPid(context);
	}

	public OrderDetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public OrderDetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	/**
	 * Title bar on top, the action bar at the bottom, the scrolling content between them; the
	 * status tips and the progress bar are centred above everything.
	 */
	private void initPid(Context context) {
		setBackgroundColor(0xfff2f2f2);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_title));
		titleBar.setId(1);
		addView(titleBar, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("订单详情");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		titleBar.addView(title, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_normal_bg, R.drawable.back_select_bg);
		backButton.setOnClickListener(new OrderDetailBackClickListener(this));
		titleBar.addView(backButton, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		actionBar = new BottomButtonBar(this, context);
		actionBar.setBackgroundColor(0xffffffff);
		actionBar.setId(2);
		actionBar.setVisibility(View.GONE);
		addView(actionBar, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		rParams.addRule(RelativeLayout.ABOVE, actionBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		addView(scrollView, rParams);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setVisibility(View.GONE);
		scrollView.addView(contentLayout, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rParams);
		statusTips.setOnVisibleChangeListener(new OrderDetailVisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
		statusTips.showLoading();

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, rParams);

		Event.addListener(eventListener);
	}

	/**
	 * Asks the server for the order; nothing is sent before an order number is known.
	 */
	final void getOrderDetila() {
		if (orderSn == null) {
			return;
		}
		JSONObject param = new JSONObject();
		try {
			param.put("user_id", Configure.getLoginUid());
			param.put("access_token", Configure.getLoginToken());
			param.put("order_sn", orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new LoadTradeInfoTask(this, param)).start();
	}

	/**
	 * Reloads the order after an operation or an event, keeping the current content visible under
	 * the progress bar.
	 */
	final void reloadPage() {
		progressBar.setVisibility(View.VISIBLE);
		getOrderDetila();
	}

	final void showConfirmDialog(String title, String operate) {
		AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "确认 【" + title + "】 ？");
		alertPage.setNegativeButton("取消", new ClosePopupClickListener(this, alertPage));
		alertPage.setPositiveButton("确认", new OrderDetailConfirmActionClickListener(this, operate, alertPage));
		Main.getMainInstance().popupPage(alertPage);
	}

	final void operateOrder(String operate) {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject param = new JSONObject();
		try {
			param.put("user_id", Configure.getLoginUid());
			param.put("order_sn", orderSn);
			param.put("operate", operate);
			param.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new TradeOperateTask(this, param)).start();
	}

	/**
	 * The dialog shows itself; originalPrice is shown with the currency sign, currentPrice is
	 * prefilled as the new price.
	 */
	final void showChangePriceDialog(String originalPrice, String currentPrice) {
		ChangePriceDialog dialog = new ChangePriceDialog(getContext());
		dialog.setPrice("￥" + originalPrice, currentPrice);
		dialog.setChangePriceListener(new OrderDetailChangePriceListener(this));
	}

	final void submitChangePrice(String price, String reason) {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject param = new JSONObject();
		try {
			param.put("user_id", Configure.getLoginUid());
			param.put("access_token", Configure.getLoginToken());
			param.put("order_sn", orderSn);
			param.put("change_price", price);
			param.put("change_price_reason", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new OrderDetailChangePriceTask(this, param)).start();
	}

	final void showExpressInfo(ArrayList delivery, String orderSn) {
		ExpressInfoPage infoPage = new ExpressInfoPage(getContext());
		infoPage.setExpressData(delivery, orderSn);
		Main.getMainInstance().popupPage(infoPage);
	}

	/**
	 * A scanned sign-in code is handled here when it names this order: the sign-in is shown and
	 * the order reloaded. Other codes are left to the caller.
	 */
	final boolean handleSignLink(Link link) {
		if (link != null && link.values != null && orderSn != null) {
			String sn = (String) link.values.get("order_sn");
			if (orderSn.equals(sn)) {
				Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
				reloadPage();
				Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the whole content from the loaded order.
	 */
	final void setPageInfo(PageDataInfo.TradeDetailInfo info) {
		tradeInfo = info;
		stopLayoutWaiters();
		contentLayout.removeAllViews();

		addStatusSection(info);
		addBuyerSection(info);
		addGoodsSection(info);
		addPriceSection(info);
		addRowsSection(info.showingTitle, info.mACTShowCtrs, false);
		addRowsSection(null, info.mDetailCtrs, false);
		addRowsSection(null, info.mPropertyCtrs, false);
		addRowsSection(null, info.mTradeInfoCtrs, true);
		addRowsSection(null, info.mBillCtrs, false);
		if (info.remark != null && !TextUtils.isEmpty(info.remark.value)) {
			ArrayList remark = new ArrayList();
			remark.add(info.remark);
			addRowsSection(null, remark, false);
		}
		addProcessSection(info.mProcesses);
		setActions(info);
	}

	private LinearLayout addSection() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(20);
		LinearLayout section = new LinearLayout(getContext());
		section.setOrientation(LinearLayout.VERTICAL);
		section.setBackgroundColor(0xffffffff);
		section.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
		contentLayout.addView(section, params);
		return section;
	}

	private TextView addText(LinearLayout parent, String text, float size, int color) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = parent.getChildCount() > 0 ? Utils.getRealPixel2(10) : 0;
		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		textView.setTextColor(color);
		textView.setText(text);
		parent.addView(textView, params);
		return textView;
	}

	private void addStatusSection(PageDataInfo.TradeDetailInfo info) {
		LinearLayout section = addSection();
		addText(section, info.statusStr, 16, 0xFFFE9920);
		if (!TextUtils.isEmpty(info.title) || !TextUtils.isEmpty(info.expire)) {
			addText(section, (info.title != null ? info.title : "") + (info.expire != null ? info.expire : ""), 13, 0xff666666);
		}
		if (!TextUtils.isEmpty(info.noticeStr)) {
			addText(section, info.noticeStr, 13, 0xffaaaaaa);
		}
	}

	/**
	 * Buyer avatar and name open the buyer's page; the contact button opens the consultation.
	 */
	private void addBuyerSection(PageDataInfo.TradeDetailInfo info) {
		LinearLayout section = addSection();
		RelativeLayout row = new RelativeLayout(getContext());
		section.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		avatarImage = new RoundedImageView(getContext());
		avatarImage.setOval(true);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setId(11);
		avatarImage.setOnClickListener(new OrderDetailBuyerLinkClickListener(this, info));
		row.addView(avatarImage, params);
		if (!TextUtils.isEmpty(info.userIcon)) {
			imageLoader.dnImg(info.userIcon, Utils.getRealPixel2(80), new OrderDetailImageListener(this));
		}

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, avatarImage.getId());
		params.leftMargin = Utils.getRealPixel2(20);
		TextView nameView = new TextView(getContext());
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setTextColor(0xff333333);
		nameView.setText((info.userTitle != null ? info.userTitle + "：" : "") + (info.customer != null ? info.customer : ""));
		nameView.setOnClickListener(new OrderDetailBuyerLinkClickListener(this, info));
		row.addView(nameView, params);

		if (info.consultLink != null) {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			TextView consultButton = new TextView(getContext());
			consultButton.setGravity(Gravity.CENTER);
			consultButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
			consultButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			consultButton.setText("联系买家");
			consultButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
			consultButton.setBackgroundDrawable(Utils.newSelector(getContext(), Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffff6a6e)
					, Utils.getGradientDrawable(0xffffffff, Utils.getRealPixel2(8), Utils.getRealPixel2(2), 0xffffb4b6)));
			consultButton.setOnClickListener(new OrderDetailConsultClickListener(this, info));
			row.addView(consultButton, params);
		}
	}

	/**
	 * Goods thumbnail, name, description, price and quantity; tapping opens the goods.
	 */
	private void addGoodsSection(PageDataInfo.TradeDetailInfo info) {
		LinearLayout section = addSection();
		RelativeLayout row = new RelativeLayout(getContext());
		row.setOnClickListener(new OrderDetailGoodsLinkClickListener(this, info));
		section.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
		goodsImage = new ImageView(getContext());
		goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		goodsImage.setBackgroundColor(0xffeeeeee);
		goodsImage.setId(21);
		row.addView(goodsImage, params);
		if (!TextUtils.isEmpty(info.thumb)) {
			imageLoader.dnImg(info.thumb, Utils.getRealPixel2(160), new DetailImageLoadListener(this));
		}

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, goodsImage.getId());
		params.leftMargin = Utils.getRealPixel2(20);
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(LinearLayout.VERTICAL);
		row.addView(texts, params);
		addText(texts, info.goodsName, 15, 0xff333333);
		if (!TextUtils.isEmpty(info.goodsDesc)) {
			addText(texts, info.goodsDesc, 13, 0xff666666);
		}
		String priceLine = (info.goodsPrice != null ? info.goodsPrice : "") + (!TextUtils.isEmpty(info.buyNum) ? "  x" + info.buyNum : "");
		if (priceLine.length() > 0) {
			addText(texts, priceLine, 13, 0xff666666);
		}
	}

	/**
	 * The paid price with the struck-through original, the promotion, and the reasons of any price
	 * change.
	 */
	private void addPriceSection(PageDataInfo.TradeDetailInfo info) {
		LinearLayout section = addSection();
		LinearLayout priceRow = new LinearLayout(getContext());
		priceRow.setGravity(Gravity.CENTER_VERTICAL);
		section.addView(priceRow, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView priceView = new TextView(getContext());
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceView.setTextColor(0xff333333);
		priceView.setText((info.priceStr != null ? info.priceStr + "：" : "") + (info.price != null ? info.price : ""));
		priceRow.addView(priceView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (!TextUtils.isEmpty(info.invalidPrice)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = Utils.getRealPixel2(20);
			StrikeTextView oldPriceView = new StrikeTextView(this, getContext());
			oldPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			oldPriceView.setTextColor(0xffaaaaaa);
			oldPriceView.setText(info.invalidPrice);
			priceRow.addView(oldPriceView, params);
		}

		if (!TextUtils.isEmpty(info.promotionTitle) || !TextUtils.isEmpty(info.discountStr)) {
			LinearLayout promotionRow = new LinearLayout(getContext());
			promotionRow.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(10);
			section.addView(promotionRow, params);
			promotionIcon = new ImageView(getContext());
			promotionRow.addView(promotionIcon, new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36)));
			if (!TextUtils.isEmpty(info.promotionIcon)) {
				imageLoader.dnImg(info.promotionIcon, Utils.getRealPixel2(36), new OrderDetailPromotionIconListener(this));
			} else {
				promotionIcon.setVisibility(View.GONE);
			}
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = Utils.getRealPixel2(10);
			TextView promotionText = new TextView(getContext());
			promotionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			promotionText.setTextColor(0xffff6a6e);
			String text = info.promotionTitle != null ? info.promotionTitle : "";
			if (!TextUtils.isEmpty(info.discountStr)) {
				text += " " + info.discountStr;
			}
			promotionText.setText(text);
			promotionRow.addView(promotionText, params);
			if (!TextUtils.isEmpty(info.promotionStr)) {
				addText(section, info.promotionStr, 12, 0xffaaaaaa);
			}
			if (!TextUtils.isEmpty(info.mActTime)) {
				addText(section, info.mActTime, 12, 0xffaaaaaa);
			}
		}

		if (info.changeReasonCtrs != null && info.changeReasonCtrs.size() > 0) {
			if (!TextUtils.isEmpty(info.changeTitle)) {
				addText(section, info.changeTitle, 14, 0xff333333);
			}
			addRows(section, info.changeReasonCtrs, false);
		}
	}

	private void addRowsSection(String title, ArrayList rows, boolean copyable) {
		if (rows == null || rows.size() == 0) {
			return;
		}
		LinearLayout section = addSection();
		if (!TextUtils.isEmpty(title)) {
			addText(section, title, 14, 0xff333333);
		}
		addRows(section, rows, copyable);
	}

	/**
	 * Each key/value as an InfoRowView; a row with a link opens it on a tap.
	 */
	private void addRows(LinearLayout section, ArrayList rows, boolean copyable) {
		for (int i = 0; i < rows.size(); i++) {
			final PageDataInfo.TextIntroCtro ctro = (PageDataInfo.TextIntroCtro) rows.get(i);
			if (ctro == null) {
				continue;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = section.getChildCount() > 0 ? Utils.getRealPixel2(10) : 0;
			InfoRowView row = new InfoRowView(this, getContext());
			row.setLabel(ctro.key != null ? ctro.key : "");
			row.setValue((ctro.value != null ? ctro.value : "") + (ctro.unit != null ? ctro.unit : ""));
			if (!copyable) {
				row.setTextSize(13);
			}
			if (ctro.link != null) {
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Main.getMainInstance().openLink(ctro.link);
					}
				});
			}
			section.addView(row, params);
		}
	}

	/**
	 * The order history as a time line: one avatar and a vertical line per step, sized once the
	 * page has been laid out.
	 */
	private void addProcessSection(ArrayList processes) {
		if (processes == null || processes.size() == 0) {
			return;
		}
		LinearLayout section = addSection();
		for (int i = 0; i < processes.size(); i++) {
			PageDataInfo.TradeProcess process = (PageDataInfo.TradeProcess) processes.get(i);
			RelativeLayout item = new RelativeLayout(getContext());
			section.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(60), LayoutParams.WRAP_CONTENT);
			LinearLayout lineColumn = new LinearLayout(getContext());
			lineColumn.setOrientation(LinearLayout.VERTICAL);
			lineColumn.setGravity(Gravity.CENTER_HORIZONTAL);
			lineColumn.setId(31);
			item.addView(lineColumn, params);
			RoundedImageView thumb = new RoundedImageView(getContext());
			thumb.setOval(true);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setBackgroundColor(0xffeeeeee);
			lineColumn.addView(thumb, new LinearLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50)));
			if (!TextUtils.isEmpty(process.thumb)) {
				imageLoader.dnImg(process.thumb, Utils.getRealPixel2(50), new RoundedImageLoadListener(this, thumb));
			}
			if (i < processes.size() - 1) {
				View line = new View(getContext());
				line.setBackgroundColor(0xffdddddd);
				lineColumn.addView(line, new LinearLayout.LayoutParams(Utils.getRealPixel2(2), Utils.getRealPixel2(50)));
				LayoutWaitRunnable waiter = new LayoutWaitRunnable(this, item, line);
				layoutWaiters.add(waiter);
				// A daemon, so a page that is never laid out cannot keep the process alive.
				Thread waitThread = new Thread(waiter);
				waitThread.setDaemon(true);
				waitThread.start();
			}

			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, lineColumn.getId());
			params.leftMargin = Utils.getRealPixel2(20);
			LinearLayout texts = new LinearLayout(getContext());
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(0, 0, 0, Utils.getRealPixel2(24));
			item.addView(texts, params);
			addText(texts, process.name, 14, 0xff333333);
			if (!TextUtils.isEmpty(process.notice)) {
				addText(texts, process.notice, 13, 0xff666666);
			}
			if (process.rating > 0) {
				addText(texts, "评分：" + process.rating, 13, 0xffff6a6e);
			}
			if (!TextUtils.isEmpty(process.reason)) {
				addText(texts, process.reason, 13, 0xff666666);
			}
			if (!TextUtils.isEmpty(process.time)) {
				addText(texts, process.time, 12, 0xffaaaaaa);
			}
		}
	}

	/**
	 * The bottom bar follows the order status (OrderConstant); a waiting refund puts its handling
	 * first and a decided refund adds its details. The bar is built anew, since its buttons cannot be
	 * hidden again once set.
	 */
	private void setActions(PageDataInfo.TradeDetailInfo info) {
		removeView(actionBar);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		actionBar = new BottomButtonBar(this, getContext());
		actionBar.setBackgroundColor(0xffffffff);
		actionBar.setId(2);
		addView(actionBar, rParams);

		boolean refundDone = info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_REJECT
				|| info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_AGREE;
		boolean refundWait = info.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT;
		switch (info.status) {
		case OrderConstant.STATUS_UNPAID:
			actionBar.setPrimaryButton(OrderConstant.TEXT_CHANGE_PRICE, new OrderDetailPriceClickListener(this, info));
			actionBar.setSecondaryButton(OrderConstant.TEXT_CLOSE, new OrderDetailCloseClickListener(this));
			break;
		case OrderConstant.STATUS_TBC:
			actionBar.setPrimaryButton(OrderConstant.TEXT_ACCEPT, new OrderDetailAcceptClickListener(this));
			actionBar.setSecondaryButton(OrderConstant.TEXT_REFUSE, new OrderDetailRefuseClickListener(this));
			if (refundDone) {
				actionBar.setSecondaryButton(OrderConstant.TEXT_REFUNDDETAIL, new OrderDetailTbcRefundDetailClickListener(this, info));
			}
			break;
		case OrderConstant.STATUS_CHECKIN:
			if (refundWait) {
				actionBar.setPrimaryButton(OrderConstant.TEXT_REFUNDDEAL, new OrderDetailCheckinRefundDealClickListener(this, info));
			} else {
				actionBar.setPrimaryButton(OrderConstant.TEXT_SCAN_QRCODE, new ScanQRCodeClickListener(this));
				if (refundDone) {
					actionBar.setSecondaryButton(OrderConstant.TEXT_REFUNDDETAIL, new OrderDetailCheckinRefundDetailClickListener(this, info));
				}
			}
			break;
		case OrderConstant.STATUS_COMMENT:
			actionBar.setPrimaryButton(OrderConstant.TEXT_EVALUATE, new OrderDetailGoodsPageClickListener(this, info));
			if (refundDone) {
				actionBar.setSecondaryButton(OrderConstant.TEXT_REFUNDDETAIL, new OrderDetailCommentRefundDetailClickListener(this, info));
			}
			break;
		case OrderConstant.STATUS_CUSTOM_TBC:
			if (refundWait) {
				actionBar.setPrimaryButton(OrderConstant.TEXT_REFUNDDEAL, new OrderDetailCustomTbcRefundDealClickListener(this, info));
			} else if (refundDone) {
				actionBar.setPrimaryButton(OrderConstant.TEXT_PACKAGE, new OrderDetailRefundDonePackageClickListener(this, info));
				actionBar.setSecondaryButton(OrderConstant.TEXT_REFUNDDETAIL, new OrderDetailCustomTbcRefundDetailClickListener(this, info));
			} else {
				actionBar.setPrimaryButton(OrderConstant.TEXT_PACKAGE, new OrderDetailCustomTbcPackageClickListener(this, info));
			}
			break;
		default:
			if (refundWait) {
				actionBar.setPrimaryButton(OrderConstant.TEXT_REFUNDDEAL, new OrderDetailRefundDealClickListener(this, info));
			} else if (refundDone) {
				actionBar.setSecondaryButton(OrderConstant.TEXT_REFUNDDETAIL, new RefundLinkClickListener(this, info));
			}
			break;
		}
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
		scrollParams.addRule(RelativeLayout.ABOVE, actionBar.getId());
		scrollView.setLayoutParams(scrollParams);
	}

	private void stopLayoutWaiters() {
		for (LayoutWaitRunnable waiter : layoutWaiters) {
			waiter.running = false;
		}
		layoutWaiters.clear();
	}

	@Override
	public void setParams(HashMap params) {
		if (params != null && params.containsKey("order_sn")) {
			orderSn = (String) params.get("order_sn");
			statusTips.showLoading();
			getOrderDetila();
		}
	}

	@Override
	public void onClose() {
		stopLayoutWaiters();
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
		Event.removeListener(eventListener);
		super.onClose();
	}
}
