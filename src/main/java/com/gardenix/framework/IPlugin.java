/*
 * Adds options-menu, new-intent and release callbacks to the page callbacks for a plugin.
 */
package com.gardenix.framework;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public interface IPlugin extends IPage {
	public void onCreateOptionsMenu(Menu arg0);

	public void onNewIntent(Intent arg0);

	public void onOptionsItemSelected(MenuItem arg0);

	public void onRelease();
}
