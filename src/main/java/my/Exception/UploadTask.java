package my.Exception;

import android.content.Context;

class UploadTask implements Runnable {
    private final Context context;
    private final String path;

    UploadTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public void run() {
        // Runs the upload on whatever thread executes this task; the result is only printed, -1 on
        // failure.
        NetCore.NetMsg netMsg = UploadException.Upload(context, path);
        System.out.println(netMsg.m_stateCode);
    }
}
