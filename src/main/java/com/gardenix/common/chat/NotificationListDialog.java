package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Content of the pending-message dialog: a title and one numbered row per pending message. A tapped
 * row goes to the OnListItemChooseListener.
 */
class NotificationListDialog extends LinearLayout {
	OnListItemChooseListener itemChooseListener;

	public NotificationListDialog(Context context, ArrayList pendingMsgs) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setText("待处理消息");
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		title.setTextColor(0xFF333333);
		addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));

		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(list);

		View.OnClickListener clickListener = new NotificationItemClickListener(this);
		if (pendingMsgs != null) {
			for (int i = 0; i < pendingMsgs.size(); i++) {
				NotificationListItemView item = new NotificationListItemView(this, context);
				item.bindMsg(i + 1, (ServiceUtils.PendingMsg) pendingMsgs.get(i));
				item.setOnClickListener(clickListener);
				list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110)));
			}
		}
	}

	public void setOnListItemChooseListener(OnListItemChooseListener listener) {
		itemChooseListener = listener;
	}

	public interface OnListItemChooseListener {
		public void OnListItemChoose(ServiceUtils.PendingMsg msg);
	}
}
