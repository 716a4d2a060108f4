/*
 * Handles clicks on the page's toolbar buttons, telling them apart by identity. rightButton closes
 * the popup page, leftButton acts as the activity's back press, and closeButton starts fetching
 * share info.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Main;

class ToolbarClickListener implements View.OnClickListener
{
	final WebViewPage page;
	
	ToolbarClickListener(WebViewPage page)
	{
	    this.page = page;
    }

    @Override
	public void onClick(View view)
    {
        if (view == this.page.rightButton)
        {
            Main.getInstance().closePopupPage(this.page);
            return;
        }
        if (view == this.page.leftButton)
        {
            ((Activity) this.page.getContext()).onBackPressed();
            return;
        }
        if (view == this.page.closeButton)
        {
            this.page.fetchShareInfo();
        }
    }
}
