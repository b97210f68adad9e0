/*
 * Receives callbacks from the screen service. Data with event code 4 goes to the control connector
 * and data with code 7 goes to the file-transfer channel. Every other code is posted to the owning
 * caller's Handler as a Message whose what is the code and whose obj is the data string.
 */
package com.raltetix.engine.screen;

import android.os.Message;

import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.util.log.Logger;

/**
 * 화면 서비스에서 발생하는 데이터를 전달받는 리스너.
 */
final class ScreenEventHandler extends ScreenCallbackStub {

    final ScreenServiceCaller owner;

    ScreenEventHandler(final ScreenServiceCaller screenCaller) {
        this.owner = screenCaller;
    }

	@Override
    public final int getInt(byte[] bytes) {
        Logger.info("SrnCaller", "getInt");
        // Returns a fixed value; the bytes argument is not read.
        return -1234;
    }

    /**
     * 전달받은 코드에 맞는 수신함수 실행.
     * @param code 실행할 코드
     * @param data 데이터
     */
    @Override
    public final void onEvent(final int code, final String data) {
        Logger.info("SrnCaller", "onEvent");
        Logger.info("SrnCaller", "srn.code : "+ code);
        // know stays true only for codes handled in the switch, so each event takes exactly one
        // path: a channel send or the Handler.
        boolean know = true;
        switch (code) {

            // 제어 채널로 전달할 데이터
            case 4:
                ServiceBinder.peekInstance().connector.send(data.getBytes(), 0);
                break;

            // 파일 전송 채널로 전달할 데이터
            case 7:
                Logger.info("SrnCaller", String.format(
                        "ftp-channel data: %dByte",
                        data.getBytes().length - 4));
                ServiceBinder.peekInstance().ftpChannel.send(data.getBytes(), 0);
                break;

            default:
                know = false;
                break;
        }
        if (!know) {
            // The message is delivered on the thread of owner.handler's Looper, not on the binder
            // thread that called onEvent.
            final Message m = Message.obtain(owner.handler, code, data);
            m.sendToTarget();
        }
    }
}
