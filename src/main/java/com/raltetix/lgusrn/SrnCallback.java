package com.raltetix.lgusrn;

import android.os.Message;

import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.util.log.Logger;

final class SrnCallback extends RemoteCallbackBase {

	final SrnCaller owner;

	SrnCallback(SrnCaller owner) {
		this.owner = owner;
	}

	@Override
	public final int onRequest(byte[] buf) {
		return -1234;
	}

	/**
	 * 스크린 서버로부터 받은 값을 처리한다.
	 * <p>
	 * 처리하지 않은 코드는 handler 로 전달한다.
	 * 
	 * @param data
	 *            스크린 서버로부터 받은 값
	 */
	@Override
	public final void onReceive(byte[] data) {

		final int code = ByteBufferWriter.getInt(data, 0);

		Logger.debug(SrnCaller.TAG, "srn.code : " + code);

		boolean processed = true;

		switch (code) {

		case 4: {

			SrnCaller.forwardStreamData(data, 4/* offset */);

			break;
		}

		case 7: {

			SrnCaller.forwardFtpData(data, 4/* offset */);

			break;
		}

		default:
			processed = false;
			break;
		}

		if (!processed) {
			Message.obtain(owner.handler, code, data).sendToTarget();
		}
	} 
}
