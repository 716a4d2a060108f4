/*
 * Holds one packet-sized byte buffer and its fill index for a writer.
 */
package com.gardenix.audio;

class WriterBuffer {
	byte[] buffer;
	int index;
	final SpeexWriter writer;
	WriterBuffer(SpeexWriter writer) {
		this.writer = writer;
		buffer = new byte[SpeexWriter.write_packageSize];
	}
}
