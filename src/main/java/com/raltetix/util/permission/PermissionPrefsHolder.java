package com.raltetix.util.permission;

/**
 * PermissionPrefs 싱글톤 인스턴스를 가지고 있는 홀더 클래스.
 */
final class PermissionPrefsHolder {

    private PermissionPrefsHolder() {
    }

    /**
     * Created when the holder class is first initialized; every caller shares this one instance.
     */
    static final PermissionPrefs instance = new PermissionPrefs();
}
