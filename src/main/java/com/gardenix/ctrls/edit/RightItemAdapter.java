/*
 * List adapter for the right column of a MultistageChoicePage, with one ChoiceItemView per entry
 * in page.optionItems. Each row's view id is its position, which RightItemClickListener reads, and
 * the entry's isSelect flag shows the check icon.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class RightItemAdapter extends BaseAdapter {

    final MultistageChoicePage page;
    RightItemAdapter(MultistageChoicePage page) {
        this.page = page;
    }


    @Override
    public int getCount() {
        // A null optionItems gives an empty list.
        if(page.optionItems != null){
            return page.optionItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new ChoiceItemView(page, page.getContext());
        }
        ChoiceItemView item = (ChoiceItemView) view;

        item.setText(page.optionItems.get(position).value);
        item.setId(position);
        // This is set on every call because a recycled row would otherwise keep the check state of
        // its previous position.
        item.setSelected(page.optionItems.get(position).isSelect);
        // Right-column rows use the inset divider instead of the full-width one.
        item.setDividerFullWidth(false);
        item.setOnClickListener(page.optionClickListener);
        return view;
    }
}
