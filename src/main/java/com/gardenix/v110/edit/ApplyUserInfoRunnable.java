/*
 * Applies loaded user info to the edit page, keeps a cloned copy as the saved state, hides the
 * status tips and refreshes the views.
 */
package com.gardenix.v110.edit;

class ApplyUserInfoRunnable implements Runnable 
{
	final EditPage page;
	private final EditUserInfo info;
	
	ApplyUserInfoRunnable( EditPage page, EditUserInfo info ) {
		this.page = page;
		this.info = info;
	}
	
	public void run() {
		if (info != null) {
			page.userInfo = info;
			try {
				page.savedUserInfo = (EditUserInfo) page.userInfo.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			page.statusTips.hide();
			page.updateViews();
		} else {
			// A null result shows the access failure only if no info was applied before, so
			// earlier data stays on screen.
			if (page.userInfo == null)
				page.statusTips.showAccessFail();
		}
	}
}
