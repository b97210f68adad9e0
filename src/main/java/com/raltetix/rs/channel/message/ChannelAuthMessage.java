/*
 * Writes the authentication fields of a channel message into a ByteBuffer in a fixed order, using
 * the inherited putString for strings and four-byte ints for the version, port and user type.
 */
package com.raltetix.rs.channel.message;

import java.nio.ByteBuffer;

public final class ChannelAuthMessage extends ChannelMessage {

	public String appName;
	public int appVersion;
	public String serverAddress;
	public int serverPort;
	public String userName;
	public int userType;
	public String token;
	public String sessionId;
	
	@Override
	public final void writeTo(ByteBuffer buffer)
	{
		this.putString(buffer, appName);
		buffer.putInt(appVersion);
		this.putString(buffer, serverAddress);
		buffer.putInt(serverPort);
		this.putString(buffer, userName);
		buffer.putInt(userType);
		this.putString(buffer, token);
		this.putString(buffer, sessionId);
	}

	@Override
	public final int getSize()
	{
		// Each int adds 4 bytes and each string adds what getStringSize reports, so the three ints
		// give a fixed 12 bytes; any field added to writeTo needs the same addition here.
		return getStringSize(appName) + 4 +
				getStringSize(serverAddress) + 4 +
				getStringSize(userName) + 4 +
				getStringSize(token) + getStringSize(sessionId);
	}
}
