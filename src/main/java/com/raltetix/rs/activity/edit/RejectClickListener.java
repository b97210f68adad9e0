package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class RejectClickListener implements DialogInterface.OnClickListener {
    final AgreeDialogListener owner;

    RejectClickListener(AgreeDialogListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sends a refusal to the ManualConnCallback two owners up, then dismisses.
        this.owner.owner.sendAgreeResult(false);
        dialog.dismiss();
    }
}
