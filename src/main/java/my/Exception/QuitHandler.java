package my.Exception;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class QuitHandler extends Handler{
    final ExceptionService exceptionService;

    public QuitHandler(ExceptionService exceptionService,Looper looper){
        super(looper);
        this.exceptionService = exceptionService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            // What 100 means is agreed with whoever sends this message; stopSelf is requested,
            // then System.exit ends the whole process at once.
            case 100:
                Log.d("tian", "[ExceptionService]service quit!");
                exceptionService.stopSelf();
                System.exit(0);
                break;
            default:
                break;
        }
    }
}
