package com.raltetix.util.log.printer;

import com.raltetix.util.log.LogLevel;

/**
 * Printer for {@link com.raltetix.util.log.Logger}.
 */
public interface Printer {

	/**
	 * Log 필터링을 위한 level 을 설정한다.
	 *
	 * @param level input print level
	 */
	void setLevel(final LogLevel level);

	/**
	 * 현재 {@link Printer} 의 tag 를 얻어온다.
	 *
	 * @return printer's tag
	 */
	String getTag();

	/**
	 * Log message 를 출력한다.
	 *
	 * @param tag input tag
	 * @param level input level
	 * @param msg input message
	 */
	void println(final String tag, final LogLevel level, final String msg);
}
