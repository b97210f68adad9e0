package com.raltetix.util;

public final class LittleEndianReader
{
	/**
	 * Bytes are least significant first, and & 0xff stops sign extension. For example,
	 * {0x78,0x56,0x34,0x12} gives 0x12345678. offset+3 must lie inside buff.
	 */
	public final static int readInt(byte[] buff, int offset)
	{
	    return ((buff[offset + 3]&0xff)<<8*3)|((buff[offset + 2]&0xff)<<8*2)|((buff[offset + 1]&0xff)<<8)|((buff[offset + 0]&0xff));
	}

	/**
	 * {0x34,0x12} gives 0x1234. The result is never negative.
	 */
	public final static int readShort(byte[] buff, int offset)
	{
		return ((buff[offset + 1] & 0xff) << 8)|((buff[offset + 0] & 0xff));
	}	
}
