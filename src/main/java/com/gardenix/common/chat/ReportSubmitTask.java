/*
 * Runnable that joins the selected reasons with commas and sends the report through Web.report
 * when at least one reason is chosen. It posts the result to the main thread and then clears the
 * page's submitting flag.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.yyseller.Web;

import java.util.HashMap;

class ReportSubmitTask implements Runnable {
	final ReportPage page;
	private final String targetId;
	private final String remark;
	ReportSubmitTask(final ReportPage page, final String targetId, final String remark){
		this.page = page;
		this.targetId = targetId;
		this.remark = remark;
	}
	@Override
	public void run() {
		StringBuffer catesb =  new StringBuffer();
		int i = 0;
		for (i=0;i<page.selectedReasons.size() ;i++ ) {
			catesb.append(page.selectedReasons.get(i));
			// Example: reasons A, B and C give "A,B,C", with no comma after the last one.
			if (i < page.selectedReasons.size() -1) {
				catesb.append(",");
			}
		}
		String cate = catesb.toString();
		HashMap errInfo = new HashMap();
		// With no reason chosen, nothing is sent and no result is posted.
		if(cate != null && cate.length() >0) {
			boolean success = Web.report(page.loginUid, page.targetUid, targetId, cate, remark, errInfo);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new ReportResultRunnable(this, success));
		}
		// This is reset whether or not a report was sent, so another submit can start.
		page.submitting = false;
	}	
}
