/*
 * List adapter for the left column of a MultistageChoicePage, with one ChoiceItemView per entry in
 * page.stageItems. Each row's view id is its position, which LeftStageClickListener reads back as
 * the stage index. Each row's tag is the entry's key.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class LeftStageAdapter extends BaseAdapter {

    final MultistageChoicePage page;
    LeftStageAdapter(MultistageChoicePage page) {
        this.page = page;

    }
    @Override
    public int getCount() {
        // A null stageItems gives an empty list.
        if(page.stageItems != null){
            return page.stageItems.size();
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
        // Recycled rows are reused, so their text, tag, id, highlight and listener are set again
        // on every call.
        if (view == null) {
            view = new ChoiceItemView(page, page.getContext());
        }
        ChoiceItemView item = (ChoiceItemView) view;

        item.setText(page.stageItems.get(position).value);
        item.setTag(page.stageItems.get(position).key);
        item.setId(position);
        // The entry's isSelect flag sets the row's background through setHighlighted.
        item.setHighlighted(page.stageItems.get(position).isSelect);
        item.setOnClickListener(page.stageClickListener);

        return view;
    }
}
