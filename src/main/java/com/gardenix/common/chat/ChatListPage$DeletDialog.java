package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Content view of the long-press dialog: a title, a divider, and one delete row.
 */
public class ChatListPage$DeletDialog extends RelativeLayout {
	TextView deleteText;
	private TextView titleView;
	private RelativeLayout container;
	private View divider;
	ChatListPage$LongClickCallBackListener callback;
	final ChatListPage page;

	public ChatListPage$DeletDialog(ChatListPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	@SuppressWarnings("deprecation")
	private void initViews(Context context) {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.container = new RelativeLayout(context);
		this.container.setBackgroundColor(0xffebebeb);
		addView(this.container, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel2(120));
		rlp.leftMargin = Utils.getRealPixel2(30);
		this.titleView = new TextView(context);
		this.titleView.setGravity(Gravity.CENTER_VERTICAL);
		this.titleView.setTextColor(0xffff0052);
		this.titleView.setText("");
		// The divider is placed with BELOW 1 and the delete row with BELOW 2, so these ids and
		// those rules must match.
		this.titleView.setId(1);
		this.titleView.setTextSize(17);
		this.container.addView(this.titleView, rlp);

		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
		rllp.addRule(RelativeLayout.BELOW, 1);
		rllp.leftMargin = Utils.getRealPixel2(15);
		rllp.rightMargin = Utils.getRealPixel2(15);
		this.divider = new View(context);
		this.divider.setId(2);
		this.divider.setBackgroundColor(1426063360);
		this.container.addView(this.divider, rllp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		rlp.leftMargin = Utils.getRealPixel2(15);
		rlp.bottomMargin = Utils.getRealPixel2(15);
		rlp.rightMargin = Utils.getRealPixel2(15);
		rlp.addRule(RelativeLayout.BELOW, 2);
		this.deleteText = new TextView(context);
		this.deleteText.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
		this.deleteText.setGravity(Gravity.CENTER_VERTICAL);
		this.deleteText.setText("删除该聊天");
		this.deleteText.setTextSize(14);
		this.deleteText.setTextColor(0xff333333);
		this.container.addView(this.deleteText, rlp);
		this.deleteText.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				// Action 0 is ACTION_DOWN and shows the pressed color. Actions 1, 3 and 4 (UP,
				// CANCEL, OUTSIDE) clear it. Returning false lets the click listener still fire.
				if (event.getAction() == 0) {
					deleteText
					.setBackgroundColor(-3750202);
					return false;
				}
				if ((event.getAction() == 4) || (event.getAction() == 3)
						|| (event.getAction() == 1)) {
					deleteText
					.setBackgroundColor(0);
				}
				return false;
			}
		});
		this.deleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null)
					callback.onClickDelet();
			}
		});
	}

	public void setOnLongClickCallBackListener(
			ChatListPage$LongClickCallBackListener callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		if (this.titleView != null)
			this.titleView.setText(title);
	}
}
