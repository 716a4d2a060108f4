/*
 * Hands a file load's resource to its GifView when the first frame arrives. The finish event needs
 * nothing, because frames decoded later reach the view through the shared frame list.
 */
package com.gardenix.common.gifview;

class GifViewFileListener implements GifLoader.GifLoaderListener {
	final GifView view;

	GifViewFileListener(GifView view) {
		super();
		this.view = view;
	}

	@Override
	public void onFinish(GifResource resource) {

	}

	@Override
	public void onFirstFrame(GifResource resource) {
		view.setGifResource(resource);
	}
}
