/*
 * Frames command packets as little-endian byte buffers and passes each buffer's backing array to
 * the native RC45 bridge through rc45_d2n. Each packet starts with a one-byte opcode, usually
 * followed by the channel id and any payload. The bridge's int result is the return value of every
 * send path, or -1 when the native call throws. One shared instance is reached through
 * getInstance.
 */
package com.raltetix.rs.channel;

import com.raltetix.jni.RC45;
import com.raltetix.rs.channel.message.ChannelAuthMessage;
import com.raltetix.rs.channel.message.ChannelMessage2;
import com.raltetix.rs.channel.message.ChannelSessionMessage;
import com.raltetix.util.RsupApplication;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RcClient {
	/**
	 * Every int field goes out little-endian, so a channel id of 1 is sent as bytes 01 00 00 00.
	 */
	public static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

	/**
	 * Built from whatever RsupApplication.appContext holds when the singleton is first created.
	 */
	private final RC45 rc45 = new RC45(RsupApplication.appContext);

	/**
	 * Returns the native result unchanged, or -1 only when the call throws; the exception is
	 * printed, not rethrown.
	 */
	private int sendBytes(byte[] msg) {
		try {
			return rc45.rc45_d2n(msg, msg.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Passes the whole backing array, not just the bytes up to the position, so
	 * requestDisconnect's one opcode byte still goes out as 5 bytes, the last four zero.
	 */
	public final int send(ByteBuffer pByteBuffer) {
		return sendBytes(pByteBuffer.array());
	}

	public static ByteBuffer allocate(int i) {
		return ByteBuffer.allocate(i).order(BYTE_ORDER);
	}


	private int createChannel(int channelId) {
		ByteBuffer b = allocate(5);
		b.put((byte) 2);
		b.putInt(channelId);
		return send(b);
	}

	private int closeChannel(int channelId) {
		ByteBuffer b = allocate(5);
		b.put((byte) 21);
		b.putInt(channelId);
		return send(b);
	}

	private int querySessionById(int channelId) {
		ByteBuffer b = allocate(5);
		b.put((byte) 18);
		b.putInt(channelId);
		return send(b);
	}

	private int sendConnectRequest(ChannelSessionMessage session, ChannelAuthMessage auth) {
		ByteBuffer b = allocate(session.getSize() + 1 + auth.getSize());
		b.put((byte) 10);
		session.writeTo(b);
		auth.writeTo(b);
		return send(b);
	}

	private int requestDisconnect() {
		ByteBuffer b = allocate(5);
		b.put((byte) 25);
		return send(b);
	}

	private int requestConnect() {
		ByteBuffer b = allocate(5);
		b.put((byte) 26);
		return send(b);
	}

	private int querySession() {
		ByteBuffer b = allocate(5);
		b.put((byte) 18);
		return send(b);
	}

	private int deleteChannel(int channelId) {
		ByteBuffer b = allocate(5);
		b.put((byte) 11);
		b.putInt(channelId);
		return send(b);
	}

	private int openChannel(int channelId) {
		ByteBuffer b = allocate(5);
		b.put((byte) 1);
		b.putInt(channelId);
		return send(b);
	}

	/**
	 * Writes a 17-byte request at the buffer's current position: opcode 14, channel id, read
	 * length i1, then 10 and 0. The buffer needs that much room, and callers read the reply back
	 * from the same array.
	 */
	public final int receive(int channelId, ByteBuffer b, int i1) {
		b.put((byte) 14);
		b.putInt(channelId);
		b.putInt(i1);
		b.putInt(10);
		b.putInt(0);
		return send(b);
	}

	/**
	 * The header is 9 bytes (opcode plus two ints), so the buffer needs the message size plus 9.
	 */
	private int sendMessage(int i1, ByteBuffer b, ChannelMessage2 message) {
		b.put((byte) 12);
		b.putInt(i1);
		b.putInt(message.getSize());
		message.writeTo(b);
		return send(b);
	}

	RcClient() {
	}

	/**
	 * The holder class is initialized on first access, so the instance is created lazily and once.
	 */
	public static RcClient getInstance() {
		return RcClientHolder.instance;
	}			
}
