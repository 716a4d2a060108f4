/*
 * Builds one history row in code: a search icon on the left, the keyword in the middle, a delete
 * icon on the right and a thin separator along the bottom. HistoryAdapter creates and reuses these
 * rows and fills them through setKeyword. HistoryDeleteListener reads deleteIcon and keywordView
 * back from the row to delete its entry.
 */
package com.gardenix.v100.searchpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class HistoryItemView extends RelativeLayout{
	ImageView deleteIcon;
	TextView keywordView;
	final SearchPage page;
	
	public HistoryItemView(SearchPage searchPage,Context context) {
		super(context);
		page = searchPage;
		initLayout(context);
	}
	
	private void initLayout(Context context){
		// AbsListView.LayoutParams is used because the row is a ListView child. The row height is
		// fixed.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(120)));
		setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_pressed, R.color.item_bg_normal));
		LayoutParams params;
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(30);
		ImageView image = new ImageView(context);
		// Ids 1 and 3 only need to differ within this row, because the keyword's RIGHT_OF and
		// LEFT_OF rules look them up among its siblings.
		image.setId(1);
		image.setImageResource(R.drawable.serach_edittiex_left);
		addView(image, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		deleteIcon = new ImageView(context);
		deleteIcon.setId(3);
		deleteIcon.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		deleteIcon.setBackgroundDrawable(Utils.newSelector(context, R.drawable.search_history_close_normal, R.drawable.search_history_close_hover));
		addView(deleteIcon, params);
		// deleteListener is set by its field initializer. That runs right after super(context), so
		// before initLayout is called, even though the field is declared at the end of the class.
		deleteIcon.setOnClickListener(deleteListener);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RIGHT_OF, image.getId());
		params.addRule(LEFT_OF, deleteIcon.getId());
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(30);
		keywordView = new TextView(context);
		keywordView.setSingleLine();
		keywordView.setTextColor(Color.BLACK);
		// Single line with an end ellipsis, so a long keyword stays between the two icons.
		keywordView.setEllipsize(TextUtils.TruncateAt.END);
		addView(keywordView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(ALIGN_PARENT_BOTTOM);
		View sparatorView = new View(context);
		sparatorView.setBackgroundColor(0xFFd2d2d2);
		addView(sparatorView, params);
	}
	
	public void setKeyword(String key){
		keywordView.setText(key);
	}
	
	/**
	 * One listener per row. It keeps this row so it can read the keyword and reach the page.
	 */
	private OnClickListener deleteListener = new HistoryDeleteListener(this);
}
