package com.raltetix.util.log.printer;

import com.raltetix.util.log.LogLevel;

/**
 * 기록 시간과 thread id 를 함께 받아 log 를 기록하는 {@link Printer}.
 */
public interface RecordPrinter extends Printer {

	/**
	 * 로깅 메시지를 기록한다.
	 *
	 * @param time Log 를 기록한 시간
	 * @param threadId Log 를 기록한 thread 의 id
	 * @param tag 로그 태그
	 * @param level log level
	 * @param msg log msg
	 */
	void write(final long time, final long threadId, final String tag, final LogLevel level, final String msg);
}
