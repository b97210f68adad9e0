/*
 * Handler that empties the access code field of the owning ManualConnActivity whenever it receives
 * a message; it never reads the message itself.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.bg.R;

final class ClearCodeHandler extends Handler {
    final ManualConnActivity owner;

    ClearCodeHandler(ManualConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ((EditText) this.owner.findViewById(R.id.accesscode)).setText("");
    }
}
