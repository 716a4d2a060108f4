/*
 * Builds and fills a refund detail screen for one order, entirely in code: a title bar, a
 * scrolling body with refund status, seller, goods, price and refund reason, and a bottom bar with
 * reject and agree buttons. setParams stores the order number given under "order_sn" and calls
 * getPageData, which shows the loading tip and starts a RefundDetailLoadTask for this page on a
 * new thread. getRefundDetailInfo builds the request from the login token, user id and order
 * number, and setPageData writes a result into the views. Clicks, retries, tip visibility, image
 * loads and app events are handled by small helper classes that each receive this page, and
 * onClose undoes the Event registration and stops pending work.
 */
package com.gardenix.v100.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.HighlightTextView;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NumberHighlightTextView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailPage extends BasePage{
	
	/**
	 * The views and state left without the private modifier here can be reached by other classes
	 * in this package, such as the helpers built with this page; the private views are written
	 * only inside this class.
	 */
	ScrollView scrollView;
	private RelativeLayout actionLayout;
	TextView rejectButton;
	TextView agreeButton;
	private TextView sellerNameView;
	private TextView goodsTitleView;
	private TextView refundReasonKeyView;
	private TextView refundReasonValueView;
	private NumberHighlightTextView priceView;
	private HighlightTextView rejectReasonView;
	private TextView descriptionView;
	ImageView goodsThumbView;
	
	/**
	 * Null until setPageData receives a non-null result; after that it holds the last result that
	 * was shown.
	 */
	PageDataInfo.RefundDetailInfo refundDetailInfo;
	StatusTips statusTips;
	
	private TextView titleView;
	ImageButton backButton;
	
	/**
	 * Downloads the goods thumbnail. onClose calls stopAll on it, so it must outlive any download
	 * started by loadGoodsThumb.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * Set only by setParams, and read by getRefundDetailInfo as the "order_sn" request value.
	 */
	String orderSn;
	
	HandlerHelper handlerHelper = new HandlerHelper(this);
	/**
	 * Field initializers run after super(context) and before the constructor body, so these
	 * listeners already exist when initPid attaches them to the buttons, the back button and
	 * Event.
	 */
	private OnClickListener clickListener = new RefundDetailClickListener(this);
	private OnEventListener eventListener = new RefundFinishEventListener(this);
	
	public RefundDetailPage(Context context) {
		super(context);
		initPid(context);
	}
	
	ProgressDialog progressDialog;
	/**
	 * Creates the progress dialog on first use and reuses it after that, then shows it and runs a
	 * RejectRefundTask for this page on a new thread, so the network work stays off the calling
	 * thread.
	 */
	final void submitRefund() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("请稍后...");
		}
		progressDialog.show();
		new Thread(new RejectRefundTask(this)).start();
	}
	
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.ASmoke));
		
		// The title bar and its background view both use the same params: full width and a scaled
		// height of 100.
		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100)).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleLayout = new RelativeLayout(context);
		// Id 1 lets the scroll view sit below the title bar through the BELOW rule. Other views
		// also use id 1, but only inside their own parent layouts, where RelativeLayout rules are
		// resolved.
		titleLayout.setId(1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		{
			View titleBg = new View(context);
			titleBg.setBackgroundResource(R.drawable.navigationbar_bg);
			titleLayout.addView(titleBg, layoutParams);
			addView(titleLayout, layoutParams);
		}
		
		{//title
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		    titleView = new TextView(context);
		    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		    titleView.setTextColor(0xff333333);
		    titleLayout.addView(titleView, layoutParams);
		}
		
		{//back button
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			backButton = new ImageButton(context);
			backButton.setButtonImage(R.drawable.ic_back, R.drawable.ic_back_fcs);
			backButton.setOnClickListener(clickListener);
			titleLayout.addView(backButton, layoutParams);
		}
		
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(112));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The bottom action bar has id 3 so the scroll view can stop above it. It starts
			// hidden, and setPageData shows it only when refundStatus is 1.
			actionLayout = new RelativeLayout(context);
			actionLayout.setBackgroundColor(0xffffffff);
			actionLayout.setId(3);
			actionLayout.setVisibility(View.GONE);
			addView(actionLayout, layoutParams);
		}
		
		// Scaled gap used as the reject button's left margin and the agree button's right margin.
		int margin = Utils.getRealPixel2(30);
		{
			Drawable[] rejectDrawables = new Drawable[4];
			GradientDrawable circle1 = new GradientDrawable();
			circle1.setColor(0xffffffff);
			circle1.setStroke(2, 0xff333333);
			circle1.setCornerRadius(Utils.getRealPixel2(10));
			
			GradientDrawable pressedDrawable = new GradientDrawable();
			pressedDrawable.setColor(0xffffffff);
			pressedDrawable.setStroke(2, 0xffcccccc);
			pressedDrawable.setCornerRadius(Utils.getRealPixel2(10));
			// Slots 0 and 2 of the four-drawable selector get the dark-stroke shape, and slots 1
			// and 3 get the light-stroke one. Utils.newSelector maps these slots to view states.
			rejectDrawables[0] = rejectDrawables[2] = circle1;
			rejectDrawables[1] = rejectDrawables[3] = pressedDrawable;
			// Each button takes half of what is left after three scaled 30 gaps (left, middle,
			// right). For a 720 wide screen where the scaled 90 is 90, each button is (720 - 90) /
			// 2 = 315 wide, and 30 + 315 + 30 + 315 + 30 = 720.
			layoutParams = new RelativeLayout.LayoutParams((Utils.getScreenW() - Utils.getRealPixel2(90))/2, Utils.getRealPixel2(80));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.leftMargin = margin;
			rejectButton = new TextView(context);
			rejectButton.setText("拒绝退款");
			rejectButton.setGravity(Gravity.CENTER);
			rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			rejectButton.setOnClickListener(clickListener);
			rejectButton.setBackgroundDrawable(Utils.newSelector(context, rejectDrawables));
			// The text colour is paired with the light grey of the light-stroke shape, so the
			// label and its border can change together.
			rejectButton.setTextColor(Utils.createColorStateList(0xff333333, 0xffcccccc));
			actionLayout.addView(rejectButton, layoutParams);
		}
		
		{
			Drawable[] agreeDrawables = new Drawable[4];
			GradientDrawable circle1 = new GradientDrawable();
			circle1.setColor(0xff333333);
			circle1.setCornerRadius(Utils.getRealPixel2(10));
			
			// Same slot layout as the reject selector: a dark fill in slots 0 and 2 and a light
			// grey fill in slots 1 and 3.
			agreeDrawables[0] = agreeDrawables[2] = circle1;
			GradientDrawable pressedDrawable = new GradientDrawable();
			pressedDrawable.setColor(0xffaaaaaa);
			pressedDrawable.setCornerRadius(Utils.getRealPixel2(10));
			agreeDrawables[1] = agreeDrawables[3] = pressedDrawable;
			layoutParams = new RelativeLayout.LayoutParams((Utils.getScreenW() - Utils.getRealPixel2(90))/2, Utils.getRealPixel2(80));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = margin;
			agreeButton = new TextView(context);
			agreeButton.setGravity(Gravity.CENTER);
			agreeButton.setText("同意退款");
			agreeButton.setTextColor(Color.WHITE);
			agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			agreeButton.setOnClickListener(clickListener);
			agreeButton.setBackgroundDrawable(Utils.newSelector(context, agreeDrawables));
			actionLayout.addView(agreeButton, layoutParams);
		}
		{
			// A one-pixel divider along the top edge of the action bar.
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			View lineView = new View(context);
			lineView.setBackgroundColor(getResources().getColor(R.color.BSmoke));
			actionLayout.addView(lineView, layoutParams);
		}
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// These two rules fit the scroll view between the title bar (id 1) and the action bar (id
		// 3), so the buttons never cover the content.
		layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		layoutParams.addRule(RelativeLayout.ABOVE, actionLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.setBackgroundColor(getResources().getColor(R.color.ASmoke));
		addView(scrollView, layoutParams);
		
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding keeps the last section clear of the bottom edge when the content is
		// scrolled to the end.
		rootLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView.addView(rootLayout, rootLayoutParams);
		
		{//退款状态的key view
			LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
			TextView tipView = new TextView(context);
			tipView.setSingleLine();
			tipView.setGravity(Gravity.CENTER_VERTICAL);
			tipView.setPadding(Utils.getRealPixel2(27), 0, Utils.getRealPixel2(27), 0);
			tipView.setTextColor(0xff666666);
			tipView.setEllipsize(TruncateAt.END);
			tipView.setText("退款状态");
		    tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			rootLayout.addView(tipView, tipParams);
		}
		
		{//退款状态
			// The status block holds the exclamation icon, the description to its right, and the
			// reject reason below the description.
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			RelativeLayout statusLayout = new RelativeLayout(context);
			statusLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(22), Utils.getRealPixel2(25), Utils.getRealPixel2(25));
			statusLayout.setBackgroundColor(0xffffffff);
			rootLayout.addView(statusLayout, statusParams);
			
			{//叹号的图标
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView imageView = new ImageView(context);
				// The description is placed RIGHT_OF id 1, so this icon must keep that id within
				// statusLayout.
				imageView.setId(1);
				imageView.setImageResource(R.drawable.ic_exclamation);
				statusLayout.addView(imageView, layoutParams1);
			}
			
			{//状态值key
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams1.leftMargin = Utils.getRealPixel2(15);
				layoutParams1.addRule(RelativeLayout.RIGHT_OF, 1);
				descriptionView = new TextView(context);
				descriptionView.setTextColor(0xff333333);
				// Id 2 anchors the reject reason, which is placed BELOW 2.
				descriptionView.setId(2);
				descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				statusLayout.addView(descriptionView, layoutParams1);
			}
			
			{//拒绝理由
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams1.topMargin = Utils.getRealPixel2(15);
				layoutParams1.addRule(RelativeLayout.BELOW, 2);
				// Hidden by setPageData when the result has no reject reason, which also removes
				// its space in the block.
				rejectReasonView = new HighlightTextView(context);
				rejectReasonView.setTextColor(0xff666666);
				rejectReasonView.setHighlightTextColor(0xff333333);
				rejectReasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				rejectReasonView.setBackgroundResource(R.drawable.card_refund_reason_bg);
				statusLayout.addView(rejectReasonView, layoutParams1);
			}
		}
		
		{//退款内容的key view
			LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
			TextView tipView = new TextView(context);
			tipView.setSingleLine();
			tipView.setGravity(Gravity.CENTER_VERTICAL);
			tipView.setPadding(Utils.getRealPixel2(27), 0, Utils.getRealPixel2(27), 0);
			tipView.setTextColor(0xff666666);
			tipView.setEllipsize(TruncateAt.END);
		    tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tipView.setText("退款内容");
			rootLayout.addView(tipView, tipParams);
		}
		
		{//退款内容
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout itemLayout = new LinearLayout(context);
			itemLayout.setBackgroundColor(0xffffffff);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.addView(itemLayout, layoutParams1);
			
			{//卖家信息
				layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
				RelativeLayout sellerLayout = new RelativeLayout(context);
				sellerLayout.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(25), 0);
				itemLayout.addView(sellerLayout, layoutParams1);
				
				
				{//卖家小图标
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					subParams.addRule(RelativeLayout.CENTER_VERTICAL);
					ImageView sellerIcon = new ImageView(context);
					sellerIcon.setId(1);
					sellerIcon.setImageResource(R.drawable.card_order_edit_seller_ic);
					sellerLayout.addView(sellerIcon, subParams);
				}
				
				{//卖家的name view
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					subParams.addRule(RelativeLayout.RIGHT_OF, 1);
					subParams.addRule(RelativeLayout.CENTER_VERTICAL);
					subParams.leftMargin =  Utils.getRealPixel2(5);
					sellerNameView = new TextView(context);
					sellerNameView.setTextColor(0xff333333);
					sellerNameView.setSingleLine();
					sellerNameView.setEllipsize(TruncateAt.END);
				    sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					sellerLayout.addView(sellerNameView, subParams);
				}
			}
			
			{//商品信息
				// This block is added to rootLayout, not to itemLayout, so it follows the seller
				// row as its own white section with its own top and bottom dividers.
				layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(180));
				RelativeLayout goodsLayout = new RelativeLayout(context);
				goodsLayout.setBackgroundColor(0xffffffff);
				goodsLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
				rootLayout.addView(goodsLayout, layoutParams1);
				
				{//上下两根分割线
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
					subParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					View lineView = new View(context);
					lineView.setBackgroundColor(0xffdddddd);
					goodsLayout.addView(lineView, subParams);
				}
				{//上下两根分割线
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
					subParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					View lineView = new View(context);
					lineView.setBackgroundColor(0xffdddddd);
					goodsLayout.addView(lineView, subParams);
				}
				{//商品图片
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
					subParams.addRule(RelativeLayout.CENTER_VERTICAL);
					goodsThumbView = new ImageView(context);
					goodsThumbView.setId(1);
					// A placeholder bitmap is shown until loadGoodsThumb's download calls back. It
					// is decoded synchronously from resources while the page is being built.
					goodsThumbView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.card_place_holder));
					goodsLayout.addView(goodsThumbView, subParams);
				}
				
				{
					// Its height matches the scaled 120 thumbnail, so the title and price block is
					// centred against the image.
					RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
					subParams.addRule(RelativeLayout.CENTER_VERTICAL);
					subParams.leftMargin = Utils.getRealPixel2(25);
					subParams.addRule(RelativeLayout.RIGHT_OF, goodsThumbView.getId());
					RelativeLayout contentLayout = new RelativeLayout(context);
					goodsLayout.addView(contentLayout, subParams);
					{//商品名称
						subParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						subParams.addRule(RelativeLayout.CENTER_VERTICAL);
						RelativeLayout subLayout = new RelativeLayout(context);
						contentLayout.addView(subLayout, subParams);
						{
							subParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							subParams.rightMargin = Utils.getRealPixel2(27);
							goodsTitleView = new TextView(context);
							goodsTitleView.setTextColor(0xff333333);
							goodsTitleView.setMaxLines(2);
							// Id 11 is the anchor used by the price view's BELOW rule.
							goodsTitleView.setId(11);
							goodsTitleView.setEllipsize(TruncateAt.END);
						    goodsTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							subLayout.addView(goodsTitleView, subParams);
						}
						
						{
							subParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							subParams.topMargin = Utils.getRealPixel2(8);
							subParams.rightMargin = Utils.getRealPixel2(27);
							subParams.addRule(RelativeLayout.BELOW, 11);
							// The price line is highlighted in orange over grey. setPageData fills
							// it with the price title and the price joined as one string.
							priceView = new NumberHighlightTextView(context);
							priceView.setTextColor(0xffaaaaaa);
							priceView.setHighlightTextColor(0xfffe9920);
							priceView.setSingleLine();
							goodsTitleView.setEllipsize(TruncateAt.END);
						    priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							subLayout.addView(priceView, subParams);
						}
					}
				}
			}
			
			{
				// The reason block closes the content and shows the refund reason's key and value
				// as two stacked lines.
				RelativeLayout.LayoutParams reasonParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				LinearLayout reasonLayout = new LinearLayout(context);
				reasonLayout.setOrientation(LinearLayout.VERTICAL);
				reasonLayout.setBackgroundColor(0xffffffff);
				reasonLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
				rootLayout.addView(reasonLayout, reasonParams);
				{
					layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams1.leftMargin = Utils.getRealPixel2(27);
					layoutParams1.topMargin = Utils.getRealPixel2(23);
					refundReasonKeyView = new TextView(context);
					refundReasonKeyView.setTextColor(0xff333333);
				    refundReasonKeyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					reasonLayout.addView(refundReasonKeyView, layoutParams1);
				}
				
				{
					layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParams1.topMargin = Utils.getRealPixel2(5);
					layoutParams1.leftMargin = Utils.getRealPixel2(27);
					refundReasonValueView = new TextView(context);
					refundReasonValueView.setTextColor(0xff666666);
				    refundReasonValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					reasonLayout.addView(refundReasonValueView, layoutParams1);
				}
			}
		}
		
		{
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The status tip is centred over the whole page and starts hidden. getPageData
			// switches it to its loading state.
			statusTips = new StatusTips(context);
			statusTips.setVisibility(View.GONE);
			addView(statusTips, layoutParams);
		}
		
		// Retry and visibility changes of the tip go to helper classes bound to this page. The
		// Event registration here is paired with removeListener in onClose.
		statusTips.setOnRetryListener(new RefundDetailRetryListener(this));
		statusTips.setOnVisibleChangeListener(new RefundDetailVisibilityListener(this));
		Event.addListener(eventListener);
	}
	
	
	
	/**
	 * Nothing is requested when the URL is null or the width is 0. Otherwise the download goes
	 * through imageLoader, and its result is delivered to a RefundDetailImageListener bound to
	 * this page.
	 */
	private void loadGoodsThumb(String url, int width) {
		if (url != null && width != 0) {
			imageLoader.dnImg(url, width, new RefundDetailImageListener(this));
		}
	}
	
	/**
	 * Shows the loading tip first so the user sees progress, then does the request on a new
	 * thread. Each call starts another thread, so repeated calls can run several loads at the same
	 * time.
	 */
	final void getPageData() {
		statusTips.showLoading();
		new Thread(new RefundDetailLoadTask(this)).start();
	}
	
	/**
	 * Builds the request body from the login token, the user id and orderSn, then returns what
	 * ServiceUtils.getRefundDetailInfo returns. A JSONException is only printed, and the request
	 * is still sent with whatever keys were added before it. With Android's JSONObject, putting a
	 * null orderSn removes the "order_sn" key instead of sending it.
	 */
	final PageDataInfo.RefundDetailInfo getRefundDetailInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", Configure.getLoginToken());
			params.put("user_id", Configure.getLoginUid());
			params.put("order_sn", orderSn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getRefundDetailInfo(params);
	}
	
	/**
	 * A null result changes nothing. A non-null result updates the title, shows the action bar
	 * only when refundStatus is 1, and stores the result in refundDetailInfo. The seller name and
	 * refund reason views are written only when their parts are present; otherwise they keep their
	 * earlier text, because nothing here clears them.
	 */
	final void setPageData(PageDataInfo.RefundDetailInfo info) {
		if (info != null) {
			titleView.setText(info.title);
			actionLayout.setVisibility(info.refundStatus == 1 ? View.VISIBLE : View.GONE);
			refundDetailInfo = info;
			descriptionView.setText(info.description);
			if (info.mRejectReason != null) {
				rejectReasonView.setVisibility(View.VISIBLE);
				// The reason key is both the highlight text and the start of the shown text. With
				// key "Reason: " and value "damaged", the view shows "Reason: damaged" and
				// receives "Reason: " as its highlight text.
				rejectReasonView.setHighlightText(info.mRejectReason.key);
				rejectReasonView.setText(info.mRejectReason.key + info.mRejectReason.value);
			} else {
				rejectReasonView.setVisibility(View.GONE);
			}
			
			if (info.mSelleriInfo != null) {
				sellerNameView.setText(info.mSelleriInfo.Name);
			}
			
			goodsTitleView.setText(info.mGoodsTitle);
			// The price title and the price are joined as one string before they are passed to the
			// price view's highlight setter.
			priceView.setPriceHightlightText(info.priceTitle + info.price);
			
			if (info.mRefundReason != null) {
				refundReasonKeyView.setText(info.mRefundReason.key);
				refundReasonValueView.setText(info.mRefundReason.value);
			}
			
			// The requested width is the same scaled 120 used for the thumbnail's layout size.
			loadGoodsThumb(info.mGoodsThumb, Utils.getRealPixel2(120));
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Removing the listener mirrors the addListener in initPid, so a closed page no longer
		// gets events. After that, handlerHelper's queued work is cleared and imageLoader's
		// downloads are stopped.
		Event.removeListener(eventListener);
		handlerHelper.removeCallbacksAndMessagesOnClose(null);
		imageLoader.stopAll();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void setParams(HashMap params) {
		// Only a map that contains "order_sn" triggers a load; any other map, or null, is ignored.
		// The value is cast to String, so a value of another type throws ClassCastException here.
		// Each call that passes an order number starts a new load.
		if (params != null) {
			if (params.containsKey("order_sn")) {
				orderSn = (String) params.get("order_sn");
				getPageData();
			}
		}
	}
}
