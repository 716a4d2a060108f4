/*
 * Opens any link tapped in the detail rich text through the app's main link handler. A null URL is
 * ignored.
 */
package com.gardenix.v100.card;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.yyseller.Main;

class UrlClickListener implements RichTextView.URLClickListener {
	UrlClickListener(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onClickUrl(String url) {
		if (url != null)
			Main.getInstance().openLink(url);
	}

}
