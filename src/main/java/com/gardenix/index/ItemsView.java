/*
 * Lays out index items as a grid, three cells per row, with each row a horizontal LinearLayout of
 * IndexGridItemView cells. setItems rebuilds every row when the row count or item count changes.
 * Otherwise it rebinds the existing cells in place, so the views are reused when only their
 * content changes.
 */
package com.gardenix.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
class ItemsView extends LinearLayout {

	private int columns = 3;
	final IndexPage indexPage;
	private View footerView;
	private int itemCount;
	
	public ItemsView(IndexPage indexPage, Context context) {
		super(context);
		this.indexPage = indexPage;
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(0xffffffff);
		setOrientation(VERTICAL);
	}
	
	@SuppressWarnings("rawtypes")
	public void setItems(ArrayList items) {
		if (items == null || items.size() == 0) {
			removeAllViews();
			return;
		}
		
		boolean newLine = false;
		// Rows round up. For example, 7 items give 7/3 = 2 plus 1 for the remainder, so 3 rows,
		// with one cell in the last.
		int rows = items.size()/columns + (items.size()%columns==0?0:1);
		// 更新方式,如果网格没有变化，更新item;
		if (rows != this.getChildCount() || items.size() != itemCount) {
			newLine = true; 
		}
		
		if (newLine) {
			removeAllViews();
			itemCount = items.size();
		}
		
		for (int i=0; i<rows; i++) {
			LayoutParams lp;
			LinearLayout lineLayout = null;
			if (newLine) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lineLayout = new LinearLayout(getContext());
				addView(lineLayout, lp);
			} else {
				lineLayout = (LinearLayout)this.getChildAt(i);
			}
			
			if (lineLayout == null) {
				continue;
			}
			
			for (int j=0; j<columns; j++) {
				if (i*columns+j < items.size()) {
					if (newLine) {
						// Each cell takes a third of the screen width and a
						// Utils.getRealPixel2(220) height, so the cells fill the row whatever
						// their content.
						lp = new LayoutParams(Utils.getScreenW()/columns, Utils.getRealPixel2(220));
						    IndexGridItemView itemLayout = new IndexGridItemView(this, getContext());
							itemLayout.setOrientation(VERTICAL);
							itemLayout.setGravity(Gravity.CENTER);
							itemLayout.setItem((IndexPageItem)items.get(i*columns+j));
							lineLayout.addView(itemLayout, lp);
					} else {
						// Reuse relies on the previous build having placed a cell here. Equal row
						// and item counts mean the layout is the same.
						IndexGridItemView itemLayout= (IndexGridItemView) lineLayout.getChildAt(j);
						itemLayout.setItem((IndexPageItem)items.get(i*columns+j));
					}
				}
			}
		}
		if(footerView != null){
			removeView(footerView);
		}
	}
	
	
}
