/*
 * Applies a fetched comment page on the main thread: it hides the loading footer, updates status
 * tips and header text, appends comments, sets noMore and clears the requesting flag.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentPageResultRunnable implements Runnable {
	final CommentPageLoader loader;
	private final PageDataInfo.CommentPageInfo info;

	CommentPageResultRunnable(CommentPageLoader onCommentLoad, PageDataInfo.CommentPageInfo info) {
		this.loader = onCommentLoad;
		this.info = info;
	}

	public void run() {
		this.loader.page.loadingFooter.setVisibility(View.GONE);
		// A failed fetch shows the failure tip only when nothing has been loaded yet, so earlier
		// pages stay visible.
		if (info == null) {
			if (loader.page.dataList == null || loader.page.dataList.size() == 0) {
				loader.page.statusTips.showAccessFail();
			}
		} else {
			CommentPage page = loader.page;
			// Advances the offset for the next request, for example from 0 to 10 with a page size
			// of 10.
			page.pageNum += loader.page.pageSize;
			loader.page.statusTips.hide();
			loader.page.tipsView.setText(info.totalStr);
			// Drops the totals header when the server sends no totals text.
			if ((info.totalStr == null || info.totalStr.length() == 0) && loader.page.listView.getHeaderViewsCount() > 0) {
				loader.page.listView.removeHeaderView(loader.page.tipsView);
			}

			if (info.mComments != null) {
				loader.page.setData(info.mComments);
				// noMore is set to true when a short page arrives and is never cleared here.
				if (info.mComments.size() < loader.page.pageSize) {
					loader.page.noMore = true;
				}

				// Checked after setData, so the empty tip appears only when the list is still
				// empty.
				if (loader.page.dataList.size() == 0) {
					loader.page.statusTips.showNoContent("暂无评论");
				}
			} else {
				loader.page.noMore = true;
			}

			if (info.mTongjiModeInfo != null) {
				loader.page.buildTongjiKey(info.mTongjiModeInfo);
			}
		}

		// Cleared on every path, including failure, so that another page can be requested.
		loader.page.requesting = false;
	}

}
