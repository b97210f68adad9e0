package com.raltetix.util;

import android.content.Context;

import com.raltetix.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ExecutableCopier
{
	/**
	 * Copies the file at path into the app-private "tmp" directory under name, overwriting any
	 * existing file. Marks it executable and returns its absolute path.
	 */
	private static String copyExecutable(Context context, String path, String name) throws IOException
	{
		File tmpDir = context.getDir("tmp", 0);
		File copyFile = new File(tmpDir, name);
		FileOutputStream outputStream = new FileOutputStream(copyFile);
		FileInputStream inputStream = new FileInputStream(path);
		byte[] buffer = new byte[4096];
		for (int count = inputStream.read(buffer); count != -1; count = inputStream.read(buffer))
			outputStream.write(buffer, 0, count);
		inputStream.close();
		outputStream.close();
		Logger.debug("copy [%s] -> [%s]", path, copyFile.getAbsolutePath());
		copyFile.setExecutable(true);
		return copyFile.getAbsolutePath();
	}
}
