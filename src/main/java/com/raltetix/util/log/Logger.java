package com.raltetix.util.log;

import android.util.Log;

import com.raltetix.util.log.printer.LogcatPrinter;
import com.raltetix.util.log.printer.Printer;

import java.util.Formatter;
import java.util.Locale;

/**
 * Logger
 * -
 * java.util.logging.Logger 클래스와 비슷한 방법으로 Log 를 출력하지만,
 * 그 내부 구조는 전혀 다르다.
 *
 * default level :: Level.VERBOSE
 *
 * 기본적으로 android.util.Log 를 통해 log 를 출력하며,
 * 등록된 {@link Printer} 가 있으면 해당 Printer 를 이용해서 log 를 처리한다.
 */
public final class Logger {

	/**
	 * Log 를 출력할 최소 Level
	 */
	private static LogLevel level = LogLevel.VERBOSE;
	/**
	 * Tag
	 */
	private static String tag = "AppLog";
	/**
	 * LogPrinter
	 */
	private static Printer printer = new LogcatPrinter();

	/**
	 * Shared by format and log and emptied after each use. Every access holds its lock, so
	 * concurrent callers never mix their text.
	 */
	private static final StringBuilder buffer = new StringBuilder();
	/**
	 * Writes straight into buffer, so format results are read back from it. Numbers are formatted
	 * with the default locale.
	 */
	private static final Formatter formatter = new Formatter(buffer, Locale.getDefault());

	/**
	 * Static-only class, never instantiated.
	 */
	private Logger() {}

	/**
	 * 출력할 log 의 tag 를 설정한다.
	 * @param tag to print
	 */
	private static void setTag(final String tag) {
		Logger.tag = tag;
	}

	/**
	 * 출력할 최소한의 level 을 설정한다.
	 * @param level input {@link LogLevel}
	 */
	private static void setLevel(final LogLevel level) {
		Logger.level = level;
	}

	/**
	 * Printer 를 Logger 에 등록한다.
	 * Printer 는 Logger 에서 출력하는 모든 log 를 처리한다.
	 *
	 * @param printer 등록할 printer
	 */
	private static void setPrinter(final Printer printer) {
		// A null printer is ignored and the current printer stays registered.
		if (printer != null) {
			Logger.printer = printer;
		}
	}

	/**
	 * 현재 등록된 Printer 를 반환한다.
	 *
	 * @return 등록된 printer
	 */
	private static Printer getPrinter() {
		return printer;
	}

	/**
	 * Verbose
	 *
	 * @param msg input print
	 */
	public static void verbose(final String msg) {
		log(LogLevel.VERBOSE, tag, msg);
	}

	/**
	 * debug
	 *
	 * @param msg input print
	 */
	public static void debug(final String msg) {
		log(LogLevel.DEBUG, tag, msg);
	}

	/**
	 * info
	 *
	 * @param msg input print
	 */
	public static void info(final String msg) {
		log(LogLevel.INFO, tag, msg);
	}

	/**
	 * warn
	 *
	 * @param msg input print
	 */
	public static void warn(final String msg) {
		log(LogLevel.WARN, tag, msg);
	}

	/**
	 * error
	 *
	 * @param msg input print
	 */
	public static void error(final String msg) {
		log(LogLevel.ERROR, tag, msg);
	}

	/**
	 * report
	 *
	 * @param msg input print
	 */
	private static void report(final String msg) {
		log(LogLevel.REPORT, tag, msg);
	}

	/**
	 * wtf
	 *
	 * @param msg input print
	 */
	private static void wtf(final String msg) {
		log(LogLevel.WTF, tag, msg);
	}

