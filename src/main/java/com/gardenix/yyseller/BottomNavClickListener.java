/*
 * Dispatches bottom-bar taps by comparing the clicked view by identity with the bar's my, home and
 * message views; each branch opens a page through Main and records a usage count.
 */
package com.gardenix.yyseller;

import android.view.View;

class BottomNavClickListener implements View.OnClickListener {
	final BottomNavigationBar navigationBar;
	BottomNavClickListener (BottomNavigationBar bottomnavigationbar){
		navigationBar=bottomnavigationbar;
	}
	public void onClick(View view){
		if(view == navigationBar.myButton){
			if(Configure.isLogin()){
				BottomNavigationBar.switchTo(2);
				Main.getInstance().openMinePage();
			}else{
				Main.getInstance().openLoginPage("mine");
			}
			TongJi.add_using_count("");
		}else if(view == navigationBar.homeButton){
			BottomNavigationBar.switchTo(3);
			Main.getInstance().openHomePage();
			TongJi.add_using_count("");
		}else if(view == navigationBar.msgContainer){
			// Unlike the mine branch, the chat list opens even when logged out; only the tab
			// switch is skipped.
			if(Configure.isLogin()){
				BottomNavigationBar.switchTo(4);
			}
			Main.getInstance().openChatList();
			TongJi.add_using_count("");
		}
	}
}
