/*
 * Horizontal strip of service-type icons inside an EditServiceTypeItem. setInfo creates one
 * ImageView per option, tagged with the option's key. The option matching the item's saved key is
 * drawn selected, and its sub-options fill the item's infoCtrl form. A click on an icon goes
 * through ServiceTypeClickListener back into updateItemIcon and setItems. Each setItems rebuilds
 * the form and rewires two links between its fields: a switch that shows or hides the ac_time
 * field, and the GPS search that joins the location, address and map fields.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

class ServiceTypeScrollView extends HorizontalScrollView {
    /**
     * Holds only icon ImageViews, since ServiceTypeClickListener casts every child of it.
     */
    LinearLayout container;
    final EditServiceTypeItem serviceItem;

    public ServiceTypeScrollView(EditServiceTypeItem editServiceTypeItem, Context context) {
        super(context);
        this.serviceItem = editServiceTypeItem;
        initLayout();
    }

    final void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    private void bindItemClick(ImageView imageView, ArrayList arrayList, String str) {
        imageView.setOnClickListener(new ServiceTypeClickListener(this, str, imageView, arrayList));
    }

    /**
     * Each of the tags "service_mode_1" to "service_mode_5" has a selected and a normal image, and
     * any other tag keeps its current image. Selecting any icon shows the tips area, but the tips
     * text is only set for those five tags.
     */
    void updateItemIcon(ImageView imageView, boolean selected, String str) {
        String tag = (String) imageView.getTag();
        if (selected) {
            this.serviceItem.setTipsVisibility(VISIBLE);
        }
        if (tag.equals("service_mode_1")) {
            if (selected) {
                this.serviceItem.setTipsText(str);
                imageView.setImageResource(R.drawable.edit_service_with_route);
            } else {
                imageView.setImageResource(R.drawable.edit_service_with_route_normal);
            }
        } else if (tag.equals("service_mode_2")) {
            if (selected) {
                this.serviceItem.setTipsText(str);
                imageView.setImageResource(R.drawable.edit_service_no_route);
            } else {
                imageView.setImageResource(R.drawable.edit_service_no_route_normal);
            }
        } else if (tag.equals("service_mode_3")) {
            if (selected) {
                this.serviceItem.setTipsText(str);
                imageView.setImageResource(R.drawable.edit_service_from_journey);
            } else {
                imageView.setImageResource(R.drawable.edit_service_from_journey_normal);
            }
        } else if (tag.equals("service_mode_4")) {
            if (selected) {
                this.serviceItem.setTipsText(str);
                imageView.setImageResource(R.drawable.edit_service_to_journey);
            } else {
                imageView.setImageResource(R.drawable.edit_service_to_journey_normal);
            }
        } else if (!tag.equals("service_mode_5")) {
        } else {
            if (selected) {
                this.serviceItem.setTipsText(str);
                imageView.setImageResource(R.drawable.edit_service_party);
                return;
            }
            imageView.setImageResource(R.drawable.edit_service_party_normal);
        }
    }

    private void addItems(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setTag(((InputItemInfo) arrayList.get(i)).key);
            // Icons are spaced by a right margin of 20. The first and last icons get 30 on their
            // outer side instead, and a single option gets 30 on both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(162));
            layoutParams.setMargins(Utils.getRealPixel2(0), Utils.getRealPixel2(40), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
            if (i == arrayList.size() - 1) {
                layoutParams.rightMargin = Utils.getRealPixel2(30);
            }
            if (i == 0) {
                layoutParams.leftMargin = Utils.getRealPixel2(30);
            }
            this.container.addView(imageView, layoutParams);
            // descrip becomes the tips text, with null replaced by an empty string.
            String str = "";
            if (((InputItemInfo) arrayList.get(i)).descrip != null) {
                str = ((InputItemInfo) arrayList.get(i)).descrip;
            }
            // serviceItem.itemInfo.key must be non-null here. Each option whose key matches is
            // preselected and builds the form from its options, so if several match, the last one
            // wins.
            if (this.serviceItem.itemInfo.key.equals(((InputItemInfo) arrayList.get(i)).key)) {
                this.serviceItem.setTipsVisibility(VISIBLE);
                updateItemIcon(imageView, true, str);
                ArrayList options = ((InputItemInfo) arrayList.get(i)).options;
                if (options != null) {
                    setItems(options);
                }
            } else {
                updateItemIcon(imageView, false, str);
            }
            // The click listener receives this option's own options, which may be null; a click
            // then hides the form.
            bindItemClick(imageView, ((InputItemInfo) arrayList.get(i)).options, str);
        }
    }

    // Shows the "ac_time" item only while the "standard_start" switch is on
    private void bindStandardSwitch() {
        SwitchChooseItem switchChooseItem = null;
        EditInfoItem editInfoItem = null;
        // Every child of infoCtrl is cast to EditInfoItem. If several children share an id, the
        // last one is kept.
        for (int i = 0; i < this.serviceItem.infoCtrl.getChildCount(); i++) {
            EditInfoItem childItem = (EditInfoItem) this.serviceItem.infoCtrl.getChildAt(i);
            // standard_start only counts when it is a SwitchChooseItem, while ac_time may be any
            // kind of item.
            if (childItem.getItemInfo().id != null && childItem.getItemInfo().id.equals("standard_start") && (childItem instanceof SwitchChooseItem)) {
                switchChooseItem = (SwitchChooseItem) childItem;
            } else if (childItem.getItemInfo().id != null && childItem.getItemInfo().id.equals("ac_time")) {
                editInfoItem = childItem;
            }
        }
        if (switchChooseItem != null && editInfoItem != null) {
            // The starting visibility follows the saved isSelect, and from then on the switch
            // listener keeps it in step.
            setViewVisible(editInfoItem, switchChooseItem.getItemInfo().isSelect);
            switchChooseItem.setOnSwitchListener(new SwitchItemListener(this, editInfoItem));
        }
    }

    final void setItems(ArrayList arrayList) {
        // The form is made visible first, since choosing a type without options hides it.
        this.serviceItem.infoCtrl.setVisibility(VISIBLE);
        this.serviceItem.infoCtrl.setItemInfos(arrayList);
        // Both bind steps search the children of infoCtrl, so they must run after setItemInfos has
        // filled it.
        bindStandardSwitch();
        bindLocationItems();
    }

    private void bindLocationItems() {
        AttributeItem attributeItem = null;
        MapInputItem mapInputItem = null;
        SingleInputItem singleInputItem = null;
        for (int i = 0; i < this.serviceItem.infoCtrl.getChildCount(); i++) {
            EditInfoItem editInfoItem = (EditInfoItem) this.serviceItem.infoCtrl.getChildAt(i);
            if (editInfoItem.getItemInfo().id != null && editInfoItem.getItemInfo().id.equals("location_id") && (editInfoItem instanceof AttributeItem)) {
                attributeItem = (AttributeItem) editInfoItem;
            } else if (editInfoItem.getItemInfo().id != null && editInfoItem.getItemInfo().id.equals("address") && (editInfoItem instanceof SingleInputItem)) {
                singleInputItem = (SingleInputItem) editInfoItem;
            } else if (editInfoItem.getItemInfo().id != null && editInfoItem.getItemInfo().id.equals("lng_lat") && (editInfoItem instanceof MapInputItem)) {
                mapInputItem = (MapInputItem) editInfoItem;
            }
        }
        // The GPS link is set only when all three fields are present, each of the expected type.
        if (attributeItem != null && singleInputItem != null && mapInputItem != null) {
            mapInputItem.setOnGPSListener(new GpsPositionListener(this, mapInputItem, attributeItem, singleInputItem));
        }
    }

    public void initLayout() {
        // The strip scrolls but shows no scroll bar; the container fills it with -1, MATCH_PARENT.
        setHorizontalScrollBarEnabled(false);
        this.container = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(this.container, layoutParams);
    }

    public void setInfo(InputItemInfo inputItemInfo) {
        // A null info or null options leaves the strip empty. Each call adds icons without
        // removing earlier ones.
        if (inputItemInfo != null) {
            ArrayList arrayList = inputItemInfo.options;
            if (arrayList != null) {
                addItems(arrayList);
            }
        }
    }
}
