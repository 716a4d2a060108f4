/*
 * Forwards each WriteListener event to the record handler's writeListener, read again on every
 * call, so that target can be replaced or cleared after this forwarder is built; while it is null,
 * events are dropped.
 */
package com.gardenix.audio;

class WriteListenerForwarder implements WriteListener {
	final AudioRecordHandler recordHandler;
	WriteListenerForwarder(AudioRecordHandler audioRecordHandler) {
		recordHandler = audioRecordHandler;
	}

	@Override
	public void onClose() {
		if (recordHandler.writeListener != null)
			recordHandler.writeListener.onClose();
	}

	@Override
	public void onStart() {
		if (recordHandler.writeListener != null)
			recordHandler.writeListener.onStart();
	}

	@Override
	public void onWrite(byte[] data) {
		if (recordHandler.writeListener != null)
			recordHandler.writeListener.onWrite(data);
	}

	@Override
	public void onWrite(byte[] data, int offset, int length) {
		if (recordHandler.writeListener != null)
			recordHandler.writeListener.onWrite(data, offset, length);
	}
}
