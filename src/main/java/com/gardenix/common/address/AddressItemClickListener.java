/*
 * Routes taps inside one address row by comparing the tapped view with the row's own controls. The
 * default and delete buttons act on the row's address through the manage page. The edit button
 * opens the add-or-edit page loaded with the address id. A tap on the row body hands the address
 * back to the selection listener, or opens the edit page with a map tip when the address has no
 * location.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

class AddressItemClickListener implements View.OnClickListener {
    final AddressItemView itemView;

    AddressItemClickListener(AddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (view == itemView.defaultButton) {
            // Action code 1 is passed here, and only code 2 leads to onDelete in
            // AddressOperateResultRunnable.
            itemView.page.operateAddress(itemView.addressInfo.addressId, "default", 1);
        }

        if (view == itemView.deleteButton) {
            // Only shows the confirmation, and the request itself is sent from
            // AddressDeleteConfirmListener.
            itemView.confirmDelete();

        }

        if (view == itemView.editButton) {
            final int AddOrEdit_address_page_id = 1250071;
            IPage addpage = PageLoader.loadPage(AddOrEdit_address_page_id, itemView.getContext());
            // The manage page's selection listener is passed on, so the edit page can report the
            // saved address to the same caller.
            addpage.callMethod("setOnSelectedListener", itemView.page.mOnSelectedListener);
            addpage.callMethod("setInitData", itemView.addressInfo.addressId);
            Main.getInstance().popupPage(addpage);
        } else if (view == itemView.contentLayout) {
            // an address without a map location must be edited before it can be selected
            if (itemView.addressInfo.latLng != null && itemView.addressInfo.latLng.length() > 0) {
                // With no listener set, a tap on a located address does nothing.
                if (itemView.page.mOnSelectedListener != null) {
                    itemView.page.mOnSelectedListener.onSelected(itemView.addressInfo.address, itemView.addressInfo.addressId);
                    // Closes the topmost popup after the chosen address has been handed back.
                    Main.getInstance().popPopupPage();
                }
            } else {
                // Same setup as the edit button, plus a map tip.
                final int AddOrEdit_address_page_id = 1250071;
                IPage addpage = PageLoader.loadPage(AddOrEdit_address_page_id, itemView.getContext());
                addpage.callMethod("setOnSelectedListener", itemView.page.mOnSelectedListener);
                addpage.callMethod("setInitData", itemView.addressInfo.addressId);
                addpage.callMethod("setMapTips", "请先设置地图定位");

                Main.getInstance().popupPage(addpage);
            }
        }
    }
}
