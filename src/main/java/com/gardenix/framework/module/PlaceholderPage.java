package com.gardenix.framework.module;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class PlaceholderPage extends BasePage {
	final PageLoader loader;
	private StatusTips tips;
	private IPage page;
	/**
	 * Name and argument pairs queued by callMethod before the real page exists, replayed in
	 * arrival order.
	 */
	private ArrayList pendingCalls = new ArrayList();
	int pageId = -1;

	public PlaceholderPage(PageLoader l, Context context) {
		super(context);
		loader = l;
		initView();
	}
	
	private void initView() {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tips = new StatusTips(getContext());
		addView(tips, params);
		tips.showLoading();
		tips.setOnRetryListener(new PlaceholderRetryListener(this));
	}
	
	void showPage(IPage p) {
		page = p;
		if (page != null) {
			removeAllViews();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			addView((View)page, params);
			// replay the calls made before the real page was available
			for (int i = 0; i < pendingCalls.size(); i++) {
				Pair item = (Pair)pendingCalls.get(i);
				page.callMethod((String)item.first, (Object[])item.second);
			}
			pendingCalls.clear();
		} else {
			tips.showAccessFail();
		}
	}

	final void reloadPage() {
		tips.showLoading();
		// pageId stays -1 until startLoad sets it, so no download starts before an id is known.
		if (pageId != -1) {
			loader.downloadModule(pageId, getContext(), new PlaceholderDownloadListener(this));
		}
	}
	
	public void startLoad(int pid) {
		pageId = pid;
		reloadPage();
	}
	
	@Override
	public Object callMethod(String name, Object... params) {
		if (page != null) {
			return page.callMethod(name, params);
		} else {
			// Queued calls return null here, and their real return values are discarded on replay.
			pendingCalls.add(new Pair(name, params));
			return null;
		}
	}
	
}
