/*
 * Describes only the crest id and the byte count, not the image data.
 */
package com.l2jserver.gameserver.network.serverpackets;

/**
 * Stand-in for the game server's crest image packet.
 */
public final class PledgeCrest extends L2GameServerPacket
{
	private final int _crestId;
	private final byte[] _data;
	
	public PledgeCrest(int crestId, byte[] data)
	{
		_crestId = crestId;
		_data = data;
	}
	
	@Override
	public String toString()
	{
		return "PledgeCrest " + _crestId + " (" + _data.length + " bytes)";
	}
}
