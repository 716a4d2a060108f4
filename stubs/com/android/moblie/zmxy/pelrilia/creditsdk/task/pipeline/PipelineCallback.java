/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves (its task pipeline,
 * com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline): told when a pipeline task has
 * finished, so TaskPipeline can start the next one.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

public interface PipelineCallback {
	void onTaskFinished();
}
