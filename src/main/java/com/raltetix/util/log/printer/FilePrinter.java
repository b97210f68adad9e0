package com.raltetix.util.log.printer;

import android.text.TextUtils;

import com.raltetix.util.log.FileUtils;
import com.raltetix.util.log.LogLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * File Printer.
 * -
 * 입력되는 log 를 지정된 파일에 바로 기록하는 {@link Printer}.
 */
@Deprecated
public final class FilePrinter implements RecordPrinter {

	private final String name;
	private LogLevel level = LogLevel.VERBOSE;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

	private File file;
	private OutputStreamWriter writer = null;
	private final StringBuilder sb = new StringBuilder();

	/**
	 * Constructor.
	 *
	 * @param name printer's name
	 * @param logFile a log file
	 */
	private FilePrinter(String name, final File logFile) throws IOException {

		if (TextUtils.isEmpty(name)) {
			// The default name embeds the absolute path, so printers on different files get
			// different tags.
			name = getClass().getSimpleName() + "[" + logFile.getAbsolutePath() + "]";
		}

		if (logFile == null) {
			throw new NullPointerException("logFile == null");
		}

		this.name = name;
		open(logFile);
	}

	/**
	 * Constructor
	 *
	 * @param filepath a file path to write
	 * @throws IOException if an I/O error occurs
	 */
	private FilePrinter(final String filepath) throws IOException {
		this(null, new File(filepath));
	}

	/**
	 * Constructor.
	 *
	 * @param logFile a log file
	 */
	private FilePrinter(final File logFile) throws IOException {
		this(null, logFile);
	}

	/**
	 * Constructor.
	 *
	 * @param name printer's name
	 * @param filepath a file path to write
	 * @throws IOException if an I/O error occurs
	 */
	private FilePrinter(final String name, final String filepath) throws IOException {
		this(name, new File(filepath));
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
		write(System.currentTimeMillis(), Thread.currentThread().getId(), tag, level, msg);
	}

	@Override
	public final void write(final long timestamp, final long threadId, final String tag, final LogLevel level, final String msg) {

		// Lines follow the same layout as LogRecord.appendTo, with a newline added.
		if (level.ordinal() < this.level.ordinal()) {
			return ;
		}

		final String formatted;
		// The line is built under the sb lock and written under this printer's own lock, so
		// building a line does not wait for disk writes.
		synchronized(sb) {
			formatted = sb.append(dateFormat.format(timestamp))
					.append(" ")
					.append(threadId)
					.append(" ")
					.append(level.getShortName())
					.append("/")
					.append(tag)
					.append(" ")
					.append(msg)
					.append("\n").toString();

			sb.setLength(0);
		}

		writeText(formatted);
	}

	/**
	 * Log text 를 File 에 저장한다.
	 *
	 * @param msg input message
	 */
	private synchronized void writeText(final String msg) {
		// After closeWriter the writer is null, and messages are silently dropped until open or
		// switchTo.
		if (writer != null) {
			try {
				writer.write(msg);
				// Flushed per line so the file stays current. Write errors are printed and
				// swallowed, never thrown to the logging caller.
				writer.flush();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * File 을 닫는다.
	 */
	private synchronized void closeWriter() {
		if (writer != null) {
			try {
				// A finish marker with the close time is written before closing. The writer is set
				// to null even if closing fails.
				writer.write("----- finish log [" + dateFormat.format(System.currentTimeMillis()) + "] -----\n");
				writer.flush();
				writer.close();
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				writer = null;
			}
		}
	}

	/**
	 * 현재 LogPrinter 가 로그를 기록하고 있는 파일을 제거한다.
	 *
	 * @return if it removes successfully, return true, or false
	 */
	private synchronized boolean deleteFile() {
		if (file != null) {
			// Closed before deleting so the finish line is written and the file released. With no
			// file, this returns true.
			closeWriter();
			final boolean result = file.delete();
			file = null;
			return result;
		}
		return true;
	}

	/**
	 * 현재 logfile 을 반환한다.
	 * 열려있는 writer 는 닫힌다.
	 *
	 * @return logfile
	 */
	private synchronized File getFile() {
		// Returning the file closes the writer, so later log lines are dropped until a new file is
		// opened.
		if (writer != null) {
			closeWriter();
		}
		return this.file;
	}

	/**
	 * 새로운 파일을 연다.
	 * 존재하지 않는 파일이면, 새로 생성되며
	 *
	 * 파일이 열려있는 상태에서 다른 파일로 open 을 시도할 경우
	 * 기존에 열려있는 파일을 닫은 후, 새로운 파일을 연다.
	 *
	 * @param newFile new file to open
	 * @throws IOException if it fails to open.
	 */
	private synchronized void open(File newFile) throws IOException {

		// The current file is closed with its finish marker before switching.
		if (writer != null) {
			closeWriter();
		}

		if (!newFile.exists()) {
			newFile = FileUtils.createFile(newFile);
		}

		this.file = newFile;
		// Opened without append, so an existing file's content is replaced. The start marker is
		// flushed at once.
		writer = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset());
		writer.write("----- start log [" + dateFormat.format(System.currentTimeMillis()) + "] -----\n");
		writer.flush();
	}

	/**
	 * 새로운 파일로 로그저장 파일을 변경한다.
	 * 기존에 로그저장의 완료를 위해 열려있던 파일은 close 되며,
	 * 요청한 파일이 없을 경우 새로이 생성하고, 기존에 열려있던 파일을 반환한다.
	 *
	 * @param filepath a new log file
	 * @return the previous log file
	 * @throws IOException if it fails to open.
	 */
	private synchronized File switchTo(final String filepath) throws IOException {
		return switchTo(new File(filepath));
	}

	/**
	 * 새로운 파일로 로그저장 파일을 변경한다.
	 * 기존에 로그저장의 완료를 위해 열려있던 파일은 close 되며,
	 * 요청한 파일이 없을 경우 새로이 생성하고, 기존에 열려있던 파일을 반환한다.
	 *
	 * @param targetFile a new log file
	 * @return the previous log file
	 * @throws IOException if it fails to open.
	 */
	private synchronized File switchTo(final File targetFile) throws IOException {
		// The previous file is closed by open, and it is null after deleteFile.
		final File prev = file;
		open(targetFile);
		return prev;
	}

	@Override
	public final boolean equals(Object o) {
		return o != null && o instanceof Printer && name.equals(((Printer)o).getTag());
	}

	@Override
	public final int hashCode() {
		return name.hashCode();
	}
}
