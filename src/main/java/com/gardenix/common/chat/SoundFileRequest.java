/*
 * Holds the sound path that a SoundLoadTask loads from and then caches against.
 */
package com.gardenix.common.chat;

class SoundFileRequest {
	public String path;
	final FileLoader loader;
	
	public SoundFileRequest(FileLoader loader, String path) {
		this.loader = loader;
		this.path = path;
	}
}
