package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceCallback;

final class ManualConnCallback extends ServiceCallback {
    final ManualConnActivity owner;

    ManualConnCallback(ManualConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onResult(boolean bool) {
        // Controls come back for every result; successHandler is notified only on success.
        this.owner.setControlsEnabled(true);
        if (bool) {
            this.owner.successHandler.sendEmptyMessage(0);
        }
        ManualConnActivity.access$3500(this.owner);
    }

    @Override
    public final void onAgreeRequest() {
        // The agreement dialog is built through the dispatcher with code 0; see
        // AgreeDialogListener.
        this.owner.getDispatcher().dispatch(new AgreeDialogListener(this), 0);
    }
}
