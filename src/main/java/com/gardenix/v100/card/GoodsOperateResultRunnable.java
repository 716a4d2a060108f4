/*
 * Handles, on the handler thread, the server's answer to a shelf or pin operation sent by
 * GoodsOperateRunnable. It dismisses the progress dialog, and on success (code 1) removes a
 * shelved item and refreshes the list. It then reports the code to the optional OnTopListener and
 * toasts the server message or a fixed failure text.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsOperateResultRunnable implements Runnable {
    final GoodsOperateRunnable task;
    private final PageDataInfo.ResultMessage resultMessage;
    private final int operateType;
    private final PageDataInfo.GoodsInfo goodsInfo;
    private final MineServicePage.OnTopListener listener;

    GoodsOperateResultRunnable(GoodsOperateRunnable goodsOperateRunnable, PageDataInfo.ResultMessage goodsOpretaResult, int opType, PageDataInfo.GoodsInfo goodsInfo, MineServicePage.OnTopListener listener) {
        this.task = goodsOperateRunnable;
        this.resultMessage = goodsOpretaResult;
        this.operateType = opType;
        this.goodsInfo = goodsInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        String text = null;

        // The cast assumes the panel's context is an Activity; the dialog is left alone once that
        // Activity is finishing.
        if (task.page.progressDialog != null
                && !(((Activity) task.page.getContext()).isFinishing())) {
            task.page.progressDialog.dismiss();
        }

        if (resultMessage != null && resultMessage.code == 1) {
            // operateType 2 is the shelf toggle: the item leaves this tab's list, whichever way it
            // moved.
            if (operateType == 2) {
                task.page.goodsList.remove(goodsInfo);
                task.page.adapter.notifyDataSetChanged();
            }

            // The refresh runs after a shelf change or an un-pin, where isOntop is already false;
            // a new pin leaves the list as it is.
            if (operateType == 2 || goodsInfo.isOntop == false) {
                if (task.page.updateListener != null) {
                    task.page.updateListener.onUpdate();
                }

                // If noMore is false, more pages may exist, so the list is reloaded from the
                // start. Otherwise, a list emptied by the removal resets the offset and shows the
                // empty state.
                if (!task.page.noMore) {
                    task.page.reload();
                } else if (task.page.goodsList != null && task.page.goodsList.size() == 0) {
                    task.page.offset = 0;
                    task.page.statusTips.showNoContent("暂无内容");
                }
            }

            text = resultMessage.msg;
        }  else if (resultMessage != null && resultMessage.code != 1) {
            text = resultMessage.msg;
        } else if (resultMessage == null) {
            text = "访问服务器异常，请稍后再试.";
        }

        // The listener hears the code on success and on failure alike, but not when no response
        // came back.
        if (listener != null && resultMessage != null) {
            listener.onOperated(resultMessage.code);
        }

        Toast.makeText(task.page.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
