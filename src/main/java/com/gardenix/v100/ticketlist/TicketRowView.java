/*
 * Shows one ticket line inside a TicketItemView: a name, a number code to its right and a
 * pressable arrow at the right edge. The caller fills it through the setters. The arrow's click
 * handler reads index and listener only when tapped, so setIndex and setListener may run before or
 * after setNumberCode.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class TicketRowView extends RelativeLayout {
    private TextView nameView;
    private TextView numberView;
    private ImageView arrowView;
    /**
     * Position of this row in the owning item's ticket list; sent to the listener on click.
     */
    int index;
    TicketListPage.ShowQrCodeListener listener;

    final TicketListPage page;

    public TicketRowView(TicketListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        //init name view
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        nameView = new TextView(context);
        // The number view's RIGHT_OF rule refers to this id.
        nameView.setId(1);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Color.BLACK);
        addView(nameView, lp);
        // init number view
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        numberView = new TextView(context);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        numberView.setTextColor(0xffff6a60);
        addView(numberView, lp);
        //init arrow view
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowView = new ImageView(context);
        // The selector switches between the normal and pressed images as the arrow is touched.
        arrowView.setBackgroundDrawable(Utils.newSelector(context, R.drawable.ticket_btn_normal, R.drawable.ticket_btn_press));
        addView(arrowView, lp);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(TicketListPage.ShowQrCodeListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNumberCode(String number) {
        numberView.setText(number);
        // The click handler is attached here, so a row whose number code is never set does not
        // react to taps; calling this again replaces the handler.
        arrowView.setOnClickListener(new TicketRowClickListener(this));
    }
}
