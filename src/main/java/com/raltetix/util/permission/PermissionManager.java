package com.raltetix.util.permission;

import android.content.Context;

import com.raltetix.util.log.Logger;

import java.util.ArrayList;

/**
 * 일반권한 및 특수권한 검사를위한 클래스.
 */
public final class PermissionManager {
	
	/**
	 * Both arrays stay null until setPermissions is called. A null array counts as nothing to
	 * check.
	 */
	private SpecialPermission[] specialPermissions = null;
	private Permission[] permissions = null;
	
	/**
	 * Package-private so that only the holder creates the instance.
	 */
	PermissionManager() {
	}
	
	/* ============================================ */
	
	/**
	 * Instance 얻어오기
	 * @return Instance
	 */
	public static PermissionManager getInstance() {
		return PermissionManagerHolder.instance;
	}
	
	/* ============================================ */
	
	/**
	 * 검사할 권한 리스트 설정
	 * 
	 * @param specials 특수권한 리스트
	 * @param permissions 일반권한 리스트
	 */
	public final void setPermissions(SpecialPermission[] specials, Permission[] permissions) {
		// The caller's arrays are stored as given, so later changes to them affect the checks.
		this.specialPermissions = specials;
		this.permissions = permissions;
	}
	
	/* ============================================ */
	
	/**
	 * 거부된 권한을 검사함.
	 * 
	 * @param context 컨텍스트
	 * @return 거부된 권한이 있는지 여부
	 */
	public final boolean checkAllPermissions(Context context) {
		
		// Below API 23 runtime permissions do not apply, so nothing is reported as denied.
		if(PermissionSystem.isBelowMarshmallow()) {
			return false;
		}

		// Short-circuits: regular permissions are checked only when no special permission is
		// denied.
		return checkSpecialPermissions(context) || checkPermissions(context);
	}
	
	/* ============================================ */
	
	/**
	 * 거부된 특수권한 을 검사함.
	 * 
	 * @param context 콘텍스트
	 * @return 거부된 권한이 있는지 여부
	 */
	private boolean checkSpecialPermissions(Context context) {
		
		if(PermissionSystem.isBelowMarshmallow()) {
			return false;
		}
		
		if(!PermissionSystem.isBelowMarshmallow() && specialPermissions != null) {
			return SpecialPermissionUtil.hasDeniedSpecialPermission(context, specialPermissions);
		}
		
		return false;
	}
	
	/**
	 * 거부된 권한을 검사함.
	 * 
	 * @param context 컨텍스트
	 * @return 거부된 권한이 있는지 여부
	 */
	public final boolean checkPermissions(Context context) {
		
		if(PermissionSystem.isBelowMarshmallow()) {
			return false;
		}
		
		if(!PermissionSystem.isBelowMarshmallow() && permissions != null) {
			for(Permission item : permissions) {
				if(!PermissionUtil.hasPermission(context, item)){
					Logger.warn("Denied Permission: " + item);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/* ============================================ */
	
	/**
	 * 거부된 특수권한 리스트 얻어오기
	 * 
	 * @param context 컨텍스트
	 * @return 거부된 권한 리스트(Enum)
	 */
	private ArrayList getDeniedSpecialPermissions(Context context) {
		
		if(PermissionSystem.isBelowMarshmallow()) {
			return new ArrayList();
		}
		
		// Returns a new empty list rather than null when there is nothing to check.
		if(!PermissionSystem.isBelowMarshmallow() && specialPermissions != null) {
			return SpecialPermissionUtil.getDeniedSpecialPermissions(context, specialPermissions);
		}
		
		return new ArrayList();
	}
	
	/**
	 * 거부된 권한 리스트 얻어오기
	 * 
	 * @param context 컨텍스트
	 * @return 거부된 권한 리스트(Enum)
	 */
	public final ArrayList<Permission> getDeniedPermissions(Context context) {
		
		if(PermissionSystem.isBelowMarshmallow()) {
			return new ArrayList();
		}
		
		if(!PermissionSystem.isBelowMarshmallow() && permissions != null) {
			// Returns a new empty list rather than null when no permissions are set.
			return PermissionUtil.getDeniedPermissions(context, permissions);
		}
		
		return new ArrayList();
	}
	
}
