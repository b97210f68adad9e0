package com.raltetix.util.log.printer;

import com.raltetix.util.log.LogLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log Printer Group.
 * -
 * 다수의 {@link Printer} 들을 하나의 그룹으로 등록해서 사용한다.
 */
public final class PrinterGroup implements Printer {

	private static final String TAG = "LogPrinterGroup";
	private LogLevel level = LogLevel.VERBOSE;
	/**
	 * Elements are cast to Printer. CopyOnWriteArrayList lets println iterate while printers are
	 * added or removed.
	 */
	private List printers = new CopyOnWriteArrayList();

	@Override
	public final String getTag() {
		return PrinterGroup.TAG;
	}

	@Override
	public final void setLevel(final LogLevel level) {
		this.level = level;
	}

	@Override
	public final void println(final String tag, final LogLevel level, final String msg) {

		// The group threshold applies first and then each printer's own, so a message must pass
		// both.
		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		for (final Object p : printers) {
			((Printer)p).println(tag, level, msg);
		}
	}

	/**
	 * 그룹에 새로운 Printer 를 추가한다.
	 *
	 * @param printer an input printer
	 */
	private void add(final Printer printer) {
		// Duplicates are judged by equals, which compares tags, so adding a second printer with an
		// existing tag does nothing.
		if (!printers.contains(printer)) {
			printers.add(printer);
		}
	}

	/**
	 * 그룹으로부터 printer 를 제거한다.
	 *
	 * @param printer an input printer
	 */
	private void remove(final Printer printer) {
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
		Printer printer = null;

		// Only the first printer with a matching tag is removed.
		for (final Object p : printers) {
			printer = (Printer)p;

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
	private Printer findByTag(final String tag) {
		for (final Object p : printers) {
			final Printer printer = (Printer)p;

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
	private Printer[] toArray() {
		return (Printer[])printers.toArray(new Printer[printers.size()]);
	}

	/**
	 * 그룹에 등록된 모든 Printer 들을 제거한다.
	 */
	private void clear() {
		printers.clear();
	}

	@Override
	public final boolean equals(Object o) {
		// Any Printer tagged "LogPrinterGroup" is equal to every group instance.
		return o != null && o instanceof Printer && PrinterGroup.TAG.equals(((Printer)o).getTag());
	}

	@Override
	public final int hashCode() {
		return PrinterGroup.TAG.hashCode();
	}
}
