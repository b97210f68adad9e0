package com.raltetix.rs.activity.edit;

import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.dialog.TwoButtonDialogBuilder;
import com.raltetix.rs.event.MessageListener;

/**
 * Shows the user agreement dialog
 */
final class AgreeDialogListener implements MessageListener {
    final ManualConnCallback owner;

    AgreeDialogListener(ManualConnCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void onMessage(Message message) {
        // Busy is cleared before the dialog appears so the user can answer it.
        this.owner.owner.setBusy(false);

        TwoButtonDialogBuilder dialog = new TwoButtonDialogBuilder(this.owner.owner.activity);
        // Either button sends the answer through sendAgreeResult on the ManualConnCallback and
        // dismisses the dialog.
        dialog.setNegativeButton(R.string.user_reject, new RejectClickListener(this));
        dialog.setPositiveButton(R.string.user_accept, new AcceptClickListener(this));

        dialog.setTitle(R.string.user_agree_title);
        // isM3Agreed selects which agreement text is shown; the title stays the same.
        if (ManualConnActivity.isM3Agreed()) {
            dialog.setMessage(R.string.user_agree_m3);
        } else {
            dialog.setMessage(R.string.user_agree);
        }

        dialog.create().show();
        dialog.getPositiveButton().requestFocus();
    }
}
