/*
 * One row of the notification list: an index number on the left, the message description to its
 * right and an action button at the right edge, over a pressed-state background. bindMsg fills the
 * row from a pending message. setText sets only the description, and it is the only writer of the
 * text field that getText returns.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class NotificationListItemView extends RelativeLayout{
	public ServiceUtils.PendingMsg pendingMsg;
	TextView descView, indexView;
	ImageButton actionButton;
	public String text;
	final NotificationListDialog dialog;
	public NotificationListItemView(NotificationListDialog d, Context context) {
		super(context);
		dialog = d;
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundDrawable(Utils.newSelector(context,
				R.color.notification_list_item_bg, R.color.notification_list_item_bg_sel));
		// 序号
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		indexView = new TextView(context);
		indexView.setTextSize(14);
		// Id 1 lets the description be laid out RIGHT_OF this view; the id needs to be unique only
		// within this row's layout.
		indexView.setId(1);
		indexView.setTextColor(Color.rgb(170, 170, 170));
		addView(indexView, lp);
		// 内容
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The description follows the index, so a wider index pushes the description to the right.
		lp.addRule(RelativeLayout.RIGHT_OF, 1);
		descView = new TextView(context);
		descView.setTextSize(17);
		descView.setTextColor(Color.rgb(51, 51, 51));
		addView(descView, lp);
		// 操作按钮
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(30);
		actionButton = new ImageButton(context);
		// The button starts with the same drawable for the normal and pressed states;
		// setButtonBackground replaces both.
		actionButton.setBackgroundDrawable(Utils.newSelector(getContext(),
				R.drawable.btn_message_report, R.drawable.btn_message_report));
		addView(actionButton, lp);
	}

	public String getText() {
		return text;
	}

	public void setButtonBackground(int normalId, int pressId) {
		actionButton.setBackgroundDrawable(Utils.newSelector(getContext(),
				normalId, pressId));
	}

	/**
	 * This does not set the text field, so getText still returns the last setText value, or null
	 * if setText was never called.
	 */
	public void bindMsg(int index, ServiceUtils.PendingMsg pendingMsg) {
		this.pendingMsg = pendingMsg;
		descView.setText(pendingMsg.desc);
		// The index is shown as given; for example, 3 shows as "3". The caller decides whether
		// counting starts at 0 or 1.
		indexView.setText(index + "");
	}
	
	public void setText(String mText) {
		descView.setText(mText);
		// text is kept in step with the shown description only here.
		text = mText;
	}
}
