/*
 * Click listener that requests every permission still missing. It takes PermissionManager's denied
 * list, keeps the entries that PermissionUtil still reports as not granted, and requests them
 * together with request code 101.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.raltetix.util.permission.Permission;
import com.raltetix.util.permission.PermissionManager;
import com.raltetix.util.permission.PermissionUtil;

final class RequestAllPermissionsClickListener implements View.OnClickListener {
    final RequestPermissionActivity owner;

    RequestAllPermissionsClickListener(RequestPermissionActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        RequestPermissionActivity activity = this.owner;
        List permissions = PermissionManager.getInstance().getDeniedPermissions(this.owner);

        List denyList = new ArrayList();
        Iterator permissionIter = permissions.iterator();
        while (permissionIter.hasNext()) {
            Permission permission = (Permission)permissionIter.next();

            if (!PermissionUtil.hasPermission((Context) activity, permission)) {
                denyList.add(permission);
            }
        }

        // An empty list skips the request, so a click once everything is granted has no effect;
        // 101 identifies this request to whatever handles the result.
        if (!denyList.isEmpty()) {
            activity.requestPermissions(Permission.toPermissionList(denyList), 101);
        }
    }
}
