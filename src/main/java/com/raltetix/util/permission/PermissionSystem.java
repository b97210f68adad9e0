package com.raltetix.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class PermissionSystem {

    private PermissionSystem() {
    }

    /**
     * Marshmallow 버전 미만인지 여부를 판단하기 위한 함수.
     *
     * @return boolean - true:M버전 미만
     */
    protected static boolean isBelowMarshmallow() {
        // M is API level 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 해당 설정 화면으로 이동한다.
     * Marshmallow 버전 이상에 대해 동작하도록 처리한다.
     *
     * @param context 컨텍스트
     * @param action 설정화면 Intent action
     */
    protected static void openSettings(Context context, String action) {
        if(isBelowMarshmallow()) {
            return;
        }

        // The package: data URI points the settings screen at this app's own entry.
        Intent i = new Intent(action, Uri.parse("package:" + context.getPackageName()));
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in is expected to be an
        // Activity.
        context.startActivity(i);
    }
}
