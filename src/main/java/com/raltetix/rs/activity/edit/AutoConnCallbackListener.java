/*
 * Service callback for the auto-connect screen. It turns the control result into either a status
 * notification or a close, and routes agreement requests onto the activity's dispatcher so the
 * consent dialog is built there.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteService;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.callback.ServiceCallback;

final class AutoConnCallbackListener extends ServiceCallback {
	final AutoConnActivity activity;
	
	AutoConnCallbackListener(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onControlResult(boolean hasControl) {
		
		activity.setConnecting(true);
		activity.clearPopup();
		
		// Granted control notifies a status and denied control closes with one;
		// AppConfig.useAlternateStatus picks which code is sent.
		if (hasControl) {
			if (AppConfig.useAlternateStatus) {
				RemoteService.notifyStatus(18);
			} else {
				RemoteService.notifyStatus(12);
			}
		} else {
			if (AppConfig.useAlternateStatus) {
				RemoteService.closeWithStatus(22);
			} else {
				RemoteService.closeWithStatus(25);
			}
		}
	}
	
	@Override
	public void onAgreeRequest() {
		activity.getDispatcher()
				.dispatch(new AutoConnAcceptCallback(this), 0);
	}
	
}
