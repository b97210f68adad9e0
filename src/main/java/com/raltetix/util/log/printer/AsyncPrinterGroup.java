package com.raltetix.util.log.printer;

import com.raltetix.util.DispatchQueue;
import com.raltetix.util.log.LogLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log Printer Group.
 * -
 * 다수의 {@link RecordPrinter} 들을 하나의 그룹으로 등록해서 사용한다.
 * log 는 queue 를 통해 비동기로 각 printer 에 전달된다.
 */
public final class AsyncPrinterGroup implements Printer {

	private static final String TAG = "AsyncLogPrinterGroup";
	private LogLevel level = LogLevel.VERBOSE;
	/**
	 * Package-private so DispatchTask can read it. Elements must be RecordPrinter, because the
	 * task casts each one.
	 */
	List printers = new CopyOnWriteArrayList();

	private DispatchQueue queue;

	public AsyncPrinterGroup() {
		queue = new DispatchQueue("AsyncLogPrintQueue");
	}

	@Override
	public final String getTag() {
		return AsyncPrinterGroup.TAG;
	}

	@Override
	public final void setLevel(final LogLevel level) {
		this.level = level;
	}

	@Override
	public final void println(final String tag, final LogLevel level, final String msg) {
		// Filtered on the caller's thread, so dropped messages are never queued.
		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		// Taken here rather than in the task, because the task runs later on the queue thread.
		final long threadId = Thread.currentThread().getId();
		final long timestamp = System.currentTimeMillis();
		queue.post(new DispatchTask(this, timestamp, threadId, tag, level, msg));
	}

	/**
	 * 그룹에 새로운 Printer 를 추가한다.
	 *
	 * @param printer an input printer
	 */
	private void add(final RecordPrinter printer) {
		// Duplicates are judged by equals, which the printers here base on their tag.
		if (!printers.contains(printer)) {
			printers.add(printer);
		}
	}

	/**
	 * 그룹으로부터 printer 를 제거한다.
	 *
	 * @param printer an input printer
	 */
	private void remove(final RecordPrinter printer) {
		if (printers.contains(printer)) {
			printers.remove(printer);
		}
	}

	/**
	 * 그룹에 등록된 {@link Printer} 들 중, tag 가 일치하는
	 * printer 를 제거한다.
	 *
	 * @param tag tag to find
	 */
	private void removeByTag(final String tag) {
		RecordPrinter printer = null;

		// Only the first printer with a matching tag is removed.
		for (final Object p : printers) {
			printer = (RecordPrinter)p;

			if (printer.getTag().equals(tag)) {
				break;
			}

			printer = null;
		}

		if (printer != null) {
			printers.remove(printer);
		}
	}

	/**
	 * Printer 의 tag 가 일치하는 {@link Printer} 를 찾아서 반환한다.
	 * 만약 일치하는 printer 가 없을 경우 `null` 을 반환한다.
	 *
	 * @param tag tag to find
	 * @return 일치하는 printer
	 */
	private RecordPrinter findByTag(final String tag) {
		RecordPrinter printer;

		for (final Object p : printers) {
			printer = (RecordPrinter)p;

			if (printer.getTag().equals(tag)) {
				return printer;
			}
		}

		return null;
	}

	/**
	 * 등록된 {@link Printer} 들을 array 로 반환한다.
	 *
	 * @return printers
	 */
	private RecordPrinter[] toArray() {
		return (RecordPrinter[])printers.toArray(new RecordPrinter[printers.size()]);
	}

	/**
	 * 그룹에 등록된 모든 Printer 들을 제거한다.
	 */
	private void clear() {
		printers.clear();
	}

	/**
	 * 등록된 Printer 들을 제거하고 Queue 를 종료한다.
	 */
	private void shutdown() {
		// Printers are cleared first, so tasks still in the queue find an empty list and print
		// nothing.
		printers.clear();
		queue.quitSafely();
	}

	@Override
	public final boolean equals(Object o) {
		// Any Printer tagged "AsyncLogPrinterGroup" is equal, so all instances count as one in a
		// group's duplicate check.
		return o != null && o instanceof Printer && AsyncPrinterGroup.TAG.equals(((Printer) o).getTag());
	}

	@Override
	public final int hashCode() {
		return AsyncPrinterGroup.TAG.hashCode();
	}
}
