/*
 * Handles a tap on a top-level option button in a ClassifyView. A leaf option with a link opens
 * that link and resets every ClassifyView on the page. An option with nested options and no link
 * is highlighted, its siblings are restored to the normal style, and its sub-options are expanded
 * below its line. That expansion is delayed by 300 ms if the flow has not finished layout. In
 * every case, the page's other ClassifyViews whose info differs from the owner's are then reset.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.util.Iterator;

class ClassifyOptionClickListener implements View.OnClickListener {
	ClassifyOptionClickListener(ClassifyView classifyview, ClassifyInfo classifyinfo, LineEdgingButton lineedgingbutton) {
		owner = classifyview;
		info = classifyinfo;
		button = lineedgingbutton;
	}

	public void onClick(View view) {
		if(info.link != null && (info.options == null || info.options.size() == 0)) {
			Main.getInstance_2().openLink(info.link);
			ClassifyView classifyview;
			// Every ClassifyView on the page, the owner included, is reset after a link opens,
			// which also closes any open sub-option panel.
			for(Iterator iterator = owner.page.itemViews.iterator(); iterator.hasNext(); classifyview.resetOptionButtons())
				classifyview = (ClassifyView)iterator.next();

		} else if(info.link == null && (info.options != null && info.options.size() != 0)) {
			button.setInsideColor(-38290, -38290);
			button.setTextColor(-1, -1);
			button.setLineWitdth(Utils.getRealPixel2(2));
			button.setLineColor(-38290, -38290);
			int i = 0;
			for(int j = owner.optionButtons.size(); i < j; i++) {
				LineEdgingButton lineedgingbutton = (LineEdgingButton)owner.optionButtons.get(i);
				// Siblings are matched by tag, which setClassifyInfo sets to each button's index,
				// so only the tapped button keeps the highlight.
				if(lineedgingbutton.getTag() != button.getTag()) {
					lineedgingbutton.setInsideColor(-1, -2236963);
					lineedgingbutton.setTextColor(-10066330, -10066330);
					lineedgingbutton.setLineWitdth(Utils.getRealPixel2(2));
					lineedgingbutton.setLineColor(-2236963, -2236963);
				}
			}

			// Any open panel is removed first, so the index below is computed without it among the
			// flow's children.
			owner.removeSubOptions();
			// If layout is not finished, line positions are not known yet, so the expansion runs
			// once after 300 ms without checking again.
			if(!owner.optionFlow.isLayoutFinish())
				owner.optionFlow.postDelayed(new ClassifyDelayedExpandTask(this, view, info), 300L);
			else
				owner.showSubOptions(owner.optionFlow.getLastIndexAtLine(view), info.options);
		}
		// Runs after either branch, and also when neither applies. Views showing info other than
		// the owner's are reset, which clears their highlight and panel.
		if(owner.page.itemViews != null && owner.page.itemViews.size() > 0) {
			for(int k = 0; k < owner.page.itemViews.size(); k++) {
				ClassifyView classifyview1 = (ClassifyView)owner.page.itemViews.get(k);
				if(owner.classifyInfo != null && classifyview1.getClassifyInfo() != owner.classifyInfo)
					classifyview1.resetOptionButtons();
			}

		}
	}

	final ClassifyView owner;
	private final ClassifyInfo info;
	private final LineEdgingButton button;
}
