/*
 * When run, opens the soft keyboard on the rich editor's last edit field.
 */
package com.gardenix.v110.edit;

import com.gardenix.utils.Utils;

class ShowInputRunnable implements Runnable 
{
	final RichGoodsEditPage page;
	
	ShowInputRunnable( RichGoodsEditPage page ) {
		this.page = page;
	}
	
	public void run() {
		Utils.showInput(this.page.editView.getLastEditView());
	}
}
