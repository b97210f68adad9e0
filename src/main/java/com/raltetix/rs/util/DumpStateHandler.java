/*
 * Reacts to dump-state messages on the given Looper by starting or stopping DumpStateService. It
 * then shows progress, a toast or an error through AppContextHolder, which must have its context
 * set before any message arrives.
 */
package com.raltetix.rs.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.service.DumpStateService;

final class DumpStateHandler extends Handler {
	DumpStateHandler(Looper looper) {
		super(looper);
	}

	public final void handleMessage(Message msg) {
		// Code 0 starts the service; code 1 only shows progress and leaves the service running.
		if ( msg.what == 0 ) {
			AppContextHolder.context.startService(new Intent(AppContextHolder.context, DumpStateService.class));
		} else if ( msg.what == 1 ) {
			AppContextHolder.showProgress();
		} else if ( msg.what == 2 ) {
			AppContextHolder.context.stopService(new Intent(AppContextHolder.context, DumpStateService.class));
			AppContextHolder.showToast(AppContextHolder.context, com.raltetix.rs.util.AppContextHolder.getString( R.string.dumpstate_filetrans_done));
		} else if ( msg.what == 3 ) {
			AppContextHolder.context.stopService(new Intent(AppContextHolder.context, DumpStateService.class));
			AppContextHolder.showError(com.raltetix.rs.util.AppContextHolder.getString(R.string.dumpstate_agentcancle));
		} else if ( msg.what == 4 ) {
			AppContextHolder.context.stopService(new Intent(AppContextHolder.context, DumpStateService.class));
		} else {
			AppContextHolder.context.stopService(new Intent(AppContextHolder.context, DumpStateService.class));
			AppContextHolder.showToast(AppContextHolder.context, com.raltetix.rs.util.AppContextHolder.getString( R.string.dumpstate_filecreation_error));
		}
	}
}
