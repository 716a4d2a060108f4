/*
 * Adapter for the profession list, backed by the page's items list. The count is the list size,
 * the item id is the position, and each row is a ProfessionItemView bound to the ProfessionInfo at
 * that position.
 */
package com.gardenix.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionListAdapter extends BaseAdapter {
	final SelectProfessionPage page;

	ProfessionListAdapter(SelectProfessionPage selectprofessionpage) {
		super();
		this.page = selectprofessionpage;
	}

	//取内容总数
	@Override
	public int getCount() {
		// The count reads page.items each time it is called. Every entry must be a ProfessionInfo,
		// since getView casts it.
		return page.items.size();
	}
	
	//获取内容
	@Override
	public Object getItem(int i) {
		return null;
	}

	//获取内容id
	@Override
	public long getItemId(int i) {
		// Ids are just positions.
		return i;
	}

	//更新内容
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null || (view instanceof ProfessionItemView))
			view = new ProfessionItemView(page, page.getContext()); //创建条目视图
		((ProfessionItemView)view).setProfessionInfo((PageDataInfo.ProfessionInfo)page.items.get(i));
		return view;
	}
}
