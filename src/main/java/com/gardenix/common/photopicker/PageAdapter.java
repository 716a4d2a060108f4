/*
 * Feeds the page's list one ImageRowView per entry of page.groups, reusing recycled rows and
 * rebinding each one to the group at its position.
 */
package com.gardenix.common.photopicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class PageAdapter extends BaseAdapter {
   final ImagePage page;

   PageAdapter(final ImagePage page) {
      super();
      this.page = page;
   }

   @Override
   public int getCount() {
      // Reads page.groups on every call, so the count follows whichever list the load tasks last
      // installed.
      return page.groups.size();
   }

   @Override
   public Object getItem(final int index) {
      // No item objects or ids are provided; getView takes each row's data straight from
      // page.groups.
      return null;
   }

   @Override
   public long getItemId(final int index) {
      return 0;
   }

   @Override
   public View getView(final int index, View view, final ViewGroup viewgroup) {
      if (view == null) {
         view = new ImageRowView(page, page.getContext());
      }
      final ImageRowView irview = (ImageRowView) view;
      // Selection mode is reapplied on every bind, since a recycled row may still carry the
      // previous mode.
      irview.setSelectionMode(page.viewMode == 2);

      final AlbumInfo g = page.groups.get(index);
      irview.bindGroup(g);
      if (index == 0) {
         irview.onFirstItem();
      }
      return view;
   }
}
