/*
 * Turns the contacts list page's contacts into rows. It reads page.contacts on every call, so
 * replacing that list and calling notifyDataSetChanged is enough to refresh the rows.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class ContactsAdapter extends BaseAdapter {

    final ContactsListPage page;

    ContactsAdapter(ContactsListPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.contacts.size() > position ? this.page.contacts.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another type is replaced with a new ContactItemView.
        if (convertView == null || !(convertView instanceof ContactItemView)) {
            convertView = new ContactItemView(this.page, this.page.getContext());
        }
        ContactItemView itemView = (ContactItemView) convertView;
        ContactInfo contactInfo = (ContactInfo) this.page.contacts.get(position);
        itemView.bindContact(contactInfo);
        // extra bottom space below the last row
        if (position == this.page.contacts.size() - 1) {
            itemView.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        } else {
            // Padding is reset on other rows because a recycled view may have been the last row
            // before. With 5 contacts, position 4 gets the bottom padding and positions 0 to 3 get
            // none.
            itemView.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }
}
