/*
 * Receives the remote service's callbacks for an RspermBinder: onReceive reads a leading int code
 * and dispatches the buffer to the binder's static forwarders, the chunk reassembler, dump-file
 * notifications or a stretch-rate change. Any other code is posted to the binder's handler as a
 * Message whose what is the code and whose obj is the whole buffer. onRequest ignores its argument
 * and returns -1234.
 */
package com.raltetix.rsperm;

import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.util.log.Logger;

final class SrnCodeHandler extends DummyCallbackStub {

	final RspermBinder binder;
	
	SrnCodeHandler(RspermBinder rpBinder) {
		binder = rpBinder;
	}
	
	@Override
	public final int onRequest(final byte[] args) {
		return -1234;
	}

	@Override
	public final void onReceive(final byte[] buffer) {
		// The code takes the first four bytes, so every handler below is given offset 4 for the
		// payload.
		final int code = ByteBufferWriter.readInt(buffer, 0);
		Logger.info(RspermBinder.TAG, "srn.code : " + code);
		
		boolean executed = true;
		switch (code) {
		case 4:
			RspermBinder.forwardToCodec(buffer, 4);
			break;
		case 7:
			RspermBinder.forwardToFtpChannel(buffer, 4);
			break;
		case RspermBinder.OP_ELEVEN:
			RspermBinder.forwardToSessionChannel(buffer, 4);
			break;
		case RspermBinder.OP_TWELVE:
			RspermBinder.receiveChunk(buffer, 4);
			break;
		case RspermBinder.OP_THIRTEEN:
			Logger.info(RspermBinder.TAG, "DUMPFILE_CREATION_COMPLETE");
			AppContextHolder.onDumpFileCreated();
			break;
		case RspermBinder.OP_FOURTEEN:
			Logger.error(RspermBinder.TAG, "DUMPFILE_CREATION_ERROR");
			// Reports the dump-file error to the shared handler as an empty message with what 4.
			AppContextHolder.handler.sendEmptyMessage(4);
			break;
		case 23: { // screen stretch rate change
			// The new rate is the int right after the code.
			final int newRate = ByteBufferWriter.readInt(buffer, 4);
			binder.changeScreenStretchRate2(newRate);	
			break;
		}
		default:
			executed = false;
		}
		
		if (executed == false) {
			Message.obtain(binder.handler, code, buffer).sendToTarget();
		}
	}
}
