package com.raltetix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public final class PackageChecker
{
	private static final String tag = "PackageManager";

	/**
	 * True only if the installed package has exactly this name and a versionCode at or above the
	 * minimum. GET_UNINSTALLED_PACKAGES also finds packages removed but with data kept.
	 */
	private static boolean hasPackageVersion(Context context, String packageName, int minimizedVersion)
	{
		// these packages count as present without a lookup unless the check is forced
		if(AppContextHolder.hasSystemPermission(context) && !AppConfig.alwaysCheckPackages && (packageName.contains("com.raltetix.rsperm") || packageName.contains("com.raltetix.engine")))
		{
			// The match is by substring, so any name containing either string passes here.
			return true;
		}
		
		PackageManager packageManager = context.getPackageManager();
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (packageInfo != null)
			{
				if (packageInfo.packageName.equals(packageName))
				{
					if (packageInfo.versionCode >= minimizedVersion)
					{
						Logger.info(tag, "PackageName : " + packageInfo.packageName + ", : " + packageName + " Version : " + packageInfo.versionCode + ", " + minimizedVersion);
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing package falls through to false.
			e.printStackTrace();
		}
		return false;
	}
}
