/*
 * Ends a placeholder's download: on success it asks the loader again for the page's module and
 * shows it. A null result, like a failure, shows the failure tips.
 */
package com.gardenix.framework.module;

import com.gardenix.framework.IPage;

class PlaceholderDownloadListener implements ModuleLoader.OnDownloadListener {
	final PlaceholderPage placeholder;

	PlaceholderDownloadListener(PlaceholderPage p) {
		placeholder = p;
	}
	
	@Override
	public void onFinish(boolean isSucc) {
		if (isSucc) {
			IPage page = (IPage)placeholder.loader.getModule(placeholder.pageId, placeholder.getContext());
			placeholder.showPage(page);
		} else {
			placeholder.showPage(null);
		}
	}

}
