/*
 * Builds one list entry for a QR-code item: an icon and name on top, a time line under them, a
 * divider, then a vertical block with one TicketRowView per ticket. TicketListAdapter creates or
 * reuses the view and calls bindItem for each position. Each row gets a TicketQrCodeListener tied
 * to this entry; on a tap it reads this entry's tickets field and the page's user data to open the
 * QR-code dialog.
 */
package com.gardenix.v100.ticketlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.util.List;

class TicketItemView extends RelativeLayout {
    private TextView nameView;
    private ImageView iconView;
    private TextView timeView;
    private LinearLayout ticketsLayout;
    /**
     * Ticket list of the last bound item, read by TicketQrCodeListener; entries must be
     * QRCodeTicket in row order so a row index maps to its ticket.
     */
    List tickets;

    final TicketListPage page;

    public TicketItemView(TicketListPage page, Context context) {
        super(context);
        this.page = page;
        initLayout(context);
    }

    private void initLayout(Context context) {
        setBackgroundColor(Color.WHITE);
        LayoutParams lp;

        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.topMargin = Utils.getRealPixel2(30);
        //init icon
        iconView = new ImageView(context);
        // Ids 1 to 4 let the RIGHT_OF and BELOW rules below name sibling views; they need to be
        // unique only inside this layout.
        iconView.setId(1);
        addView(iconView, lp);
        //init topic view
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.topMargin = Utils.getRealPixel2(30);
        lp.rightMargin = Utils.getRealPixel2(30);

        nameView = new TextView(context);
        nameView.setId(2);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Color.BLACK);
        nameView.setSingleLine();
        addView(nameView, lp);
        //init time view
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        lp.addRule(RelativeLayout.BELOW, nameView.getId());
        lp.leftMargin = Utils.getRealPixel2(30);
        lp.topMargin = Utils.getRealPixel2(20);
        timeView = new TextView(context);
        timeView.setId(3);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        timeView.setTextColor(0xffaaaaaa);
        addView(timeView, lp);
        //init line
        View line = new View(context);
        line.setId(4);
        line.setBackgroundColor(0xffd2d2d2);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        lp.addRule(RelativeLayout.BELOW, timeView.getId());
        lp.topMargin = Utils.getRealPixel2(30);
        addView(line, lp);
        //init tickets
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, line.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(Utils.getRealPixel2(30),Utils.getRealPixel2(40), Utils.getRealPixel2(30), 0);
        ticketsLayout = new LinearLayout(context);
        ticketsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(ticketsLayout, lp);
    }

    public void bindItem(PageDataInfo.QRCodeItemInfo info) {
        nameView.setText(info.name);
        // Type 1 picks the ticket icon and 2 the coupon icon; any other type leaves the icon as it
        // was, which on a reused view is the previous item's icon.
        if(info.type == 1){
            iconView.setImageResource(R.drawable.ticket_ticket_icon);
        } else if (info.type == 2){
            iconView.setImageResource(R.drawable.ticket_coupon_icon);
        }
        timeView.setText(info.time);

        // Rows from an earlier bind are dropped first, since the adapter may hand back a recycled
        // view.
        ticketsLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = Utils.getRealPixel2(40);
        tickets = info.mQRCodeTickets;
        // mQRCodeTickets must not be null; an empty list leaves the ticket block empty. New row
        // views are built on every bind.
        for (int i = 0; i < tickets.size(); i++) {
            PageDataInfo.QRCodeTicket ticket = (PageDataInfo.QRCodeTicket) tickets.get(i);
            TicketRowView row = new TicketRowView(this.page, getContext());
            row.setName(ticket.name);
            row.setNumberCode(ticket.numberCode);
            // The row passes this index back on click; it equals the ticket's position in tickets,
            // so the third row passes 2.
            row.setIndex(i);
            ticketsLayout.addView(row, lp);
            // Each row gets its own listener bound to this entry, so the dialog is built from this
            // item's tickets.
            row.setListener(new TicketQrCodeListener(this));
        }
    }
}
