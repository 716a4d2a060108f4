/*
 * Records one voice clip through AudioRecordHandler and blocks the calling thread until the
 * recording finishes. recordAndSend starts the handler on its own thread and waits on lock until
 * notifyComplete sets completed, while stop and cancel switch recording off from another thread.
 * stopRequested covers a stop that arrives before recordAndSend, which then returns at once
 * without recording.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.yyseller.PLog;

import java.io.OutputStream;

public class Recorder {
	 private Object lock = new Object();
	 private AudioRecordHandler recordHandler = null;
	 private AudioRecordHandler.OnRecordListener recordListener;
	 private boolean canceled = false;
	 private boolean stopRequested = false;
	 private boolean completed = false;
	 private MQTTChatMsg sendingMessage = null;
	 Runnable finishCallback = null;
	 boolean paused = false;
	 
	 /**
	  * The flag also covers completion reported before the wait begins, because recordAndSend only
	  * waits while completed is false.
	  */
	 final void notifyComplete() {
		 PLog.out("onComplete");
		 synchronized(lock) {
			 completed = true;
			 lock.notifyAll();
		 }
	 }
	 
	 /**
	  * canceled is set before stopping, so isCanceled is already true when the blocked
	  * recordAndSend returns.
	  */
	 public void cancel() {
		 canceled = true;
		 stop();
	 }
	 
	 /**
	  * Returns 0 until the first recording starts.
	  */
	 public int getDuration() {
		 return recordHandler != null ? (int)recordHandler.getRecordTime() : 0;
	 }
	 
	 public MQTTChatMsg getSendingMessage() {
		 return sendingMessage;
	 }
	 
	 public boolean isCanceled() {
		 return canceled;
	 }
	 
	public void recordAndSend(final OutputStream[] os, String outputPath, Runnable finishCallback) {
		if (stopRequested) {
			stopRequested = false;
			return;
		}
		this.finishCallback = finishCallback;
		PLog.out("start record");
		canceled = false;
		// completed is cleared before the handler starts, so a true value left by the previous
		// recording cannot end this wait at once.
		synchronized(lock) {
			completed = false;
		}
		recordHandler = new AudioRecordHandler(outputPath, new RecordCompleteCallback(this));
		recordHandler.setRecordListener(recordListener);
		recordHandler.setMaxTime(60);
		recordHandler.setWriteListener(new RecordWriteListener(this, os));
		new Thread(recordHandler).start();
		recordHandler.setRecording(true);
		// Blocks until the record task reports completion
		synchronized(lock) {
			try {
				while (!completed) {
					lock.wait();
				}
			} catch (InterruptedException e) {
			}
			stopRequested = false;
		}
		PLog.out("end record");
	}
	
	public void setOnRecordListener(AudioRecordHandler.OnRecordListener listener) {
		this.recordListener = listener;
		if (recordHandler != null) {
			recordHandler.setRecordListener(recordListener);
		}
	}
	
	public void setSendingMessage(MQTTChatMsg msg) {
		this.sendingMessage = msg;
	}
	
	/**
	 * The stop flag stays set until recordAndSend clears it.
	 */
	public void stop() {
		stopRequested = true;
		if (recordHandler != null) {
			recordHandler.setRecording(false);
		}
	}

}
