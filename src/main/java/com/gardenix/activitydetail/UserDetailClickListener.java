/*
 * One listener for the popup's views, told apart by identity: the backdrop and close button close
 * it, the message button opens the link and the call button opens the dialer.
 */
package com.gardenix.activitydetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardenix.yyseller.Main;

class UserDetailClickListener implements View.OnClickListener {
	final UserDetailPage outer;

	UserDetailClickListener(UserDetailPage userDetailPage) {
		outer = userDetailPage;
	}

	@Override
	public void onClick(View v) {
		// Taps on the card arrive as contentLayout and match no branch, so only taps outside the
		// card close the popup.
		if(v == outer && v != outer.contentLayout){
			Main.getInstance().closePopupPage(outer);
		}
		
		if(v == outer.closeButton){
			Main.getInstance().closePopupPage(outer);
		}
		
		if(v == outer.linkLayout){
			Main.getInstance().openLink(outer.link);
		}
		
		if(v == outer.phoneLayout){
			Intent intent = new Intent(Intent.ACTION_DIAL);
	        intent.setData(Uri.parse("tel:" + outer.phone));
	        outer.outer.page.context.startActivity(intent);
		}
	}
}
