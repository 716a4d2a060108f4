/*
 * Checks and reads the custom standard name from a CustomStandardView's input item, always
 * trimming it first.
 */
package com.gardenix.ctrls.edit;

import android.text.TextUtils;
import android.widget.Toast;

class CustomStandardCheckListener implements StandardAndPrice.OnCheckStandardListener {

	final CustomStandardView view;
	
	CustomStandardCheckListener(CustomStandardView v) {
		view = v;
	}
	
	@Override
	public String onGetValue() {
        String value = view.inputItem.getContent().trim();
        if(TextUtils.isEmpty(value)) {
        	return null;
        } else {
        	return value;
        }
	}

	@Override
	public boolean onPassCheck() {
        boolean pass = false;
        // A blank or whitespace-only entry fails the check and shows a short toast asking for a
        // valid standard name.
        if(!TextUtils.isEmpty(view.inputItem.getContent().trim())) {
        	pass = true;
        } else {
        	Toast.makeText(view.getContext(), "请输入正确的规格名称", Toast.LENGTH_SHORT).show();
        }
        return pass;
	}

	@Override
	public void onSetInfo(InputItemInfo info) {
		// A null info is ignored, leaving the input item as it was.
		if(info != null) {
			view.inputItem.setItemInfo(info);
		}
	}

}
