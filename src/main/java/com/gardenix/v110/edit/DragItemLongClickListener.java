/*
 * Starts dragging a grid item on long press. It marks the grid as dragging, keeps parent views
 * from taking the touch stream, vibrates for 50 ms and passes a snapshot of the cell to startDrag.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class DragItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final DragableGridView grid;
	
	DragItemLongClickListener( DragableGridView grid ) {
		this.grid = grid;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		grid.dragging = true;
		grid.requestDisallowInterceptTouchEvent(true);
		grid.vibrator.vibrate(50);
		view.buildDrawingCache();
		// The copy stays valid after destroyDrawingCache below.
		Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
		grid.startDrag(bitmap, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
		view.destroyDrawingCache();
		// The original cell is hidden so only the dragged snapshot is seen.
		view.setVisibility(View.INVISIBLE);
		return true;
	}
}
