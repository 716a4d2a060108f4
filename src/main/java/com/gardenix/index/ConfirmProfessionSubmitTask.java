/*
 * Background body of the confirm submit: it sends the page's professionInfo through
 * postProfessionInfo and hands the result, null included, to the page handler as a
 * ConfirmProfessionResultTask.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class ConfirmProfessionSubmitTask implements Runnable {
	final ConfirmProfessionClickListener owner;

	ConfirmProfessionSubmitTask(ConfirmProfessionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ResultMessage resultMessage = owner.page
				.postProfessionInfo(owner.page.professionInfo);
		owner.page.handler.post(new ConfirmProfessionResultTask(this,
				resultMessage));
	}
}
