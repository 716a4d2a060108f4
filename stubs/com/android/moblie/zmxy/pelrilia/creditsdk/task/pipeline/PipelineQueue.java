/*
 * STAND-IN for a part of the credit authorisation SDK that no registry serves (its task pipeline,
 * com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline): the queue type CircularDeque
 * implements, a plain java.util.Queue.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

import java.util.Queue;

public interface PipelineQueue extends Queue {
}
