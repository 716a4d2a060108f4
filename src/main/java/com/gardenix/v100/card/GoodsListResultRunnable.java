/*
 * Applies a fetched page to the panel on the handler thread. It appends new items, advances the
 * paging offset, sets noMore and updates the empty or failure tips, and finally hides the loading
 * footer and clears isLoading. A pending needReload wins over the fetched data, which is then
 * dropped and replaced by a fresh loadNextPage.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.ArrayList;

class GoodsListResultRunnable implements Runnable {
    final GoodsListPanelLoader loader;
    private final PageDataInfo.GoodsListInfo listInfo;

    GoodsListResultRunnable(GoodsListPanelLoader goodsListLoader, PageDataInfo.GoodsListInfo goodsListInfo) {
        this.loader = goodsListLoader;
        this.listInfo = goodsListInfo;
    }

    @Override
    public void run() {
        // isLoading is reset here because this early return skips the reset at the end.
        if (loader.page.needReload) {
            loader.page.needReload = false;
            loader.page.isLoading = false;
            loader.page.loadNextPage();
            return;
        }
        // update goods_list & check status
        if (listInfo != null) {
            // Every non-null response replaces the activity's pageData, even one without a goods
            // array.
            loader.page.activity.pageData = listInfo;
            if (listInfo.mGoodsInfos != null) {
                if (loader.page.goodsList == null) {
                    loader.page.goodsList = new ArrayList<>();
                }
                // The offset moves by a full pageSize only when items arrived: with pageSize 10
                // and offset 0, ten items give offset 10, while an empty page leaves the offset
                // alone.
                if (listInfo.mGoodsInfos.size() > 0) {
                    loader.page.offset += loader.page.pageSize;
                    loader.page.goodsList.addAll(listInfo.mGoodsInfos);
                }

                // A page shorter than pageSize sets noMore to true: the end of the list.
                // LoadMoreScrollListener then stops loading.
                if (listInfo.mGoodsInfos.size() < loader.page.pageSize) {
                    loader.page.noMore = true;
                } else {
                    loader.page.noMore = false;
                }
                loader.page.statusTips.hide();
                loader.page.onLoadFinished();
            }

            if (listInfo.mTongjiInfo != null) {
               loader.page.activity.buildTongjiKey(listInfo.mTongjiInfo);
            }
            // Checked after appending, so this shows only when no page so far has produced any
            // item.
            if (loader.page.goodsList.size() == 0) {
                loader.page.statusTips.showNoContent("暂无内容");
            }
        } else if (loader.page.goodsList.size() == 0 && listInfo == null) {
            loader.page.statusTips.showAccessFail();
        }

        // On tab 4 the tip bar is shown only while the list has items, with the response's
        // reviewDesc, or an empty tip when the fetch failed.
        if (loader.page.pageIndex == 4) {
            String tip = "";
            if (listInfo != null) {
                tip = listInfo.reviewDesc;
            }
            loader.page.showTipBar(loader.page.goodsList.size() > 0 ? true : false, tip);
        }

        loader.page.loadingFooter.setVisibility(View.GONE);
        loader.page.isLoading = false;
    }
}
