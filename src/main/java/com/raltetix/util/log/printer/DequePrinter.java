package com.raltetix.util.log.printer;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.raltetix.util.log.FileUtils;
import com.raltetix.util.log.LogLevel;
import com.raltetix.util.log.LogRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 가장 최근의 log 를 기준개수만큼 {@link Deque} 에 보관하는 Printer.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class DequePrinter implements RecordPrinter {

	private final String name;
	private int capacity;
	private LogLevel level = LogLevel.VERBOSE;
	private final Deque<LogRecord> records;

	private DequePrinter(
			final String name,
			final int capacity) {

		// A null or empty name falls back to "DequePrinter". A capacity of zero or less means
		// 5000.
		final String t = TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
		final int c = capacity <= 0 ? 5000 : capacity;

		// ArrayDeque is not synchronized, so write and drain lock on it.
		records = new ArrayDeque<LogRecord>();
		this.name = t;
		this.capacity = c;
	}

	/**
	 * 기본 생성자.
	 */
	public DequePrinter() {
		this(null, -1);
	}

	/**
	 * 파라미터를 이용한 생성자.
	 * 기준개수 5000 의 default Printer 가 생성된다.
	 *
	 * @param name the name of this printer.
	 */
	private DequePrinter(final String name) {
		this(name, -1);
	}

	/**
	 * 기준개수를 지정하는 생성자.
	 *
	 * @param capacity LogPrinter 의 기준개수
	 */
	private DequePrinter(final int capacity) {
		this(null, capacity);
	}

	@Override
	public final String getTag() {
		return name;
	}

	@Override
	public final void setLevel(final LogLevel level) {
		this.level = level;
	}

	/**
	 * 기준개수를 설정한다.
	 *
	 * @param capacity a capacity
	 */
	private void setCapacity(final int capacity) {
		// The value is stored as given, without the constructor's default. A lower value does not
		// trim: each later write removes one record and adds one, so the size stays where it was.
		this.capacity = capacity;
	}

	@Override
	public final void println(final String tag, final LogLevel level, final String msg) {
		// Direct calls stamp the time and thread here. Async group calls pass values taken at the
		// original log call.
		write(System.currentTimeMillis(), Thread.currentThread().getId(), tag, level, msg);
	}

	@Override
	public final void write(final long timestamp, final long threadId, final String tag, final LogLevel level, final String msg) {

		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		synchronized (records) {
			final LogRecord record;

			// 기준개수에 도달하면 가장 오래된 record 를 꺼내서 재사용한다.
			if (records.size() >= capacity) {
				// The reused object may also sit in an array returned by an earlier drain without
				// clearing, so that array's entry changes too.
				record = records.poll();
				record.set(timestamp, threadId, tag, level, msg);
			} else {
				record = new LogRecord(timestamp, threadId, tag, level, msg);
			}

			records.add(record);
		}
	}

	/**
	 * 로그 기록을 모두 제거한다.
	 */
	private void clear() {
		records.clear();
	}

	/**
	 * 현재 printer 에서 저장하는 log 기록들을 추출한다.
	 *
	 * @param clearAfter 추출 작업을 끝내기 이전에 log 를 제거한다.
	 * @return log record will be dumped
	 */
	private String dumpToString(final boolean clearAfter) {
		return dump(new StringBuilder(), clearAfter).toString();
	}

	/**
	 * 현재 printer 에서 저장하는 log 기록들을 추출한다.
	 *
	 * @param builder a string builder to write
	 * @param clearAfter 추출 작업을 끝내기 이전에 log 를 제거한다.
	 * @return an input string builder
	 */
	private StringBuilder dump(final StringBuilder builder, final boolean clearAfter) {

		// Formatting happens outside the lock, on the copied array.
		final LogRecord[] records = drain(clearAfter);

		for (final LogRecord record : records) {
			record.appendTo(builder).append("\n");
		}

		return builder;
	}

	/**
	 * 현재 printer 에서 저장하는 log 기록들을 지정된 파일에 저장한다.
	 * 기존에 파일이 존재하는 경우 덮어쓰며,
	 * 파일이 존재하지 않는 경우 새로 생성하여 쓰기한다.
	 *
	 * @param filepath 로그를 저장할 파일 이름
	 * @param clearAfter 추출 작업을 끝내기 이전에 log 를 제거한다.
	 * @throws IOException if it fails to print.
	 */
	private void dumpToFile(final String filepath, final boolean clearAfter) throws IOException {
		final File file = new File(filepath);
		// Creates the file and any missing directories only when the file is absent.
		dumpToFile(file.exists() ? file : FileUtils.createFile(file), clearAfter);
	}

	/**
	 * 현재 printer 에서 저장하는 log 기록들을 지정된 파일에 저장한다.
	 * 기존에 파일이 존재하는 경우 덮어쓰며,
	 * 파일이 존재하지 않는 경우 새로 생성하여 쓰기한다.
	 *
	 * @param targetFile 로그를 저장할 파일
	 * @param clearAfter 추출 작업을 끝내기 이전에 log 를 제거한다.
	 * @throws IOException if it fails to print.
	 */
	private void dumpToFile(final File targetFile, final boolean clearAfter) throws IOException {
		final File file = targetFile.exists() ? targetFile : FileUtils.createFile(targetFile);
		OutputStreamWriter writer = null;

		try {
			// Opened without append, so earlier file content is replaced. The writer is closed
			// even if dumping throws.
			writer = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset());
			dumpTo(writer, clearAfter);

		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * 현재 printer 에서 저장하는 log 기록들을 {@link OutputStreamWriter} 로 출력한다.
	 * 만약 File 에 출력하여 {@link File} 을 넘겨줄 수 있다면,
	 * {@link #dumpToFile(String, boolean)} 을 대신 사용한다.
	 *
	 * @param writer 로그 기록을 저장할 writer
	 * @param clearAfter 추출 작업을 끝내기 이전에 log 를 제거한다.
	 * @throws IOException if it fails to print.
	 */
	private void dumpTo(final OutputStreamWriter writer, final boolean clearAfter) throws IOException {

		// Start and finish lines are written even when there are no records.
		writer.write("----- start log -----\n");

		final StringBuilder builder = new StringBuilder();
		final LogRecord[] records = drain(clearAfter);

		for (final LogRecord record : records) {
			writer.write(record.appendTo(builder).toString());
			writer.write("\n");
			// One builder is reused per record and emptied after each line.
			builder.setLength(0);
		}

		writer.write("----- finish log -----\n");
		writer.flush();
	}

	/**
	 * 현재 printer 에 쌓여있는 로그 기록들을 {@link LogRecord} 의 array 로 반환한다.
	 *
	 * @param clearAfter 추출 작업을 끝내면서 log 를 제거한다.
	 * @return logs {@link LogRecord} 들의 배열
	 */
	private LogRecord[] drain(final boolean clearAfter) {
		synchronized (records) {
			// Copy and clear share one lock, so no record written between them is lost.
			final LogRecord[] array = records.toArray(new LogRecord[records.size()]);
			if (clearAfter) {
				records.clear();
			}
			return array;
		}
	}

	@Override
	public final boolean equals(Object o) {
		// Equality is by tag against any Printer, so unnamed DequePrinters are all equal and a
		// group keeps only the first.
		return o != null && o instanceof Printer && name.equals(((Printer)o).getTag());
	}

	@Override
	public final int hashCode() {
		return name.hashCode();
	}
}
