/*
 * Relays scroller switches. The holder first redraws its indicators from the old index to the new
 * one, then its optional switchListener receives only the new index.
 */
package com.gardenix.index;

class ImgScrollerHolderSwitchListener implements
		com.gardenix.index.ImgScroller.OnImageSwitchListener {
	final ImgScrollerHolder owner;

	ImgScrollerHolderSwitchListener(ImgScrollerHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onSwitch(int oldIndex, int newIndex) {
		owner.updateIndicators(oldIndex, newIndex);
		if (owner.switchListener != null) {
			owner.switchListener.onImageSwitch(newIndex);
		}
	}
}
