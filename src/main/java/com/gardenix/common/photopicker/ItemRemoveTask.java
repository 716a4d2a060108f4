/*
 * Asks the picker page to deselect the image of the item whose remove button was tapped.
 */
package com.gardenix.common.photopicker;

class ItemRemoveTask implements Runnable {
	ItemRemoveTask(ItemRemoveClickListener parent) {
        this.parent = parent;
    }
    final ItemRemoveClickListener parent;
	
	public void run() {
        this.parent.item.owner.page.deselectImage(this.parent.item.imageInfo);
    }
}
