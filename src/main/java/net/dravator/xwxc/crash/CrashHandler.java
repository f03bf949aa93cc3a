/*
 * init must run before a crash can be recorded. It stores the previous default handler and
 * installs this singleton in its place. On a crash, uncaughtException writes the report and then
 * delegates, so the earlier handler still sees every exception.
 */
package net.dravator.xwxc.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.dravator.xwxc.util.FilePathUtil;

/**
 * Writes every uncaught exception, with device and version details, to a file in
 * FilePathUtil.CRASHHANDLER_DIR, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler crashHandler = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return crashHandler;
	}

	public void init(Context context) {
		// The context is replaced on every call, even when the handler is already installed; it is
		// used only to read the version name.
		this.context = context;
		// Without this check, a second init would store this object as defaultHandler, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable e) {
			Log.e("CrashHandler", "cannot save crash info", e);
		}
		// When no handler was installed before init, nothing more is done here after the report.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		File dir = new File(FilePathUtil.CRASHHANDLER_DIR);
		// If the folder cannot be created, the report is skipped without notice.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		// The file is named, for example, crash-20140512-102030.txt. FileWriter does not append,
		// so two crashes in the same second share one file and the later one replaces the first.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
		PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")));
		try {
			String version = "";
			if (context != null) {
				// If this lookup throws, the exception leaves the method before anything is
				// written; finally still closes the writer, so an empty file remains.
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			writer.println("time=" + time);
			writer.println("versionName=" + version);
			writer.println("model=" + Build.MODEL);
			writer.println("release=" + Build.VERSION.RELEASE);
			writer.println("thread=" + thread.getName());
			ex.printStackTrace(writer);
		} finally {
			writer.close();
		}
	}
}
