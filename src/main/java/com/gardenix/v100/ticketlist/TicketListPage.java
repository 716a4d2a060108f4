/*
 * Page that lists a user's QR ticket entries, loading them page by page. Construction builds a
 * title bar, a ListView with a loading footer and a status tip, then requests the first page.
 * getPageInfo starts LoadTicketsTask on a new thread. getQRCodePageInfo makes a blocking server
 * call from the current offset and posts ApplyPageInfoTask to the main thread, and setPageInfo
 * appends the items and advances the offset. ListLoadMoreListener asks for more when the footer
 * scrolls into view, and RetryListener asks again when the tip's retry fires.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketListPage extends BasePage {
	ListView listView;
	/**
	 * Rows shown by the adapter; each loaded page is appended here.
	 */
	List ticketItems;
	StatusTips statusTips;
	private TextView titleView;
	private TicketListAdapter ticketAdapter;
	/**
	 * Visible only while another full page may exist; its visibility is also the load-more gate
	 * checked in ListLoadMoreListener.
	 */
	LinearLayout loadingFooter;
	/**
	 * Public user fields, refreshed from each page response in setPageInfo.
	 */
	public String nickname;
	public String icon;
	public String userId;

	public TicketListPage(Context context) {
		super(context);
		initPid(context);
	}

	public TicketListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public TicketListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	private void initPid(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.gray6));

		RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout rlTitleBar = new RelativeLayout(context);
		rlTitleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_title_bg));
		addView(rlTitleBar, tempParams);
		rlTitleBar.setId(1);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tempParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton btnBack = new ImageButton(getContext());
		btnBack.setButtonImage(R.drawable.common_title_back_btn, R.drawable.common_title_back_btn_p);
		rlTitleBar.addView(btnBack, tempParams);
		btnBack.setOnClickListener(new BackClickListener(this));

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(Color.BLACK);
		rlTitleBar.addView(titleView, tempParams);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tempParams.addRule(RelativeLayout.BELOW, rlTitleBar.getId());
		tempParams.topMargin = Utils.getRealPixel2(30);
		listView = new ListView(context);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		// A gap of 30 raw pixels between rows; unlike the other sizes, it is not scaled.
		listView.setDividerHeight(30);
		listView.setSelector(getResources().getDrawable(R.color.transparent));
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(scrollListener);
		addView(listView, tempParams);

		loadingFooter = new LinearLayout(context);
		loadingFooter.setOrientation(LinearLayout.HORIZONTAL);
		loadingFooter.setGravity(Gravity.CENTER);
		loadingFooter.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER;
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.loading_8);
		// The cast requires loading_8 to be an animation drawable; starting it makes the spinner
		// animate.
		AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
		if (ad != null)
			ad.start();
		loadingFooter.addView(imageView, llParams);
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.gravity = Gravity.CENTER;
		llParams.leftMargin = Utils.getRealPixel2(15);
		TextView tipsText = new TextView(context);
		tipsText.setTextColor(0xFF333333);
		tipsText.setText("正在加载...");
		loadingFooter.addView(tipsText, llParams);
		loadingFooter.setVisibility(View.GONE);
		// Added before setAdapter, which older ListView versions require for footers.
		listView.addFooterView(loadingFooter);

		ticketItems = new ArrayList();
		ticketAdapter = new TicketListAdapter(this);
		listView.setAdapter(ticketAdapter);

		tempParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, tempParams);
		// Loading stays up, and through ListVisibilityListener the list stays hidden, until a page
		// result arrives.
		statusTips.showLoading();

		statusTips.setOnVisibleChangeListener(new ListVisibilityListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));

		// The first page is requested at once, so building this page starts a network load.
		getPageInfo();
	}

	final void getPageInfo() {
		new Thread(new LoadTicketsTask(this)).start();
	}

	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Rows requested per call; a reply with fewer rows marks the last page.
	 */
	private final int pageSize = 10;
	/**
	 * Start row of the next request, advanced by pageSize after each full page.
	 */
	private int offset = 0;
	boolean loading = false;

	/**
	 * Must run off the main thread because the server call blocks; the result is posted to the
	 * main looper.
	 */
	final void getQRCodePageInfo() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", Configure.getLoginUid());
			object.put("access_token", Configure.getLoginToken());
			// The limit is sent as offset,count, so after two full pages it reads 20,10.
			object.put("limit", offset + "," + pageSize);
		} catch (JSONException e1) {
			// A put failure is only logged, and the request is sent with whatever fields were set.
			e1.printStackTrace();
		}
		final PageDataInfo.QRCodePageInfo pageInfo = ServiceUtils.getQRCodePageInfo(object);
		handler.post(new ApplyPageInfoTask(this, pageInfo));
	}

	/**
	 * Runs on the main thread with a page result and appends to the rows already loaded.
	 */
	final void setPageInfo(PageDataInfo.QRCodePageInfo pageInfo) {
		titleView.setText(pageInfo.tilte);
		if (pageInfo.mQRCodeItemInfos != null && pageInfo.mQRCodeItemInfos.size() > 0) {
			for (PageDataInfo.QRCodeItemInfo item : (ArrayList<PageDataInfo.QRCodeItemInfo>) pageInfo.mQRCodeItemInfos) {
				ticketItems.add(item);
			}
			ticketAdapter.notifyDataSetChanged();
			// A short page is the last one, so the footer is hidden and its padding removed. A
			// full page of 10 shows the footer and moves offset from 0 to 10 for the next request.
			if (pageInfo.mQRCodeItemInfos.size() < pageSize) {
				loadingFooter.setPadding(0, 0, 0, 0);
				loadingFooter.setVisibility(View.GONE);
			} else {
				loadingFooter.setVisibility(View.VISIBLE);
				offset += pageSize;
			}
		} else {
			// The empty tip is shown only when nothing has loaded at all; an empty later page adds
			// nothing and hides the footer.
			loadingFooter.setPadding(0, 0, 0, 0);
			loadingFooter.setVisibility(View.GONE);
			if (ticketItems.size() <= 0) {
				statusTips.showNoContent("暂无内容");
			}
		}
		// The user fields are overwritten from every response, including empty ones.
		nickname = pageInfo.nickname;
		icon = pageInfo.icon;
		userId = pageInfo.userId;
	}

	/**
	 * Created as a field, so it already exists when initPid, run from the constructor body,
	 * registers it.
	 */
	private AbsListView.OnScrollListener scrollListener = new ListLoadMoreListener(this);

	public static interface ShowQrCodeListener {
		void show(int index);
	}
}
