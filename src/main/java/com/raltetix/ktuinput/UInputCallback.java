/*
 * Receives calls from the input service bound by UInputCaller and only logs them: onRequest logs
 * its caller and answers 0 in every case, and onReceive logs how many bytes arrived.
 */
package com.raltetix.ktuinput;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class UInputCallback extends RemoteCallbackBase {

	final UInputCaller owner;

	UInputCallback(UInputCaller owner) {
		this.owner = owner;
	}

	@Override
	public final int onRequest(byte[] buf) {
		Logger.debug("UInputCaller", CallerInfo.getCallerName());
		return 0;
	}

	@Override
	public final void onReceive(byte[] data) {

		Logger.debug("UInputCaller", "uinput.UInputCaller mInpCallback");

		Logger.debug("UInputCaller", CallerInfo.getCallerName()
				+ String.format("callback: %d byte received", data.length));
	}

}
