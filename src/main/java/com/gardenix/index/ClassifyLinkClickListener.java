/*
 * Click handler for a sub-option button. It opens the option's link through Main only when the
 * option has a link and no nested options; otherwise the tap does nothing.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;
import com.gardenix.yyseller.Main;

class ClassifyLinkClickListener implements View.OnClickListener {
	ClassifyLinkClickListener(ClassifyView classifyview, ClassifyInfo classifyinfo) {
		owner = classifyview;
		info = classifyinfo;
	}

	public void onClick(View view) {
		if(info.link != null && (info.options == null || info.options.size() == 0))
			Main.getInstance_2().openLink(info.link);
	}

	final ClassifyView owner;
	private final ClassifyInfo info;
}
