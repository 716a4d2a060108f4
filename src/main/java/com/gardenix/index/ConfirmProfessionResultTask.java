/*
 * Runs on the page handler after a profession submit and reports the server's ResultMessage. Code
 * 1 finishes the flow; any other code, or a null message, only hides the progress bar and shows a
 * toast.
 */
package com.gardenix.index;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

class ConfirmProfessionResultTask implements Runnable {
	final ConfirmProfessionSubmitTask owner;
	private final ResultMessage message;

	ConfirmProfessionResultTask(ConfirmProfessionSubmitTask owner,
			ResultMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (message != null) {
			// On success, SELECT_PROFESSION_FINISH is broadcast, two popup pages are popped, and
			// only after that is any returned link opened.
			if (message.code == 1) {
				Event.sendEvent(EventId.SELECT_PROFESSION_FINISH);
				owner.owner.page.progressBar.setVisibility(View.GONE);
				// A null or empty message produces no toast.
				if (message.msg != null && message.msg.length() > 0) {
					Toast.makeText(owner.owner.page.getContext(), message.msg,
							Toast.LENGTH_SHORT).show();
				}
				Main.getInstance().popPopupPage(2);
				if (message.link != null) {
					Main.getInstance().openLink(message.link);
				}
			} else {
				// No pages are popped on this path, so the confirm page stays open.
				owner.owner.page.progressBar.setVisibility(View.GONE);
				if (message.msg != null && message.msg.length() > 0) {
					Toast.makeText(owner.owner.page.getContext(), message.msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			owner.owner.page.progressBar.setVisibility(View.GONE);
			Toast.makeText(owner.owner.page.getContext(),
					"", Toast.LENGTH_SHORT).show();
		}
	}
}
