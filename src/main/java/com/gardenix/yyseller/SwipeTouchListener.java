/*
 * Turns horizontal drags on the intro page into page changes; canSwipe ensures one gesture flips
 * at most one page.
 */
package com.gardenix.yyseller;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
	final IntroPage introPage;
	SwipeTouchListener(IntroPage intropage){
		introPage=intropage;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		if(action== MotionEvent.ACTION_DOWN){
			introPage.canSwipe=true;
			introPage.downX=x;
		}else if(action==MotionEvent.ACTION_MOVE){
			if(introPage.canSwipe){
				int lf=x-introPage.downX;
				// Drag threshold is 20 px: down at 100 and move to 75 gives -25, so nextPage.
				if(lf>20){
					introPage.prevPage();
					introPage.canSwipe=false;
				}else if(lf<-20){
					introPage.canSwipe=false;
					introPage.nextPage();
				}
			}
		}else if(action==MotionEvent.ACTION_UP){
			// A release with no flip, such as a tap, advances one page.
			if(introPage.canSwipe){
				introPage.nextPage();
			}
		}
		return false;
	}
}
