package my.Exception;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;

/**
 * Started after a crash (see CaughtApplication): uploads every waiting crash log, one after the
 * other on a worker thread, then quits through QuitHandler (message 100), which also ends the
 * process the crash left behind.
 */
public class ExceptionService extends Service {
	static final int MSG_QUIT = 100;
	private QuitHandler quitHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		quitHandler = new QuitHandler(this, Looper.getMainLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				uploadAll();
				quitHandler.sendEmptyMessage(MSG_QUIT);
			}
		}).start();
		// Restarted by the system if the crashed process takes it down before it ran.
		return START_STICKY;
	}

	/** Uploads the crash logs found now; each one that the backend took is deleted. */
	void uploadAll() {
		File[] logs = CaughtApplication.getLogDir(this).listFiles(new XmlFileFilter());
		if (logs == null) {
			return;
		}
		for (File log : logs) {
			new UploadTask(this, log.getPath()).run();
		}
	}
}
