/*
 * Handles the PublishServicePage header buttons. Back forwards to the hosting activity's
 * onBackPressed. The more button, when its tag holds a Link, pops the current popup page before
 * opening that link.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class PublishServiceHeaderClickListener implements View.OnClickListener {
	PublishServiceHeaderClickListener(PublishServicePage publishservicepage) {
		page = publishservicepage;
	}

	public void onClick(View view) {
		if(view == page.backButton)
			((Activity)page.getContext()).onBackPressed();
		else if(view == page.moreButton) {
			Link link = (Link)view.getTag();
			if(link != null) {
				Main.getInstance_2().popPopupPage();
				Main.getInstance_2().openLink(link);
			}
		}
	}

	final PublishServicePage page;
}
