/*
 * Fetches the loader's jar list on whichever thread runs this task.
 */
package com.gardenix.framework.module;

class ModuleLoadTask implements Runnable {
	final ModuleLoader loader;
	
	ModuleLoadTask(ModuleLoader loader) {
		this.loader = loader;
	}

	public void run() {
		loader.fetchJarList();
	}
}
