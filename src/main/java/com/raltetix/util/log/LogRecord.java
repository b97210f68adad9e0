package com.raltetix.util.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Log Record
 */
public final class LogRecord {

	/** Log 가 저장된 시간 */
	private long timestamp;
	/** Log 를 기록한 thread id */
	private long threadId;
	/** Tag */
	private String tag;
	/** Level */
	private LogLevel level;
	/** log 의 내용 */
	private String message;

	/**
	 * SimpleDateFormat is not thread-safe, so appendTo formats under a lock on it. The pattern has
	 * no year, e.g. "03-14 09:05:02.117".
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

	/**
	 * Constructor
	 *
	 * @param timestamp time
	 * @param threadId thread id
	 * @param tag tag
	 * @param level level
	 * @param message log message
	 */
	public LogRecord(final long timestamp, final long threadId, final String tag, final LogLevel level, final String message) {
		set(timestamp, threadId, tag, level, message);
	}

	/**
	 * Record 의 정보를 설정한다.
	 *
	 * @param timestamp time
	 * @param threadId thread id
	 * @param tag tag
	 * @param level level
	 * @param message log message
	 */
	public final void set(final long timestamp, final long threadId, final String tag, final LogLevel level, final String message) {
		// Fields are mutable so a full printer can overwrite an old record instead of allocating a
		// new one.
		this.timestamp = timestamp;
		this.threadId = threadId;
		this.tag = tag;
		this.level = level;
		this.message = message;
	}

	/**
	 * {@link StringBuilder} 에 현재 log 레코드 기록을 추가한다.
	 *
	 * @param builder a string builder
	 * @return an string builder
	 */
	public final StringBuilder appendTo(final StringBuilder builder) {
		final String date;
		synchronized(DATE_FORMAT) {
			date = DATE_FORMAT.format(timestamp);
		}
		// Appends date, thread id, level short name, "/", tag and message with no trailing
		// newline. Callers add the newline.
		return builder.append(date)
				.append(" ")
				.append(threadId)
				.append(" ")
				.append(level.getShortName())
				.append("/")
				.append(tag)
				.append(" ")
				.append(message);
	}

	@Override
	public final String toString() {
		return appendTo(new StringBuilder()).toString();
	}
}
