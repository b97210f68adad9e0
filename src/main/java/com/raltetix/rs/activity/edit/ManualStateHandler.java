package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;

final class ManualStateHandler extends Handler {
    final ManualConnActivity owner;

    ManualStateHandler(ManualConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean bool = false;

        // what 1 enables the access code field and clears busy; any other value disables it and
        // sets busy.
        if (msg.what == 1) {bool = true;}

        ManualConnActivity.access$3400(this.owner, bool);
        this.owner.findViewById(R.id.accesscode).setEnabled(bool);
        this.owner.setBusy(!bool);
    }
}
