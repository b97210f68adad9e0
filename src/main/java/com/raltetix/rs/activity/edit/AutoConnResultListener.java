/*
 * Maps the service's result code onto the activity's handlers, clearing forceUpdate first so that
 * only code 5 leaves it set.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceResultCallback;
import com.raltetix.rs.exception.AgentConnectException;

final class AutoConnResultListener implements ServiceResultCallback {
	final AutoConnActivity activity;
	
	AutoConnResultListener(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int reasonCode) {
		
		activity.forceUpdate = false;
		
		// -1 shows error message 20002 before sending the main handler message, and 0 goes
		// straight to that message. 1 and 5 go to retryHandler, and any other code does nothing.
		switch (reasonCode) {
			case -1 :
				activity.showMessage(AgentConnectException.getErrorMessage(20002));
				activity.mainHandler.sendEmptyMessage(0);
				break;
			case 0 :
				activity.mainHandler.sendEmptyMessage(0);
				break;
			case 1 :
				activity.retryHandler.sendEmptyMessage(0);
				break;
			case 5 :
				activity.forceUpdate = true;
				activity.retryHandler.sendEmptyMessage(0);
				break;
			default :
				break;
		}
	}
	
}
