/*
 * Click handler for notification rows. A click on a NotificationListItemView passes that row's
 * pending message to the dialog's chooser, if one is set; other views are ignored.
 */
package com.gardenix.common.chat;

import android.view.View;

class NotificationItemClickListener implements View.OnClickListener {
	final NotificationListDialog dialog;
	NotificationItemClickListener(final NotificationListDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(v instanceof NotificationListItemView){
			NotificationListItemView view = (NotificationListItemView) v;
			if(dialog.itemChooseListener != null){
				dialog.itemChooseListener.OnListItemChoose(view.pendingMsg);
			}
		}
	}
	
}
