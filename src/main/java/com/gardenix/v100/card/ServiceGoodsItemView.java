package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Main;

/**
 * One row of a service GoodsListView: cover, name, price and sales, with shelf, top and edit
 * buttons that work on the row's goods.
 */
class ServiceGoodsItemView extends RelativeLayout {
	final GoodsListView view;
	PageDataInfo.GoodsInfo goods;
	ImageView coverImage;
	private TextView nameText;
	private TextView priceText;
	private TextView saleText;
	private TextView reasonText;
	private LinearLayout buttonLayout;
	TextView shelfButton;
	TextView topButton;
	TextView editButton;

	public ServiceGoodsItemView(GoodsListView view, Context context) {
		super(context);
		this.view = view;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffededed);
		// The bottom padding shows the grey background as a gap between rows.
		setPadding(0, 0, 0, Utils.getRealPixel2(30));

		RelativeLayout content = new RelativeLayout(context);
		content.setBackgroundColor(0xffffffff);
		content.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		coverImage = new ImageView(context);
		coverImage.setBackgroundColor(0xffebebeb);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverImage.setId(1);
		content.addView(coverImage, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
		lp.leftMargin = Utils.getRealPixel2(20);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setId(2);
		content.addView(textLayout, lp);

		nameText = new TextView(context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		nameText.setTextColor(0xff333333);
		nameText.setMaxLines(2);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		textLayout.addView(nameText);

		priceText = new TextView(context);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceText.setTextColor(0xffff6a6e);
		textLayout.addView(priceText);

		saleText = new TextView(context);
		saleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		saleText.setTextColor(0xffaaaaaa);
		textLayout.addView(saleText);

		reasonText = new TextView(context);
		reasonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		reasonText.setTextColor(0xffff6a6e);
		reasonText.setVisibility(View.GONE);
		textLayout.addView(reasonText);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, coverImage.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.topMargin = Utils.getRealPixel2(20);
		buttonLayout = new LinearLayout(context);
		content.addView(buttonLayout, lp);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		};
		topButton = newButton(context, clickListener);
		editButton = newButton(context, clickListener);
		editButton.setText("编辑");
		shelfButton = newButton(context, clickListener);
	}

	private TextView newButton(Context context, View.OnClickListener listener) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(56));
		lp.leftMargin = Utils.getRealPixel2(20);
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		button.setTextColor(0xff666666);
		button.setBackgroundColor(0xfff2f2f2);
		button.setOnClickListener(listener);
		buttonLayout.addView(button, lp);
		return button;
	}

	/**
	 * Shelf asks for confirmation, top flips the pin state before sending it (type 1), edit opens
	 * the goods' edit link.
	 */
	final void onButtonClick(View v) {
		if (goods == null) {
			return;
		}
		if (v == shelfButton) {
			final boolean offSell = view.serviceStatus == 1;
			AlertDialog dialog = new AlertDialog(getContext());
			dialog.setText(null, offSell ? "\n确认下架?\n" : "\n确认上架?\n");
			dialog.setNegativeButton("取消", null);
			dialog.setPositiveButton("确认", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					view.operateGoods(goods, offSell, 2, null);
				}
			});
			dialog.show();
		} else if (v == topButton) {
			final PageDataInfo.GoodsInfo info = goods;
			info.isOntop = !info.isOntop;
			view.operateGoods(info, false, 1, new MineServicePage.OnTopListener() {
				@Override
				public void onOperated(int code) {
					// Anything but success restores the previous pin state.
					if (code != 1) {
						info.isOntop = !info.isOntop;
					}
					if (info == goods) {
						topButton.setText(info.isOntop ? "取消置顶" : "置顶");
					}
				}
			});
		} else if (v == editButton) {
			if (goods.editLink != null) {
				Main.getMainInstance().openLink(goods.editLink);
			}
		}
	}

	public void bindData(PageDataInfo.GoodsInfo info) {
		goods = info;
		nameText.setText(info.goodsName);
		priceText.setText(info.price);
		saleText.setText(info.saleNum);

		// Status 1 is on sale, 2 off shelf, 3 under review; review rows have no shelf or top
		// button.
		shelfButton.setVisibility(view.serviceStatus == 3 ? View.GONE : View.VISIBLE);
		shelfButton.setText(view.serviceStatus == 1 ? "下架" : "上架");
		topButton.setVisibility(view.serviceStatus == 1 ? View.VISIBLE : View.GONE);
		topButton.setText(info.isOntop ? "取消置顶" : "置顶");
		editButton.setVisibility(info.editLink != null ? View.VISIBLE : View.GONE);

		boolean rejected = PageDataInfo.GoodsInfo.CHECK_STATUS_REJECTED.equals(info.checkStatus);
		reasonText.setVisibility(rejected && !TextUtils.isEmpty(info.rejectReason) ? View.VISIBLE : View.GONE);
		reasonText.setText(info.rejectReason);

		boolean hide = shelfButton.getVisibility() == View.GONE && topButton.getVisibility() == View.GONE
				&& editButton.getVisibility() == View.GONE;
		buttonLayout.setVisibility(hide ? View.GONE : View.VISIBLE);

		Bitmap bitmap = info.image != null ? view.list.cache.get(info.image) : null;
		coverImage.setImageBitmap(bitmap);
		if (bitmap == null && info.image != null) {
			view.list.imageLoader.dnImg(info.image, Utils.getRealPixel2(200), new DnImg.OnDnImgListener() {
				@Override
				public void onProgress(String url, int total, int loaded) {
				}

				@Override
				public void onFinish(String url, String path, Bitmap bm) {
					if (bm == null) {
						return;
					}
					view.list.cache.put(url, bm);
					// A reused row keeps only the image of the goods it now shows.
					if (goods != null && url.equals(goods.image)) {
						coverImage.setImageBitmap(bm);
					}
				}
			});
		}
	}
}
