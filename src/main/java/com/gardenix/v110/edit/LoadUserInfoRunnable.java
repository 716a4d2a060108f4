/*
 * Runs the edit page's user info fetch when executed.
 */
package com.gardenix.v110.edit;

class LoadUserInfoRunnable implements Runnable
{
	final EditPage page;
	
	LoadUserInfoRunnable( EditPage page ) {
		this.page = page;
	}
	
	public void run() {
		page.getEditUserInfo();
	}
}
