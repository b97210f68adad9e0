package com.raltetix.util.log.printer;

import android.text.TextUtils;

import com.raltetix.util.log.FileUtils;
import com.raltetix.util.log.LogLevel;
import com.raltetix.util.log.LogRecord;
import com.raltetix.util.collection.CircularBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Log Pool Printer.
 * -
 * 가장 최근의 Log 중, 입력된 기준개수({@link #PooledPrinter(int)}) 만큼의 log 를 Pooling 한다.
 * {@link #dump(StringBuilder, boolean)}, {@link #dumpToFile(String, boolean)}, {@link #dumpToFile(File, boolean)},
 * {@link #dumpToString(boolean)}, {@link #dumpTo(OutputStreamWriter, boolean)}, {@link #drain(boolean)} 등의 메소드를 통해
 * log 를 추출할 수 있다.
 *
 * 어떤 경우에서도 입력한 log 의 수가 기준개수를 초과하지 않는다.
 * log 의 수가 기준개수가 넘으면 가장 오래된 log 를 삭제하고 가장 최신의 log 를 입력한다.
 */
public final class PooledPrinter implements RecordPrinter {

	private final String name;
	private LogLevel level = LogLevel.VERBOSE;
	private final CircularBuffer pool;

	private PooledPrinter(
			final String name,
			final int capacity) {

		// A null or empty name falls back to "PooledPrinter", so unnamed instances share a tag.
		final String tag = TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
		// A capacity of zero or less means 5000.
		final int cap = capacity <= 0 ? 5000 : capacity;

		this.name = tag;
		pool = new CircularBuffer(cap);
	}

	/**
	 * 기본 생성자.
	 */
	public PooledPrinter() {
		this(null, -1);
	}

	/**
	 * 파라미터를 이용한 생성자.
	 * 기준개수 5000 의 default Printer 가 생성된다.
	 *
	 * @param name the name of this printer.
	 */
	private PooledPrinter(final String name) {
		this(name, -1);
	}

	/**
	 * 기준개수를 지정하는 생성자.
	 *
	 * @param capacity LogPrinter 의 기준개수
	 */
	private PooledPrinter(final int capacity) {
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

	@Override
	public final void println(final String tag, final LogLevel level, final String msg) {
		// Direct calls stamp the time and thread here. AsyncPrinterGroup calls write instead, with
		// values taken at the original log call.
		write(System.currentTimeMillis(), Thread.currentThread().getId(), tag, level, msg);
	}

	@Override
	public final void write(final long timestamp, final long threadId, final String tag, final LogLevel level, final String msg) {

		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		// write and drain hold the same lock, so a dump never sees a half-added record.
		synchronized (pool) {
			final LogRecord record;

			// pool 이 가득차서 끝 tail 의 요소를 유지하는 상태이면,
			if (pool.isFull()) {
				record = (LogRecord)pool.peek();
				record.set(timestamp, threadId, tag, level, msg);
			} else {
				record = new LogRecord(timestamp, threadId, tag, level, msg);
			}

			pool.add(record);
		}
	}

	/**
	 * 로그 기록을 모두 제거한다.
	 */
	private void clear() {
		pool.clear();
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

		// Records are copied out under the lock and formatted after it is released, so writers are
		// not blocked while text is built.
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
		// A missing file is created along with missing directories. An existing one is opened and
		// overwritten.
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
			// FileOutputStream without append replaces earlier content. The writer is closed even
			// if dumping throws.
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

		// The header is written even when the pool is empty, so an empty dump still has start and
		// finish lines.
		writer.write("----- start log -----\n");

		final StringBuilder builder = new StringBuilder();
		final LogRecord[] records = drain(clearAfter);

		for (final LogRecord record : records) {
			// One builder is reused for every record and emptied after each write.
			writer.write(record.appendTo(builder).toString());
			writer.write("\n");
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
		synchronized (pool) {
			// Clearing inside the same lock as the copy means no record added between the two
			// steps is lost.
			final LogRecord[] array = (LogRecord[])pool.toArray(new LogRecord[pool.size()]);
			if (clearAfter) {
				pool.clear();
			}
			return array;
		}
	}

	@Override
	public final boolean equals(Object o) {
		// Equality is by tag against any Printer, so two unnamed PooledPrinters are equal and a
		// group keeps only one of them.
		return o != null && o instanceof Printer && name.equals(((Printer)o).getTag());
	}

	@Override
	public final int hashCode() {
		return name.hashCode();
	}
}
