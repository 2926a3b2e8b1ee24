/*
 * Static logging front end over android.util.Log. Each of the five level methods writes only when
 * isShowLog is true, and then passes the same tag and text to appendLog. appendLog adds a
 * timestamped line to a file on external storage, but only when writeLogFile is also true. The
 * file location is resolved on the first write and cached in a shared static field. getMessage is
 * separate and turns a throwable and its causes into one string.
 */
package com.telnovo.bifrost;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BFLogs {

	public static boolean isShowLog = false;// 是否显示Log
	/**
	 * Has no effect on its own, because appendLog is only reached from inside the isShowLog
	 * checks.
	 */
	public static boolean writeLogFile = false;// 是否把Log写入文件记录

	/**
	 * Set on the first file write and reused after that, so every later line goes to the same
	 * file.
	 */
	private static File file = null;
	private static String logpath = "/BifrostLog/";

	public static void w(String tag, String content) {
		if (isShowLog) {
			Log.w(tag, content);
			appendLog(tag, content);
		}
	}

	public static void e(String tag, String content) {
		if (isShowLog) {
			Log.e(tag, content);
			appendLog(tag, content);
		}

	}

	public static void d(String tag, String content) {
		if (isShowLog) {
			Log.d(tag, content);
			appendLog(tag, content);
		}

	}

	public static void i(String tag, String content) {
		if (isShowLog) {
			Log.i(tag, content);
			appendLog(tag, content);
		}

	}

	public static void v(String tag, String content) {
		if (isShowLog) {
			Log.v(tag, content);
			appendLog(tag, content);
		}

	}

	/**
	 * 获取异常信息
	 * 
	 * @param throwable
	 *            异常
	 */
	public static String getMessage(Throwable throwable) {
		String message = "";
		StringWriter sw = null;
		PrintWriter pw = null;

		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);

			throwable.printStackTrace(pw);

			// After the top-level trace, each cause in the chain is printed with its own
			// printStackTrace call, walking down until getCause returns null.
			Throwable cause = throwable.getCause();
			while (null != cause) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}

			message = sw.toString();

			pw.close();
		} catch (Exception e) {
			// If writing the trace fails, the plain message is used instead, and that message may
			// be null.
			message = throwable.getMessage();
		}

		return message;
	}

	// 写入文件: external storage + logpath, one line a call (time, tag, content)
	private static synchronized void appendLog(String LogTag, String content) {
		if (writeLogFile) {
			FileWriter writer = null;
			try {
				if (file == null) {
					File dir = new File(Environment.getExternalStorageDirectory(), logpath);
					dir.mkdirs();
					file = new File(dir, "bifrost.log");
				}
				// The file is opened in append mode and closed on every call, so no handle stays
				// open between log lines.
				writer = new FileWriter(file, true);
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
				writer.write(time + " " + LogTag + ": " + content + "\n");
			} catch (IOException e) {
				// Write failures are only reported to logcat, and that log line is dropped from
				// the file.
				Log.e("BFLogs", "can't write " + file + ": " + e.getMessage());
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
