/*
 * Holds one packet-sized sample buffer and its fill index for an encoder.
 */
package com.gardenix.audio;

class EncoderBuffer {
	short[] buffer;
	int index;
	final SpeexEncoder encoder;
	EncoderBuffer(SpeexEncoder encoder) {
		this.encoder = encoder;
		buffer = new short[SpeexEncoder.encoder_packagesize];
	}
}
