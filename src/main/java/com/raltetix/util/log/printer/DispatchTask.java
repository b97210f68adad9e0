/*
 * Carries one log call's time, thread id, tag, level and message onto the group's queue, then
 * passes them to each of the group's record printers, so records keep the caller's values.
 */
package com.raltetix.util.log.printer;

import com.raltetix.util.log.LogLevel;

import java.util.List;

final class DispatchTask implements Runnable {

	final AsyncPrinterGroup group;
	final long timestamp;
	final long threadId;
	final String tag;
	final LogLevel level;
	final String message;

	DispatchTask(
			final AsyncPrinterGroup group,
			final long timestamp,
			final long threadId,
			final String tag,
			final LogLevel level,
			final String message) {

		this.group = group;
		this.timestamp = timestamp;
		this.threadId = threadId;
		this.tag = tag;
		this.level = level;
		this.message = message;
	}

	@Override
	public final void run() {
		// Iterating the CopyOnWriteArrayList uses a snapshot, so printers added or removed
		// meanwhile do not affect this pass.
		for (RecordPrinter p : (List<RecordPrinter>) group.printers) {
			p.write(timestamp, threadId, tag, level, message);
		}
	}
}
