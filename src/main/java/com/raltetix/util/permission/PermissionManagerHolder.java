package com.raltetix.util.permission;

/**
 * PermissionManager 싱글톤 인스턴스를 가지고 있는 홀더 클래스.
 */
final class PermissionManagerHolder {

	private PermissionManagerHolder() {}

	/**
	 * Created when the holder class is first initialized; getInstance always returns this object.
	 */
	static final PermissionManager instance = new PermissionManager();
}
