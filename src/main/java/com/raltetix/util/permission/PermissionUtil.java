package com.raltetix.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.raltetix.util.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 권한 관련 유틸. version 23 이상에 대한 권한 처리를 함.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * 앱 상세 설정 화면 으로 이동 함.
     *
     * @param context 콘텍스트
     */
    public static void openAppSettings(Activity context) {
        // Opens this app's details screen. Below API 23 this does nothing.
        PermissionSystem.openSettings(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    /**
     * 하나의 권한을 요청함.
     *
     * @param context 콘텍스트
     * @param permission enum
     * @param requestCode 권한 요청 식별 코드
     */
    private static void requestPermission(Activity context, Permission permission, int requestCode) {

        if(!hasPermission(context, permission)) {
            // The request is sent only when the permission is missing. If it is already granted,
            // no request goes out and no result callback follows.
            context.requestPermissions(permission.getPermissionNames(), requestCode);
        }
    }

    /**
     * 배열로 받은 권한요청을 수행함.
     *
     * @param context 콘텍스트
     * @param permissions enum 리스트
     * @param requestCode 현재 요청에 대한 코드
     */
    private static void requestPermissions(Activity context, Permission[] permissions, int requestCode) {
        // Only missing permissions are collected, in input order.
        List permissionList = new ArrayList();

        // 권한 리스트에 권한이 없는것 들만 추가.
        for(Permission permission : permissions) {
            if(!hasPermission(context, permission)) {
                permissionList.add(permission);
            }
        }

        // 리스트에 값이 있으면 수행.
        if(!permissionList.isEmpty()) {
            // An empty list sends no request, so no result callback arrives for this request code.
            context.requestPermissions(Permission.toPermissionList(permissionList), requestCode);
        }
    }

    /**
     * List로 받은 권한요청을 수행함.
     *
     * @param context 콘텍스트
     * @param permissions enum 리스트
     */
    private static void requestPermissionList(Activity context, List permissions) {
        List permissionList = new ArrayList();

        // 권한 리스트에 권한이 없는것 들만 추가.
        Iterator iter = permissions.iterator();
        while(iter.hasNext()) {
            Permission p = (Permission) iter.next();

            if(!hasPermission(context, p)) {
                permissionList.add(p);
            }
        }

        // 리스트에 값이 있으면 수행.
        if(!permissionList.isEmpty()) {
            // List requests always use request code 101.
            context.requestPermissions(Permission.toPermissionList(permissionList), 101);
        }
    }

    /**
     * 권한 요청의 응답에 대한 처리.
     * API 23 이상에서동작 하도록 한정 한다.
     *
     * @param context 콘텍스트
     * @param permissions 권한 문자열 리스트
     * @param grantResults 권한 요청 결과 리스트
     * @return 요청에 성공 했는지 여부
     */
    public static boolean onRequestPermissionsResult(Activity context, String[] permissions, int[] grantResults) {

        // Empty or mismatched arrays return false and leave the stored group flags untouched.
        if(permissions.length != grantResults.length || permissions.length <= 0) {
            Logger.warn("Illegal Argument :: permissions_size = " + permissions.length + ", grantResults_size = " + grantResults.length);
            return false;
        }

        // 거부 여부
        boolean isAllGranted = true;

        // 허용 되었거나 일반 거부된 권한 (다시 묻지 않기가 아닌 권한)
        List unblocked = new ArrayList();
        // 다시 묻지 않기로 거부된 권한
        List blocked = new ArrayList();

        for(int loop = 0; loop < permissions.length; loop++) {

            if(grantResults[loop] == PackageManager.PERMISSION_GRANTED) {
                // 권한 요청 결과 중 허용 된 경우
                Logger.info("Permission has been granted : " + permissions[loop]);
                unblocked.add(permissions[loop]);
            } else {
                // 권한이 요청 실패 했을때...

                // 전역적으로 실패값 처리
                isAllGranted = false;

                // After a denial, a false rationale flag is taken to mean "don't ask again". That
                // permission's group is then stored as blocked.
                if(!context.shouldShowRequestPermissionRationale(permissions[loop])) {
                    // 다시 묻지 않기를 선택받은 경우의 처리.
                    Logger.warn("Permission request has been blocked by user : " + permissions[loop]);
                    blocked.add(permissions[loop]);

                } else {
                    // 일반 적으로 권한을 거부 했을 경우의 처리.
                    Logger.info("Permission has been denied : " + permissions[loop]);
                    // An ordinary denial goes into the unblocked list, so its group flag is
                    // written back as false.
                    unblocked.add(permissions[loop]);
                }
            }
        }

        // 권한의 요청 시마다 권한 상태들을 저장 한다.
        PermissionPrefsHolder.instance.updatePermissions(context, unblocked, blocked);

        // This returns true only when every result in the arrays is granted.
        if(isAllGranted && blocked.isEmpty()) {
            Logger.info("All requested permission has been granted");
            return true;
        }

        Logger.info("Some requested permission has been denied");
        return false;
    }

    /**
     * 권한 check 를 수행 하고 결과를 반환 함.
     *
     * @param context 콘텍스트
     * @param p enum
     * @return 얻은 권한 요청 결과
     */
    public static boolean hasPermission(Context context, Permission p) {

        // checkSelfPermission exists from API 23, which the class annotation assumes.
        return context.checkSelfPermission(p.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 권한 요청중 거부 처리된 요청이 있다면 true 를 반환 한다.
     *
     * @param context 콘텍스트
     * @param permissions Permission 배열
     * @return 요청시 거부된 권한 체크
     */
    private static boolean hasDeniedPermission(Context context, Permission[] permissions) {
        // Stops at the first permission that is not granted.
        for(Permission event : permissions) {
            if(!hasPermission(context, event)) {
                Logger.warn("Denied Permission: " + event);
                return true;
            }
        }
        return false;
    }

    /**
     * 권한 요청중 거부 처리된 요청들 반환 함.
     *
     * @param context 콘텍스트
     * @param permissions Permission 배열
     * @return 요청시 거부된 권한 리스트
     */
    public static ArrayList getDeniedPermissions(Context context, Permission[] permissions) {
        // Returns a new list in input order; it is empty when everything is granted.
        ArrayList deniedPermissions = new ArrayList();
        for(Permission event : permissions) {
            if(!hasPermission(context, event)) {
                Logger.info("Denied Permission: " + event);
                deniedPermissions.add(event);

            } else {
                Logger.info("Granted Permission: " + event);
            }
        }

        return deniedPermissions;
    }

    /**
     * 권한 요청 사유를 보여줘야 하는지 반환함.
     *
     * @param context 콘텍스트
     * @param permission 권한 정보
     * @return 권한 요청 사유 표시 여부
     */
    private static boolean shouldShowRationale(Activity context, String permission) {
        return context.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 권한이 다시 묻지 않기(Never ask)로 차단 되었는지 반환 함.
     * 권한 요청 사유를 보여줄 필요가 없고 해당 권한 그룹이 차단된 기록이 있는 경우 true.
     *
     * @param context 콘텍스트
     * @param p 권한을 나타내는 enum 정보
     * @return Never ask 여부
     */
    public static boolean isPermanentlyDenied(Activity context, Permission p) {

        // Both conditions must hold. The rationale flag is also false before a permission was ever
        // requested, so the stored group flag separates "never asked" from "blocked".
        return !shouldShowRationale(context, p.getPermissionName()) && PermissionPrefsHolder.instance.isBlocked(context, p);
    }

    /**
     * 권한 배열 중 Never ask 상태인 권한이 있는지 반환 함.
     *
     * @param context 콘텍스트
     * @param permissions Permission 배열
     * @return Never ask 상태인 권한이 있는지 여부
     */
    private static boolean hasBlockedPermission(Activity context, Permission[] permissions) {
        // Stops at the first blocked permission.
        for(Permission event : permissions) {
            if(isPermanentlyDenied(context, event)) {
                Logger.warn("Permission request has been blocked : " + event);
                return true;
            }
        }
        return false;
    }

    /**
     * 권한 리스트 중 Never ask 상태인 권한이 있는지 반환 함.
     *
     * @param context 콘텍스트
     * @param permissions enum 리스트
     *
     * @return 권한 리스트의 Never ask 상태
     */
    private static boolean hasBlockedPermissionInList(Activity context, List permissions) {

        // Every element must be a Permission, or the cast throws.
        for(Object permission : permissions) {
            if(isPermanentlyDenied(context, (Permission) permission)) {
                Logger.warn("Permission request has been blocked : " + permission);
                return true;
            }
        }

        return false;
    }

    /**
     * 권한들의 현재 상태를 확인 하고 저장 함.
     *
     * @param context 콘텍스트
     * @param permissions Permission 배열
     */
    private static void updatePermissionStates(Activity context, Permission[] permissions) {
        List granted = new ArrayList();
        List blocked = new ArrayList();

        for(Permission permission : permissions) {

            // 권한 리스트의 권한들을 하나씩 체크 함.

            if(hasPermission(context, permission)) {

                // 권한을 가지고 있을경우의 처리.
                Logger.debug("Permission has been granted : " + permission);
                // Granted and ordinarily denied permissions both go into the granted list, which
                // clears their group flag.
                granted.add(permission.getPermissionName());

            } else if(isPermanentlyDenied(context, permission)) {

                // 권한을 영구 거부한 경우의 처리
                Logger.debug("Permission request has been blocked by user : " + permission);
                blocked.add(permission.getPermissionName());
            } else {

                // 일반 적으로 권한을 거부 했을 경우의 처리.
                Logger.debug("Permission has been denied : " + permission);
                // The save happens inside this branch, writing everything collected up to this
                // point.
                granted.add(permission.getPermissionName());

                // 권한 상태들을 저장 한다.
                PermissionPrefsHolder.instance.updatePermissions(context, granted, blocked);
            }
        }
    }
}
