/*
 * A single-method callback that receives an untyped result from a task.
 */
package com.gardenix.audio;

public interface TaskCallback {
	void callback(Object data);
}
