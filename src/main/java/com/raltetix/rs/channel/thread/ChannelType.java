/*
 * Lists the channel kinds, each with a fixed numeric code that getCode returns; the codes are not
 * contiguous and jump from 2 to 15.
 */
package com.raltetix.rs.channel.thread;

public enum ChannelType 
{
	DATA_CHANNEL(0), STREAM_CHANNEL(1), FTP_CHANNEL(2), PIP_CHANNEL(15), IMAGE_CHANNEL(16);
	
	private final int code;

	private ChannelType(int code)
	{
		this.code = code;
	}

	public final int getCode()
	{
		return code;
	}
}
