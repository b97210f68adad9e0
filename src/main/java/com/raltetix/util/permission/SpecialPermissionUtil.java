package com.raltetix.util.permission;

import android.content.Context;
import android.provider.Settings;

import com.raltetix.util.log.Logger;

import java.util.ArrayList;

/**
 * 특수권한(Marshmallow 버전 이상부터 필요한 권한) 체크를 위한 클래스.
 */
public final class SpecialPermissionUtil {

    private SpecialPermissionUtil() {
    }

    /**
     * 특수권한 리스트를 체크해서 거부된 권한리스트를 얻어옴.
     *
     * @param context 컨텍스트
     * @param permissions 특수권한 리스트
     * @return 거부된 권한 리스트
     */
    public static ArrayList getDeniedSpecialPermissions(Context context, SpecialPermission[] permissions) {
        ArrayList deniedPermissions = new ArrayList();
        // Every entry is checked; the result keeps input order and is empty when all are granted.
        for(SpecialPermission event : permissions) {
            if(!isGranted(context, event)) {
                Logger.info("Denied Special Permission: " + event);
                deniedPermissions.add(event);
            } else {
                Logger.info("Granted Special Permission: " + event);
            }
        }
        return deniedPermissions;
    }

    /**
     * 거부한 특수권한 리스트를 체크.
     *
     * @param context 컨텍스트
     * @param specialPermissions 특수권한 리스트
     * @return 거부한 특수권한이 있는지 여부
     */
    public static boolean hasDeniedSpecialPermission(Context context, SpecialPermission[] specialPermissions) {
        if(PermissionSystem.isBelowMarshmallow()) {
            return false;
        }

        // Stops at the first special permission that is not granted.
        for(SpecialPermission event : specialPermissions) {
            if(!isGranted(context, event)) {
                Logger.warn("Denied Special Permission: " + event);
                return true;
            }
        }
        return false;
    }

    /**
     * 특수권한의 허용 상태
     *
     * @param context 컨텍스트
     * @param permission 특수 권한
     * @return 특수권한의 허용 상태
     */
    public static boolean isGranted(Context context, SpecialPermission permission) {
        // Below API 23 every special permission counts as granted.
        if(PermissionSystem.isBelowMarshmallow()) {
            return true;
        }

        // Starts as true, so a constant without a case below counts as granted.
        boolean granted = true;

        switch(permission) {
            case DRAW_OVERLAYS:
                if(!PermissionSystem.isBelowMarshmallow()) {
                    // Settings.canDrawOverlays exists only from API 23, and the version guard
                    // keeps older devices from calling it.
                    granted = canDrawOverlays(context);
                }

                break;
            case WRITE_SETTINGS:
                if(!PermissionSystem.isBelowMarshmallow()) {
                    // Settings.System.canWrite exists only from API 23, and the same guard
                    // applies.
                    granted = canWriteSettings(context);
                }

                break;
            default:
                Logger.debug("Unknown Special Permission :: permission = " + permission.name());
                break;
        }
        return granted;
    }

    /**
     * 특수권한 거부시 설정 안내 화면으로 이동
     *
     * @param context 컨텍스트
     * @param permission 특수권한
     */
    private static void requestSpecialPermission(Context context, SpecialPermission permission) {
        if(PermissionSystem.isBelowMarshmallow()) {
            return;
        }

        switch(permission) {
            case DRAW_OVERLAYS:
                // This only opens the settings screen. No result comes back here, so the state has
                // to be checked again with isGranted afterwards.
                openOverlaySettings(context);
                break;
            case WRITE_SETTINGS:
                openWriteSettings(context);
                break;
            default:
                Logger.debug("Unknown Special Permission :: permission = " + permission.name());
                break;
        }
    }

    // 다른앱 위에 그리기 권한
    // Android M 이상부터 적용되는 권한.

    /**
     * 다른 앱위에 그리기 권한을 허용했는지 확인
     *
     * @param context 컨텍스트
     *
     * @return 다른앱위에 그리기 권한 허용 여부
     */
    private static boolean canDrawOverlays(Context context) {
        return !PermissionSystem.isBelowMarshmallow() ? Settings.canDrawOverlays(context) : true;
    }

    /**
     *  다른 앱위에 그리기 권한 설정 화면 호출
     */
    public static void openOverlaySettings(Context context) {
        if(PermissionSystem.isBelowMarshmallow()) {
            return;
        }

        // This action together with the package URI opens the overlay setting for this app.
        PermissionSystem.openSettings(context, android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }

    // 시스템 설정 수정 권한
    // Android M 이상부터 적용되는 권한

    /**
     * 시스템 설정 수정 권한을 확인
     *
     * @param context 컨텍스트
     *
     * @return 시스템 설정 수정 권한이 있는지 여부
     */
    private static boolean canWriteSettings(Context context) {
        return !PermissionSystem.isBelowMarshmallow() ? Settings.System.canWrite(context) : true;
    }

    /**
     *  시스템 설정 수정 권한 설정 화면 호출
     */
    public static void openWriteSettings(Context context) {
        if(PermissionSystem.isBelowMarshmallow()) {
            return;
        }

        // This action together with the package URI opens the write-settings toggle for this app.
        PermissionSystem.openSettings(context, android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
    }
}
