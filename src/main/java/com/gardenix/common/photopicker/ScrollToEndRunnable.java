/*
 * Scrolls the selection bar's thumbnail strip to its end when the strip is at least as wide as the
 * view, e.g. 900 in 600 scrolls to x 300.
 */
package com.gardenix.common.photopicker;

class ScrollToEndRunnable implements Runnable{
	
	final SelectionBar bar;
	
	ScrollToEndRunnable(SelectionBar _bar){
		bar = _bar;
	}

	@Override
	public void run() {
		if(bar.thumbContainer.getWidth() >= bar.scrollView.getWidth()){
			bar.scrollView.smoothScrollTo(bar.thumbContainer.getWidth() - bar.scrollView.getWidth(), 0);
		}
	}

}
