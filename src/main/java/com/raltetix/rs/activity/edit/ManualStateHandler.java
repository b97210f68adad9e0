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

        // what 1 enables the keypad and the access code field and hides the progress; any other value
        // disables them and shows it.
        if (msg.what == 1) {bool = true;}

        this.owner.setKeypadEnabled(bool);
        this.owner.findViewById(R.id.accesscode).setEnabled(bool);
        this.owner.setProgressVisible(!bool);
    }
}
