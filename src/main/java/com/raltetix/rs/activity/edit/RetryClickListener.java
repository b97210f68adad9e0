/*
 * Click listener bound to a RequestPermissionActivity; it holds only the owner reference and keeps
 * no state of its own, so repeated clicks each repeat the same call.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.util.permission.SpecialPermissionUtil;

final class RetryClickListener implements View.OnClickListener {
    final RequestPermissionActivity owner;

    RetryClickListener(RequestPermissionActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hands the owning activity to SpecialPermissionUtil.openWriteSettings on every click.
        SpecialPermissionUtil.openWriteSettings(this.owner);
    }
}
