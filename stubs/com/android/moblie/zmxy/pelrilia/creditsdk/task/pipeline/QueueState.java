/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves (its task pipeline,
 * com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline): the fill state CircularDeque keeps.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

public enum QueueState {
	Empty, Normal, Full
}
