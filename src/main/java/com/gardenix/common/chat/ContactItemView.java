/*
 * One row of the contacts list, with the contact's name on the left and an arrow on the right. Its
 * background is a selector built from normal and hover drawables. ContactsAdapter creates or
 * reuses the row and calls bindContact for each position.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ContactItemView extends RelativeLayout {
    TextView nameText;
    ImageButton arrowButton;
    View divider;
    public String value;
    final ContactsListPage page;

    public ContactItemView(ContactsListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        // The row background comes from a selector built from the normal and hover list-item
        // drawables.
        this.setBackgroundDrawable(Utils.newSelector(context, R.drawable.framework_list_item_bg_normal, R.drawable.framework_list_item_bg_hover));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.nameText = new TextView(context);
        this.nameText.setTextSize(16);
        this.nameText.setTextColor(Color.BLACK);
        this.addView(this.nameText, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        this.arrowButton = new ImageButton(context);
        // Both selector states use the same arrow drawable, so the arrow looks the same in every
        // state.
        this.arrowButton.setBackgroundDrawable(Utils.newSelector(this.getContext(), R.drawable.framework_arrows, R.drawable.framework_arrows));
        this.addView(this.arrowButton, params);
    }

    /**
     * Replaces the arrow's two selector drawables, for example to give it a different look when
     * pressed.
     */
    public void setSelectorBackground(int drawable1, int drawable2) {
        this.arrowButton.setBackgroundDrawable(Utils.newSelector(this.getContext(), drawable1, drawable2));
    }

    public void bindContact(ContactInfo contactInfo) {
        // A null contact leaves the previous name on a reused row; only the name is bound from the
        // contact.
        if (contactInfo != null) {
            this.nameText.setText(contactInfo.name);
            boolean marked = contactInfo.marked;
        }
    }
}
