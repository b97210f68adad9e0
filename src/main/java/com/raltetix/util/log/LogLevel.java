package com.raltetix.util.log;

/**
 * Log level, from the least to the most severe: a printer drops a level declared before its
 * threshold.
 */
public enum LogLevel {
	VERBOSE("V"),
	DEBUG("D"),
	INFO("I"),
	WARN("W"),
	ERROR("E"),
	REPORT("R"),
	ASSERT("A"),
	WTF("F");

	private final String shortName;

	LogLevel(final String shortName) {
		this.shortName = shortName;
	}

	/** One letter for the level, as a log line shows it. */
	public final String getShortName() {
		return shortName;
	}
}