	/**
	 * Verbose
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void verbose(final Throwable tr) {
		log(LogLevel.VERBOSE, tag, stackTraceOf(tr));
	}

	/**
	 * debug
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void debug(final Throwable tr) {
		log(LogLevel.DEBUG, tag, stackTraceOf(tr));
	}

	/**
	 * info
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void info(final Throwable tr) {
		log(LogLevel.INFO, tag, stackTraceOf(tr));
	}

	/**
	 * warn
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void warn(final Throwable tr) {
		log(LogLevel.WARN, tag, stackTraceOf(tr));
	}

	/**
	 * error
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	public static void error(final Throwable tr) {
		log(LogLevel.ERROR, tag, stackTraceOf(tr));
	}

	/**
	 * report
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void report(final Throwable tr) {
		log(LogLevel.REPORT, tag, stackTraceOf(tr));
	}

	/**
	 * wtf
	 *
	 * @param tr input throwable object whose stack trace is printed
	 */
	private static void wtf(final Throwable tr) {
		log(LogLevel.WTF, tag, stackTraceOf(tr));
	}

	/**
	 * Verbose
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void verbose(String format, Object... args) {
		log(LogLevel.VERBOSE, tag, format(format, args));
	}

	/**
	 * debug
	 *
	 * @param format format
	 * @param args   arguments
	 */
	public static void debug(String format, Object... args) {
		log(LogLevel.DEBUG, tag, format(format, args));
	}

	/**
	 * info
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void info(String format, Object... args) {
		log(LogLevel.INFO, tag, format(format, args));
	}

	/**
	 * warn
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void warn(String format, Object... args) {
		log(LogLevel.WARN, tag, format(format, args));
	}

	/**
	 * error
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void error(String format, Object... args) {
		log(LogLevel.ERROR, tag, format(format, args));
	}

	/**
	 * report
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void report(String format, Object... args) {
		log(LogLevel.REPORT, tag, format(format, args));
	}

	/**
	 * wtf
	 *
	 * @param format format
	 * @param args   arguments
	 */
	private static void wtf(String format, Object... args) {
		log(LogLevel.WTF, tag, format(format, args));
	}

	/**
	 * Formats printf-style under the buffer lock, e.g. format("%d ms", 5) gives "5 ms". The buffer
	 * is emptied before returning so the next call starts blank.
	 */
	private static String format(String message, Object... param) {
		synchronized(buffer) {
			final String formatted = formatter.format(message, param).toString();
			buffer.setLength(0);
			return formatted;
		}
	}

	// 호출한 곳의 파일 이름과 line 번호를 붙여서 printer 로 넘긴다.
	private static void log(final LogLevel level, final String tag, final String msg) {
		// Levels declared earlier in LogLevel than the threshold are dropped here, before the
		// stack is captured, so filtered calls skip that cost.
		if (level.ordinal() < Logger.level.ordinal()) {
			return ;
		}

		// Frame 0 is log, frame 1 the level method that called it, and frame 2 the caller whose
		// location is reported. Calling log directly or through one more layer shifts the reported
		// location by one frame.
		final StackTraceElement arr[] = (new Throwable()).getStackTrace();
		String fileName = "unknown";
		int lineNumber = -1;

		// With too few frames the prefix reads "(unknown, -1)".
		if (arr.length > 2) {
			fileName = arr[2].getFileName();
			lineNumber = arr[2].getLineNumber();
		}

		final String formatted;
		synchronized(buffer) {
			formatted = buffer.append("(")
					.append(fileName)
					.append(", ")
					.append(lineNumber)
					.append(") ")
					.append(msg).toString();
			buffer.setLength(0);
		}

		// The printer applies its own level filter after this one, so a message must pass both.
		printer.println(tag, level, formatted);
	}

	/**
	 * Tag forms: the same levels, printed under the caller's tag.
	 */
	public static void verbose(final String tag, final String msg) {
		log(LogLevel.VERBOSE, tag, msg);
	}

	public static void debug(final String tag, final String msg) {
		log(LogLevel.DEBUG, tag, msg);
	}

	public static void info(final String tag, final String msg) {
		log(LogLevel.INFO, tag, msg);
	}

	public static void warn(final String tag, final String msg) {
		log(LogLevel.WARN, tag, msg);
	}

	public static void error(final String tag, final String msg) {
		log(LogLevel.ERROR, tag, msg);
	}

	public static void logException(final String tag, final Throwable tr) {
		log(LogLevel.ERROR, tag, stackTraceOf(tr));
	}

	private static String stackTraceOf(final Throwable throwable) {
		return Log.getStackTraceString(throwable);
	}
}
