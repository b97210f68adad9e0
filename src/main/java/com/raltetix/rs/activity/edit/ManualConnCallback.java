/*
 * Service callback for ManualConnActivity. A result calls setBusy(true), posts to successHandler
 * only on success and resets the session; an agreement request dispatches an AgreeDialogListener
 * to show the dialog.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceCallback;

final class ManualConnCallback extends ServiceCallback {
    final ManualConnActivity owner;

    ManualConnCallback(ManualConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onResult(boolean bool) {
        this.owner.setBusy(true);
        if (bool) {
            this.owner.successHandler.sendEmptyMessage(0);
        }
        this.owner.resetSession();
    }

    @Override
    public final void onAgreeRequest() {
        this.owner.getDispatcher().dispatch(new AgreeDialogListener(this), 0);
    }
}
