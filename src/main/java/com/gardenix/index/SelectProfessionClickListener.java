/*
 * Routes taps on the profession selection page's back, next and tip-close buttons by comparing the
 * tapped view with the page's fields. Next checks the count in professionInfo.answers. None
 * chosen, or more than maxSelect, shows a short toast. Otherwise a ConfirmProfessionPage is
 * loaded, given selectedIds and fromParam, and popped up through Main.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class SelectProfessionClickListener implements View.OnClickListener {
	final SelectProfessionPage page;

	SelectProfessionClickListener(SelectProfessionPage selectprofessionpage) {
		super();
		this.page = selectprofessionpage;
	}

	@Override
	public void onClick(View view) {
		if (view == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if (view == page.nextButton) { //下一步响应
			if (page.professionInfo.answers.size() != 0) {
				//是否超过最多可选数量
				if (page.professionInfo.answers.size() > page.maxSelect) {
					Toast.makeText(page.getContext(), (new StringBuilder("\u6700\u591A\u53EA\u80FD\u9009\u62E9")).append(page.maxSelect).append("\u79CD\u804C\u4E1A").toString(), 0).show();
				} else {
					//将所有的参数传入确认页面
					ConfirmProfessionPage confirmprofessionpage = (ConfirmProfessionPage)PageLoader.loadPage(PageLoader.PAGE_COMFIRM_PROFESSION, page.getContext());
					confirmprofessionpage.setPageParams(page.selectedIds, page.fromParam);
					Main.getInstance().popupPage(confirmprofessionpage);
				}
			} else { //没有选择职业
				Toast.makeText(page.getContext(), (new StringBuilder("\u672A\u9009\u62E9")).toString(), 0).show();
			}
		} else if (view == page.tipCloseButton) { //关闭引导提示
			// Closing the tip hides its layout and clears its help flag in Configure.
			page.tipLayout.setVisibility(View.GONE);
			
			Configure.clearHelpFlag("2.1.0_profession_guide");
		}
	}
}
