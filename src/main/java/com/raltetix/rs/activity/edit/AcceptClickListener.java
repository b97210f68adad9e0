package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AcceptClickListener implements DialogInterface.OnClickListener {
    final AgreeDialogListener owner;

    AcceptClickListener(AgreeDialogListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sends acceptance to the ManualConnCallback two owners up, then dismisses.
        this.owner.owner.sendAgreeResult(true);
        dialog.dismiss();
    }
}
