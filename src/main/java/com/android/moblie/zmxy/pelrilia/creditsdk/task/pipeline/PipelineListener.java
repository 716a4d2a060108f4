/*
 * Starts the pipeline's next queued task when one finishes, unless running has been cleared.
 */
package com.android.moblie.zmxy.pelrilia.creditsdk.task.pipeline;

class PipelineListener implements PipelineCallback {
    final TaskPipeline pipeline;

    PipelineListener(TaskPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void onTaskFinished() {
        if (this.pipeline.running) {
            this.pipeline.runNext();
        }

    }
}
