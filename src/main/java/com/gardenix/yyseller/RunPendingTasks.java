/*
 * Runs each non-null Runnable in AppInfo.pendingTasks, in list order, on the calling thread.
 */
package com.gardenix.yyseller;

import java.util.ArrayList;

class RunPendingTasks implements Runnable {
    public void run() {
        for(Runnable task :(ArrayList<Runnable>) AppInfo.pendingTasks){
            if(task != null){
                task.run();
            }
        }
    }
}
