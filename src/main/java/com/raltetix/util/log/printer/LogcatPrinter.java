/*
 * Sends log lines to Android Logcat, dropping those below this printer's level. Equality and hash
 * use only the fixed tag, so any Printer reporting that tag counts as equal.
 */
package com.raltetix.util.log.printer;

import android.util.Log;

import com.raltetix.util.log.LogLevel;

/**
 * Logcat Printer.
 * -
 * {@link Printer} 를 구현해서 Android 의 Logcat 을 이용하는 Printer.
 */
public final class LogcatPrinter implements Printer {

	public static final String TAG = "LogcatPrinter";
	private LogLevel level = LogLevel.VERBOSE;

	@Override
	public final String getTag() {
		return LogcatPrinter.TAG;
	}

	@Override
	public final void setLevel(final LogLevel level) {
		this.level = level;
	}

	@Override
	public final void println(final String tag, final LogLevel level, final String msg) {

		// Levels compare by enum declaration order; a message passes when its ordinal is at least
		// the configured one.
		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		switch (level) {
		case VERBOSE:
			Log.v(tag, msg);
			break;

		case DEBUG:
			Log.d(tag, msg);
			break;

		case INFO:
			Log.i(tag, msg);
			break;

		case WARN:
			Log.w(tag, msg);
			break;

		// These four levels all go to Log.e; any other level is silently dropped by the default
		// branch.
		case REPORT:
		case ERROR:
		case ASSERT:
		case WTF:
			Log.e(tag, msg);
			break;

		default:
			break;
		}
	}

	@Override
	public final boolean equals(Object o) {
		return o != null && o instanceof Printer && LogcatPrinter.TAG.equals(((Printer)o).getTag());
	}

	@Override
	public final int hashCode() {
		return LogcatPrinter.TAG.hashCode();
	}
}
