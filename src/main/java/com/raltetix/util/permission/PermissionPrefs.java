package com.raltetix.util.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 거부된 권한 정보를 확인 하기 위한 클래스.
 * 권한 그룹별로 다시 묻지 않기 상태를 preferences 에 저장 한다.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class PermissionPrefs {

    /** 단말에 저장한 거부 정보 preference 명 */
    private static final String BLOCK_INFO_PREFS_NAME = "permission_request_block_info";

    /** 묻지않기 selected = true */
    private static final boolean DEFAULT_TRUE = true;

    /** 묻지않기 selected = false */
    private static final boolean DEFAULT_FALSE = false;

    /** preferences 캐쉬를 위한 레퍼런스 */
    private WeakReference preferencesRef = null;

    /**
     * The constructor is package-private so the holder can create the one shared instance.
     */
    PermissionPrefs() {
    }

    /**
     * Instance 얻어오기
     *
     * @return Instance
     */
    private static PermissionPrefs getInstance() {
        return PermissionPrefsHolder.instance;
    }

    /**
     * 그룹별로 허용 거부된 권한 상태를 업데이트 함.
     *
     * @param context 콘텍스트
     * @param granted 다시 묻지 않기로 거부되지 않은 권한 정보
     * @param denied 다시 묻지 않기로 거부된 권한 정보
     */
    protected final void updatePermissions(Context context, List granted, List denied) {
        // All puts are sent with a single apply. The granted list is written before the denied
        // list, so a group found in both ends up true.
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();

        // Keys are group names, so one permission's result overwrites the flag for its whole
        // group.
        for(String permission : (List<String>) granted) {
            String group = Permission.getGroupByPermissionName(permission);
            prefsEditor.putBoolean(group, DEFAULT_FALSE);
        }

        for(String permission : (List<String>) denied) {
            String group = Permission.getGroupByPermissionName(permission);
            prefsEditor.putBoolean(group, DEFAULT_TRUE);
        }

        prefsEditor.apply();
    }

    /**
     * 권한 거부 여부
     *
     * @param context 콘텍스트
     * @param p 권한
     * @return boolean - true:묻지안음, false:해당 정보 없음
     */
    protected final boolean isBlocked(Context context, Permission p) {
        // A group with no stored entry reads as false, meaning not blocked.
        return getPrefs(context).getBoolean(p.getGroupName(), DEFAULT_FALSE);
    }

    /**
     * preferences를 모두 삭제한다.
     *
     * @param context 컨텍스트
     */
    private void clearPrefs(Context context) {
        SharedPreferences.Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * 권한의 상태 정보를 가진 preferences를 반환함.
     *
     * @param context 콘텍스트
     * @return Preferences 객체
     */
    private SharedPreferences getPrefs(Context context) {
        SharedPreferences prefs;

        // 캐쉬가 유효한지 검사
        if(preferencesRef != null && (prefs = (SharedPreferences) preferencesRef.get()) != null) {
            // 유효하면 리턴
            return prefs;
        }

        // The preferences are held only through a weak reference. Once collected, they are fetched
        // again from the given context.
        prefs = context.getSharedPreferences(BLOCK_INFO_PREFS_NAME, Context.MODE_PRIVATE);
        preferencesRef = new WeakReference(prefs);

        return prefs;
    }
}
