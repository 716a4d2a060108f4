/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves (its task pipeline,
 * com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline): an object ObjectPool resets when it
 * takes it back.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

public interface Recyclable {
	void reset();
}
