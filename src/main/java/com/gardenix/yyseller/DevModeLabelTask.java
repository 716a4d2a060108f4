/*
 * Sets Main's debug label from the server host address that ResolveHostTask looked up and posted.
 */
package com.gardenix.yyseller;

class DevModeLabelTask implements Runnable {
    final ResolveHostTask resolveTask;
    private final String hostAddress;

    DevModeLabelTask(ResolveHostTask resolveTask, String hostAddress) {
        this.resolveTask = resolveTask;
        this.hostAddress = hostAddress;
    }

    public void run() {
        if (this.hostAddress != null) {
            // Two fixed addresses map to the two non-production labels, and every other address
            // gets the production label; a null address leaves the label unchanged.
            if (this.hostAddress.equals("203.0.113.149"))
                this.resolveTask.main.debugLabel.setText("开发者模式-开发机");
            else if (this.hostAddress.equals("203.0.113.151"))
                this.resolveTask.main.debugLabel.setText("开发者模式-测试机");
            else this.resolveTask.main.debugLabel.setText("开发者模式-正式环境");
        }
    }
}
