package com.raltetix.util.permission;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

/**
 * 사용중인 모든 권한에 대해 정의 하고 관리 한다.
 */
@TargetApi(Build.VERSION_CODES.M)
public enum Permission {

    // 그룹 android.permission-group.CALENDAR
    READ_CALENDAR("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR"),
    WRITE_CALENDAR("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR"),

    // 그룹 android.permission-group.CAMERA
    CAMERA("android.permission.CAMERA", "android.permission-group.CAMERA"),

    // 그룹 android.permission-group.CONTACTS
    READ_CONTACTS("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS"),
    WRITE_CONTACTS("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS"),
    GET_ACCOUNTS("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS"),

    // 그룹 android.permission-group.LOCATION
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION"),

    // 그룹 android.permission-group.MICROPHONE
    RECORD_AUDIO("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE"),

    // 그룹 android.permission-group.PHONE
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE"),
    CALL_PHONE("android.permission.CALL_PHONE", "android.permission-group.PHONE"),
    READ_CALL_LOG("android.permission.READ_CALL_LOG", "android.permission-group.PHONE"),
    WRITE_CALL_LOG("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE"),
    /**
     * Lookups compare strings exactly, so this name must keep its own prefix as written.
     */
    ADD_VOICEMAIL("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE"),
    USE_SIP("android.permission.USE_SIP", "android.permission-group.PHONE"),
    PROCESS_OUTGOING_CALLS("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE"),

    // 그룹 android.permission-group.SENSORS
    BODY_SENSORS("android.permission.BODY_SENSORS", "android.permission-group.SENSORS"),

    // 그룹 android.permission-group.SMS
    SEND_SMS("android.permission.SEND_SMS", "android.permission-group.SMS"),
    RECEIVE_SMS("android.permission.RECEIVE_SMS", "android.permission-group.SMS"),
    READ_SMS("android.permission.READ_SMS", "android.permission-group.SMS"),
    RECEIVE_WAP_PUSH("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS"),
    RECEIVE_MMS("android.permission.RECEIVE_MMS", "android.permission-group.SMS"),

    // 그룹 android.permission-group.STORAGE
    READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE"),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");

    /* ============================================ */

    /** 권한 이름 */
    private String permissionName;

    /** 권한이 속한 그룹 이름 */
    private String groupName;

    /**
     * @param permission 권한 이름
     * @param group 권한이 속한 그룹 이름
     */
    Permission(String permission, String group) {
        // Each constant pairs a runtime permission string with its group name. PermissionPrefs
        // stores its blocked flag under the group name, so permissions in one group share one
        // flag.
        this.permissionName = permission;
        this.groupName = group;
    }

    /**
     * 권한 문자열을 반환함.
     *
     * @return 권한 문자열
     */
    public final String getPermissionName() {
        return permissionName;
    }

    /**
     * 권한의 그룹 문자열을 반환함.
     *
     * @return 그룹명
     */
    public final String getGroupName() {
        return groupName;
    }

    /**
     * 인자로 받은 권한 이름을 가진 권한을 찾아서 그룹명을 반환함.
     * 가지고 있지 않은 권한일 경우 unknown 문자열을 반환함.
     *
     * @param permission 권한 문자열
     * @return 그룹명
     */
    public static String getGroupByPermissionName(String permission) {
        // "unknown" is returned for any name with no constant, including null, because
        // equals(null) is false. Callers that key on the group then share one "unknown" entry.
        String group = "unknown";

        // This is a linear scan over all constants. The first exact match wins.
        for(Permission item : Permission.values()) {
            if(item.permissionName.equals(permission)) {
                group = item.groupName;
                break;
            }
        }

        return group;
    }

    /**
     * 권한명 문자열들을 반환함.
     *
     * @return 권한명 문자열들
     */
    public final String[] getPermissionNames() {
        // Each call returns a new single-element array, in the form requestPermissions takes.
        String[] permissionNames = {permissionName};
        return permissionNames;
    }

    /**
     * 인자로 받은 권한 enum을 권한명 문자열 배열로 변환함.
     *
     * @param p 인자로 받은 권한 enum
     * @return 권한명 문자열들
     */
    private static String[] toPermissionArray(Permission p) {
        String[] permissionNames = {p.permissionName};
        return permissionNames;
    }

    /**
     * 인자로 받은 권한 enum들을 권한명 문자열들로 변환함.
     *
     * @param perms 권한 enum 배열
     * @return 권한명 문자열 배열
     */
    private static String[] toPermissionNames(Permission[] perms) {
        // The output keeps the input order. A null element throws NullPointerException.
        String[] permissionNames = new String[perms.length];

        for(int i = 0; i < perms.length; i++) {
            permissionNames[i] = perms[i].permissionName;
        }

        return permissionNames;
    }

    /**
     * 인자로 받은 권한 enum 리스트를 권한명 문자열 배열로 변환함.
     *
     * @param perms 권한 enum 리스트
     * @return 권한명 문자열 배열
     */
    public static String[] toPermissionList(List perms) {
        // The list must hold only Permission constants. Any other element fails the cast with
        // ClassCastException, and a null element throws NullPointerException.
        String[] permissionNames = new String[perms.size()];

        for(int i = 0; i < perms.size(); i++) {
            permissionNames[i] = ((Permission) perms.get(i)).permissionName;
        }

        return permissionNames;
    }
}
