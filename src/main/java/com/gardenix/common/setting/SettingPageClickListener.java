/*
 * Routes every tap on the settings page by comparing the clicked view with the page's fields. The
 * cache, notification and about rows load a page through PageLoader and show it with
 * Main.popupPage. The update, logout and feedback actions first record a usage count through
 * TongJi.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.view.View;

import com.gardenix.common.login.ResetPasswordPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.TongJi;

class SettingPageClickListener implements View.OnClickListener {
	final SettingPage page;
	
	SettingPageClickListener(SettingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
        if(v == page.backButton){
            ((Activity)page.getContext()).onBackPressed();
        }else if(v == page.clearCacheItem){
            IPage ipage = PageLoader.loadPage(PageLoader.PAGE_CLEARCACEH, page.getContext());
            Main.getInstance_2().popupPage(ipage);
        }else if(v == page.checkUpdateItem){
        	TongJi.add_using_id_count("1250018");
        	page.checkUpdate();
        }else if(v == page.msgNotifyItem){
            IPage ipage = PageLoader.loadPage(PageLoader.PAGE_SETNOTIFY, page.getContext());
            Main.getInstance_2().popupPage(ipage);
        }else if(v == page.logoutButton){
        	TongJi.add_using_id_count("1250019");
        	page.confirmLogout();
        }
        else if(v == page.aboutItem){
            IPage ipage = PageLoader.loadPage(PageLoader.PAGE_ABOUT, page.getContext());
            Main.getInstance_2().popupPage(ipage);
        }else if (v == page.changePwdItem) {
			// The cast relies on PAGE_RESETPSW loading a ResetPasswordPage. The stored phone
			// number prefills its account, and PopupLoginListener closes the page after a
			// successful login.
			final ResetPasswordPage loginPage = (ResetPasswordPage) PageLoader.loadPage(PageLoader.PAGE_RESETPSW, page.getContext());
			String account = Configure.getLoginPhoneNum();
			loginPage.setAccount(account);
			loginPage.setOnLoginListener(new PopupLoginListener(this, loginPage));
			Main.getInstance_2().popupPage(loginPage);
        }else if (v == page.feedbackItem) {
        	TongJi.add_using_id_count("1250017");
        	Main.getInstance_2().openLink(page.feedbackUrl);
		}else if(v == page.devModeItem){
            page.showDebugModeDialog();
        }
	}

}
