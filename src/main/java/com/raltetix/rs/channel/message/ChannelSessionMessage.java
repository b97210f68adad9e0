/*
 * Writes the session fields of a channel message into a ByteBuffer in one fixed order. The fields
 * are mostly values BootStrapper collects in ConnectInfo, plus result, message, flag and reserved
 * ints. getSize adds up the byte counts of the same fields.
 */
package com.raltetix.rs.channel.message;

import java.nio.ByteBuffer;

public final class ChannelSessionMessage extends ChannelMessage
{

	public final static int SESSION_TYPE_1001 = 1001;
	public final static int SESSION_TYPE_1002 = 1002;

	/**
	 * Bit values for flags, combined with bitwise OR; for example, FLAG_BIT0 | FLAG_BIT2 is 5.
	 */
	public final static int FLAG_NONE = 0;

	public final static int FLAG_BIT0 = 1;

	public final static int FLAG_BIT1 = 2;

	public final static int FLAG_BIT2 = 4;

	public int sessionType;
	public String roomId;
	public String agentId;
	public String guid;
	public int applicationType;
	public int productType;
	public String sessionServerAddress;
	public int sessionServerPort;
	public int updateServerPort;
	public String productKey;
	public String productCode;
	public int resultCode;
	public String message;
	public int flags;
	public int reserved1;
	public int reserved2;
	public int reserved3;
	public int reserved4;

	@Override
	public final void writeTo(ByteBuffer buffer)
	{
		// This order is the wire layout, and any reader must follow it; the reserved ints are
		// written even when unset, as their default of 0.
		buffer.putInt(sessionType);
		putString(buffer, roomId);
		putString(buffer, agentId);
		putString(buffer, guid);
		buffer.putInt(applicationType);
		buffer.putInt(productType);
		putString(buffer, sessionServerAddress);
		buffer.putInt(sessionServerPort);
		buffer.putInt(updateServerPort);
		putString(buffer, productKey);
		putString(buffer, productCode);
		buffer.putInt(resultCode);
		putString(buffer, message);
		buffer.putInt(flags);
		buffer.putInt(reserved1);
		buffer.putInt(reserved2);
		buffer.putInt(reserved3);
		buffer.putInt(reserved4);
	}

	@Override
	public final int getSize()
	{
		// The terms are not in writeTo's order but cover the same fields, seven strings and eleven
		// ints, so the fixed part is 44 bytes.
		return getStringSize(roomId) + 4 + getStringSize(agentId) + getStringSize(guid) + 4 + 4 + getStringSize(sessionServerAddress) + 4 + 4 + 
			getStringSize(productKey) + getStringSize(productCode) + 4 + getStringSize(message) + 4 + 4 + 4 + 4 + 4;
	}
}
