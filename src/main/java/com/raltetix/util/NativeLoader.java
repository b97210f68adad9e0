package com.raltetix.util;

import android.content.Context;
import android.util.AndroidException;
import android.util.Log;

import com.raltetix.util.log.Logger;

public final class NativeLoader
{
	public static final int modePlain = 1;
	public static final int modeSuffixed = 2;


	public static int loadNativeLibrary(String path)
	{
		// a trailing ":s" selects the suffixed mode and is stripped from the path
		int mode = NativeLoader.modeSuffixed;
		// Only the last ":s" counts, and one at index 0 is not treated as a suffix. For example,
		// "/x/lib.so:s" loads "/x/lib.so" and returns modeSuffixed (2).
		int suffixIdx = path.lastIndexOf(":s");
		if (suffixIdx > 0)
		{
			path = path.substring(0, suffixIdx);
		}
		else
		{
			mode = NativeLoader.modePlain;
		}

		String ex = null;
		if (path != null)
		{
			try
			{
				System.load(path);
				return mode;
			}
			catch (UnsatisfiedLinkError e)
			{
				// fall back to the system-wide library search
				try
				{
					// The stripped path is retried as a library name on the system search path.
					System.loadLibrary(path);
					return mode;
				}
				catch (Exception ex2)
				{
					ex = e.toString() + ",";
					ex += ex2.toString();
					Logger.warn("ex: " + ex);
				}
			}
			catch (Exception ex3)
			{
				ex = ex3.toString();
				Logger.warn("ex: " + ex);
			}

			Context ctx = RsupApplication.appContext;
			String packageName = null;
			try
			{
				packageName = ctx.getPackageName();
				if(packageName == null)
					throw new AndroidException();
			}
			catch (AndroidException e)
			{
			}
			catch (Exception e)
			{
				Log.e("", packageName + ", " + e.toString());
			}

			try
			{
				packageName = ctx.getPackageName();
				if(packageName == null)
					throw new AndroidException();
			}
			catch (AndroidException e)
			{
				Log.e("", packageName + ", " + e.toString());
			}

			// Reaching here always ends in a RuntimeException with the collected load errors. The
			// package-name lookups above only log.
			throw new RuntimeException(ex);
		}
		return -1;
	}
}
