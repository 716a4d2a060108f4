/*
 * Deferred sub-option expansion, posted by ClassifyOptionClickListener while the option flow is
 * still laying out, so getLastIndexAtLine can find the tapped button's line before the panel is
 * inserted.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;

class ClassifyDelayedExpandTask implements Runnable {
	ClassifyDelayedExpandTask(ClassifyOptionClickListener classifyoptionclicklistener, View view, ClassifyInfo classifyinfo) {
		listener = classifyoptionclicklistener;
		this.view = view;
		info = classifyinfo;
	}

	public void run() {
		listener.owner.showSubOptions(listener.owner.optionFlow.getLastIndexAtLine(view), info.options);
	}

	final ClassifyOptionClickListener listener;
	private final View view;
	private final ClassifyInfo info;
}
