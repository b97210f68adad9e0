package com.raltetix.util;

import android.app.Application;
import android.content.Context;

import com.raltetix.util.permission.Permission;
import com.raltetix.util.permission.PermissionManager;
import com.raltetix.util.permission.SpecialPermission;

public class RsupApplication extends Application
{
	public static Context appContext;
	
	SpecialPermission[] specialPermissions = {
			SpecialPermission.DRAW_OVERLAYS,
			SpecialPermission.WRITE_SETTINGS};

	Permission[] runtimePermissions = new Permission[]{
			Permission.RECEIVE_SMS,
			Permission.GET_ACCOUNTS,
			Permission.CALL_PHONE,
			Permission.READ_PHONE_STATE,
			Permission.WRITE_EXTERNAL_STORAGE,
			Permission.ACCESS_COARSE_LOCATION,
			Permission.ACCESS_FINE_LOCATION};
	

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Static users such as NativeLoader read this, and it is null before onCreate runs.
		appContext = getBaseContext();
		
		// Special permissions and runtime permissions are handed over as separate lists, once at
		// startup.
		PermissionManager.getInstance().setPermissions(specialPermissions, runtimePermissions);
		
	}
}
