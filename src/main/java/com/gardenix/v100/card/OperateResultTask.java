package com.gardenix.v100.card;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Applies the server's reply to a shelf or top operation of a GoodsListView on the main thread and
 * shows its message.
 */
class OperateResultTask implements Runnable {
	final GoodsOperateTask task;
	private final PageDataInfo.ResultMessage resultMessage;
	private final int operateType;
	private final PageDataInfo.GoodsInfo goodsInfo;
	private final MineServicePage.OnTopListener listener;

	OperateResultTask(GoodsOperateTask task, PageDataInfo.ResultMessage resultMessage, int operateType, PageDataInfo.GoodsInfo goodsInfo, MineServicePage.OnTopListener listener) {
		this.task = task;
		this.resultMessage = resultMessage;
		this.operateType = operateType;
		this.goodsInfo = goodsInfo;
		this.listener = listener;
	}

	@Override
	public void run() {
		String text = null;
		GoodsListView view = task.view;

		if (view.progressDialog != null && !((Activity) view.getContext()).isFinishing()) {
			view.progressDialog.dismiss();
		}

		// A code of 1 is success; any other code shows the server's message, no reply a local
		// network error.
		if (resultMessage != null && resultMessage.code == 1) {
			// A goods item whose shelf state changed leaves this list.
			if (operateType == 2) {
				view.goodsInfos.remove(goodsInfo);
				view.adapter.notifyDataSetChanged();
			}

			// A shelf change or an un-top refreshes the lists; pinning only shows the message.
			if (operateType == 2 || !goodsInfo.isOntop) {
				if (view.updateListener != null) {
					view.updateListener.onUpdate();
				}
				if (!view.allLoaded) {
					view.reload();
				} else if (view.goodsInfos != null && view.goodsInfos.size() == 0) {
					view.offset = 0;
					view.refreshEmptyState();
				}
			}
			text = resultMessage.msg;
		} else if (resultMessage != null) {
			text = resultMessage.msg;
		} else {
			text = "访问服务器异常，请稍后再试.";
		}

		if (listener != null && resultMessage != null) {
			listener.onOperated(resultMessage.code);
		}

		Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
