package my.Exception;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Xml;

import com.gardenix.utils.Utils;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application class: catches every uncaught exception, writes it as an xml crash log into
 * {@link #getLogDir(Context)} and starts {@link ExceptionService}, which uploads the logs, before the
 * exception goes on to the handler that stood before (the system's, which ends the process).
 */
public class CaughtApplication extends Application {
	private static final String LOG_DIR = "exception";

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
	}

	/** Where the crash logs wait for their upload. */
	public static File getLogDir(Context context) {
		return new File(context.getFilesDir(), LOG_DIR);
	}

	/** Writes one crash log; its path, or null when it could not be written. */
	static String saveCrashLog(Context context, Thread thread, Throwable ex) {
		File dir = getLogDir(context);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		Date now = new Date();
		File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(now) + ".xml");
		StringWriter stack = new StringWriter();
		PrintWriter pw = new PrintWriter(stack);
		ex.printStackTrace(pw);
		pw.flush();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "exception");
			tag(xml, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
			tag(xml, "package", context.getPackageName());
			tag(xml, "app_version", Utils.getAppVersion(context));
			tag(xml, "os_version", Build.VERSION.RELEASE);
			tag(xml, "sdk", String.valueOf(Build.VERSION.SDK_INT));
			tag(xml, "model", Build.MODEL);
			tag(xml, "thread", thread == null ? "" : thread.getName());
			tag(xml, "message", String.valueOf(ex));
			tag(xml, "stack", stack.toString());
			xml.endTag(null, "exception");
			xml.endDocument();
			xml.flush();
			return file.getPath();
		} catch (Exception e) {
			file.delete();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private static void tag(XmlSerializer xml, String name, String text) throws java.io.IOException {
		xml.startTag(null, name);
		xml.text(text == null ? "" : text);
		xml.endTag(null, name);
	}

	static class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final Context context;
		private final Thread.UncaughtExceptionHandler previous;

		CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
			this.context = context;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			try {
				if (saveCrashLog(context, thread, ex) != null) {
					context.startService(new Intent(context, ExceptionService.class));
				}
			} catch (Throwable t) {
				// The crash itself goes on below whatever happens here.
			}
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}
}
