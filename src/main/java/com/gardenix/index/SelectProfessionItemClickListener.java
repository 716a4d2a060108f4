/*
 * Toggles a profession's selection when its list row is tapped. Selecting adds the ProfessionInfo
 * to professionInfo.answers only while fewer than maxSelect are chosen; otherwise a toast names
 * the limit. Deselecting removes it. Afterwards the row highlight and the page's selected view are
 * refreshed. The count label is refreshed only when the selection changed.
 */
package com.gardenix.index;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SelectProfessionItemClickListener implements AdapterView.OnItemClickListener {
	final SelectProfessionPage page;

	SelectProfessionItemClickListener(SelectProfessionPage selectprofessionpage1) {
		super();
		this.page = selectprofessionpage1;
	}

	//点击事件
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Taps at positions beyond page.items are ignored.
		if (i < page.items.size()) {
			PageDataInfo.ProfessionInfo professioninfo = (PageDataInfo.ProfessionInfo)page.items.get(i);
			//如果该职业还未选中进行处理
			if (!professioninfo.isSelect) {
				// With maxSelect 3 and three already chosen, a fourth tap shows the toast and
				// leaves isSelect false.
				if (page.professionInfo.answers.size() < page.maxSelect) { //选中
					professioninfo.isSelect = true;
					page.professionInfo.answers.add(professioninfo);
					page.countView.setText((new StringBuilder(String.valueOf(page.professionInfo.answers.size()))).toString());
				} else { // 已达到最多可选数量
					Toast.makeText(page.getContext(), (new StringBuilder("\u6700\u591A\u53EA\u80FD\u9009\u62E9")).append(page.maxSelect).append("\u79CD\u804C\u4E1A").toString(), 0).show();
				}
			} else { //已选中时再次点击取消选择
				professioninfo.isSelect = false;
				page.professionInfo.answers.remove(professioninfo);
				page.countView.setText((new StringBuilder(String.valueOf(page.professionInfo.answers.size()))).toString());
			}
			//处理UI
			((ProfessionItemView)view).setHighlighted(professioninfo.isSelect);
			page.refreshSelectedView();
		}
	}
}
