/*
 * Routes taps on a tag list page. Back defers to the activity's back handling. Save reports
 * selectedTags to the choose listener, or null when none are selected, and then closes the page. A
 * tag button tap updates the selection according to chooseType.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.yyseller.Main;

class TagListClickListener implements View.OnClickListener {

	final TagListPage page;
	
	TagListClickListener(TagListPage p) {
		page = p;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if(v == page.saveButton) {
			if(page.tagChooseListener != null) {
                page.tagChooseListener.onTagChoose(page.selectedTags.size() > 0 ? page.selectedTags : null);
			}
            Main.getInstance().closePopupPage(page);
		} else if(v instanceof LineEdgingButton && v.getTag() instanceof InputItemInfo) {
			// single choice: only the tapped tag stays selected
			if(page.chooseType == 1) {
				// setChoose is called only for a tag not yet selected, so re-tapping the chosen
				// tag leaves it as is. The list is then reset to hold just the tapped tag.
				if(page.selectedTags.size() == 0 || !page.selectedTags.contains(((InputItemInfo)v.getTag()))) {
					page.setChoose((InputItemInfo)v.getTag());
				}
				page.selectedTags.clear();
				page.selectedTags.add(((InputItemInfo)v.getTag()));
			// multiple choice
			} else if(page.chooseType == 2) {
				// In multiple choice, setChoose alone decides how the tapped tag changes the
				// selection.
				page.setChoose((InputItemInfo)v.getTag());
			}
		}
	}

}
