package com.raltetix.util.log;

import java.io.File;
import java.io.IOException;

/**
 * File utils.
 * -
 * IO 관련 Utility 클래스이다.
 */
public final class FileUtils {

	// Don't let anyone instantiate this class.
	private FileUtils() {}

	/**
	 * File 생성.
	 *
	 * @param filepath filepath
	 * @return File object which is creating
	 * @throws IOException if file or directories cannot create
	 */
	private static File createFile(final String filepath) throws IOException {
		return createFile(new File(filepath));
	}

	/**
	 * File 생성.
	 *
	 * @param targetFile target file
	 * @return File object which is creating
	 * @throws IOException if file or directories cannot create
	 */
	public static File createFile(final File targetFile) throws IOException {

		// An existing file is returned as is, without truncation.
		if (!targetFile.exists()) {
			final File dir = new File(targetFile.getParent());

			// 디렉토리가 없을 경우 생성한다.
			if (!dir.exists()) {
				// mkdirs also creates any missing ancestor directories.
				if (!dir.mkdirs()) {
					throw new IOException("Cannot create directories :: path = " + targetFile.getParent());
				}
			}

			// file 생성
			if (!targetFile.createNewFile()) {
				// createNewFile returns false if the file appeared after the exists check, and
				// that is reported as a failure too.
				throw new IOException("Cannot create file :: path = " + targetFile.getPath());
			}
		}

		return targetFile;
	}
}
