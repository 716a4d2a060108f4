/*
 * Routes taps on the publish-type page: the skill and activity items both open the
 * publish-classify page, differing only in the type id passed to setTypeId, then close this page;
 * the close button only closes it.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

class SelectPublishTypeClickListener implements View.OnClickListener{
	final SelectPublishTypePage page;
	SelectPublishTypeClickListener(SelectPublishTypePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.skillItem){
			IPage m =  PageLoader.loadPage(PageLoader.PAGE_PUHLISH_CLASSIFY, page.getContext());
			m.callMethod("setTypeId", "");
			// The new page is popped up before this one is closed.
			Main.getInstance().popupPage(m);
			Main.getInstance().closePopupPage(page);
		} else if (v == page.activityItem) {
			IPage m =  PageLoader.loadPage(PageLoader.PAGE_PUHLISH_CLASSIFY, page.getContext());
			m.callMethod("setTypeId", "42");
			Main.getInstance().popupPage(m);
			Main.getInstance().closePopupPage(page);
		}  else if(v == page.closeButton){
			Main.getInstance().closePopupPage(page);
		}
		
	}
	
};
