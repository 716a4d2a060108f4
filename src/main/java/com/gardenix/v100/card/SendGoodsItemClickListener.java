/*
 * Asks for confirmation before sending a tapped goods item. The dialog shows the item name in its
 * text and a TemplateLayout preview with the item's name, price and image.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.v100.card.GoodsListView.ListItemInfo;
import com.gardenix.v100.card.GoodsListView.OnItemClickListener;
import com.gardenix.v100.card.SendGoodsListPage.TemplateLayout;

class SendGoodsItemClickListener implements OnItemClickListener {
	final SendGoodsListPage owner;
	
	SendGoodsItemClickListener(SendGoodsListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v, ListItemInfo item) {
		// A callback with no view or no item is ignored, and no dialog opens.
		if (v == null || item == null) return;
		AlertDialog dlg = new AlertDialog(owner.getContext());
		dlg.setText("确认发送服务“" + item.name + "”到当前聊天？", null);
		TemplateLayout layout = new TemplateLayout(owner, owner.getContext());
		layout.setTemplateInfo(item.name, item.price, item.image);
		dlg.setContentView(layout);
		// Cancel passes a null listener. Only the send button goes on to SendGoodsConfirmListener.
		dlg.setNegativeButton("取消", null);
		dlg.setPositiveButton("发送", new SendGoodsConfirmListener(this, item));
		dlg.show();
	}
}
