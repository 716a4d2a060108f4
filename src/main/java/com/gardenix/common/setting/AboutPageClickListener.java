/*
 * Handles taps on the about page by comparing the clicked view with the page's own views: the back
 * button, the agreement row and the service hotline. Each tap leads to one action, and a view that
 * matches none of the three does nothing.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardenix.yyseller.Main;

class AboutPageClickListener implements View.OnClickListener {
	final AboutPage page;
	
	AboutPageClickListener(AboutPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
        if(v == page.backButton){
            ((Activity)page.getContext()).onBackPressed();
        }else if(v == page.agreementLayout) {
            Main.getInstance_2().openLink("http://shop.example/mall/seller/agreement_login/index.php");
        }else if(v == page.serviceHotlineView){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            // ACTION_DIAL only opens the dialer with this number filled in, and the user still
            // places the call.
            Uri data = Uri.parse("tel:" + page.serviceHotline);
            intent.setData(data);
            page.getContext().startActivity(intent);
        }
	}

}
