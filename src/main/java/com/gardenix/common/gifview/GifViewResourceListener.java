/*
 * On the first parsed frame of a raw-resource load, makes that resource the view's image. Nothing
 * happens on finish, because later frames appear in the shared frame list the view already reads.
 */
package com.gardenix.common.gifview;

class GifViewResourceListener implements GifLoader.GifLoaderListener {
	final GifView view;

	GifViewResourceListener(GifView view) {
		super();
		this.view = view;
	}

	@Override
	public void onFirstFrame(GifResource resource) {
		view.setGifResource(resource);
	}

	@Override
	public void onFinish(GifResource resource) {

	}
}
