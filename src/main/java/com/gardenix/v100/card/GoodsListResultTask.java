/*
 * Applies one fetched page to a GoodsListView on the main thread. It appends the goods, advances
 * the paging offset, decides whether more pages remain, and updates the status tips and footer.
 * For the review list it also shows the review header. loading is cleared here so the scroll
 * listener may start another page.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.ArrayList;

class GoodsListResultTask implements Runnable {
    final GoodsListLoadTask task;
    private final PageDataInfo.GoodsListInfo result;

    GoodsListResultTask(GoodsListLoadTask loadTask, PageDataInfo.GoodsListInfo result) {
        this.task = loadTask;
        this.result = result;
    }

    @Override
    public void run() {
        // A reload requested while this fetch ran makes its result stale, so the result is dropped
        // and the next page is requested straight away.
        if (task.view.needReload) {
            task.view.needReload = false;
            task.view.loading = false;
            task.view.loadNextPage();
            return;
        }
        if (result != null) {
            // The whole response is kept so the review link can be opened later.
            task.view.list.goodsInfo = result;
            if (result.mGoodsInfos != null) {
                if (task.view.goodsInfos == null) {
                    task.view.goodsInfos = new ArrayList();
                }
                if (result.mGoodsInfos.size() > 0) {
                    // The offset grows by pageSize, not by the count received, and only when some
                    // goods came back.
                    task.view.offset = task.view.offset + task.view.pageSize;
                    task.view.goodsInfos.addAll(result.mGoodsInfos);
                }
                // A short page ends paging: with pageSize 10, 7 goods set allLoaded, while 10
                // goods leave it false so the next scroll asks again.
                if (result.mGoodsInfos.size() < task.view.pageSize) {
                    task.view.allLoaded = true;
                } else {
                    task.view.allLoaded = false;
                }
                task.view.statusTips.hide();

                task.view.refreshEmptyState();
            }

            if (task.view.goodsInfos.size() == 0) {
                task.view.statusTips.showNoContent("暂无内容");
            }
        } else if ((task.view.goodsInfos.size() == 0) && result == null) {
            task.view.statusTips.showAccessFail();
        }

        task.view.footerView.setVisibility(View.GONE);
        task.view.loading = false;

        // 审核中列表
        if (task.view.serviceStatus == 3) {
            // A null result gives an empty description; the header flag says whether any goods are
            // listed.
            String desc = result == null ? "" : result.reviewDesc;
            task.view.showReviewHeader(task.view.goodsInfos.size() > 0 ? true
                    : false, desc);
        }

    }
}
