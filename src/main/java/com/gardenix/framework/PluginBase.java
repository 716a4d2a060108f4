package com.gardenix.framework;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.gardenix.utils.Utils;

/**
 * The page host a PluginActivity shows: a PageLayout (active page, popup pages, swipe-back) that
 * takes the activity's key, result, menu and lifecycle calls as an IPlugin. The last one built is
 * the running instance.
 */
public abstract class PluginBase extends PageLayout implements IPlugin {

	public PluginBase(Context context) {
		super(context);
		PluginInstance.setMain(this);
	}

	public PluginBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		PluginInstance.setMain(this);
	}

	public PluginBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PluginInstance.setMain(this);
	}

	/** A popup page that slides in from the right (and out to the right when closed). */
	public static final int POPUP_STYLE_LEFT_RIGHT = 1;

	public static PluginBase getInstance() {
		Object main = PluginInstance.getMain();
		if (main instanceof PluginBase) {
			return (PluginBase) main;
		}
		return null;
	}

	/**
	 * The active page or the newest popup page of the given class, or null.
	 */
	public IPage getPage(Class clazz) {
		for (int i = popupPages.size() - 1; i >= 0; i--) {
			Object page = popupPages.get(i);
			if (clazz.isInstance(page)) {
				return (IPage) page;
			}
		}
		if (clazz.isInstance(activePage)) {
			return activePage;
		}
		return null;
	}

	/**
	 * Closes the visible popup page; false when there is none.
	 */
	public boolean closeTopPopup() {
		if (popupPage == null) {
			return false;
		}
		popPopupPage();
		return true;
	}

	/**
	 * Closes the top count popup pages at once, as count presses of back would.
	 */
	public void popPopupPage(int count) {
		for (int i = 0; i < count && popupPages.size() > 0; i++) {
			closePopupPageNoAnim((IPage) popupPages.get(popupPages.size() - 1));
		}
	}

	public void openPopupPage(IPage page, int popupStyle) {
		popupPage(page, popupStyle == POPUP_STYLE_LEFT_RIGHT);
	}

	/**
	 * Closes the visible popup page.
	 */
	public void closePopupPage() {
		closeTopPopup();
	}

	@Override
	public void onRestore() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onOptionsItemSelected(MenuItem item) {
	}

	@Override
	public Object callMethod(String method, Object... params) {
		return Utils.callMethod(this, method, params);
	}
}
