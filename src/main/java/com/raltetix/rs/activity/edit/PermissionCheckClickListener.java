/*
 * Click listener that passes the owning RequestPermissionActivity to
 * PermissionUtil.openAppSettings on every click.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class PermissionCheckClickListener implements View.OnClickListener {
    final RequestPermissionActivity owner;

    PermissionCheckClickListener(RequestPermissionActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        com.raltetix.util.permission.PermissionUtil.openAppSettings(this.owner);
    }
}
