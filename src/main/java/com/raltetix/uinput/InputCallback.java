package com.raltetix.uinput;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class InputCallback extends CallbackBase
{
	final UInputCaller owner;

	InputCallback(UInputCaller owner)
	{
		this.owner = owner;
	}

	/**
	 * Every request is only logged and answered with 0.
	 */
	@Override
	public final int onRequest(byte[] data)
	{
		Logger.info("UInputCaller", CallerInfo.get());
		return 0;
	}

	/**
	 * Only the payload size is logged; the contents are not read.
	 */
	@Override
	public final void onData(byte[] data)
	{
		Logger.info("UInputCaller", "uinput.UInputCaller mInpCallback");
		Logger.info("UInputCaller", CallerInfo.get() + String.format("callback: %d byte received", data.length));
	}
}
