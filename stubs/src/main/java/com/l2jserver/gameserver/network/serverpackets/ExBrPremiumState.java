/*
 * Only describes the state in toString; nothing is written for a client.
 */
package com.l2jserver.gameserver.network.serverpackets;

/**
 * Stand-in for the game server's premium state packet.
 */
public final class ExBrPremiumState extends L2GameServerPacket
{
	private final int _objectId;
	private final int _state;
	
	public ExBrPremiumState(int objectId, int state)
	{
		_objectId = objectId;
		_state = state;
	}
	
	@Override
	public String toString()
	{
		return "ExBrPremiumState(" + _objectId + ") state " + _state;
	}
}
