/*
 * Selects one service-type icon in a ServiceTypeScrollView. Every icon in the container is redrawn
 * unselected, and then the clicked one is drawn selected with its tips. The form below is rebuilt
 * from the type's options, or hidden when it has none, and the icon's tag becomes the service
 * item's key.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class ServiceTypeClickListener implements View.OnClickListener {
    final ServiceTypeScrollView owner;
    private final ArrayList infos;
    private final ImageView innerView;
    private final String tips;

    ServiceTypeClickListener(ServiceTypeScrollView serviceTypeScrollView, String str, ImageView imageView, ArrayList arrayList) {
        this.owner = serviceTypeScrollView;
        this.tips = str;
        this.innerView = imageView;
        this.infos = arrayList;
    }

    @Override
    public void onClick(View view) {
        // Clearing every icon first, the clicked one included, means only one icon is left
        // selected.
        for (int i = 0; i < this.owner.container.getChildCount(); i++) {
            this.owner.updateItemIcon((ImageView) this.owner.container.getChildAt(i), false, this.tips);
        }
        this.owner.updateItemIcon(this.innerView, true, this.tips);
        if (this.infos != null) {
            this.owner.setItems(this.infos);
        } else {
            // 8 is View.GONE, so a type without options hides the whole form.
            this.owner.serviceItem.infoCtrl.setVisibility(8);
        }
        // addItems set the tag to the option's key, so the stored key names the chosen type.
        this.owner.serviceItem.itemInfo.key = (String) this.innerView.getTag();
    }
}
