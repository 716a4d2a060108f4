/*
 * Handles clicks on the consumer home page: back goes to the activity's back action, the comment
 * row and chat button open the link from the loaded page info, and footer and placeholder clicks
 * are ignored.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Main;

class ConsumerHomePageClickListener implements View.OnClickListener {
	final ConsumerHomePage page;

	ConsumerHomePageClickListener(ConsumerHomePage page) {
		this.page = page;
	}

	public void onClick(View view) {
		if (view == this.page.backButton) {
			((Activity) this.page.getContext()).onBackPressed();
		} else if (view != this.page.footerLayout && view != this.page.placeholderLayout) {
			if (view == this.page.commentRow) {
				// Both links need pageInfo to be loaded; before that, taps on these views do
				// nothing.
				if (this.page.pageInfo != null && this.page.pageInfo.mBuyerLevel != null) {
					Main.getInstance().openLink(this.page.pageInfo.mBuyerLevel.tradeNum.link);
				}
			} else if (view == this.page.chatButton && this.page.pageInfo != null && this.page.pageInfo.mChatBtn != null) {
				Main.getInstance().openLink(this.page.pageInfo.mChatBtn.link);
			}
		}

	}
}
